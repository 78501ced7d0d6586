/*
 * Adapter for the folder list in the media picker. Each row shows the folder name with its media
 * count, a thumbnail from the folder's first media, and a background that marks the selected
 * folder. mFolderList is public, so a loader callback can replace it and then call
 * notifyDataSetChanged to refresh the rows.
 */
package com.quanoto.modules.brick.image.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.quanoto.modules.camera.module.Media;
import com.quanoto.modules.image.ImageLoaderManager;

import java.util.List;
import java.util.Locale;

public class MediaFolderAdapter extends BaseAdapter {

    public final LayoutInflater mInflater;
    public List<MediaFolder> mFolderList;
    public final int mImageWidth;
    public final int mImageHeight;

    public MediaFolderAdapter(Context context, List<MediaFolder> folderList) {
        mInflater = LayoutInflater.from(context);
        mFolderList = folderList;
        // Thumbnails are a fixed 50dp square, and this size is passed to every loadLocalImage
        // call.
        int size = AppHelper.dpToPx(50);
        mImageWidth = mImageHeight = size;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in a missing list.
        return mFolderList == null ? 0 : mFolderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFolderList == null ? null : mFolderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Holder pattern: the child views are looked up once per inflated row and kept in the tag,
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.ey, parent, false);
            holder.folderImage = (QuanotoImageView) view.findViewById(R.id.nb);
            holder.folderTitle = (TextView) view.findViewById(R.id.ne);
            ImageView chooseIcon = (ImageView) view.findViewById(R.id.nf);
            holder.folderContent = (RelativeLayout) view.findViewById(R.id.nc);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        MediaFolder folder = mFolderList.get(position);
        if (folder != null) {
            List<Media> medias = folder.getMediaList();
            // Formats as name followed by the count in full-width parentheses, e.g. a folder
            // "Camera" with 12 media shows "Camera（12）".
            holder.folderTitle.setText(String.format(Locale.getDefault(), "%1$s（%2$d）",
                    folder.getFolderName(), medias.size()));
            if (medias.size() > 0) {
                // 加载本地图片，展示在文件夹icon上
                ImageLoaderManager.loadLocalImage(medias.get(0).getPath(), holder.folderImage, mImageWidth, mImageHeight);
            }
            // Set on every bind because rows are recycled, so a row that showed the selected
            // folder must be reset to white.
            holder.folderContent.setBackgroundResource(folder.getSelectedStatus() ? R.color.b4 : android.R.color.white);
        }
        return view;
    }

    public static class ViewHolder {
        public QuanotoImageView folderImage;
        public TextView folderTitle;
        public RelativeLayout folderContent;
    }
}
