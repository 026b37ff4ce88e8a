package com.dalrora.dalrora.widget.swipemenulistview;

/**
 * Start is reported when a row begins to follow the finger, end when the finger lifts.
 */
public interface OnSwipeListener {
    void onSwipeStart(int position);

    void onSwipeEnd(int position);
}
