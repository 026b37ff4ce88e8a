package com.dalrora.dalrora.ui.chat.view;

/**
 * Runnable wrapper that starts page.loadMoreAnimation when it is run.
 */
class ChatPageStartTask implements Runnable {

    final ChatPage page;

    ChatPageStartTask(ChatPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadMoreAnimation.start();
    }
}
