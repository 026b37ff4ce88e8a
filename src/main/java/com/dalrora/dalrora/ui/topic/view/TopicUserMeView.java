/*
 * Action panel for the user's own topic or comment. bindTopic stores the id and target type and
 * shows the panel. The delete row sends a server delete behind a progress dialog, and this view is
 * the ResultCallback for it. On success it closes the dialog, shows a toast, hides itself and
 * posts an ItemEvent on the default EventBus, so subscribers such as TopicViewFetured can drop the
 * item. Errors only close the dialog, and cancel or background clicks hide the panel.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ReportTargetType;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.message.ItemEvent;
import com.dalrora.dalrora.ui.MainActivity;

import de.greenrobot.event.EventBus;

public class TopicUserMeView extends RelativeLayout implements View.OnClickListener,
		ResultCallback {
	/**
	 * Built in bindTopic and posted only after a successful delete.
	 */
	private ItemEvent event;
	private String topicId;
	private ReportTargetType targetType;
	private Context context;
	private ProgressDialog progressDialog;

	public TopicUserMeView(Context context) {
		super(context);

		init(context);
	}

	public TopicUserMeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public TopicUserMeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_topic_user_me, this,
				true);
		this.findViewById(R.id.ll_delete).setOnClickListener(this);
		this.findViewById(R.id.ll_cancel).setOnClickListener(this);

		// Clicks on the panel's own background reach the default branch of onClick and hide it.
		setOnClickListener(this);
	}

	/**
	 * Cancels a dialog that is still showing before making a new one, so only one is open. The
	 * dialog is attached to the current activity rather than this view's context.
	 */
	private void showProgress(String message) {
		if (null != this.progressDialog && this.progressDialog.isShowing()) {
			this.progressDialog.cancel();
		}
		this.progressDialog = new ProgressDialog(MainActivity.getCurrentActivity());
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setOnCancelListener(new UserMeCancelListener(this));
		this.progressDialog.setMessage(message);
		this.progressDialog.show();
	}

	private void hideProgress() {
		if (null != this.progressDialog && this.progressDialog.isShowing()) {
			this.progressDialog.cancel();
		}
		// Cleared so the next showProgress always builds a fresh dialog.
		this.progressDialog = null;
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(RequestType requestId, Object response) {
		hideProgress();
		Toast.makeText(this.context, "删除成功", Toast.LENGTH_SHORT).show();
		hide();
		EventBus.getDefault().post(this.event);
	}

	@Override
	public void onError(RequestType requestId, String error) {
		hideProgress();
	}

	@Override
	public void onNetworkError(RequestType requestId, String error) {
		hideProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_delete:
			showProgress("话题删除中...");
			// The same stored id is sent as a topic id or as a comment id, depending on the type
			// given to bindTopic.
			switch (this.targetType) {
			case emTopic:
				ServerApi.deleteTopic(this.context, this.topicId, this);
				break;
			case emTopicComment:
				ServerApi.deleteTopicComment(this.context, this.topicId, this);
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

	public void bindTopic(final String topicId, final ReportTargetType type) {
		this.topicId = topicId;
		this.targetType = type;
		// The event carries the same id and type, so subscribers can match it to the deleted row.
		this.event = new ItemEvent(topicId, type);

		setVisibility(View.VISIBLE);
	}
}
