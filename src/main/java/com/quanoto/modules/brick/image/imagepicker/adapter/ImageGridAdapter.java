/*
 * Backs a grid of square cells whose size is fixed once, at construction, to a third of the screen
 * width. bindImageList and setLatestImage swap the data and refresh the grid. showTakePhoto is a
 * plain field that getCount, getItem and getItemViewType read on each call, so every position is
 * mapped through it. getView builds a text tile for the camera type and, for every other position,
 * an image cell that loads a local file.
 */
package com.quanoto.modules.brick.image.imagepicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoto.modules.brick.image.imagepicker.Image;
import com.quanoto.modules.image.ImageLoaderManager;

import java.util.List;

/**
 * Grid of the picker's images, three to a row width. With showTakePhoto, position 0 is the camera
 * tile (view type 0, its item the latest image) and each image stands one position later.
 */
public class ImageGridAdapter extends BaseAdapter {
    public final Context mContext;
    public final int mItemSize;
    public boolean showTakePhoto;
    public List<Image> mImageList;
    public Image mLatestImage;

    public ImageGridAdapter(Context context) {
        mContext = context;
        // Integer division: a 1080-pixel-wide screen gives 360-pixel cells.
        mItemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void bindImageList(List<Image> imageList) {
        mImageList = imageList;
        notifyDataSetChanged();
    }

    public void setLatestImage(Image latestImage) {
        mLatestImage = latestImage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = mImageList == null ? 0 : mImageList.size();
        // With showTakePhoto set and no list bound, the grid still has one cell, the camera tile.
        return showTakePhoto ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        if (showTakePhoto) {
            if (position == 0) {
                return mLatestImage;
            }
            // Shifts past the camera tile: position 3 reads image index 2.
            position--;
        }
        // Out-of-range positions and an unbound list give null rather than throwing.
        return mImageList == null || position < 0 || position >= mImageList.size() ? null : mImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types are always declared so camera tiles and image cells are never recycled into
        // each other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return showTakePhoto && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            TextView cameraTile = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            // Layout params are reset on every bind, so a reused view keeps the cell size.
            cameraTile.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
            cameraTile.setGravity(Gravity.CENTER);
            cameraTile.setBackgroundColor(Color.DKGRAY);
            cameraTile.setTextColor(Color.WHITE);
            cameraTile.setText("拍照");
            return cameraTile;
        }
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Image image = (Image) getItem(position);
        if (image != null) {
            // A thumbnail is shown when the store has one, else the image itself.
            String thumbnail = image.getThumbnailPath();
            ImageLoaderManager.loadLocalImage(thumbnail != null ? thumbnail : image.getImagePath(), imageView);
        }
        return imageView;
    }
}
