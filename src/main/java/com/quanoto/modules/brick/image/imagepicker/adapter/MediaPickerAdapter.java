/*
 * Grid adapter for the media picker, with three view types chosen from each item's media type.
 * Cells are square, a third of the screen width. setData can put a camera entry at position 0
 * before the real media. getView inflates a layout and builds a camera, video or image holder for
 * the type, then binds the Media at that position through the holder.
 */
package com.quanoto.modules.brick.image.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.modules.brick.image.imagepicker.viewholder.BaseMediaViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.CameraViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.ImageViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.VideoViewHolder;
import com.quanoto.modules.camera.module.Camera;
import com.quanoto.modules.camera.module.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseAdapter {
    public final LayoutInflater mInflater;

    public List<Media> mediaList;

    public final int mImageWidth;
    public final int mImageHeight;

    public boolean mShowTakePhotoBtn;

    /**
     * Passed to image and video holders at creation, so changing it only affects cells inflated
     * afterwards.
     */
    public boolean supportMulti = false;

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2), or the list recycler can
        // hand back a view of the wrong layout.
        return 3;
    }

    public MediaPickerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mImageWidth = AppHelper.getScreenWidth() / 3;
        mImageHeight = mImageWidth;
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Any position outside 0..size-1, or a null list, gives null instead of throwing.
        return (mediaList != null && position >= 0 && position <= mediaList.size() - 1) ? mediaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls through to type 1, the plain image layout.
        Object object = getItem(position);
        if (object instanceof Media) {
            return ((Media) object).getMediaType();
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            BaseMediaViewHolder holder = null;
            // Starts with the image layout, so a type outside 0 to 2 still inflates something.
            int resId = R.layout.ez;
            switch (type) {
                case 0:
                    resId = R.layout.ex;
                    break;
                case 1:
                    resId = R.layout.ez;
                    break;
                case 2:
                    resId = R.layout.f0;
                    break;
            }
            convertView = mInflater.inflate(resId, parent, false);
            // Type 0 gets a camera holder and 2 a video holder; any other type, including 1, gets
            // an image holder sized to the grid cell.
            switch (type) {
                case 0:
                    //相机
                    holder = new CameraViewHolder(convertView);
                    break;
                case 2:
                    holder = new VideoViewHolder(convertView, supportMulti);
                    break;
                default:
                    holder = new ImageViewHolder(convertView, mImageWidth, mImageHeight, supportMulti);
                    break;
            }
            convertView.setTag(holder);
            Media media = mediaList.get(position);
            holder.bindView(media);
        }
        // Recycled and new views both reach this point, and the holder stored in the tag binds the
        // item for this position.
        BaseMediaViewHolder holder = (BaseMediaViewHolder) convertView.getTag();
        Media media = mediaList.get(position);
        holder.bindView(media);
        return convertView;
    }

    public void setData(List<Media> mediaList) {
        // mShowTakePhotoBtn must be set before setData, since it decides the layout of the list.
        // With it on, a new list is built with the camera at index 0, so 5 media become 6 items
        // and each media shifts one position. With it off, the caller's list object itself is
        // kept.
        if (mShowTakePhotoBtn) {
            this.mediaList = new ArrayList<>();
            this.mediaList.add(new Camera());
            this.mediaList.addAll(mediaList);
        } else {
            this.mediaList = mediaList;
        }
    }
}
