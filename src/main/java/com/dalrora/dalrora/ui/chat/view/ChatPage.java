/*
 * Runs one chat screen. initViews reads the arguments, finds the views and wires their listeners,
 * and it creates the adapter that onCreateView uses as soon as createView returns. Each time the
 * view is created, the page takes the conversation from the IM SDK, hands it to the MessageAdapter
 * and starts listening. Messages are built here and sent through the SDK, and each change (a send,
 * a new event, a delete) ends in an adapter refresh. Input switches between text, voice and the
 * panel below the bar. onDestroy undoes what listen starts, so the two must stay paired.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.database.ChatRelation;
import com.dalrora.dalrora.base.database.RelationStore;
import com.dalrora.dalrora.base.ui.TitleBarBasePage;
import com.dalrora.dalrora.base.util.CommonUtils;
import com.dalrora.dalrora.ui.chat.adapter.ExpressionAdapter;
import com.dalrora.dalrora.ui.chat.adapter.MessageAdapter;
import com.dalrora.dalrora.ui.chat.adapter.ViewPagerAdapter;
import com.dalrora.dalrora.ui.chat.business.ContextMenu;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The chat with a user, a group or a chat room. Arguments: "chatType" 1 (a user, the default), 2
 * (a group) or 3 (a chat room); "userId" the user, or "groupId" the group or room; "nickname" the
 * first title.
 */
public class ChatPage extends TitleBarBasePage implements View.OnClickListener {

    /** The id of the voice message that is playing, or null. */
    public String playingMessageId;
    /** The user, group or chat room of the chat; username is the same id. */
    String toChatUsername;
    String username;
    /**
     * Decides the conversation type, the chat type of sent messages, and which listeners are added
     * and removed.
     */
    int chatType;
    EMConversation conversation;
    MessageAdapter adapter;
    boolean isLoading = false;
    boolean haveMoreData = true;
    View loadMoreProgress;
    AnimationDrawable loadMoreAnimation;
    /**
     * Bound to the looper of the thread that constructs the page; ChatPageStartTask runs through
     * it.
     */
    Handler handler = new Handler();
    EMChatRoom chatRoom;

    EditText inputEditText;
    /** The frame of the text field. */
    View inputBar;
    /**
     * The panel under the input bar holds either the expressions or the buttons.
     */
    View morePanel, emojiPanel, buttonPanel;
    View emojiNormalButton, emojiCheckedButton;
    /** The button back to the keyboard, shown in voice mode; expressions are typed only without it. */
    View keyboardModeButton;

    View recordingContainer;
    TextView recordingHint;
    /** The microphone level while recording. */
    ImageView micImage;
    Drawable[] drawables;
    VoiceRecorder voiceRecorder;
    PowerManager.WakeLock wakeLock;

    private ListView listView;
    private View pressToSpeakButton;
    private View voiceModeButton;
    /**
     * Stays null unless listen added it; onDestroy removes it only when it is set.
     */
    private GroupChangeListener groupListener;
    /**
     * Set only by setupRoomUi; its presence tells onDestroy to remove the listener and leave the
     * room.
     */
    private ChatRoomChangeListener roomListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView builds the layout; adapter and chatType have to be ready when it returns,
        // since the lines below use them.
        View view = createView(R.layout.page_chat, inflater, container);
        // Taken again on each return to the page, as the details page may have deleted it. The
        // conversation types are in the order of chatType 1, 2 and 3.
        conversation = EMChatManager.getInstance().getConversationByType(toChatUsername,
                EMConversation.EMConversationType.values()[chatType - 1]);
        // The adapter reads from this conversation, so it must be set before the refresh below.
        adapter.conversation = conversation;
        // Refreshes the list and then selects its last row.
        adapter.refreshSelectLast();
        // Listening starts again on each creation of the view, and onDestroy is its matching end.
        listen();
        return view;
    }

    @Override
    public void initViews() {
        // The page must be opened with arguments, or the getInt below throws a
        // NullPointerException.
        Bundle args = getArguments();
        chatType = args.getInt("chatType", 1);
        // A user chat reads userId; a group or room reads groupId, so chatType 3 with groupId "r1"
        // chats in room r1.
        toChatUsername = args.getString(chatType == 1 ? "userId" : "groupId");
        username = toChatUsername;
        titleBar.setTitleText(CommonUtils.defaultIfEmpty(toChatUsername, args.getString("nickname")));
        titleBar.setRightBackgroundResource(R.drawable.btn_titlebar_user);
        titleBar.setTitleBarListener(new ChatPageBottomClickListener(this));

        listView = (ListView) contentView.findViewById(R.id.list);
        loadMoreProgress = contentView.findViewById(R.id.pb_load_more);
        // The load-more view must be an ImageView holding an AnimationDrawable, or these casts
        // throw a ClassCastException.
        loadMoreAnimation = (AnimationDrawable) ((ImageView) loadMoreProgress).getDrawable();
        inputEditText = (EditText) contentView.findViewById(R.id.et_sendmessage);
        inputBar = contentView.findViewById(R.id.input_bar);
        morePanel = contentView.findViewById(R.id.more_panel);
        emojiPanel = contentView.findViewById(R.id.emoji_panel);
        buttonPanel = contentView.findViewById(R.id.button_panel);
        emojiNormalButton = contentView.findViewById(R.id.btn_emoji_normal);
        emojiCheckedButton = contentView.findViewById(R.id.btn_emoji_checked);
        keyboardModeButton = contentView.findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = contentView.findViewById(R.id.btn_set_mode_voice);
        pressToSpeakButton = contentView.findViewById(R.id.btn_press_to_speak);
        recordingContainer = contentView.findViewById(R.id.recording_container);
        recordingHint = (TextView) contentView.findViewById(R.id.recording_hint);
        micImage = (ImageView) contentView.findViewById(R.id.mic_image);

        listView.setOnTouchListener(new ChatPageTouchListener(this));
        listView.setOnScrollListener(new ChatScrollListener(this));
        inputEditText.setOnEditorActionListener(new ChatEditorActionListener(this));
        inputEditText.setOnFocusChangeListener(new InputBarFocusListener(this));
        inputEditText.setOnClickListener(new ChatPageShowInputListener(this));
        pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        // All six buttons go to onClick, which tells them apart by id.
        for (int id : new int[]{R.id.btn_set_mode_voice, R.id.btn_set_mode_keyboard, R.id.btn_more,
                R.id.btn_emoji_normal, R.id.btn_emoji_checked, R.id.btn_blacklist}) {
            contentView.findViewById(id).setOnClickListener(this);
        }

        // The expressions are the fields of EmojiUtils; the last key deletes.
        List<String> names = new ArrayList<String>();
        // The bound of 8 matches the eight ee_ fields and drawables, so a new expression needs a
        // field, a drawable and a higher bound here.
        for (int i = 1; i <= 8; i++) {
            names.add("ee_" + i);
        }
        // The delete key is the ninth cell, after the eight expressions.
        names.add("delete_expression");
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(getActivity(), names);
        GridView grid = new GridView(getActivity());
        // With seven columns the nine cells fill two rows: seven expressions, then the eighth
        // expression and the delete key.
        grid.setNumColumns(7);
        grid.setAdapter(expressionAdapter);
        grid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
        ((ViewPager) contentView.findViewById(R.id.vp_expression)).setAdapter(
                new ViewPagerAdapter(Arrays.<View>asList(grid)));

        drawables = new Drawable[]{getResources().getDrawable(R.drawable.chatto_voice_playing)};
        // ChatPageHandler receives the recorder's messages.
        voiceRecorder = new VoiceRecorder(new ChatPageHandler(this));
        wakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dalrora:voice");

        // Built after the arguments are read, because it needs the chat id and type.
        adapter = new MessageAdapter(this, toChatUsername, chatType);
        listView.setAdapter(adapter);

        if (chatType == 1) {
            // Only a user chat fetches that user's details from the server, and the result goes to
            // UserDetailCallback.
            ServerApi.getUserDetail(getActivity(), toChatUsername, new UserDetailCallback(this));
        } else {
            // The details and the blacklist are a user's.
            titleBar.setRightVisibility(View.GONE);
            contentView.findViewById(R.id.btn_more).setVisibility(View.GONE);
        }
        // The group's name replaces the title only when the SDK knows the group; otherwise the
        // first title stays.
        if (chatType == 2) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            if (group != null) {
                titleBar.setTitleText(group.getGroupName());
            }
        }
    }

    /**
     * What onDestroy ends: the page is destroyed each time another page covers it, and listens
     * again when it is back.
     */
    private void listen() {
        // A group chat watches group changes. A room must be joined first, with a dialog shown and
        // handed to JoinRoomCallback.
        if (chatType == 2) {
            groupListener = new GroupChangeListener(this);
            EMGroupManager.getInstance().addGroupChangeListener(groupListener);
        } else if (chatType == 3) {
            ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.joining_chat_room), true);
            EMChatManager.getInstance().joinChatRoom(toChatUsername, new JoinRoomCallback(this, dialog));
        }
        // Posted rather than run, so ChatPageStartTask runs after onCreateView has returned.
        handler.post(new ChatPageStartTask(this));
        // EventBus throws when the same subscriber registers twice, so each register here needs
        // the unregister in onDestroy before the next creation.
        EventBus.getDefault().register(this);
    }

    public ListView getListView() {
        return listView;
    }

    void sendText() {
        String content = inputEditText.getText().toString();
        // Empty text sends nothing and leaves the field as it is.
        if (!TextUtils.isEmpty(content)) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.addBody(new TextMessageBody(content));
            send(message);
            // The field is cleared only after the message has been handed to send.
            inputEditText.setText("");
        }
    }

    void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        File file = new File(filePath);
        // A missing file sends nothing and shows nothing. length must be a whole-number string
        // such as "5", or parseInt throws a NumberFormatException.
        if (file.exists()) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            message.addBody(new VoiceMessageBody(file, Integer.parseInt(length)));
            send(message);
        }
    }

    private void send(EMMessage message) {
        // For chatType 1 the message keeps the chat type it was created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // The receiver is the chat id, whether it names a user, a group or a room.
        message.setReceipt(toChatUsername);
        // The callback is null, so the outcome is seen only through the message status, which the
        // adapter reads when it draws the row.
        EMChatManager.getInstance().sendMessage(message, null);
        if (chatType == 1) {
            // Only a user chat records a send relation; HxEventListener records the receive side.
            RelationStore.setChatRelation(ChatRelation.emSendType, toChatUsername);
        }
        adapter.refreshSelectLast();
    }

    void hideKeyboard() {
        CommonUtils.hideKeyboard(getActivity(), inputEditText);
    }

    /**
     * Closes the panel under the input bar when it is open; false when there was none.
     */
    boolean handleBack() {
        // morePanel is visible whenever either panel is shown, so this one check covers both.
        if (morePanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptBackPress() {
        // Returning true keeps the back press from closing the page.
        return handleBack();
    }

    /**
     * In the room, the page hears when the room is destroyed or the user is kicked out.
     */
    void setupRoomUi() {
        // Kept in a field so onDestroy can remove it and leave the room.
        roomListener = new ChatRoomChangeListener(this);
        EMChatManager.getInstance().addChatRoomChangeListener(roomListener);
    }

    void loadRoomHistory() {
        adapter.refreshSelectLast();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_mode_voice:
                hideKeyboard();
                setModeVoice(true);
                break;
            case R.id.btn_set_mode_keyboard:
                setModeVoice(false);
                inputEditText.requestFocus();
                break;
            case R.id.btn_emoji_normal:
                showPanel(emojiPanel);
                break;
            case R.id.btn_emoji_checked:
                showPanel(null);
                break;
            case R.id.btn_more:
                // The more button toggles: it closes the panel when the buttons are already
                // showing, and shows them otherwise.
                showPanel(buttonPanel.getVisibility() == View.VISIBLE ? null : buttonPanel);
                break;
            case R.id.btn_blacklist:
                showPanel(null);
                ProgressDialog dialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.Is_moved_into_blacklist), true);
                // The blacklist call runs on its own thread; BlacklistAddTask gets the dialog and
                // the user id.
                new Thread(new BlacklistAddTask(this, toChatUsername, dialog)).start();
                break;
        }
    }

    private void setModeVoice(boolean voice) {
        // Any panel is closed first, so switching mode never leaves a panel open under the bar.
        showPanel(null);
        // Voice mode swaps the text bar for the press-to-speak button and the voice button for the
        // keyboard button; text mode does the reverse.
        inputBar.setVisibility(voice ? View.GONE : View.VISIBLE);
        pressToSpeakButton.setVisibility(voice ? View.VISIBLE : View.GONE);
        voiceModeButton.setVisibility(voice ? View.GONE : View.VISIBLE);
        keyboardModeButton.setVisibility(voice ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the expressions or the buttons under the input bar, or, given null, closes the panel.
     */
    private void showPanel(View panel) {
        if (panel != null) {
            // The keyboard is hidden only when a panel opens, so the keyboard and a panel never
            // show together.
            hideKeyboard();
        }
        morePanel.setVisibility(panel != null ? View.VISIBLE : View.GONE);
        emojiPanel.setVisibility(panel == emojiPanel ? View.VISIBLE : View.GONE);
        buttonPanel.setVisibility(panel == buttonPanel ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the space of the hidden emoji button, so the bar does not shift when the
        // two swap.
        emojiNormalButton.setVisibility(panel == emojiPanel ? View.INVISIBLE : View.VISIBLE);
        emojiCheckedButton.setVisibility(panel == emojiPanel ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A new message of this chat, or a change of the conversations, shows in the list.
     */
    public void onEventMainThread(EMNotifierEvent event) {
        // Command messages are ignored, and so is a new message when its user name differs from
        // this chat's id; every other event refreshes the list.
        if (event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage
                || event.getEvent() == EMNotifierEvent.Event.EventNewMessage
                && !toChatUsername.equals(((EMMessage) event.getData()).getUserName())) {
            return;
        }
        adapter.refreshSelectLast();
    }

    /**
     * The choice of the message menu (ContextMenu, request code 3) for the message at "position".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a menu closed without a choice (no data), are ignored.
        if (requestCode != 3 || data == null) {
            return;
        }
        // The position is the one ContextMenu handed back; -1 would make getItem throw.
        EMMessage message = adapter.getItem(data.getIntExtra("position", -1));
        // ContextMenu offers copy only for text messages, so the cast to TextMessageBody holds.
        if (resultCode == ContextMenu.RESULT_CODE_COPY) {
            ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setText(((TextMessageBody) message.getBody()).getMessage());
        } else if (resultCode == ContextMenu.RESULT_CODE_DELETE) {
            // The message is removed from the conversation and then the list is refreshed, so the
            // row disappears.
            conversation.removeMessage(message.getMsgId());
            adapter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event reaches the page while it is being torn down.
        EventBus.getDefault().unregister(this);
        if (groupListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
        }
        // The room is left only when setupRoomUi ran, which roomListener being set shows.
        if (roomListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(roomListener);
            EMChatManager.getInstance().leaveChatRoom(toChatUsername);
        }
        // run is called directly on this thread, before the fragment's own onDestroy.
        new ChatPageStopTask(this).run();
        super.onDestroy();
    }
}
