/*
 * Renders a classification page as a ListView of heterogeneous rows: each ClassifyListBaseItem's
 * integer type picks a title, a horizontal RecyclerView strip, a "more" link, a banner image or a
 * divider line. getItemViewType turns the item's type into a view type, and getView switches on it
 * to reuse or inflate the matching row view. Banner and strip sizes come from the width given to
 * the constructor. Strip rows hand their items to a fresh ClassifyRecyclerAdapter and register the
 * strip for exposure tracking against the shared LifecycleOwner.
 */
package com.allania.star.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.statistics.DotContext;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.allania.star.classify.model.list.ClassifyListBannerItem;
import com.allania.star.classify.model.list.ClassifyListBaseItem;
import com.allania.star.classify.model.list.ClassifyListMoreItem;
import com.allania.star.classify.model.list.ClassifyListRecyclerItem;
import com.allania.star.classify.model.list.ClassifyListTitleItem;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.widget.TitleView;
import com.allania.star.search.R;

import java.util.List;

public class ClassifyListAdapter extends BaseAdapter {

    public List<ClassifyListBaseItem> mClassifyBaseList;
    public Context mContext;
    public LayoutInflater mInflater;
    public DotContext mDotContext;
    public LifecycleOwner mLifecycleOwner;
    public int mWidth;
    public int mBannerHeight;
    public ClassifyNameItem mCurClassifyNameItem;

    /**
     * The banner is one third of the width less 20dp, plus 20dp; e.g. at 1080px wide with
     * dpToPx(20) = 60, itemWidth = 340 and mBannerHeight = 400.
     */
    public ClassifyListAdapter(Context context, DotContext dotContext, LifecycleOwner lifecycleOwner, List<ClassifyListBaseItem> list, int width, ClassifyNameItem nameItem, int line) {
        mContext = context;
        mDotContext = dotContext;
        mLifecycleOwner = lifecycleOwner;
        mInflater = LayoutInflater.from(context);
        mClassifyBaseList = list;
        mWidth = width;
        int itemWidth = (mWidth - AppHelper.dpToPx(20)) / 3;
        mBannerHeight = AppHelper.dpToPx(20) + itemWidth;
        mCurClassifyNameItem = nameItem;
    }

    @Override
    public int getCount() {
        return mClassifyBaseList.size();
    }

    @Override
    public Object getItem(int position) {
        // For an index at or past the end, a new placeholder item is returned instead of throwing.
        return getCount() > position ? mClassifyBaseList.get(position) : new ClassifyListBaseItem();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) == null) {
            return 0;
        }
        // Any other value maps to type 0, which renders as a divider line.
        int type = ((ClassifyListBaseItem) getItem(position)).type;
        // Values 0, 4 and 5 also pass this check and fall to the divider branch in getView,
        // because no case handles them.
        return (type >= 0 && type < getViewTypeCount()) ? type : 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per view type, so every value getItemViewType returns
        // must stay below this count.
        return 7;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            View view = null;
            switch (getItemViewType(position)) {
                case 1:
                    TitleView titleView;
                    if (convertView == null) {
                        titleView = new TitleView(mContext);
                    } else {
                        // A recycled TitleView is rebound with the new item's data rather than
                        // rebuilt.
                        titleView = (TitleView) convertView;
                    }
                    titleView.setData((ClassifyListTitleItem) getItem(position));
                    view = titleView;
                    break;
                case 2:
                    view = getRecyclerView(position, convertView, parent);
                    break;
                case 3:
                    if (convertView == null) {
                        view = mInflater.inflate(R.layout.classify_list_more_item, parent, false);
                    } else {
                        view = convertView;
                    }
                    final String url = ((ClassifyListMoreItem) getItem(position)).getUrl();
                    // The listener is replaced on every bind, so a recycled row opens the URL of
                    // the item it now shows, not the previous one.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ActivityRouterInternal(mContext).url(url).start(null);
                        }
                    });
                    break;
                case 6:
                    view = getBannerView(position, convertView, parent);
                    break;
                default:
                    if (convertView == null) {
                        view = mInflater.inflate(R.layout.classify_list_line, parent, false);
                    } else {
                        view = convertView;
                    }
            }
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView == null ? mInflater.inflate(R.layout.classify_list_line, parent, false) : convertView;
        }
    }

    public final QuanotoImageView getBannerView(int position, View convertView, ViewGroup parent) {
        QuanotoImageView bannerView;
        if (convertView == null) {
            bannerView = (QuanotoImageView) mInflater.inflate(R.layout.classify_list_banner, parent, false);
        } else {
            bannerView = (QuanotoImageView) convertView;
        }
        final ClassifyListBannerItem bannerItem = (ClassifyListBannerItem) getItem(position);
        // Layout params are reset on every bind so the banner keeps the computed height whichever
        // view is recycled.
        bannerView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mBannerHeight));
        // The image is requested 20dp smaller in each dimension than the row; with 1080 by 400 and
        // 60px for 20dp that is 1020 by 340.
        ImageLoaderManager.startLoad(new ImageLoaderBuilder(bannerView, bannerItem.getActivityPic()), mWidth - AppHelper.dpToPx(20), mBannerHeight - AppHelper.dpToPx(20));
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityRouterInternal(mContext).url(bannerItem.getActivityUrl()).start(null);
            }
        });
        return bannerView;
    }

    public final RecyclerView getRecyclerView(int position, View convertView, ViewGroup parent) {
        RecyclerView recyclerLayout = (RecyclerView) convertView;
        if (convertView == null) {
            recyclerLayout = (RecyclerView) mInflater.inflate(R.layout.classify_recycler_layout, parent, false);
        }
        // A new horizontal layout manager and adapter are attached on every bind, even to a
        // recycled strip, so the strip always shows this row's items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recyclerLayout.setLayoutManager(layoutManager);
        ClassifyListRecyclerItem classifyListRecyclerItem = (ClassifyListRecyclerItem) getItem(position);
        List<ClassifyRecyclerBaseItem> classifyRecyclerBaseItemList = classifyListRecyclerItem.getRecyclerBaseList();
        ClassifyRecyclerAdapter recyclerAdapter = new ClassifyRecyclerAdapter(
                mContext, mDotContext, classifyRecyclerBaseItemList, mWidth,
                mCurClassifyNameItem, classifyListRecyclerItem.getLine(), classifyListRecyclerItem.getZone());
        recyclerLayout.setAdapter(recyclerAdapter);
        // Registration repeats on each bind, and the tracking is scoped to mLifecycleOwner.
        ExposureFacade.registerExposure(mLifecycleOwner, recyclerLayout);
        return recyclerLayout;
    }

}
