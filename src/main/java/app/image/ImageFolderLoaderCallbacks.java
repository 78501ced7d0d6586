/*
 * Groups loaded media into per-directory folders for a media picker through the platform
 * LoaderManager callbacks. onCreateLoader asks the chosen MediaLoader for a cursor loader.
 * onLoadFinished turns the cursor into Media with that same MediaLoader, buckets each item by its
 * parent directory, puts an "all" folder in front, and hands the list to the FolderLoadListener.
 * The folders list is one reused object: it is cleared on each non-empty load, and a
 * MediaPickerActivity's popup and adapter are pointed at it.
 */
package app.image;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.quanoto.modules.camera.module.Media;
import com.quanoto.modules.net.LoadingView;

import app.device2.DeviceMediaModule;
import app.media.DefaultMediaModule;
import app.picker.FolderAdapter;
import app.picker2.FolderPopupWindow;
import app.qrcode.FolderLoadListener;
import app.styleable.StyleableAttrs;
import app.util.PreferenceUtils;
import app.util2.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ImageFolderLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    public final Context context;
    public final MediaLoader folderSource;
    public final FolderLoadListener listener;
    public final ArrayList folders;

    public ImageFolderLoaderCallbacks(Context context, int option, FolderLoadListener listener) {
        this.context = context;
        MediaLoader ml;
        // Option 1, and any value other than 2 or 3, both use DefaultMediaModule, so an unknown
        // option still loads instead of failing.
        switch (option) {
            case 1:
                ml = new DefaultMediaModule();
                break;
            case 2:
                ml = new StyleableAttrs();
                break;
            case 3:
                ml = new DeviceMediaModule();
                break;
            default:
                ml = new DefaultMediaModule();
                break;
        }
        this.folderSource = ml;
        this.listener = listener;
        folders = new ArrayList();
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor)data;

        // On an empty cursor the listener gets a fresh empty list, and the folders field keeps
        // whatever the previous load left in it.
        if (CommonUtils.isEmpty2(cursor)) {
            FolderLoadListener folderListener = this.listener;
            if (folderListener != null) {
                // No folders: the listener ends loading and shows the empty state.
                folderListener.onFolderLoadSuccess(new ArrayList<>());
            }
        } else {
            List<Media> media = folderSource.toMediaList(cursor);
            FolderLoadListener folderListener = this.listener;

            // The list is cleared before it is rebuilt so that a repeat load does not append to
            // the old folders. The popup and adapter share this same list object, so they see the
            // change too.
            this.folders.clear();
            // Maps each folder's absolute path to its position in folders, so items from one
            // directory land in one MediaFolder. For example, /a/x.jpg, /b/y.jpg and /a/z.png give
            // /a → 0 with two items and /b → 1 with one item.
            HashMap mapFolder = new HashMap();
            for (Media m : media) {
                String path = m.getPath();
                // Items with an empty path or no parent directory are left out of the
                // per-directory folders. They still appear in the "all" folder, which takes the
                // whole media list.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                File parentFile = file.getParentFile();
                if (parentFile == null) {
                    continue;
                }

                String folderPath = parentFile.getAbsolutePath();
                Integer index = (Integer) mapFolder.get(folderPath);
                MediaFolder folder;

                if (index == null) {
                    folder = new MediaFolder();
                    folder.setDir(folderPath);
                    folder.setFolderName(parentFile.getName());
                    // The size is read before add, so it equals the new folder's index. These
                    // indexes hold only until the "all" folder is inserted at 0, and the map is
                    // not used after that.
                    mapFolder.put(folderPath, this.folders.size());
                    this.folders.add(folder);
                } else {
                    folder = (MediaFolder)this.folders.get(index);
                }
                folder.getMediaList().add(m);
            }

            // The "all" folder starts selected and holds the complete media list. Inserting it at
            // index 0 shifts every directory folder up by one.
            MediaFolder allFolder = new MediaFolder();
            allFolder.setFolderName(this.folderSource.getDisplayName(this.context));
            allFolder.setSelectedStatus(true);
            allFolder.setMediaList(media);
            this.folders.add(0, allFolder);

            mapFolder.clear();  // cleanup

            if (folderListener != null) {
                ArrayList folders1 = this.folders;
                // Only a MediaPickerActivity context has its popup and adapter pointed at the new
                // list, and its mFolderPopWindow must already exist. The adapter is refreshed
                // before the listener is called. None of this runs when the listener is null.
                if (this.context instanceof MediaPickerActivity) {
                    FolderPopupWindow popupWindow = ((MediaPickerActivity) this.context).mFolderPopWindow;
                    popupWindow.folders = folders1;
                    FolderAdapter adapter = popupWindow.adapter;
                    adapter.folders = folders1;
                    adapter.notifyDataSetChanged();
                }
                // The listener shows the saved (or first) folder and ends loading.
                folderListener.onFolderLoadSuccess(folders1);
            }
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {

    }

    @NonNull
    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the same MediaLoader that onLoadFinished later uses to parse this loader's cursor
        // with toMediaList.
        return this.folderSource.createLoader(this.context);
    }

}
