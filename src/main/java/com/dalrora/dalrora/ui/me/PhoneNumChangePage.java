/*
 * Shows the phone change layout through the base page's createView and hides the right item of the
 * title bar in initViews.
 */
package com.dalrora.dalrora.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;

public class PhoneNumChangePage extends TitleBarBasePage {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.createView(R.layout.page_change_phone_num, inflater, container);
	}

	@Override
	public void initViews() {
		titleBar.setRightVisibility(View.GONE);
	}
	
}
