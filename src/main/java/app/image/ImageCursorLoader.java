/*
 * A CursorLoader over external-storage images that reads each file's path and folder name. It
 * keeps only JPEG and PNG rows and sorts them newest first by date added.
 */
package app.image;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

/**
 * Loads JPEG and PNG images from external storage, newest first.
 */
public final class ImageCursorLoader extends CursorLoader {

    public ImageCursorLoader(Context context) {
        super(context);
        // Only the file path and the bucket (folder) display name are requested, so these are the
        // only columns readers of this cursor can use.
        String[] mediaStoreImageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String orderBy = MediaStore.Images.Media.DATE_ADDED +" DESC";
        String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
        // The two ? placeholders are filled in order from mimeTypes, so a row matches when it is
        // either JPEG or PNG. The array must keep exactly as many values as there are
        // placeholders.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        setProjection(mediaStoreImageProjection);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(orderBy);
        setSelection(selection);
        setSelectionArgs(mimeTypes);
    }
}
