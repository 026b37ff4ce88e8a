package com.dalrora.dalrora.ui.chat.view;

/**
 * Runnable wrapper that stops page.loadMoreAnimation when it is run.
 */
class ChatPageStopTask implements Runnable {

    final ChatPage page;

    ChatPageStopTask(ChatPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.loadMoreAnimation.stop();
    }
}
