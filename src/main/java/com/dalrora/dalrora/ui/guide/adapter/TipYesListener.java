/*
 * Records a yes answer to the tip. It posts a ResultState of code 4 with answeredYes set and a
 * fixed message, and hides the clicked button's parent so the choice is made once. It then stores
 * guide step 6 and saves the message in prefs under a fixed key.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;

import de.greenrobot.event.EventBus;

class TipYesListener implements View.OnClickListener {
	final GuideItemTip tip;

	TipYesListener(GuideItemTip tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		ResultState result = new ResultState(4);
		result.message = "暖暖哒";
		result.answeredYes = true;

		ViewGroup parent = (ViewGroup) v.getParent();
		// The parent may be null if the button is detached; then only the post and the saves
		// happen.
		if (parent != null) {
			parent.setVisibility(View.GONE);
		}
		
		EventBus.getDefault().post(result);
		AppPrefs.getInstance().setGuideStep(6);
		
		AppPrefs.getInstance().getPrefs()
				.putString("不开心", result.message);
	}
}
