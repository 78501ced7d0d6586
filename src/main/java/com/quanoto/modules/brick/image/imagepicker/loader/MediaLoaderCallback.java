/*
 * Bridges a media cursor load to the picker screen. The type picks an image, video or combined
 * loader, which builds the cursor loader and turns the finished cursor into Media objects. Those
 * are grouped into folders by parent directory, with an "all" folder placed first. The folder list
 * is shared with the popup window and its adapter. The chosen folder's media are pushed to the
 * grid adapter through the MediaPickerActivity$1 callback, and a null cursor or an empty result
 * shows the empty view instead.
 */
package com.quanoto.modules.brick.image.imagepicker.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.imagepicker.MediaPickerActivity$1;
import com.quanoto.modules.brick.image.imagepicker.ResultCallback;
import com.quanoto.modules.brick.image.imagepicker.adapter.MediaFolderAdapter;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.quanoto.modules.brick.image.imagepicker.widget.MediaFolderPopWindow;
import com.quanoto.modules.camera.module.Media;
import com.quanoto.modules.net.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaLoaderCallback implements LoaderManager.LoaderCallbacks {
    public final Context mContext;
    public final List<MediaFolder> mediaFolderList;
    public final IMediaLoader mediaLoader;
    public final ResultCallback callback;

    /**
     * type 1 means images, 2 videos and 3 both; any other value falls back to images.
     */
    public MediaLoaderCallback(Context context, int type, ResultCallback callback) {
        mContext = context;
        switch (type) {
            case 1:
                mediaLoader = new ImageLoader();
                break;
            case 2:
                mediaLoader = new VideoLoader();
                break;
            case 3:
                mediaLoader = new ImageAndVideoLoader();
                break;
            default:
                mediaLoader = new ImageLoader();
                break;
        }
        this.callback = callback;
        mediaFolderList = new ArrayList<>();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Each call returns a new cursor loader from the chosen media loader, so a restart uses
        // the same query setup.
        return mediaLoader.createCursorLoader(mContext);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        final Cursor cursor = (Cursor) data;
        // No cursor ends loading and shows the empty view. The callback is cast to
        // MediaPickerActivity$1, so any other ResultCallback implementation fails here.
        if (AppHelper.isObjectNull(cursor)) {
            if (callback != null) {
                // 回调由图片选择页提供，无数据时展示空页面
                MediaPickerActivity$1 pickerCallback = (MediaPickerActivity$1) callback;
                pickerCallback.this$0.endLoading();
                LoadingView loadingView = ((BaseActivity) pickerCallback.this$0).mLoadingView;
                if (loadingView != null) {
                    loadingView.emptyShow();
                }
            }
            return;
        }

        List<Media> mediaList = mediaLoader.onLoadFinished(cursor);
        List<MediaFolder> mediaFolders = mediaFolderList;

        // 清空原始有的数据
        mediaFolders.clear();

        // Maps a parent directory's absolute path to its index in mediaFolders. For /a/x.jpg,
        // /b/y.jpg and /a/z.jpg, /a gets index 0 with two media and /b gets index 1 with one.
        HashMap<String, Integer> folderImageMap = new HashMap<>();
        for (Media media : mediaList) {
            String mediaPath = media.getPath();
            if (TextUtils.isEmpty(mediaPath)) {
                // invalid path
                continue;
            }
            // A path with no parent directory cannot be grouped into a folder, so that media is
            // skipped.
            File parentFile = new File(mediaPath).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String parentName = parentFile.getAbsolutePath();
            MediaFolder folder;
            if (folderImageMap.get(parentName) == null) {
                folder = new MediaFolder();
                folder.setDir(parentName);
                folder.setFolderName(parentFile.getName());
                folderImageMap.put(parentName, mediaFolders.size());
                mediaFolders.add(folder);
            } else {
                int folderIndex = folderImageMap.get(parentName);
                folder = mediaFolders.get(folderIndex);
            }
            folder.getMediaList().add(media);
        }
        // The "all" folder holds the full loaded list, including media skipped above. It is marked
        // selected and takes its name from the loader.
        MediaFolder allMediaFolder = new MediaFolder();
        allMediaFolder.setFolderName(mediaLoader.getDefaultFolderName(mContext));
        allMediaFolder.setSelectedStatus(true);
        allMediaFolder.setMediaList(mediaList);
        // Inserting at index 0 moves every folder one place down, so the indices stored in the map
        // are stale from here on.
        mediaFolders.add(0, allMediaFolder);

        // 清空map中数据
        folderImageMap.clear();

        if (callback != null) {
            // 回调由图片选择页提供，将文件夹数据填充到页面
            MediaPickerActivity$1 pickerCallback = (MediaPickerActivity$1) callback;
            // UI updates are skipped once the activity is no longer alive.
            if (pickerCallback.this$0.isAlive()) {
                MediaFolderPopWindow popWindow = pickerCallback.this$0.mFolderPopWindow;
                popWindow.mFolderList = mediaFolders;
                MediaFolderAdapter folderAdapter = popWindow.mAdapter;
                folderAdapter.mFolderList = mediaFolders;
                folderAdapter.notifyDataSetChanged();
                // Restores the last chosen folder, defaulting to 0. A saved 5 with only 3 folders
                // is reset to 0 below, because the folder count can change between loads.
                int position = AppHelper.getInt("selected_folder_position", 0);
                // No media at all shows the empty view, even though the list still holds the "all"
                // folder.
                if (mediaList.isEmpty()) {
                    pickerCallback.this$0.endLoading();
                    LoadingView loadingView = ((BaseActivity) pickerCallback.this$0).mLoadingView;
                    if (loadingView != null) {
                        loadingView.emptyShow();
                    }
                } else {
                    if (position >= mediaFolders.size()) {
                        position = 0;
                    }
                    pickerCallback.this$0.switchFolderSelectedStatus(mediaFolders, position);
                    pickerCallback.this$0.mTitleTxt.setText(mediaFolders.get(position).getFolderName());
                    // setData may put the camera entry at the front, depending on the adapter's
                    // flag.
                    pickerCallback.this$0.mImageAdapter.setData(mediaFolders.get(position).getMediaList());
                    pickerCallback.this$0.mImageAdapter.notifyDataSetChanged();
                    // While a photo is being taken, the loading state is left on.
                    if (!pickerCallback.this$0.mTakingPhoto) {
                        pickerCallback.this$0.endLoading();
                    }
                    pickerCallback.this$0.findViewById(R.id.r9).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Nothing to release, because the folder list is rebuilt on each finished load.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }
}
