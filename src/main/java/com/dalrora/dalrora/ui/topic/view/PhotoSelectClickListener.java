/*
 * Opens the photo source dialog for TopicPublishPage. The first click inflates the dialog layout
 * and attaches one PhotoSourceClickListener to both of its options. It then builds and shows the
 * dialog, storing both the view and the dialog on the page for reuse by later clicks.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.view.LayoutInflater;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.widget.AlertDialogBuilder;

class PhotoSelectClickListener implements View.OnClickListener {
    final TopicPublishPage page;

    PhotoSelectClickListener(TopicPublishPage parent) {
        this.page = parent;
    }

    @Override
    public void onClick(View v) {
        // The dialog view is inflated and wired only once, and later clicks reshow the same
        // dialog. alertDialog is therefore set whenever photoSelectView is.
        if (this.page.photoSelectView != null) {
            this.page.alertDialog.show();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this.page.getActivity());
            this.page.photoSelectView = inflater.inflate(R.layout.ny_alert_dialog_photo_select,
                    null);

            // One listener serves both options. It tells them apart by view id and reaches the
            // page through this object.
            PhotoSourceClickListener listener = new PhotoSourceClickListener(this);
            this.page.photoSelectView.findViewById(R.id.tv_take_photo).setOnClickListener(listener);
            this.page.photoSelectView.findViewById(R.id.tv_photo_select).setOnClickListener(listener);

            this.page.alertDialog = new AlertDialogBuilder(this.page.getActivity()).setTitle("相册选择")
                    .setCustomView(this.page.photoSelectView).show();
        }

    }

}
