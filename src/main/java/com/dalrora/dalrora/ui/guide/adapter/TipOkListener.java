/*
 * Ends the guide from the OK tip: it clears the first-launch flag in AppPrefs and posts a
 * ResultState with code 8 on the EventBus.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.view.View;

import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;

import de.greenrobot.event.EventBus;

class TipOkListener implements View.OnClickListener {
	final GuideItemTip tip;

	TipOkListener(GuideItemTip tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.getInstance().setFirstLaunch(false);
		EventBus.getDefault().post(new ResultState(8));
	}
}
