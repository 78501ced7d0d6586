/*
 * Grid adapter for picking media with three item kinds: a camera tile, videos and images, each
 * with its own layout and view holder. setMediaList can prepend a Camera entry, getItemViewType
 * reads each item's media type, and getView inflates the matching layout and holder for new views
 * and rebinds the stored holder for recycled ones. Cells are square, a third of the screen wide.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.camera.module.Camera;
import com.quanoto.modules.camera.module.Media;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.quanoto.modules.brick.image.imagepicker.viewholder.BaseMediaViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.CameraViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.ImageViewHolder;
import com.quanoto.modules.brick.image.imagepicker.viewholder.VideoViewHolder;

public final class MediaAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final int itemWidth;
    public final int itemHeight;
    /**
     * Read when a holder is created, so changing it affects only views inflated afterwards.
     */
    public boolean multiSelect = false;
    public boolean showCamera;
    public List<Media> mediaList;

    public MediaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        itemWidth = ScreenUtils.getScreenWidth() / 3;
        itemHeight = itemWidth;
    }

    public final void setMediaList(List<Media> mediaList) {
        // showCamera must be set before this call; with it the camera tile becomes position 0 of a
        // new list, otherwise the caller's list is kept as is. A null list throws at addAll when
        // showCamera is set.
        if (showCamera) {
            this.mediaList = new ArrayList<>();
            this.mediaList.add(new Camera());
            this.mediaList.addAll(mediaList);
        } else {
            this.mediaList = mediaList;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof Media) {
            // The media type doubles as the view type, so it must be 0, 1 or 2 to fit
            // getViewTypeCount.
            return ((Media) object).getMediaType();
        } else {
            // Out-of-range positions yield null and fall back to type 1, which the switch in
            // getView maps to the image layout.
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public final int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Bounds-checked, while getView indexes mediaList directly.
        return mediaList != null && position >= 0 && position <= mediaList.size() - 1 ? mediaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseMediaViewHolder holder;
        if (convertView == null) {
            int layoutId;
            // Type 0 is the camera tile, 2 is video, and any other type is an image.
            switch (viewType) {
                case 0:
                    layoutId = R.layout.image_picker_camera_item;
                    break;
                case 2:
                    layoutId = R.layout.image_picker_video_item;
                    break;
                default:
                    layoutId = R.layout.image_picker_image_item;
                    break;
            }
            convertView = inflater.inflate(layoutId, parent, false);
            switch (viewType) {
                case 0:
                    holder = new CameraViewHolder(convertView);
                    break;
                case 2:
                    holder = new VideoViewHolder(convertView, multiSelect);
                    break;
                default:
                    holder = new ImageViewHolder(convertView, this.itemWidth, this.itemHeight, multiSelect);
                    break;
            }
            convertView.setTag(holder);
            holder.bindView(mediaList.get(position));
        }
        // Recycled views arrive with a holder of the same view type, since the adapter reports
        // types; that holder is rebound to the current item.
        holder = (BaseMediaViewHolder) convertView.getTag();
        holder.bindView(mediaList.get(position));
        return convertView;
    }
}
