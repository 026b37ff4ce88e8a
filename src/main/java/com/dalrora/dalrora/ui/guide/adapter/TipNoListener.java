package com.dalrora.dalrora.ui.guide.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.base.message.ResultState;
import com.dalrora.dalrora.base.prefs.AppPrefs;

import de.greenrobot.event.EventBus;

/**
 * Same flow as TipYesListener, but the answer is no. The button group is hidden so
 * the choice is made once.
 */
class TipNoListener implements View.OnClickListener {
	final GuideItemTip tip;

	TipNoListener(GuideItemTip tip) {
		this.tip = tip;
	}

	@Override
	public void onClick(View v) {
		ResultState result = new ResultState(4);
		result.message = "需要温暖";
		result.answeredYes = false;

		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null) {
			parent.setVisibility(View.GONE);
		}	
		
		EventBus.getDefault().post(result);
		AppPrefs.getInstance().setGuideStep(6);
		
		// Shares this key with TipYesListener, so whichever reply is written last wins.
		AppPrefs.getInstance().getPrefs()
				.putString("不开心", result.message);
	}
}
