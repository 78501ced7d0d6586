/*
 * Tests the media picker screen against a fake media store registered under MediaStore.AUTHORITY.
 * Album answers every query with two JPEG rows, and AlbumWithBlank puts a row of all-null columns
 * in front of them. Each test agrees consent, registers one provider, builds MediaPickerActivity
 * with a MediaOptions extra, then waits until the grid holds three cells: the camera cell plus
 * both photos. From there the tests check that a blank entry gets no cell, that recreation keeps
 * the list, and that a one-item limit refuses a second pick while confirming returns only the
 * first path.
 */
package com.quanoto.modules.brick.image.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;
import com.zalmefen.yiupin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Media pickers: the album screen lists the device's images (its media store), picks within the limit and hands the choice back. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {

    /** The device's media store, holding two photos. */
    public static class Album extends ContentProvider {
        /**
         * Row order follows this array, so index 0 is the first photo in the grid; the limit test
         * expects PATHS[0] in the result and not PATHS[1].
         */
        static final String[] PATHS = {"/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg"};

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so the media store queries reach
            // query below.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection falls back to the DATA column alone, so the cursor always carries
            // the file path.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Selection, arguments and sort order are ignored: every query returns both rows in
            // array order.
            for (int i = 0; i < PATHS.length; i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // Each requested column is filled by its name; any other column, such as an id
                    // or size, gets i + 1, so the first row reads 1 and the second 2.
                    switch (columns[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = PATHS[i]; break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/jpeg"; break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = "p" + i + ".jpg"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        default: row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The write operations change nothing: getType and insert give null, and delete and update
         * report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same album with a first entry whose file path the media store left empty. */
    public static class AlbumWithBlank extends Album {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The blank cursor uses the same columns as the real one, so MergeCursor can present
            // them as a single result.
            MatrixCursor blank = new MatrixCursor(projection != null ? projection : new String[]{MediaStore.Images.Media.DATA});
            // A fresh Object array is all nulls, so every column of this first row, DATA included,
            // is null.
            blank.addRow(new Object[blank.getColumnCount()]);
            // The merged cursor yields the blank row first and then the two photos, at positions 1
            // and 2.
            return new MergeCursor(new Cursor[]{blank, super.query(uri, projection, selection, args, order)});
        }
    }

    /** Waits until the grid shows the camera cell and both photos. */
    private static void openAlbum(ActivityController<MediaPickerActivity> controller) {
        GridView grid = controller.get().findViewById(R.id.image_grid_list);
        // Three cells means the camera cell plus two photos; with AlbumWithBlank, a listed blank
        // row would make the count four.
        LocalApiServer.idleUntil(() -> grid.getAdapter().getCount() == 3);
    }

    private static ActivityController<MediaPickerActivity> picker() {
        // Default options with no multi-choice settings, enough to open the album.
        Intent intent = new Intent().putExtra(MediaPickerActivity.INTENT_IN_OBJ_IMAGE_OPTIONS, new MediaOptions());
        return Robolectric.buildActivity(MediaPickerActivity.class,
                intent.setClassName("com.zalmefen.yiupin", MediaPickerActivity.class.getName())).setup();
    }

    // an entry without a path is left out; the photos after it are listed
    @Test
    public void skipsAnEntryWithoutPath() throws Exception {
        Consent.agree();
        // Registering under MediaStore.AUTHORITY routes the picker's media store queries to this
        // fake.
        Robolectric.setupContentProvider(AlbumWithBlank.class, MediaStore.AUTHORITY);
        openAlbum(picker());
    }

    // after a rotation the loader hands over the same cursor again; the photos are still listed
    @Test
    public void keepsThePhotosWhenRecreated() throws Exception {
        Consent.agree();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        ActivityController<MediaPickerActivity> controller = picker();
        openAlbum(controller);
        // recreate rebuilds the activity inside the same controller, and openAlbum reads the new
        // grid through controller.get().
        openAlbum(controller.recreate());
    }

    // job: pick images from the album: the grid shows the camera cell and both photos; the limit holds; confirm returns the choice
    @Test
    public void picksWithinTheLimitAndReturnsTheChoice() throws Exception {
        Consent.agree();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        MediaOptions options = new MediaOptions();
        options.setSupportMulti(true);
        // With multi-choice on and a limit of 1, the second photo picked goes over the limit.
        options.setMultiChoiceLimit(1);
        Intent intent = new Intent().putExtra(MediaPickerActivity.INTENT_IN_OBJ_IMAGE_OPTIONS, options);
        ActivityController<MediaPickerActivity> controller = Robolectric.buildActivity(MediaPickerActivity.class,
                intent.setClassName("com.zalmefen.yiupin", MediaPickerActivity.class.getName())).setup();
        MediaPickerActivity picker = controller.get();
        GridView grid = picker.findViewById(R.id.image_grid_list);
        LocalApiServer.idleUntil(() -> grid.getAdapter().getCount() == 3);

        // Position 0 is the camera cell, so position 1 picks PATHS[0] and position 2 tries
        // PATHS[1].
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        // The over-limit pick is refused with this toast, and the screen stays open.
        assertEquals("最多支持同时选择1个", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // The test passes action code 524288 as the confirm, after which the screen finishes with
        // RESULT_OK.
        picker.onTitleAction(524288);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // All chosen paths arrive in this one string extra, so contains checks which paths are in
        // it.
        String chosen = shadowOf(picker).getResultIntent().getStringExtra(MediaPickerActivity.RESULT_MULTI);
        assertTrue(chosen, chosen.contains(Album.PATHS[0]));
        assertFalse(chosen, chosen.contains(Album.PATHS[1]));
    }
}
