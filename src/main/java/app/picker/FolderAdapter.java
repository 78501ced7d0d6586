/*
 * List adapter for media folders: each row shows the folder name with its item count, a thumbnail
 * of its first media item and a background for the selected state. Callers assign folders
 * directly; getCount and getItem treat a null list as empty, and getView reuses rows through a
 * ViewHolder kept in the view tag.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;
import com.quanoto.modules.camera.module.Media;

import app.util.ScreenUtils;
import app.image3.ImageLoader;

import java.util.List;
import java.util.Locale;

public final class FolderAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final int imageWidth;
    public final int imageHeight;
    public List<MediaFolder> folders;

    public FolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        folders = null;
        // Thumbnails load as a 50dp square, with width and height equal.
        imageWidth = ScreenUtils.dpToPxTruncated(50);
        imageHeight = imageWidth;
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders == null ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row looks up its child views once and stores them in the tag; recycled rows take
        // that holder back instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.image_picker_folder_item, parent, false);
            holder.image = (QuanotoImageView) convertView.findViewById(R.id.folder_image);
            holder.name = (TextView) convertView.findViewById(R.id.folder_name);
            ImageView selectedImage = (ImageView) convertView.findViewById(R.id.folder_selected_status);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.folder_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // folders is not null-checked here: getView is only asked for positions below getCount,
        // which is zero while folders is null.
        MediaFolder folder = folders.get(position);
        if (folder != null) {
            List<Media> mediaList = folder.getMediaList();
            // Full-width parentheses wrap the count, so a folder Camera with 12 items reads
            // Camera（12）.
            holder.name.setText(String.format(Locale.getDefault(), "%1$s（%2$d）", folder.getFolderName(), mediaList.size()));
            // An empty folder issues no image load.
            if (mediaList.size() > 0) {
                ImageLoader.loadResizedLocalImage(mediaList.get(0).getPath(), holder.image, imageHeight, imageWidth);
            }
            // Selected folders get the click_gray background and others white; it is set on every
            // bind because rows are recycled.
            holder.container.setBackgroundResource(folder.getSelectedStatus() ? R.color.click_gray : android.R.color.white);
        }
        return convertView;
    }

    public static final class ViewHolder {
        public QuanotoImageView image;
        public TextView name;
        public RelativeLayout container;
    }
}
