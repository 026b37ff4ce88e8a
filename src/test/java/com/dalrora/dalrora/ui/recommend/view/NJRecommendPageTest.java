/*
 * Checks that a launch after the first one shows the recommended listeners, and that the first row
 * shows the expected nickname, brief, zero counts and an avatar that draws.
 */
package com.dalrora.dalrora.ui.recommend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.prefs.AppPrefs;
import com.dalrora.dalrora.widget.CircleImageView;

import org.junit.Test;

public class NJRecommendPageTest extends AppTestCase {

    @Test
    public void aLaterLaunchListsTheRecommendedListeners() {
        // The flag is cleared before launch() so that this launch counts as a later one, which is
        // the case the test name covers.
        AppPrefs.getInstance().setFirstLaunch(false);
        ListView list = (ListView) page(launch()).getView().findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("小暖", text(row, R.id.tv_nickname));
        assertEquals("暖遇的暖姐姐", text(row, R.id.tv_brief));
        // The three counters are joined with spaces so that one assertion checks that all of them
        // read zero.
        assertEquals("0 0 0", text(row, R.id.tv_chat_num) + " " + text(row, R.id.tv_laud_num)
                + " " + text(row, R.id.tv_topic_num));
        ImageView avatar = (CircleImageView) row.findViewById(R.id.imageview_avatar);
        assertNotNull(avatar.getDrawable());
        // Bitmap.createBitmap throws when the width or height is zero, so drawing the row also
        // checks that it was laid out, and that the avatar drawable can draw.
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
