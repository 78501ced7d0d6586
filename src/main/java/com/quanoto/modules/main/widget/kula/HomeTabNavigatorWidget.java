/*
 * Draws the home page's horizontally scrolling tab strip. setData stores a HomeNaviTabViewModel
 * and rebuilds one NavigatorItemView per non-null tab inside a single horizontal LinearLayout,
 * tagging each with its tabList index and registering an exposure record for it. Taps turn that
 * tag back into an index for the OnItemClickListener, and the strip does not change its selection
 * on tap. setSelectedIndex writes the index into both the widget and the model, restyles every
 * child by comparing tags, and posts a scroll that centers the selected tab.
 */
package com.quanoto.modules.main.widget.kula;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.ui.listener.OnItemClickListener;
import com.quanoto.base.util.ScreenUtils;
import app.collection.CollectionUtils;
import com.quanoto.modules.main.model.kula.HomeNaviTabViewModel;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;
import com.zalmefen.yiupin.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页tab导航条。
 */
public class HomeTabNavigatorWidget extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Up to this many tabs split the screen width evenly; with more, each tab is as wide as its
     * title plus padding and the strip scrolls.
     */
    private static final int DEFAULT_NAVIGATOR_COUNT = 4;
    private HomeNaviTabViewModel mNavigatorModel;
    private LinearLayout mNavigatorContent;
    /**
     * A tabList index, not a child index; the two differ once null tabs are skipped.
     */
    private int mSelectedIndex;

    // 监听接口
    private OnItemClickListener mItemClickListener;

    public HomeTabNavigatorWidget(Context context) {
        super(context);
        initView(context);
    }

    public HomeTabNavigatorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabNavigatorWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // HorizontalScrollView allows only one direct child, so any existing children are cleared
        // before the LinearLayout is added.
        removeAllViews();
        setBackgroundColor(Color.WHITE);
        setHorizontalScrollBarEnabled(false);
        mNavigatorContent = new LinearLayout(context);
        mNavigatorContent.setOrientation(LinearLayout.HORIZONTAL);
        mNavigatorContent.setGravity(Gravity.CENTER);
        addView(mNavigatorContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void updateView() {
        // With no model or no tabs the strip is emptied and mSelectedIndex is left unchanged.
        if(mNavigatorModel == null || CollectionUtils.isEmpty(mNavigatorModel.tabList)){
            mNavigatorContent.removeAllViews();
            return;
        }

        mSelectedIndex  = mNavigatorModel.selectedIndex;
        mNavigatorContent.removeAllViews();
        List<HomeNaviTabViewModel.HomeNaviTab> tabList = mNavigatorModel.tabList;

        // 导航条总个数
        int childCount = tabList.size();
        // For example, 3 tabs on a 1080px screen get 360px each, while 5 tabs get the WRAP_CONTENT
        // marker, which buildNavigatorItem replaces with a measured width. The empty check above
        // keeps childCount from being 0 here.
        int itemWidth = childCount > DEFAULT_NAVIGATOR_COUNT ? LinearLayout.LayoutParams.WRAP_CONTENT
                : (ScreenUtils.getScreenWidth() / childCount);

        // index advances before the null check, so tags and exposure positions stay equal to
        // tabList positions: for [A, null, C], C is child 1 but carries tag 2 and exposure
        // position "3".
        int index = -1;
        for (HomeNaviTabViewModel.HomeNaviTab item : tabList) {
            index++;
            if (null == item) {
                continue;
            }
            View itemView = buildNavigatorItem(item, index, mSelectedIndex, itemWidth);
            mNavigatorContent.addView(itemView);
            
            // Each tab gets its own exposure record with a 1-based position and its tabId,
            // attached to the item view through ExposureFacade.
            ExposureTrack exposureTrack = new ExposureTrack();
            ExposureItem exposureItem = new ExposureItem();
            exposureTrack.setActionType("楼层tab曝光事件");
            exposureItem.position = index + 1 + "";
            exposureItem.Zone = "楼层tab";
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("tabID", item.tabId);
            exposureItem.extraMap = extraMap;
            exposureTrack.setExContent(Collections.singletonList(exposureItem));
            ExposureFacade.onDataBind(itemView, exposureTrack);
        }
        requestLayout();
        invalidate();
        // The scroll is posted so it runs after layout, when the children have their final x and
        // width; before layout both read 0.
        updateSelectedNavigatorUI();
    }

    /**
     * Sizes the item, tags it with index for onClick and selection matching, and sets its first
     * selected style from selectedIndex. For an auto-width tab the title is measured at 17dp text
     * plus 20dp on each side; at 3x density a title measuring 150px gives 150 + 120 = 270px.
     */
    private View buildNavigatorItem(HomeNaviTabViewModel.HomeNaviTab item, int index, int selectedIndex, int itemWidth) {
        NavigatorItemView itemView = new NavigatorItemView(getContext());
        // 自适应宽度时按标题文字宽度加左右边距计算
        if (itemWidth == LinearLayout.LayoutParams.WRAP_CONTENT) {
            Paint p = new Paint();
            p.setTextSize(ScreenUtils.dpToPx(17.0F));
            itemWidth = (int) p.measureText(item.title == null ? "" : item.title) + ScreenUtils.dpToPx(20.0F) * 2;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setOnClickListener(this);
        itemView.setLayoutParams(params);
        itemView.setTag(index);
        itemView.setData(item, index);
        itemView.setSelectedStatus(selectedIndex == index);
        return itemView;
    }

    public void setData(HomeNaviTabViewModel data) {
        this.mNavigatorModel = data;
        updateView();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Unlike a tap, this changes the selection, and it writes back to the model so a later setData
     * keeps the same tab selected.
     */
    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        if (mNavigatorModel != null) {
            mNavigatorModel.selectedIndex = index;
        }
        updateSelectedNavigatorUI();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void scrollToCenter(int index) {
        // getChildAt returns null for any index out of range, including -1 when no tab is
        // selected, and the null check below handles that.
        if (mNavigatorContent.getChildCount() < index) {
            return;
        }
        View view = mNavigatorContent.getChildAt(index);
        if (view == null) {
            return;
        }
        // Centers against half the screen width rather than the strip's own width; e.g. a child at
        // x=700 and 200px wide on a 1080px screen gives 700 + 100 - 540 = 260. smoothScrollTo
        // keeps the target inside the scroll range, so a negative offset near the first tab ends
        // at 0.
        int screenCenter = ScreenUtils.getScreenWidth() / 2;
        int offsetX = (int) view.getX() + view.getWidth() / 2 - screenCenter;
        smoothScrollTo(offsetX, 0);
    }

    @Override
    public void onClick(View v) {
        // Only tagged item views with a registered listener report a tap, and the tag is the
        // tabList index set in buildNavigatorItem.
        Object tag = v.getTag();
        if (tag instanceof Integer && mItemClickListener != null) {
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    private void updateSelectedNavigatorUI() {
        // Stays -1 when no child's tag matches, and the posted scroll then does nothing.
        int selectedChild = -1;
        for (int i = 0; i < mNavigatorContent.getChildCount(); i++) {
            View childView = mNavigatorContent.getChildAt(i);
            if (childView instanceof NavigatorItemView) {
                NavigatorItemView itemView = (NavigatorItemView) childView;
                // Compares the child's tag, which holds its tabList position, with mSelectedIndex.
                boolean selected = Integer.valueOf(mSelectedIndex).equals(childView.getTag());
                if (selected) {
                    selectedChild = i;
                }
                itemView.setSelectedStatus(selected);
            }
        }
        // Copied into a final local so the lambda captures the child index found now.
        final int scrollIndex = selectedChild;
        post(() -> scrollToCenter(scrollIndex));
    }

    /**
     * One tab: inflates home_navigator_item_layout into itself and keeps its title, tag label,
     * divider and selection line.
     */
    private static final class NavigatorItemView extends FrameLayout {
        private TextView mTitleTxt;
        private TextView mTag;
        private View mDivider;
        private View mIndicatorView;

        public NavigatorItemView(Context context) {
            super(context);
            initView();
        }

        public NavigatorItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView();
        }

        public NavigatorItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView();
        }

        private void initView() {
            inflateView();
            bindView();
        }

        private void inflateView() {
            inflate(getContext(), R.layout.home_navigator_item_layout, this);
        }

        private void bindView() {
            mTitleTxt = (TextView) this.findViewById(R.id.navigator_item_title);
            mTag = (TextView) this.findViewById(R.id.navigator_item_tag);
            mDivider = this.findViewById(R.id.navigator_item_divider);
            mIndicatorView = this.findViewById(R.id.navigator_item_line);
        }

        public final void setData(HomeNaviTabViewModel.HomeNaviTab itemModel, int position) {
            if (itemModel == null) {
                return;
            }
            String title = itemModel.title;
            mTitleTxt.setText(title == null ? "" : title);
            // A null or empty tag hides the label with GONE, so it takes no space.
            if (TextUtils.isEmpty(itemModel.tag)) {
                mTag.setVisibility(GONE);
            } else {
                mTag.setVisibility(VISIBLE);
                mTag.setText(itemModel.tag);
            }
            // The divider is hidden only for tabList index 0, so a divider sits before every later
            // tab.
            if (position == 0) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Selection sets the title's selected state, draws it fake-bold and shows the indicator
         * line; when unselected, the line is hidden with GONE.
         */
        public final void setSelectedStatus(boolean selected) {
            mTitleTxt.setSelected(selected);
            mTitleTxt.getPaint().setFakeBoldText(selected);
            mIndicatorView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
