/*
 * Handles the two options in the photo source dialog. Each option first dismisses the page's
 * dialog, then calls either takePhoto or openAlbum on TopicPublishPage.
 */
package com.dalrora.dalrora.ui.topic.view;

import android.view.View;

import com.dalrora.dalrora.R;

class PhotoSourceClickListener implements View.OnClickListener {
    final PhotoSelectClickListener parent;

    PhotoSourceClickListener(PhotoSelectClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_take_photo:
                this.parent.page.alertDialog.dismiss();
                this.parent.page.takePhoto();
                break;
            case R.id.tv_photo_select:
                this.parent.page.alertDialog.dismiss();
                this.parent.page.openAlbum();
                break;

        }

    }

}
