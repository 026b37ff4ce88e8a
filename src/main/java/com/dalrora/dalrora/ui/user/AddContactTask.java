package com.dalrora.dalrora.ui.user;

import com.easemob.chat.EMContactManager;
import com.dalrora.dalrora.R;

class AddContactTask implements Runnable {

    final AddContactPage page;

    AddContactTask(AddContactPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            String s = page.progressDialog.getContext().getResources().getString(
                    R.string.Add_a_friend);
            // This call runs on the worker thread. The greeting text comes from a resource, read
            // through the dialog, whose context stays when the user leaves the page.
            EMContactManager.getInstance().addContact(page.username, s);
            page.handler.post(new AddContactSuccessRunnable(this));
        } catch (final Exception e) {
            // Any exception becomes a failure notice, so the progress dialog is always dismissed.
            page.handler.post(new AddContactFailureRunnable(this, e));
        }
    }
}
