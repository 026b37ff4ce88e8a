/*
 * Handler tied to one MainBasePage that clears the page's back-press counter when message 1
 * arrives.
 */
package com.dalrora.dalrora.base.ui;

import android.os.Handler;
import android.os.Message;

class MainBasePageHandler extends Handler {

    final MainBasePage page;
    
    MainBasePageHandler(MainBasePage  page) {
        this.page = page;
    }
    
    @Override
    public void handleMessage(Message msg) {

        // Message 1 is the delayed reset posted by interceptBackPress; any other value is passed
        // on unchanged.
        switch (msg.what) {
            case 1:
                page.backPressCount = 0;
                break;
        }

        super.handleMessage(msg);
    }
}
