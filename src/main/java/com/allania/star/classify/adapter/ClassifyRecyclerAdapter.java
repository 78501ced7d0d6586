/*
 * Fills one horizontal strip from a list of ClassifyRecyclerBaseItem, choosing a holder and layout
 * from each item's getType(): type 1 is an image-and-label category tile, type 0 an activity
 * image, and every other type a country image. Cell sizes come from the screen width passed in.
 * Type-1 tiles are three to a line with a square image, and the other two kinds are half-width
 * images at different aspect ratios. Clicks route to the item's URL through
 * ActivityRouterInternal. Category tiles also attach an exposure track whose position counts
 * across lines by means of mLine.
 */
package com.allania.star.classify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import com.quanoto.core.center.router.ActivityRouterInternal;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.statistics.DotContext;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.allania.star.classify.model.list.ClassifyNameItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerActivityItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerBaseItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerCountryItem;
import com.allania.star.classify.model.recycler.ClassifyRecyclerFirstItem;
import com.allania.star.search.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values must equal the type codes the model items return from getType(), since both
     * view creation and binding switch on them.
     */
    private static final int ITEM_VIEW_TYPE_ACTIVITY = 0;
    private static final int ITEM_VIEW_TYPE_FIRST = 1;
    public Context mContext;
    public LayoutInflater mInflater;
    public List<? extends ClassifyRecyclerBaseItem> mClassifyRecyclerList;
    public int mWidth;
    public int mLayoutWidth;
    public int mImageLen;
    public ClassifyNameItem mCurClassifyNameItem;
    public int mLine;
    public String mZone;

    public ClassifyRecyclerAdapter(Context context, DotContext dotContext, List<? extends ClassifyRecyclerBaseItem> list,
                                   int width, ClassifyNameItem nameItem, int line, String zone) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mClassifyRecyclerList = list;
        mWidth = width;
        // Cell width takes a third of the width after 10dp, while the image takes a third after
        // 30dp; at 1080px with 3px per dp these give 350 and 330.
        mLayoutWidth = (mWidth - AppHelper.dpToPx(10)) / 3;
        mImageLen = (mWidth - AppHelper.dpToPx(30)) / 3;
        mCurClassifyNameItem = nameItem;
        mLine = line;
        mZone = zone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW_TYPE_ACTIVITY:
                return new ActivityRecyclerViewHolder(mInflater.inflate(R.layout.classify_country_image, parent, false));
            case ITEM_VIEW_TYPE_FIRST:
                return new ClassifyRecyclerViewHolder(mInflater.inflate(R.layout.classify_image_text, parent, false));
            default:
                // Activity and country cells inflate the same layout but use different holders, so
                // each gets its own aspect ratio.
                return new CountryRecyclerViewHolder(mInflater.inflate(R.layout.classify_country_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding switches on the same getType() value that getItemViewType returns, so each cast
        // below matches the holder created for that type.
        switch (getItem(position).getType()) {
            case ITEM_VIEW_TYPE_FIRST:
                final ClassifyRecyclerFirstItem classifyRecyclerFirstItem = (ClassifyRecyclerFirstItem) getItem(position);
                ClassifyRecyclerViewHolder classifyRecyclerViewHolder = (ClassifyRecyclerViewHolder) holder;
                // Both sizes are written on every bind so a recycled tile takes the current
                // adapter's dimensions; the image is loaded square at mImageLen.
                classifyRecyclerViewHolder.mLayout.getLayoutParams().width = mLayoutWidth;
                classifyRecyclerViewHolder.mImg.getLayoutParams().height = mImageLen;
                ImageLoaderManager.startLoad(new ImageLoaderBuilder(classifyRecyclerViewHolder.mImg, classifyRecyclerFirstItem.getIconUrl()), mImageLen, mImageLen);
                classifyRecyclerViewHolder.mText.setText(classifyRecyclerFirstItem.getCategoryName());
                classifyRecyclerViewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tile with an empty or null page URL does nothing.
                        if (!TextUtils.isEmpty(classifyRecyclerFirstItem.getCategoryPageUrl())) {
                            new ActivityRouterInternal(mContext).url(classifyRecyclerFirstItem.getCategoryPageUrl()).start(null);
                        }
                    }
                });
                ExposureTrack exposureTrack = new ExposureTrack();
                // The track id is the title of the classification currently selected.
                exposureTrack.setId(mCurClassifyNameItem.getTitle());
                List<ExposureItem> exposureItemList = new ArrayList<>();
                ExposureItem exposureItem = new ExposureItem();
                exposureItem.Zone = mZone;
                // Positions are 1-based and assume three tiles per line, so they continue across
                // strips; e.g. mLine 2 and adapter position 1 give "8".
                exposureItem.position = String.valueOf((mLine * 3 + classifyRecyclerViewHolder.getAdapterPosition()) + 1);
                exposureItemList.add(exposureItem);
                exposureTrack.setExContent(exposureItemList);
                ExposureFacade.onDataBind(classifyRecyclerViewHolder.itemView, exposureTrack);
                break;
            case ITEM_VIEW_TYPE_ACTIVITY:
                final ClassifyRecyclerActivityItem classifyRecyclerActivityItem = (ClassifyRecyclerActivityItem) getItem(position);
                final ActivityRecyclerViewHolder recommendRecyclerViewHolder = (ActivityRecyclerViewHolder) holder;
                // The view is made 10dp larger than the size the image is loaded at.
                recommendRecyclerViewHolder.mImg.getLayoutParams().width = AppHelper.dpToPx(10) + recommendRecyclerViewHolder.width;
                recommendRecyclerViewHolder.mImg.getLayoutParams().height = AppHelper.dpToPx(10) + recommendRecyclerViewHolder.height;
                ImageLoaderManager.startLoad(new ImageLoaderBuilder(recommendRecyclerViewHolder.mImg, classifyRecyclerActivityItem.getActivityPic()),
                        recommendRecyclerViewHolder.width, recommendRecyclerViewHolder.height);
                recommendRecyclerViewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityRouterInternal(mContext).url(classifyRecyclerActivityItem.getActivityUrl()).start(null);
                    }
                });
                break;
            default:
                final ClassifyRecyclerCountryItem classifyRecyclerCountryItem = (ClassifyRecyclerCountryItem) getItem(position);
                final CountryRecyclerViewHolder countryRecyclerViewHolder = (CountryRecyclerViewHolder) holder;
                countryRecyclerViewHolder.mImg.getLayoutParams().width = AppHelper.dpToPx(10) + countryRecyclerViewHolder.width;
                countryRecyclerViewHolder.mImg.getLayoutParams().height = AppHelper.dpToPx(10) + countryRecyclerViewHolder.height;
                ImageLoaderManager.startLoad(new ImageLoaderBuilder(countryRecyclerViewHolder.mImg, classifyRecyclerCountryItem.getActivityPic()),
                        countryRecyclerViewHolder.width, countryRecyclerViewHolder.height);
                countryRecyclerViewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityRouterInternal(mContext).url(classifyRecyclerCountryItem.getActivityUrl()).start(null);
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView never binds or asks a type for any
        // position.
        return mClassifyRecyclerList != null ? mClassifyRecyclerList.size() : 0;
    }

    public ClassifyRecyclerBaseItem getItem(int position) {
        // For a null list a placeholder item is returned; for a non-null list an out-of-range
        // position throws.
        return mClassifyRecyclerList != null ? mClassifyRecyclerList.get(position) : new ClassifyRecyclerBaseItem();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    /**
     * The root of the inflated layout must be a LinearLayout, because the constructor casts
     * itemView to it.
     */
    public class ClassifyRecyclerViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mLayout;
        public QuanotoImageView mImg;
        public TextView mText;

        public ClassifyRecyclerViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView;
            mImg = (QuanotoImageView) itemView.findViewById(R.id.classify_recycler_img);
            mText = (TextView) itemView.findViewById(R.id.classify_recycler_name);
        }
    }

    /**
     * Holders are inner classes so they can read the adapter's mWidth when they compute their
     * size.
     */
    public class CountryRecyclerViewHolder extends RecyclerView.ViewHolder {

        public QuanotoImageView mImg;
        public int width;
        public int height;

        public CountryRecyclerViewHolder(View itemView) {
            super(itemView);
            mImg = (QuanotoImageView) itemView;
            // Half of the width after 30dp, with a height of six tenths of that; at 1080px and
            // 90px for 30dp, width 495 gives height 297 after truncation.
            width = (mWidth - AppHelper.dpToPx(30)) / 2;
            height = (int) (width * 0.6);
        }
    }

    public class ActivityRecyclerViewHolder extends RecyclerView.ViewHolder {

        public QuanotoImageView mImg;
        public int width;
        public int height;

        public ActivityRecyclerViewHolder(View itemView) {
            super(itemView);
            mImg = (QuanotoImageView) itemView;
            width = (mWidth - AppHelper.dpToPx(30)) / 2;
            // Same width as a country cell but half as tall: 495 wide gives 247, since 247.5
            // truncates to 247.
            height = (int) (width * 0.5);
        }
    }

}
