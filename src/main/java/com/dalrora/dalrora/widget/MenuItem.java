/*
 * Plain data record for one action-bar menu entry; id and iconResId start at -1.
 */
package com.dalrora.dalrora.widget;

public class MenuItem {
	public MenuItem() {
		id = -1;
		iconResId = -1;
		checked = false;
	}

	public int id;
	public int iconResId;
	public String title;
	public boolean checked;
}
