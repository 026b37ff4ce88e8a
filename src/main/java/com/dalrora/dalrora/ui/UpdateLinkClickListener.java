/*
 * Update button of the update dialog: it opens url through an ACTION_VIEW intent, then finishes
 * MainActivity for a forced update. MainActivity only builds this after checking that the download
 * url is non-empty.
 */
package com.dalrora.dalrora.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateLinkClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final String url;
    final boolean finishAfter;

    UpdateLinkClickListener(MainActivity activity, String url, boolean finishAfter) {
        this.activity = activity;
        this.url = url;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
        if (finishAfter) activity.finish();
    }
}
