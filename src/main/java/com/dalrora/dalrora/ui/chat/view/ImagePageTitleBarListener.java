/*
 * Title bar handler for the image page: the primary button closes the page and the secondary
 * button does nothing.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class ImagePageTitleBarListener implements ViewActionListener {

    final ChatDetailImagePage page;

    ImagePageTitleBarListener(ChatDetailImagePage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {
        page.goBack();
    }

    @Override
    public void onSecondaryClick(View v) {

    }
}
