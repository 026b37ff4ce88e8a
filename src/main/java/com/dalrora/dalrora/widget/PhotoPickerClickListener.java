/*
 * Routes clicks from the photo dialog: tv_take_photo starts the camera, tv_photo_select opens the
 * gallery, and any other id does nothing.
 */
package com.dalrora.dalrora.widget;

import android.view.View;

import com.dalrora.dalrora.R;

class PhotoPickerClickListener implements View.OnClickListener{

    final PhotoPicker photoPicker;
    PhotoPickerClickListener(PhotoPicker photoPicker){
        this.photoPicker = photoPicker;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_take_photo :
                // photoDialog is assigned in the same show() call that installs this listener, so
                // it is set by the time a click arrives.
                this.photoPicker.photoDialog.dismiss();
                this.photoPicker.launchCamera();
                break;
            case R.id.tv_photo_select :
                this.photoPicker.photoDialog.dismiss();
                this.photoPicker.pickFromGallery();
                break;
            default:
                break;
        }
    }
}
