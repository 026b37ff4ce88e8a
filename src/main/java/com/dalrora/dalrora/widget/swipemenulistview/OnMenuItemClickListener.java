package com.dalrora.dalrora.widget.swipemenulistview;

/**
 * index is the item's place in the menu. Returning false closes the menu; true keeps it open.
 */
public interface OnMenuItemClickListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
