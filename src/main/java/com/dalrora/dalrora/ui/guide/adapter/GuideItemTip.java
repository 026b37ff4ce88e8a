/*
 * Renders a guide tip row whose buttons depend on the message text. Text equal to "ok" in any case
 * shows a single OK button wired to TipOkListener. Any other text shows Yes and No buttons wired
 * to TipYesListener and TipNoListener.
 */
package com.dalrora.dalrora.ui.guide.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.listview.NYListItemAbs;

public class GuideItemTip extends NYListItemAbs<Object> implements
		View.OnClickListener {

	public GuideItemTip(Object data, Context context) {
		super(data, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its old listeners; the branches below replace them on every bind,
		// so they refer to this tip.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.row_receive_yes_no_tip, null);
		}

		GuideMessage msg = (GuideMessage) getData();
		// For example, "OK" gives showYesNo false and "Sure?" gives true; a null text throws here.
		boolean showYesNo = msg.text.equalsIgnoreCase("ok") ? false : true;
		if (!showYesNo) {
			convertView.findViewById(R.id.rl_yesno).setVisibility(View.GONE);
			convertView.findViewById(R.id.rl_ok).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.btn_ok).setOnClickListener(
					new TipOkListener(this));
		} else {
			convertView.findViewById(R.id.rl_yesno)
					.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.rl_ok).setVisibility(View.GONE);

			convertView.findViewById(R.id.btn_yes).setOnClickListener(
					new TipYesListener(this));
			convertView.findViewById(R.id.btn_no).setOnClickListener(
					new TipNoListener(this));
		}
		return convertView;
	}

	@Override
	public int getViewType() {
		return GuideItemType.emTip.ordinal();
	}

	/**
	 * Clicks go to the separate listener classes; getView never registers this callback.
	 */
	@Override
	public void onClick(View v) {
	}

}
