/*
 * Upgrade-button callback that parses the stored update URL and starts an ACTION_VIEW intent from
 * the page, letting the system choose an app to open it.
 */
package com.dalrora.dalrora.ui.about;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeClickListener implements DialogInterface.OnClickListener {
    final AboutPage page;
    final String url;

    UpgradeClickListener(AboutPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        page.startActivity(intent);
    }
}
