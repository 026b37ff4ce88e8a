package com.dalrora.dalrora.ui.chat.view;

import com.dalrora.dalrora.base.ui.uibase.BaseFragment;

/**
 * The chat with a user, a group or a chat room.
 */
public class ChatPage extends BaseFragment {
}
