/*
 * List adapter that renders friend requests and group applications, one InviteMessage per row,
 * with an agree button whose look follows the message status. Tapping agree goes through
 * InviteAcceptClickListener to acceptInvite, which shows a progress dialog and starts
 * AcceptInviteTask on a new thread. That task and its success and failure runnables read this
 * adapter's context and dao fields directly.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.third.hx.db.InviteMessageDao;
import com.dalrora.dalrora.third.hx.domain.InviteMessage;
import com.dalrora.dalrora.third.hx.domain.InviteMessageStatus;

import java.util.List;

/**
 * 申请与通知adapter
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

  /**
   * Must be an Activity, because AcceptInviteTask casts it to post results to the UI thread.
   */
  Context context;

  /**
   * AcceptSuccessTask uses this to persist the AGREED status.
   */
  InviteMessageDao dao;

  public NewFriendsMsgAdapter(Context cxt, int resourceId, List<InviteMessage> objects) {
    super(cxt, resourceId, objects);
    context = cxt;
    dao = new InviteMessageDao(cxt);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final InviteViewHolder holder;
    // Rows are recycled, so a holder is built once per inflated view and fetched back from its
    // tag. Each bind below therefore resets visibility, text and enabled state, since a reused row
    // would otherwise keep the previous message's look.
    if (convertView == null) {
      holder = new InviteViewHolder();
      convertView = View.inflate(context, R.layout.row_invite_msg, null);
      holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
      holder.message = (TextView) convertView.findViewById(R.id.message);
      holder.name = (TextView) convertView.findViewById(R.id.name);
      holder.stateButton = (Button) convertView.findViewById(R.id.user_state);
      holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
      holder.groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
      convertView.setTag(holder);
    } else {
      holder = (InviteViewHolder) convertView.getTag();
    }
    // 设置数据
    String strAdd_you_auto = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
    String strAgree = context.getResources().getString(R.string.agree);
    String strAdded = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
    String strApply = context.getResources().getString(R.string.Apply_to_the_group_of);
    String strAccept = context.getResources().getString(R.string.Has_agreed_to);
    String strRefuse = context.getResources().getString(R.string.Has_refused_to);

    final InviteMessage msg = getItem(position);
    if (msg != null) {
      if (msg.getGroupId() != null) { // 显示群聊提示
        holder.groupLayout.setVisibility(View.VISIBLE);
        holder.groupName.setText(msg.getGroupName());
      } else {
        holder.groupLayout.setVisibility(View.GONE);
      }
      holder.message.setText(msg.getReason());
      holder.name.setText(msg.getFromUser());

      // BEAGREED rows hide the button with INVISIBLE, which keeps its space, and show the fixed
      // agreed-to-your-request text in place of the reason.
      if (msg.getStatus() == InviteMessageStatus.BEAGREED) {
        holder.stateButton.setVisibility(View.INVISIBLE);
        holder.message.setText(strAdd_you_auto);
      } else {
        if (msg.getStatus() == InviteMessageStatus.BEINVITEED || msg.getStatus() == InviteMessageStatus.BEAPPLYED) { // 如果是别人请求你添加好友，或者申请加群申请
          holder.stateButton.setVisibility(View.VISIBLE);
          holder.stateButton.setEnabled(true);
          // A recycled row may carry the null background set for an AGREED or REFUSED row, so the
          // default button drawable is restored here.
          holder.stateButton.setBackgroundResource(android.R.drawable.btn_default);
          holder.stateButton.setText(strAgree);
          if (msg.getStatus() == InviteMessageStatus.BEINVITEED) {
            // Friend requests fall back to the default text only when the reason is null, while
            // group applications below also treat an empty reason as missing.
            if (msg.getReason() == null) {
              // 如果没写理由
              // 显示默认理由
              holder.message.setText(strAdded);
            }
          } else { // 入群申请
            if (TextUtils.isEmpty(msg.getReason())) {
              // For example, a group named "Hikers" shows the apply text followed directly by
              // "Hikers".
              holder.message.setText(strApply + msg.getGroupName());
            }
          }
          // 设置按钮监听
          holder.stateButton.setOnClickListener(new InviteAcceptClickListener(this, holder, msg));
        } else if (msg.getStatus() == InviteMessageStatus.AGREED) { // 已同意好友请求或者已经加群
          // AGREED and REFUSED rows show the button as a disabled label with no background,
          // matching what AcceptSuccessTask sets after a live accept.
          holder.stateButton.setVisibility(View.VISIBLE);
          holder.stateButton.setText(strAccept);
          holder.stateButton.setBackgroundDrawable(null);
          holder.stateButton.setEnabled(false);
        } else if (msg.getStatus() == InviteMessageStatus.REFUSED) { // 已拒绝好友请求或者拒绝群申请
          holder.stateButton.setVisibility(View.VISIBLE);
          holder.stateButton.setText(strRefuse);
          holder.stateButton.setBackgroundDrawable(null);
          holder.stateButton.setEnabled(false);
        }
      }
    }

    return convertView;
  }

  /**
   * 同意好友请求或者群申请
   */
  final void acceptInvite(Button btn, InviteMessage msg) {
    // Strings are read on the calling thread before the worker starts. The success text is the
    // same Has_agreed_to string used for AGREED rows, so a row accepted just now matches one
    // redrawn later.
    final ProgressDialog pd = new ProgressDialog(context);
    String stri = context.getResources().getString(R.string.Are_agree_with);
    final String str = context.getResources().getString(R.string.Has_agreed_to);
    final String str2 = context.getResources().getString(R.string.Agree_with_failure);

    pd.setMessage(stri);
    // Outside touches are ignored, and the dialog is dismissed by AcceptSuccessTask or
    // AcceptFailTask.
    pd.setCanceledOnTouchOutside(false);
    pd.show();

    new Thread(new AcceptInviteTask(this, msg, pd, btn, str, str2)).start();
  }

}
