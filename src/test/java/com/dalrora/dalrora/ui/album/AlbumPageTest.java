/*
 * Drives the photo picker end to end against a fake media store. photo() writes small JPEGs to
 * external storage and registers them with MediaProvider, which serves them to the page's image
 * query. The test opens the picker with a cap of two and checks that the cap holds on the
 * checkboxes and the title. It then switches to one folder, previews the picks and confirms them
 * back to the page below. The image list is static and outlives a test, so it is cleared first and
 * filled before the page queries it.
 */
package com.dalrora.dalrora.ui.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.dalrora.dalrora.AppTestCase;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class AlbumPageTest extends AppTestCase {

    /** The phone's media store: the images on the phone, oldest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so photo() can add files before Robolectric creates the provider; insertion order
         * is the row order every query returns.
         */
        static final List<File> images = new ArrayList<File>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The uri, selection, arguments and sort order are ignored: each query returns every
            // registered image with these three columns.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
            for (File f : images) {
                // DATE_MODIFIED is in seconds and lastModified() in milliseconds, hence the
                // division; the third photo, stamped 3,000,000 ms, reports 3000.
                cursor.addRow(new Object[] {f.getPath(), "image/jpeg", f.lastModified() / 1000});
            }
            return cursor;
        }

        /**
         * Nothing writes through this provider in the test, so these methods return empty results.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a blank 40x30 JPEG, creating parent folders, and returns the same path the provider
     * later puts in the DATA column.
     */
    private static String photo(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Read before the add, so size() + 1 is this file's 1-based position: the first photo gets
        // 1,000,000 ms, the second 2,000,000, so each later photo is newer.
        file.setLastModified(1000000L * (MediaProvider.images.size() + 1));
        MediaProvider.images.add(file);
        return file.getPath();
    }

    /**
     * Only cells currently laid out as grid children can be reached this way.
     */
    private static CheckBox box(GridView grid, int i) {
        return (CheckBox) grid.getChildAt(i).findViewById(R.id.checkbox);
    }

    @Test
    public void picksUpToTheMaxFromAFolderPreviewsThemAndReturnsThem() throws Exception {
        MediaProvider.images.clear();
        photo("DCIM/Camera/a.jpg");
        String b = photo("DCIM/Camera/b.jpg");
        String c = photo("Pictures/Screenshots/c.jpg");
        // Registers the provider under the media store authority so the page's query reaches
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        logIn("13800000001", "阿明");
        MainActivity main = launch();
        BaseFragment below = page(main);
        Bundle args = new Bundle();
        args.putInt("max", 2);
        main.openPage(AlbumPage.class.getName(), "", args);
        idle();
        View album = page(main).getView();
        GridView grid = (GridView) album.findViewById(R.id.grideview_album);
        // Three cells, one per photo, in the all-images view.
        waitFor(() -> grid.getChildCount() == 3);
        // The third click comes after the cap of two is reached, so it must leave its box
        // unchecked.
        for (int i = 0; i < 3; i++) {
            box(grid, i).performClick();
        }
        // Since b and c are returned at the end, the grid lists the newest first: c, b, then a.
        assertTrue(box(grid, 0).isChecked() && box(grid, 1).isChecked());
        assertFalse(box(grid, 2).isChecked());
        assertEquals("选择照片(2/2)", text(album, R.id.title_text));
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_pre_scan).getVisibility());

        click(album, R.id.btn_folder_select);
        View panel = album.findViewById(R.id.rl_gallery_select);
        // Back closes the open folder panel instead of leaving the page.
        main.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        click(album, R.id.imageview_folder_indicator);
        ListView folders = (ListView) album.findViewById(R.id.listview_gallert);
        assertEquals("所有图片(3)", text(folders.getChildAt(0), R.id.tv_title));
        assertEquals("Camera(2)", text(folders.getChildAt(2), R.id.tv_title));
        // Choosing Camera closes the panel and shows its two photos; c, picked from another
        // folder, stays selected.
        folders.performItemClick(folders.getChildAt(2), 2, 2);
        idle();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(2, grid.getChildCount());
        assertEquals("Camera", text(album, R.id.btn_folder_select));

        click(album, R.id.tv_pre_scan);
        assertTrue(page(main) instanceof PageShowBigImage);
        // The preview page receives the selected paths as the "localall" array.
        String[] shown = page(main).getArguments().getStringArray("localall");
        assertEquals(2, shown.length);
        main.onBackPressed();
        idle();
        // The confirm button returns to the page below with "selected_images", in the same order
        // the preview got.
        click(page(main).getView(), R.id.btn_right);
        assertEquals(below, page(main));
        List<String> picked = below.getBackArgs().getStringArrayList("selected_images");
        assertArrayEquals(shown, picked.toArray());
        assertTrue(picked.contains(b) && picked.contains(c));
    }
}
