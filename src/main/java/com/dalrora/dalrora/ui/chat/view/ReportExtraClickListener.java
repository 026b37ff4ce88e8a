/*
 * Title bar handler for the extra-report page. The primary button returns the typed footnote to
 * the previous page without submitting. The secondary button submits the footnote with the page's
 * option, target type and id. On success the callback hands the footnote back with commit set, so
 * the previous page closes too.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.util.EmojiUtils;
import com.dalrora.dalrora.widget.ViewActionListener;

class ReportExtraClickListener implements ViewActionListener {

    final ReportExtraPage page;

    ReportExtraClickListener(ReportExtraPage page) {
        this.page = page;
    }

    @Override
    public void onPrimaryClick(View v) {
        // return the footnote to the previous page without committing
        Bundle args = new Bundle();
        // Only "footnote" is returned, with no "commit", so the report page shows the text and
        // stays open for its own submit.
        args.putString("footnote", page.inputEdit.getText().toString());
        page.finishPage(args);
    }

    @Override
    public void onSecondaryClick(View v) {
        // commit now
        String commitFootnote = page.inputEdit.getText().toString();
        int selectionStart = page.inputEdit.getSelectionStart();
        String str2 = page.inputEdit.getText().toString().substring(0, selectionStart);
        if (str2.lastIndexOf("[") != -1) {
            str2= str2.substring(str2.lastIndexOf("["), selectionStart).toString();
            if (EmojiUtils.containsKey(str2)) {
            }
        }
        // The footnote is sent exactly as typed, together with the reason indices this page
        // received as its option.
        ServerApi.reportContent(page.getActivity(), commitFootnote, page.option, page.reportType, page.id,
                new ReportExtraCallback(this));
    }

}
