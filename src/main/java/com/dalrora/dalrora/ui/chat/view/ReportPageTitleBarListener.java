/*
 * Title bar handler for the report page: the primary button goes back and the secondary button
 * does nothing.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.view.View;

import com.dalrora.dalrora.widget.ViewActionListener;

class ReportPageTitleBarListener implements ViewActionListener {

    final ReportPage page;

    ReportPageTitleBarListener(ReportPage page) {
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
