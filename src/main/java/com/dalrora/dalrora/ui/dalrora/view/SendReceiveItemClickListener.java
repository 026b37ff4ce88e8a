/*
 * Opens a chat for tapped rows of SendReceivePage whose view type maps to ItemType.emChat; taps on
 * rows of any other type are ignored.
 */
package com.dalrora.dalrora.ui.dalrora.view;

import android.view.View;
import android.widget.AdapterView;

import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;
import com.dalrora.dalrora.ui.dalrora.adapter.ItemType;

class SendReceiveItemClickListener implements AdapterView.OnItemClickListener {

	final SendReceivePage page;
	
	SendReceiveItemClickListener(SendReceivePage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NYListItemAbs<?> item = (NYListItemAbs<?>) page.adapter.getItem(position);
		// View type is read as an ItemType ordinal, as in DalroraItemClickListener.
		ItemType type = ItemType.values()[item.getViewType()];
		switch (type) {
		case emChat:
			page.openChat(item);
			break;

		default:
			break;
		}
		
	}

}
