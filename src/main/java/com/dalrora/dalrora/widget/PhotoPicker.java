/*
 * Lets the user take a photo or pick one from the gallery, and reports the saved file path. show()
 * opens a dialog whose two entries lead to launchCamera() or pickFromGallery(). Each of these,
 * like cropPhoto(), starts an activity from the fragment and tells it to write into captureFile, a
 * timestamped JPEG under the public DCIM folder. The fragment must forward its onActivityResult
 * calls here. captureFile is the state shared by all these steps, so cropPhoto() works on
 * whichever file the last launch created.
 */
package com.dalrora.dalrora.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.entity.FeedKind;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.CommonUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Request codes: 1 is the camera, 2 the gallery, 3 the crop. All results that come back with
 * RESULT_OK are read from captureFile.
 */
public class PhotoPicker {
    private File captureFile;
    private PhotoResultCallback callback;
    private Context context;
    private BaseFragment fragment;
    private int maxSelectCount = 9;
    private ArrayList<String> selectedPaths;
    NYAlertDialog photoDialog;
    private int outputWidth = CommonUtils.getScreenWidth();
    /**
     * Width times 0.618, truncated: a 1080-pixel-wide screen gives 667.44, so 667. This matches
     * the 1000 by 618 aspect ratio requested from the crop.
     */
    private int outputHeight = (int)(CommonUtils.getScreenWidth() * 0.618);
    private View photoDialogView;
    private FeedKind contentType = FeedKind.emTopic;

    public PhotoPicker(Context context, PhotoResultCallback callback, BaseFragment fragment){
        // A target file exists from the start, so a crop has an output path before any camera
        // launch.
        this.captureFile = new File(buildCaptureFilePath());
        // Starts empty; show() replaces it with the caller's list by reference.
        this.selectedPaths = new ArrayList<>();
        this.callback = callback;
        this.context = context;
        this.fragment = fragment;
    }

    private String buildCaptureFilePath(){
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG becomes literal text, giving names shaped like IMG_yyyyMMdd_HHmmss.jpg
        // from the current time. Two calls within the same second yield the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath()
                +File.separator
                +dateFormat.format(date)+".jpg";
    }

    final void launchCamera(){
        // A fresh file per capture, so the target is never a file from an earlier launch.
        this.captureFile = new File(buildCaptureFilePath());
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.captureFile));
        // The result arrives in onActivityResult under code 1; the photo is read from captureFile,
        // not from the returned intent.
        this.fragment.startActivityForResult(intent, 1);
    }

    public void cropPhoto(){
        Uri originUri = Uri.fromFile(this.captureFile);
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1000);
        intent.putExtra("aspectY", 618);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("scale", true);
        // Output goes to the same file as the input, so the crop overwrites the photo in place.
        // With return-data false nothing is expected in the result intent, and code 3 reads
        // captureFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, originUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        this.fragment.startActivityForResult(intent, 3);
    }

    /**
     * A cancelled camera, gallery or crop reports nothing. Otherwise success depends only on
     * whether captureFile exists; data is not read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        // Gallery results report through onPhotoPicked; camera (1) and crop (3) results report
        // through onPhotoReady. A missing file leaves the callback uncalled, and other request
        // codes are ignored.
        if (requestCode == 2){
            if (this.captureFile.exists() && Uri.fromFile(this.captureFile)!= null){

                if (this.callback != null){
                    this.callback.onPhotoPicked(this.captureFile.getAbsolutePath());
                }
            }
        }else if (requestCode == 1){
            if (this.captureFile.exists() && Uri.fromFile(this.captureFile)!= null){

                if (this.callback != null){
                    this.callback.onPhotoReady(this.captureFile.getAbsolutePath());
                }
            }
        }else if (requestCode == 3){
            if (this.captureFile.exists() && Uri.fromFile(this.captureFile) != null){
                if (this.callback != null){
                    this.callback.onPhotoReady(this.captureFile.getAbsolutePath());
                }
            }
        }
    }

    public void show(ArrayList<String> currentSelected){
        this.selectedPaths = currentSelected;
        // A non-null view means the dialog was already built on an earlier call, so it is only
        // shown again.
        if (this.photoDialogView != null){
            photoDialog.show();
        }else {
            this.photoDialogView = LayoutInflater.from(this.context).inflate(R.layout.ny_alert_dialog_photo_select,
                    null);
            // One listener serves both entries and tells them apart by view id.
            PhotoPickerClickListener listener = new PhotoPickerClickListener(this);
            this.photoDialogView.findViewById(R.id.tv_take_photo).setOnClickListener(listener);
            this.photoDialogView.findViewById(R.id.tv_photo_select).setOnClickListener(listener);
            this.photoDialog = new AlertDialogBuilder(this.context).setTitle("相册选择")
                    .setCustomView(this.photoDialogView)
                    .show();
        }
    }

    public void pickFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The picker is asked to write its cropped result to a new captureFile, so an earlier
        // capture is not overwritten; onActivityResult reads it under code 2.
        this.captureFile = new File(buildCaptureFilePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.captureFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1000);
        intent.putExtra("aspectY", 618);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);

        // The result comes back under code 2, and the image is read from captureFile.
        this.fragment.startActivityForResult(intent, 2);

    }
}
