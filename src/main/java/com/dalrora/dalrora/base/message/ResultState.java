package com.dalrora.dalrora.base.message;

/**
 * The constructor sets state; title, message and answeredYes stay null or false until assigned
 * directly.
 */
public class ResultState {
    public String title;

    public String message;

    public int state = 0;

    public boolean answeredYes;

    public ResultState(int state) {
        this.state = state;
    }
}
