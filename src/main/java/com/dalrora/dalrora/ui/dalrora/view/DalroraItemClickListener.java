/*
 * Opens the screen matching a tapped row of DalroraPage by the row's item type; rows of other
 * types do nothing.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.dalrora.adapter.ItemType;

class DalroraItemClickListener implements AdapterView.OnItemClickListener {
	
	final DalroraPage page;
	
	DalroraItemClickListener(DalroraPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NYListItemAbs<?> item = (NYListItemAbs<?>) page.listAdapter.getItem(position);
		// The row's view type is used as an ItemType ordinal, so view type values must follow the
		// enum's order.
		ItemType type = ItemType.values()[item.getViewType()];
		switch (type) {
		case emChat:
			page.openChat(item);
			break;
		case emSend:
			page.openSend(item);
			break;
		case emReceive:
			page.openReceive(item);
			break;

		default:
			break;
		}
		
	}

}
