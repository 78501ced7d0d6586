/*
 * ListView adapter for one category page, where each row's type picks its layout: 6 is a
 * full-width banner image, 1 a TitleView, 2 a horizontal RecyclerView backed by a new
 * ClassifyRecyclerAdapter, and 3 a "more" row that routes its URL. Any other type gets the
 * classify_list_line layout. The constructor derives the banner height from the screen width once.
 * getView wraps every branch in a try, so a failed bind still returns a line view. The inner
 * RecyclerView is registered with ExposureHelper under the given lifecycle owner.
 */
package app.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.track.exposure.ExposureHelper;
import com.allania.star.classify.model.list.ClassifyListBannerItem;
import com.allania.star.classify.model.list.ClassifyListBaseItem;
import com.allania.star.classify.model.list.ClassifyListMoreItem;
import com.allania.star.classify.model.list.ClassifyListRecyclerItem;
import com.allania.star.classify.model.list.ClassifyListTitleItem;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.widget.TitleView;

import app.image3.ImageLoader;
import app.stats.PageTrackable;
import app.util.ScreenUtils;
import dialog.click.DialogClickListener;
import ui.image.ImageLoadConfig;

import java.util.List;

public final class ClassifyListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Rows in display order; getCount is its size, so it must be non-null, and each entry is cast
     * to the ClassifyListBaseItem subclass its type implies.
     */
    public List<ClassifyListBaseItem> items;
    public int width;
    public ClassifyNameItem nameItem;
    public PageTrackable callback;
    /**
     * Height of a banner row and the base for its image size; see the constructor.
     */
    public int itemWidth;
    public LifecycleOwner lifecycleOwner;

    public ClassifyListAdapter(Context context, PageTrackable callback, LifecycleOwner lifecycleOwner, List items, int screenWidth, ClassifyNameItem nameItem) {
        this.context = context;
        this.callback = callback;
        this.lifecycleOwner = lifecycleOwner;
        inflater = LayoutInflater.from(context);
        this.items = items;
        width = screenWidth;
        // Worked example, assuming 20dp is 60px: a 1080px screen gives cellWidth (1080 - 60) / 3 =
        // 340 and itemWidth 340 + 60 = 400, so a banner row is 1080 x 400. Integer division drops
        // any remainder.
        int cellWidth = (screenWidth - ScreenUtils.dpToPxTruncated(20)) / 3;
        itemWidth = cellWidth + ScreenUtils.dpToPxTruncated(20);
        this.nameItem = nameItem;
    }

    /**
     * convertView is reused only when given; ListView hands back views of the same view type, so
     * for type 6 it is already a QuanotoImageView from classify_list_banner.
     */
    public final QuanotoImageView getBannerView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            View inflated = inflater.inflate(R.layout.classify_list_banner, parent, false);
            convertView = inflated;
        }
        QuanotoImageView view = (QuanotoImageView) convertView;
        ClassifyListBannerItem item = (ClassifyListBannerItem) getItem(position);
        {
            View v = view;
            // Layout params are set on every bind, so a recycled view always gets this adapter's
            // banner size.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, itemWidth);
            v.setLayoutParams(layoutParams);

        }
        String url = (item).getActivityPic();
        {
            ImageLoadConfig config = new ImageLoadConfig(view, url);
            // The image is requested 20dp smaller than the row in both directions; with the
            // constructor's example that is 1020 x 340.
            int w = width - ScreenUtils.dpToPxTruncated(20);
            int h = itemWidth - ScreenUtils.dpToPxTruncated(20);

            ImageLoader.setSizeAndDisplay(config, w, h);

        }

        view.setOnClickListener(new DialogClickListener(this, item, 1));

        return view;
    }

    /**
     * A new LinearLayoutManager and ClassifyRecyclerAdapter are attached on every bind, including
     * to a recycled RecyclerView, so nothing from the previous row carries over. The row's line
     * index and zone go to the inner adapter for its exposure positions.
     */
    public final RecyclerView getRecyclerView(int position, View convertView, ViewGroup parent) {
        RecyclerView view;
        //lazy create recyclerView
        if (convertView == null) {
            View inflated = inflater.inflate(R.layout.classify_recycler_layout, parent, false);
            convertView = inflated;
        }
        view = (RecyclerView) convertView;
        {
            RecyclerView recyclerView = view;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView.LayoutManager lm = layoutManager;
            RecyclerView.LayoutManager manager = lm;

            recyclerView.setLayoutManager(manager);

        }
        ClassifyListRecyclerItem item = (ClassifyListRecyclerItem) getItem(position);
        List<ClassifyRecyclerBaseItem> list = item.getRecyclerBaseList();
        ClassifyRecyclerAdapter adapter = new ClassifyRecyclerAdapter(context, callback, list, width, nameItem, item.getLine(), item.getZone());
        {
            view.setAdapter(adapter);
        }
        // Registration runs on each bind and ties exposure tracking of this RecyclerView to
        // lifecycleOwner.
        ExposureHelper.registerInjector(lifecycleOwner, view);

        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        // Reachable only if the list itself holds null, since getItem otherwise returns a list
        // element or a new ClassifyListBaseItem.
        if (getItem(position) == null) {
            return 0;
        }
        // The returned type must be between 0 and 6 to fit getViewTypeCount, because ListView
        // recycles views by type index.
        // Any other value maps to type 0, which shows the line layout.
        int type = ((ClassifyListBaseItem) getItem(position)).type;
        return (type >= 0 && type < getViewTypeCount()) ? type : 0;
    }

    @Override
    public final int getViewTypeCount() {
        // Must stay above the highest type getView handles (6), or getItemViewType folds type 6
        // into 0.
        return 7;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions at or past the end yield a fresh ClassifyListBaseItem instead of throwing;
        // negative positions still reach items.get.
        if (getCount() > position) {
            Object item = items.get(position);
            return item;
        } else {
            Object empty = new ClassifyListBaseItem();
            return empty;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and the row falls back to the line layout. One
        // example is a cast failing because a row's type and class disagree.
        try {
            int viewType = getItemViewType(position);
            switch (viewType) {
                // banner
                case 6: {
                    convertView = getBannerView(position, convertView, parent);

                    break;
                }
                // title
                case 1: {
                    // A recycled type 1 view is a TitleView created here; otherwise a new
                    // TitleView is built in code rather than inflated.
                    TitleView titleView = (TitleView) convertView;
                    if (titleView == null) {
                        titleView = new TitleView(context);
                    }
                    titleView.setData((ClassifyListTitleItem) getItem(position));
                    convertView = titleView;
                    break;
                }
                // inner recycler
                case 2: {
                    convertView = getRecyclerView(position, convertView, parent);

                    break;
                }
                // more
                case 3: {
                    View view;
                    if (convertView == null) {
                        View inflated = inflater.inflate(R.layout.classify_list_more_item, parent, false);
                        view = inflated;
                    } else {
                        view = convertView;
                    }
                    String url = ((ClassifyListMoreItem) getItem(position)).getUrl();
                    // A new listener per bind captures this row's URL, replacing the one from
                    // whatever row the view showed before.
                    view.setOnClickListener(new UrlClickListener(this,url));
                    convertView = view;
                    break;
                }
                // Types 0, 4 and 5, including values clamped to 0, land here and show the line
                // layout with no data bound.
                default: {
                    if (convertView == null) {
                        View inflated = inflater.inflate(R.layout.classify_list_line, parent, false);
                        convertView = inflated;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // convertView is still null only if none was passed in and none was assigned before
            // the failure; inflating here means ListView still gets a view.
            if (convertView == null) {
                View inflated = inflater.inflate(R.layout.classify_list_line, parent, false);
                convertView = inflated;
            }
        }
        return convertView;
    }

}
