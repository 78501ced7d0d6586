/*
 * Sets up a CursorLoader over external images. It reads the file path and the bucket display name,
 * keeps only JPEG and PNG rows, and sorts them newest first by date added.
 */
package com.quanoto.modules.brick.image.imagepicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

public class ImageCursorLoader extends CursorLoader {
    public ImageCursorLoader(Context context) {
        super(context);
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        setProjection(projection);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
        String[] selectionArgs = new String[]{
                "image/jpeg", "image/png"
        };
        // The two ? placeholders bind in order to the two MIME types in selectionArgs.
        String select = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        setSelection(select);
        setSelectionArgs(selectionArgs);
    }
}
