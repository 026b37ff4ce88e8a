package com.dalrora.dalrora.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown behind one row, left to right in the order they are added.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
