/*
 * Binds a loop-banner row: the constructor sizes the banner pager from the screen width and wires
 * taps to routing. bindVM hands the model's banners and selected index to the LoopBannerWidget. A
 * tap looks up the banner by position in the model last bound, so taps before the first bind, or
 * with an empty list, do nothing.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.base.util.ScreenUtils;
import app.collection.CollectionUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.ImageBaseModel;
import com.quanoto.modules.main.model.kula.ImageItemModel;
import com.quanoto.modules.main.model.kula.LoopBannerModel;
import com.quanoto.modules.track.SkipAction;
import com.allania.star.main.R;

import java.util.ArrayList;
import java.util.List;

@HolderBinding(model = LoopBannerModel.class)
public class LoopBannerHolder extends BaseHolder<LoopBannerModel> {

    private View mSeparator;
    private LoopBannerWidget mLoopBannerWidget;
    /**
     * Last bound model; the click handler reads its banner list at tap time.
     */
    private LoopBannerModel mLoopBannerModel;
    private int mPosition;

    public LoopBannerHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeparator = itemView.findViewById(R.id.separator_line);
        mLoopBannerWidget = (LoopBannerWidget) itemView.findViewById(R.id.loop_banner);
        // The same 14 dp serves as the side gap around the banner and as the page margin between
        // banners.
        int leftMargin = ScreenUtils.dpToPx(14.0F);
        int clipWidth = ScreenUtils.getScreenWidth() - leftMargin - leftMargin;
        // Example: on a 1080 px screen where 14 dp is 42 px, clipWidth is 1080 - 84 = 996 and
        // clipHeight is 996 * 0.4034582 = 401.8, cut to 401.
        int clipHeight = (int) (clipWidth * 0.4034582F);
        // Stores the page size in the widget's adapter, so pages built by the later setData use
        // it.
        mLoopBannerWidget.setImageWidthHeight(clipWidth, clipHeight);
        mLoopBannerWidget.setClipViewPagerParams(leftMargin, clipWidth, clipHeight);
        mLoopBannerWidget.setItemClickLisstener((view, position) -> {
            // Guards against taps before bind, an empty list and a position outside the list.
            if (mLoopBannerModel != null && !CollectionUtils.isEmpty(mLoopBannerModel.bannerList)) {
                if (position >= 0 && position < mLoopBannerModel.bannerList.size()) {
                    ImageBaseModel model = mLoopBannerModel.bannerList.get(position);
                    if (model != null) {
                        // Tracks the tapped banner index plus one.
                        Router.with(getContext()).url(model.getLinkUrl()).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页banner").buildPosition(String.valueOf(position + 1)).commit()).start();
                    }
                }
            }
        });
    }

    @Override
    public void bindVM(LoopBannerModel data, int position, BrickAdapter adapter) {
        if (data != null) {
            mPosition = position;
            mLoopBannerModel = data;
            SeparatorHelper.apply(mSeparator, 3);
            // Copies into a new list so the widget's adapter never holds the model's own list, and
            // a null list becomes empty.
            List<ImageItemModel> banners = new ArrayList<>();
            if (data.bannerList != null) {
                banners.addAll(data.bannerList);
            }
            mLoopBannerWidget.setData(banners, data.selectedIndex);
        }
    }

    public ViewPager getViewPager() {
        return mLoopBannerWidget.getViewPager();
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.loop_banner_holder;
        }
    }

}
