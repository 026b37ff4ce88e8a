/*
 * Exercises the full-screen image viewer opened from a nine-image grid. Two uploads to the test
 * server give two remote URLs, and tapping the first image opens the viewer. A synthetic swipe
 * then moves to the second image, a long press opens the save sheet, and saving writes the file
 * and shows a toast. A single tap closes the viewer. The touch helpers give each gesture's events
 * one shared down time and advance time through the main looper. lit() tells which indicator dot
 * is current by redrawing the indicator onto a recording canvas.
 */
package com.dalrora.dalrora.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.application.FileUtils;
import com.dalrora.dalrora.base.api.ServerApi;
import com.dalrora.dalrora.base.http.RequestType;
import com.dalrora.dalrora.base.http.ResultCallback;
import com.dalrora.dalrora.base.model.topic.TopicImageUploadNetData;
import com.dalrora.dalrora.ui.MainActivity;
import com.dalrora.dalrora.widget.Grid9ImageHolderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class PageShowBigImageTest extends AppTestCase {

    /** A finger on the view at (x, y); each gesture's events share the time of its first touch. */
    private static void touch(View view, int action, float x, long downTime) {
        // The y coordinate is fixed at 200; the event is recycled after dispatch because obtain()
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 160, down);
        // Running the looper 700 ms with the finger down passes the long-press timeout, so the
        // long-press callback fires before the up.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_UP, 160, down);
        idle();
    }

    /** Draws the view as the screen does, on a canvas that records what is drawn. */
    private static Canvas draw(View view) {
        // The bitmap takes the view's size, so the view must already be laid out with a nonzero
        // width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    private static boolean lit(View indicator, int dot) {
        // The dot-th circle drawn is taken as dot number dot; the current one is painted white.
        return shadowOf(draw(indicator)).getDrawnCircle(dot).paint.getColor() == Color.WHITE;
    }

    @Test
    public void swipesToTheNextImageSavesItToThePhoneAndATapCloses() throws Exception {
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        Object below = page(main);
        File jpeg = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        List<String> urls = new ArrayList<String>();
        // Collects each uploaded URL; an error adds nothing, so the wait below never sees the
        // count it expects.
        ResultCallback uploaded = new ResultCallback() {
            public void onSuccess(RequestType type, Object result) {
                urls.add(((TopicImageUploadNetData) result).content.url);
            }
            public void onError(RequestType type, String result) { }
            public void onNetworkError(RequestType type, String result) { }
        };
        ServerApi.uploadData(main, jpeg.getPath(), uploaded);
        waitFor(() -> urls.size() == 1);
        // The second upload starts only after the first URL is in, so urls keeps upload order.
        ServerApi.uploadData(main, jpeg.getPath(), uploaded);
        waitFor(() -> urls.size() == 2);
        Grid9ImageHolderView grid = new Grid9ImageHolderView(main);
        // The grid takes its URLs as one comma-joined string.
        grid.showImages(urls.get(0) + "," + urls.get(1));
        click(grid, R.id.image1);

        PageShowBigImage viewer = (PageShowBigImage) page(main);
        View root = viewer.getView();
        ViewPager pager = (ViewPager) root.findViewById(R.id.vpager);
        View indicator = root.findViewById(R.id.indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertTrue(lit(indicator, 0));
        // A leftward swipe: down at x=300, six moves 40 px apart and 10 ms apart (260 down to 60),
        // and up at 60, 240 px in all, which turns to the next page.
        long down = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, 300, down);
        for (int x = 260; x >= 60; x -= 40) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            touch(pager, MotionEvent.ACTION_MOVE, x, down);
        }
        touch(pager, MotionEvent.ACTION_UP, 60, down);
        idle();
        // Two frames: the pager settles on the page, else it takes the next touch as a drag.
        draw(root);
        draw(root);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lit(indicator, 1) && !lit(indicator, 0));

        View sheet = root.findViewById(R.id.view_save_photo);
        longPress(pager);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // Back closes the save sheet and leaves the viewer open, so a second long press is needed
        // to reach the save button.
        main.onBackPressed();
        assertEquals(View.GONE, sheet.getVisibility());
        longPress(pager);
        click(root, R.id.ll_save_to_phone);
        // The saved file is named after the last path segment of the second URL.
        String name = urls.get(1).substring(urls.get(1).lastIndexOf('/') + 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片" + FileUtils.getSaveDir() + name + "保存成功", ShadowToast.getTextOfLatestToast());
        // The file must exist with content, not just the toast.
        assertTrue(new File(FileUtils.getSaveDir(), name).length() > 0);

        down = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, 160, down);
        touch(pager, MotionEvent.ACTION_UP, 160, down);
        // After a single tap, the looper runs 400 ms so delayed tap handling fires before the
        // check.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        idle();
        // Only the page's class is compared, not the instance.
        assertSame(below.getClass(), page(main).getClass());
    }
}
