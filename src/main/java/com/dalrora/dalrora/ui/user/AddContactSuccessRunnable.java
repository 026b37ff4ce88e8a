package com.dalrora.dalrora.ui.user;

import android.widget.Toast;

import com.dalrora.dalrora.R;

class AddContactSuccessRunnable implements Runnable {

    final AddContactTask task;

    AddContactSuccessRunnable(AddContactTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Relies on addFriend having created progressDialog before the task started. Its context
        // stays when the user has left the page meanwhile.
        task.page.progressDialog.dismiss();
        String s1 = task.page.progressDialog.getContext().getResources().getString(R.string.send_successful);
        Toast.makeText(task.page.progressDialog.getContext(), s1, Toast.LENGTH_LONG).show();
    }
}
