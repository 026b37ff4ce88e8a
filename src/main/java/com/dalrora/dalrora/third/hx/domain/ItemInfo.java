/*
 * Mutable holder with public fields: a kind code, label, detail, start and end.
 */
package com.dalrora.dalrora.third.hx.domain;

public class ItemInfo {

    public ItemInfo()
    {

    }
    public int kind;
    public String label;
    public String detail;
    public int start;
    public int end;
}
