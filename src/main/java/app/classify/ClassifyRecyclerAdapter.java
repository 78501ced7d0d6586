/*
 * Adapter for the horizontal row inside a category list. Each item's own type selects one of three
 * holders: 1 an icon-and-name cell, 0 an activity image that routes its URL on click, and any
 * other value a country image. Widths come from the screen width, once in the constructor for icon
 * cells and once per holder for image cells. Icon cells also report an exposure whose position
 * counts three cells per line, using the row's line index, its zone and the category title from
 * nameItem.
 */
package app.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.main.model.popwindow.SwitchClickListener;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureHelper;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerActivityItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerCountryItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;

import app.action.ActionClickListener;
import app.image3.ImageLoader;
import app.stats.PageTrackable;
import app.util.ScreenUtils;
import ui.image.ImageLoadConfig;

import java.util.ArrayList;
import java.util.List;

public final class ClassifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int screenWidth;
    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports zero.
     */
    public List<? extends ClassifyRecyclerBaseItem> items;
    public int cellWidth;
    public int itemWidth;//firstViewHolder' width
    public ClassifyNameItem nameItem;//classify name title
    public int lineNumber;//line index
    public String zone;//exposure
    public PageTrackable callback;

    public ClassifyRecyclerAdapter(Context context, PageTrackable callback, List<? extends ClassifyRecyclerBaseItem> items, int width, ClassifyNameItem nameItem, int lineNumber, String zone) {

        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.items = items;
        screenWidth = width;
        // Worked example, assuming 10dp is 30px and 30dp is 90px on a 1080px screen. itemWidth
        // (1080 - 30) / 3 = 350 becomes the icon cell's container width, and cellWidth (1080 - 90)
        // / 3 = 330 becomes its square image size.
        itemWidth = (width - ScreenUtils.dpToPxTruncated(10)) / 3;
        int width1 = (screenWidth - ScreenUtils.dpToPxTruncated(30)) / 3;
        cellWidth = width1;
        this.nameItem = nameItem;
        this.lineNumber = lineNumber;
        this.zone = zone;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // first
            case 1: {
                view = inflater.inflate(R.layout.classify_image_text, parent, false);
                holder = new FirstViewHolder(view);
                break;
            }

            // activity
            case 0: {
                view = inflater.inflate(R.layout.classify_country_image, parent, false);
                holder = new ActivityViewHolder(view);
                break;
            }
            default: {
                view = inflater.inflate(R.layout.classify_country_image, parent, false);
                holder = new CountryViewHolder(view);
            }
        }
        return holder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is read again from the item, so it matches the holder built for this position;
        // a mismatch would throw ClassCastException at the casts below.
        int type = getItemViewType(position);
        switch (type) {
            case 1: {
                FirstViewHolder first = (FirstViewHolder) viewHolder;
                ClassifyRecyclerFirstItem item = (ClassifyRecyclerFirstItem) getItemAt(position);
                // Sizes are written into the existing layout params rather than replacing them, on
                // every bind.
                first.container.getLayoutParams().width = itemWidth;
                first.image.getLayoutParams().height = cellWidth;

                String url;
                url = item.getIconUrl();
                {
                    ImageLoadConfig config = new ImageLoadConfig(first.image, url);
                    int w = cellWidth;
                    int h = cellWidth;

                    ImageLoader.setSizeAndDisplay(config, w, h);

                }
                first.title.setText(item.getCategoryName());
                first.container.setOnClickListener(new ActionClickListener(first, item,3));
                View itemView = first.itemView;
                {
                    String itemZone = zone;
                    {
                        // The exposure position is one-based and counts three cells per line:
                        // lineNumber 2 and adapter position 1 give 2 * 3 + 1 + 1 = 8.
                        int offset = lineNumber;
                        offset = offset * 3;
                        int index = first.getAdapterPosition() + offset;
                        index++;
                        {
                            String pos = String.valueOf(index);
                            ExposureTrack track = new ExposureTrack();
                            // nameItem must be non-null for icon cells; its title is the track id
                            // shared by every cell in the category.
                            String title = nameItem.getTitle();//title of classify
                            track.setId(title);
                            ArrayList list = new ArrayList();
                            ExposureItem exposureItem = new ExposureItem();
                            exposureItem.Zone = itemZone;
                            exposureItem.position = pos;
                            list.add(exposureItem);

                            track.setExContent(list);

                            ExposureHelper.trackExposure(itemView, track);
                        }
                    }
                }
                break;
            }
            case 0: {
                ActivityViewHolder activity = (ActivityViewHolder) viewHolder;
                ClassifyRecyclerActivityItem item = (ClassifyRecyclerActivityItem) getItemAt(position);
                // The image view is laid out 10dp larger than the size requested from the loader,
                // in both directions.
                activity.image.getLayoutParams().width = activity.cellWidth + ScreenUtils.dpToPxTruncated(10);
                activity.image.getLayoutParams().height = activity.cellHeight + ScreenUtils.dpToPxTruncated(10);
                ImageLoadConfig config = new ImageLoadConfig(activity.image, item.getActivityPic());
                int w = activity.cellWidth;
                int h = activity.cellHeight;

                ImageLoader.setSizeAndDisplay(config, w, h);


                // The listener keeps this holder and item and reads the adapter's context through
                // the holder when clicked.
                activity.image.setOnClickListener(new ActivityClickListener(activity, item));
                break;
            }
            default: {
                CountryViewHolder country = (CountryViewHolder) viewHolder;
                ClassifyRecyclerCountryItem item = (ClassifyRecyclerCountryItem) getItemAt(position);
                {
                    country.image.getLayoutParams().width = country.cellWidth + ScreenUtils.dpToPxTruncated(10);
                    country.image.getLayoutParams().height = country.cellHeight + ScreenUtils.dpToPxTruncated(10);
                }
                ImageLoadConfig config = new ImageLoadConfig(country.image, item.getActivityPic());
                int w = country.cellWidth;
                int h = country.cellHeight;

                ImageLoader.setSizeAndDisplay(config, w, h);

                country.image.setOnClickListener(new SwitchClickListener(country, item, 1));

            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Types come straight from the items; any value other than 0 or 1 requires a
        // ClassifyRecyclerCountryItem, because the country branch casts to it.
        return getItemAt(position).getType();
    }

    public final ClassifyRecyclerBaseItem getItemAt(int position) {
        // The null branch returns an empty base item, though a null list gives a count of 0, so
        // positions are not normally requested.
        ClassifyRecyclerBaseItem item = items == null ? new ClassifyRecyclerBaseItem() : items.get(position);
        return item;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Inner, non-static holder that reads the enclosing adapter's screenWidth and context, so it
     * must be built by this adapter.
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public CountryViewHolder(View v) {
            super(v);
            image = (QuanotoImageView) v;
            {

                // Country cells span half the screen less 30dp, at 0.6 of that width in height.
                // With 30dp as 90px on a 1080px screen: (1080 - 90) / 2 = 495 wide by (int) 297.0
                // = 297 high.
                int cellWidth1 = (screenWidth - ScreenUtils.dpToPxTruncated(30)) / 2;
                cellWidth = cellWidth1;

                int cellHeight1 = (int) (cellWidth * 0.6d);
                cellHeight = cellHeight1;
            }
        }

        public QuanotoImageView image;
        public int cellWidth;
        public int cellHeight;

        public final Context getAdapterContext() {
            return context;
        }
    }

    public final class FirstViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_FIRST = 0;
        public LinearLayout container;
        public QuanotoImageView image;
        public TextView title;

        public FirstViewHolder(View v) {
            super(v);
            container = (LinearLayout) v;
            image = (QuanotoImageView) v.findViewById(R.id.classify_recycler_img);
            title = (TextView) v.findViewById(R.id.classify_recycler_name);
        }
    }

    public final class ActivityViewHolder extends RecyclerView.ViewHolder {
        public QuanotoImageView image;
        public int cellWidth;
        public int cellHeight;

        public ActivityViewHolder(View v) {
            super(v);
            image = (QuanotoImageView) v;
            // Same width as a country cell but half as tall: 495 gives (int) 247.5 = 247 in the
            // country example.
            int cellWidth1 = (screenWidth - ScreenUtils.dpToPxTruncated(30)) / 2;
            this.cellWidth = cellWidth1;
            int cellHeight1 = (int) (cellWidth * 0.5d);
            this.cellHeight = cellHeight1;
        }

        // context of the adapter that created this holder
        public final Context getAdapterContext() {
            return context;
        }
    }
}
