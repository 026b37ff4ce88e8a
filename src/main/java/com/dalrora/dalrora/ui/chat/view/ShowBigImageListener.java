/*
 * Click listener on ChatDetailPage that opens PageShowBigImage for one image, whose URL is passed
 * as a one-element array under the key "all".
 */
package com.dalrora.dalrora.ui.chat.view;

import android.os.Bundle;
import android.view.View;

import com.dalrora.dalrora.ui.album.PageShowBigImage;

class ShowBigImageListener implements View.OnClickListener {

    final ChatDetailPage page;
    final String imageUrl;

    ShowBigImageListener(ChatDetailPage page, String imageUrl) {
        this.page = page;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("all", new String[]{imageUrl});
        page.getHost().openPage(PageShowBigImage.class.getName(), "", bundle);
    }
}
