/*
 * Turns the messages of one conversation into list rows for ChatPage. The refresh methods post
 * numbered messages to ChatMessageHandler: 0 every time, then 1, or 2 carrying a row position.
 * getView picks the received or the sent layout and fills a holder with its views. It then shows
 * the time, the avatar and the status, and shows only the view that matches the message type, with
 * that view's listeners. An image or video still in progress starts a timer that polls its
 * progress every half second.
 */
package com.dalrora.dalrora.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.CurrentUser;
import com.dalrora.dalrora.base.database.UserDetailStore;
import com.dalrora.dalrora.base.model.user.UserDetail;
import com.dalrora.dalrora.base.task.ImageLoadTask;
import com.dalrora.dalrora.base.util.BitmapCache;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.base.util.EmojiUtils;
import com.dalrora.dalrora.base.util.ImageUtils;
import com.dalrora.dalrora.ui.chat.listener.VoicePlayClickListener;
import com.dalrora.dalrora.ui.chat.view.ChatPage;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;

import java.util.Date;
import java.util.Timer;

/**
 * The rows of a chat: received messages on the left, sent ones on the right, each drawn by its
 * type (text, voice, image, location, video).
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Gives the activity used for the views and is passed to the voice and image listeners.
     */
    final ChatPage page;
    final Context context;
    /** The user, group or chat room of the chat, and the page's chatType. */
    final String username;
    /**
     * 1 is a chat with a user; 2 and 3 are a group and a room, as ChatPage sets them.
     */
    final int chatType;
    /**
     * Set by ChatPage after construction, each time the page builds its view.
     */
    public EMConversation conversation;
    /** The messages shown, as last read from the conversation. */
    EMMessage[] messages = new EMMessage[0];
    /**
     * Every refresh is posted through this handler rather than changing the list directly.
     */
    Handler handler = new ChatMessageHandler(this);
    /** The other user of a chat with a user, once known. */
    UserDetail otherUser;

    /**
     * Reads no messages here; conversation stays null until ChatPage sets it.
     */
    public MessageAdapter(ChatPage page, String username, int chatType) {
        this.page = page;
        this.context = page.getActivity();
        this.username = username;
        this.chatType = chatType;
    }

    public void refresh() {
        handler.sendEmptyMessage(0);
    }

    /**
     * Message 1 is queued after message 0, so it is handled after it.
     */
    public void refreshSelectLast() {
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(1);
    }

    /**
     * The position travels in arg1 of message 2.
     */
    public void refreshAndSelect(int position) {
        handler.sendEmptyMessage(0);
        handler.sendMessage(handler.obtainMessage(2, position, 0));
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public EMMessage getItem(int position) {
        return messages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Received and sent rows come from different layouts, so there are two view types.
        // ListView then hands getView only a recycled view of the same direction.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any message that is not RECEIVE, sent ones included, is type 1, which matches the sent
        // layout chosen in getView.
        return messages[position].direct == EMMessage.Direct.RECEIVE ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = messages[position];
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        ChatViewHolder holder;
        // A row is inflated only when there is no view to recycle. The holder keeps the looked-up
        // views, so findViewById runs once for each inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    received ? R.layout.row_chat_received : R.layout.row_chat_sent, parent, false);
            holder = new ChatViewHolder();
            holder.timestampView = (TextView) convertView.findViewById(R.id.timestamp);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.lengthView = (TextView) convertView.findViewById(R.id.tv_length);
            holder.locationView = (TextView) convertView.findViewById(R.id.tv_location);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_thumb);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            holder.percentageView = (TextView) convertView.findViewById(R.id.percentage);
            holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
            holder.ackView = (ImageView) convertView.findViewById(R.id.iv_ack);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // The time shows over the first message and after a pause of five minutes.
        boolean showTime = position == 0 || message.getMsgTime() - messages[position - 1].getMsgTime() > 5 * 60 * 1000;
        // For example, messages at 10:00 and 10:06 differ by 360000 ms, which is over 300000, so
        // the time shows; if the second were at 10:04, the gap of 240000 would hide it.
        holder.timestampView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.timestampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));

        if (received) {
            // The other user's details are read once from the store and then kept for every later
            // row.
            if (otherUser == null && chatType == 1) {
                otherUser = UserDetailStore.getUserDetail(username);
            }
            // In a group or room, each sender's avatar is loaded from the sender id alone, with no
            // details.
            CommonUtils.loadAvatar(message.getFrom(), chatType == 1 ? otherUser : null, holder.avatarView);
            holder.avatarView.setOnClickListener(new OtherProfileClickListener(this));
            // In a group or a chat room each message names its sender.
            holder.nameView.setVisibility(chatType == 1 ? View.GONE : View.VISIBLE);
            holder.nameView.setText(message.getFrom());
        } else {
            // Sent rows always show the current user's own avatar and details.
            CommonUtils.loadAvatar(CurrentUser.userDetail.user_id, CurrentUser.userDetail, holder.avatarView);
            holder.avatarView.setOnClickListener(new SelfProfileClickListener(this));
            holder.ackView.setVisibility(message.isAcked ? View.VISIBLE : View.GONE);
        }
        // The progress bar shows for a message in either direction while its status is INPROGRESS.
        holder.progressBar.setVisibility(message.status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        holder.percentageView.setVisibility(View.GONE);
        // The failure mark appears only on sent rows. On received rows the same view is reused
        // below as the mark of a voice message not yet heard.
        holder.statusView.setVisibility(!received && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);

        // Every type view is hidden and the click handlers are cleared first, because a recycled
        // row may still hold the views and listeners of an earlier message.
        holder.textView.setVisibility(View.GONE);
        holder.picView.setVisibility(View.GONE);
        holder.lengthView.setVisibility(View.GONE);
        holder.locationView.setVisibility(View.GONE);
        holder.thumbView.setVisibility(View.GONE);
        holder.contentLayout.setOnClickListener(null);
        holder.picView.setOnLongClickListener(null);
        switch (message.getType()) {
            case TXT:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText(EmojiUtils.getSmiledText(context,
                        ((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
                // The listener gets the row position, which ContextMenu later hands back to the
                // page.
                holder.textView.setOnLongClickListener(new TextMenuLongClickListener(this, position));
                break;
            case IMAGE:
                holder.picView.setVisibility(View.VISIBLE);
                // Shows the cached thumbnail or a loading image, and starts the load task when
                // needed.
                showImage(message, holder.picView);
                holder.picView.setOnLongClickListener(new ImageMenuLongClickListener(this, position));
                break;
            case VOICE:
                holder.picView.setVisibility(View.VISIBLE);
                holder.picView.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
                holder.lengthView.setVisibility(View.VISIBLE);
                // The length is shown with a trailing quote mark, so a length of 7 reads 7".
                holder.lengthView.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
                // On a received voice message, the status mark is the dot of one not yet heard.
                if (received && !message.isListened()) {
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                // Only received rows pass the status view, so the listener gets the unheard mark
                // only where one can be shown.
                holder.contentLayout.setOnClickListener(new VoicePlayClickListener(message, holder.picView,
                        received ? holder.statusView : null, this, page, username));
                break;
            case LOCATION:
                // The location text is the message digest, and the same text is given to the click
                // listener.
                String address = CommonUtils.getMessageDigest(message, context);
                holder.locationView.setVisibility(View.VISIBLE);
                holder.locationView.setText(address);
                holder.locationView.setOnClickListener(new LocationClickListener(this, null, address));
                break;
            case VIDEO:
                holder.thumbView.setVisibility(View.VISIBLE);
                holder.thumbView.setOnLongClickListener(new VideoMenuLongClickListener(this, position));
                break;
            default:
                holder.textView.setVisibility(View.VISIBLE);
                // Any other type shows its digest as plain text.
                holder.textView.setText(CommonUtils.getMessageDigest(message, context));
                break;
        }

        // A file on its way shows how far it has come.
        if (message.status == EMMessage.Status.INPROGRESS
                && (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO)) {
            // Each getView for a row in progress starts its own timer. On received rows, the
            // updater cancels the timer once the status is SUCCESS or FAIL.
            Timer timer = new Timer();
            timer.schedule(received ? new ProgressTimerTask(this, holder, message, timer)
                    : new SendProgressTimerTask(this, holder, message, timer), 0, 500);
        }
        return convertView;
    }

    /**
     * The thumbnail of an image message, from the cache or loaded.
     */
    private void showImage(EMMessage message, ImageView imageView) {
        ImageMessageBody body = (ImageMessageBody) message.getBody();
        // The cache key is the thumbnail path worked out from the local file path.
        String thumbnailPath = ImageUtils.getThumbnailPath(body.getLocalUrl());
        Bitmap bitmap = BitmapCache.getInstance().get(thumbnailPath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.imageview_default_loading);
            // The task gets the thumbnail path, the local and remote URLs, the chat type, the
            // target view, the activity and the message, in that order.
            new ImageLoadTask().execute(thumbnailPath, body.getLocalUrl(), body.getRemoteUrl(),
                    message.getChatType(), imageView, page.getActivity(), message);
        }
    }
}
