/*
 * Asks the chat SDK to fetch a voice message again on a background thread, then, back on the UI
 * thread, has the owning listener's adapter redraw so the new status shows.
 */
package com.dalrora.dalrora.ui.chat.listener;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class FetchMessageTask extends AsyncTask<Void ,Void,Void> {
    final VoicePlayClickListener listener;
    FetchMessageTask(VoicePlayClickListener listener){
        this.listener = listener;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // 重新获取下载失败的语音消息
        EMChatManager.getInstance().asyncFetchMessage(listener.message);
        return null;
    }
    @Override
    protected void onPostExecute(Void v) {
        super.onPostExecute(v);
        listener.adapter.notifyDataSetChanged();
    }
}
