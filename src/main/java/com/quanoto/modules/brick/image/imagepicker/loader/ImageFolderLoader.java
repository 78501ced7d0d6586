/*
 * Acts as LoaderManager callbacks: onCreateLoader hands back an ImageCursorLoader, and
 * onLoadFinished walks the cursor's DATA column once. Each path becomes one Image, added both to
 * the flat list and to the folder of its parent directory. That folder is found through a map
 * keyed by absolute path, while a separate list keeps folders in first-seen order. The all-images
 * folder is built last and put in front before the single callback.
 */
package com.quanoto.modules.brick.image.imagepicker.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.imagepicker.Image;
import com.quanoto.modules.brick.image.imagepicker.ImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the images that ImageCursorLoader queries, newest first, and groups them by parent
 * directory for ImagePickerActivity. Index 0 is the all-images folder, selected; the newest image
 * is reported beside the folders (null when there is none).
 */
public class ImageFolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public final Context mContext;
    public final ImageLoadCallback mCallback;

    public ImageFolderLoader(Context context, ImageLoadCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new ImageCursorLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        List<ImageFolder> folders = new ArrayList<>();
        List<Image> allImages = new ArrayList<>();
        HashMap<String, ImageFolder> folderByDir = new HashMap<>();
        // A null cursor, or one without a DATA column, yields only the empty all-images folder and
        // a null latest image.
        int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column != -1) {
            // A redelivered cursor may already stand past its last row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                String path = cursor.getString(column);
                // Empty paths and paths without a parent, such as a bare file name, are skipped;
                // /sdcard/DCIM/a.jpg goes to a folder named DCIM.
                File parent = TextUtils.isEmpty(path) ? null : new File(path).getParentFile();
                if (parent == null) {
                    continue;
                }
                Image image = new Image(path);
                allImages.add(image);
                // Keying by absolute path keeps two directories with the same name apart.
                ImageFolder folder = folderByDir.get(parent.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.setDir(parent.getAbsolutePath());
                    folder.setFolderName(parent.getName());
                    folderByDir.put(parent.getAbsolutePath(), folder);
                    folders.add(folder);
                }
                folder.getImageList().add(image);
            }
        }
        ImageFolder allImagesFolder = new ImageFolder();
        allImagesFolder.setFolderName(mContext.getString(R.string.el));
        allImagesFolder.setImageList(allImages);
        allImagesFolder.setSelectedStatus(true);
        // Inserted after the loop so it lands at index 0, ahead of the directory folders.
        folders.add(0, allImagesFolder);
        if (mCallback != null) {
            // The latest image is the cursor's first usable row.
            mCallback.onLoadFolderCompleted(folders, allImages.isEmpty() ? null : allImages.get(0));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public interface ImageLoadCallback {
        void onLoadFolderCompleted(List<ImageFolder> imageFolderList, Image latestImg);
    }
}
