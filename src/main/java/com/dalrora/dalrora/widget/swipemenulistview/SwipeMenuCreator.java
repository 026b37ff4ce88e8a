package com.dalrora.dalrora.widget.swipemenulistview;

/**
 * Fills the menu of one row. It is called once for every row view the list creates.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
