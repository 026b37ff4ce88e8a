package com.dalrora.dalrora.ui.chat.view;

import android.widget.Toast;

import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;

class ReportCommitCallback implements ResultCallback {

    final ReportPage page;

    ReportCommitCallback(ReportPage page) {
        this.page = page;
    }

    /**
     * Confirms and closes the page, unless the user has left it already. On network or server
     * errors it says so and stays open with the ticked reasons kept.
     */
    @Override
    public void onSuccess(RequestType requestType, Object data) {
        Toast.makeText(page.getHost(), "提交成功", Toast.LENGTH_SHORT)
                .show();
        if (page.isAdded()) {
            page.goBack();
        }
    }

    @Override
    public void onNetworkError(RequestType requestType, String error) {
        Toast.makeText(page.getHost(), "提交失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestType requestType, String error) {
        Toast.makeText(page.getHost(), "提交失败", Toast.LENGTH_SHORT).show();
    }
}
