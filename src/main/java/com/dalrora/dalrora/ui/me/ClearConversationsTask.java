/*
 * Background task that clears the messages of each chat conversation held by the EaseMob chat
 * manager and publishes the fraction done after each one. Each AsyncTask callback delegates to a
 * named helper, and the finish and cancel helpers only run the base AsyncTask behaviour.
 */
package com.dalrora.dalrora.ui.me;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.Hashtable;
import java.util.Map;

class ClearConversationsTask extends AsyncTask<Integer, Double, String> {

    final SettingPage settingPage;

    private ProgressDialog progressDialog;

    ClearConversationsTask(SettingPage ref, ProgressDialog dialog) {
        this.settingPage = ref;
        this.progressDialog = dialog;
    }

    protected String clearConversations(Integer... integers) {
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // Hashtable's own methods lock this same monitor, so other threads cannot change the map
        // through them while its entry set is iterated.
        synchronized (conversations) {
            int total = conversations.size();
            int current = 0;
            for(Map.Entry<String, EMConversation> eachEntry : conversations.entrySet()) {
                // Conversations with no messages are not cleared, but they still count toward
                // progress.
                if(eachEntry.getValue().getAllMessages().size() > 0) {
                    EMChatManager.getInstance().clearConversation(eachEntry.getValue().getUserName());
                }
                ++current;
                // The 1.0 factor forces floating-point division, so with 4 conversations the
                // values are 0.25, 0.5, 0.75 and 1.0. With zero conversations the loop never runs,
                // so there is no division by zero.
                publishProgress(current * 1.0 / total);
            }
        }
        // The result is always an empty string.
        return "";
    }

    protected void finishClear(String result) {
        super.onPostExecute(result);
    }

    protected void updateClearProgress(Double... values) {
        super.onProgressUpdate(values);
        progressDialog.cancel();
    }

    protected void cancelClear(String result) {
        super.onCancelled(result);
    }

    @Override
    protected String doInBackground(Integer... params) {
        return clearConversations(params);
    }

    @Override
    protected void onCancelled(String s) {
        cancelClear(s);
    }

    @Override
    protected void onPostExecute(String s) {
        finishClear(s);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        updateClearProgress(values);
    }
}
