package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.widget.Toast;

import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;

class ReportExtraCallback implements ResultCallback {

    final ReportExtraClickListener listener;

    ReportExtraCallback(ReportExtraClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(RequestType requestType, Object data) {
        Toast.makeText(listener.page.getHost(), "举报成功",
                Toast.LENGTH_SHORT).show();
        // commit=true makes ReportPage close itself too on return, unless the user has left this
        // page already. Network or server errors are told and leave this page open.
        Bundle args = new Bundle();
        args.putString("footnote", listener.page.inputEdit.getText().toString());
        args.putBoolean("commit", true);
        if (listener.page.isAdded()) {
            listener.page.finishPage(args);
        }
    }

    @Override
    public void onNetworkError(RequestType requestType, String error) {
        Toast.makeText(listener.page.getHost(), "举报失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestType requestType, String error) {
        Toast.makeText(listener.page.getHost(), "举报失败", Toast.LENGTH_SHORT).show();
    }
}
