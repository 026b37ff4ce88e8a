/*
 * Action panel for someone else's topic or comment. bindTopic stores the id and type and shows the
 * panel. The action row (id ll_delete) opens ReportPage with the id and the type's ordinal under
 * "key", then hides the panel. Cancel and background clicks just hide it.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.ui.chat.view.ReportPage;

public class TopicUserOtherView extends RelativeLayout implements
		View.OnClickListener {
	private String topicId;
	/**
	 * Defaults to emUser until bindTopic runs; with emUser the action row falls to the inner
	 * default and does nothing.
	 */
	public ReportTargetType targetType = ReportTargetType.emUser;
	private Context context;
	private ItemEvent event;

	public TopicUserOtherView(Context context) {
		super(context);

		init(context);
	}

	public TopicUserOtherView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public TopicUserOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_topic_user_other,
				this, true);
		this.findViewById(R.id.ll_delete).setOnClickListener(this);
		this.findViewById(R.id.ll_cancel).setOnClickListener(this);

		setOnClickListener(this);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void bindTopic(final String topicId, final ReportTargetType type) {
		this.targetType = type;
		this.topicId = topicId;
		this.event = new ItemEvent(topicId, this.targetType);
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_delete:
			switch (this.targetType) {
			case emTopic:
			case emTopicComment:
				Bundle bundle = new Bundle();
				bundle.putString("id", this.topicId);
				// The report target type is passed as an ordinal, the same way
				// TopicUserSettingPage reports a user.
				bundle.putInt("key", this.targetType.ordinal());
				MainActivity.getCurrentActivity().openPage(ReportPage.class.getName(),
						"", bundle);
				hide();
				break;
			default:
				break;
			}
			break;
		case R.id.ll_cancel:
			hide();
			break;
		default:
			hide();
			break;
		}
	}

}
