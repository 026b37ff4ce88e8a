package com.dalrora.dalrora.ui.chat.view;

/**
 * Runnable wrapper that starts page.roomManager when it is run.
 */
class ChatPageStartTask implements Runnable {

    final ChatPage page;

    ChatPageStartTask(ChatPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.roomManager.start();
    }
}
