/*
 * Lays out a row of sort tabs, one per SearchSortTab, and tracks which tab and direction were last
 * reported. bindData stores the items and listeners, rebuilds the children as one FrameLayout
 * holding a SearchSortTextView per item, and then selects the first tab. Both views carry the
 * item's sort type as their tag, which acts as the tab key for setSelect, resetItemType and
 * onSortSelected. A click on a frame is forwarded to its text view, which toggles its direction;
 * onSortSelected then clears the previous tab and notifies the TabClickListener. Drawable ids come
 * from the TabConfigListener, while the colors are fixed resources.
 */
package com.allania.star.search.ui.widget.searchtab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalmefen.yiupin.R;
import com.allania.star.search.model.SearchSortTab;

import java.util.List;

public class SearchTabLayout extends LinearLayout {

    private List<SearchSortTab> mItems;

    private int mCurrentSearchType;
    /**
     * Holds the last direction reported; together with the tab tag it filters out repeated
     * reports.
     */
    private int mCurrentSortType = SearchSortTextView.SORT_DEFAULT;

    private SearchTabLayout.TabConfigListener mTabConfigListener;
    private TabClickListener mTabClickListener;

    /**
     * 样式监听处理
     */
    public interface TabConfigListener {

        void onSelectTextColorRequested();

        /**
         * 默认图标
         */
        int resolveDefaultDrawable(int type);

        void onNormalTextColorRequested();

        /**
         * 选中，升序的资源Id
         */
        int resolveSelectUpDrawable(int type);

        /**
         * 选中，降序的资源Id
         */
        int resolveSelectDownDrawable(int type);

        void onUpFirstQueried();
    }

    public interface TabClickListener {

        void onSearchSortItemClick(View view, SearchSortTab item, int sortType);

    }

    public SearchTabLayout(Context context) {
        this(context, null);
    }

    public SearchTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view is the text view, whose tag is the item's sort type. Only a change of tab or of
     * direction gets past the first check and reaches the listener.
     */
    private void onSortSelected(SearchSortTab item, View view, int sortType) {
        int searchType = (int) view.getTag();
        if (mCurrentSearchType == searchType && mCurrentSortType == sortType) {
            return;
        }
        if (mCurrentSearchType != searchType) {
            // The previous tab is cleared before the current tab is overwritten, because
            // resetItemType finds the old tab by its tag.
            resetItemType(mCurrentSearchType);
        }
        mCurrentSearchType = searchType;
        this.mCurrentSortType = sortType;

        if (mTabClickListener != null) {
            mTabClickListener.onSearchSortItemClick(view, item, sortType);
        }
    }

    private void refreshView() {
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        // Each tab takes an equal share of the screen width, not of this layout's width: 1080 px
        // over 4 tabs gives 270 px, and integer division drops any remainder. bindData guarantees
        // the list is non-empty.
        LayoutParams lp = new LayoutParams(windowWidth / mItems.size(), LayoutParams.MATCH_PARENT);//MATCH_PARENT
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;

        for (SearchSortTab item : mItems) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setTag(item.getSortType());

            // Drawable ids are resolved per item through the config listener; the color getters
            // and isUpFirst only notify the listener and return fixed values.
            SearchSortTextView itemTv = new SearchSortTextView(getContext()) {

                @Override
                public int getDefaultDrawableResId() {
                    return mTabConfigListener.resolveDefaultDrawable(item.getSortType());
                }

                @Override
                public int getNormalTextColor() {
                    mTabConfigListener.onNormalTextColorRequested();
                    return R.color.search_normal_text;
                }

                @Override
                public int getSelectDownDrawableResId() {
                    return mTabConfigListener.resolveSelectDownDrawable(item.getSortType());
                }

                @Override
                public int getSelectTextColor() {
                    mTabConfigListener.onSelectTextColorRequested();
                    return R.color.search_select_text;
                }

                @Override
                public int getSelectUpDrawableResId() {
                    return mTabConfigListener.resolveSelectUpDrawable(item.getSortType());
                }

                @Override
                public boolean isUpFirst() {
                    mTabConfigListener.onUpFirstQueried();
                    return true;
                }
            };
            itemTv.setTag(item.getSortType());
            // Applies the normal color and default drawable before the tab is shown. This already
            // calls the config listener, so the listener must be set first.
            itemTv.reset();
            String sortName = item.getSortName();
            // TextUtils.isEmpty is true for null, so a missing name becomes an empty string.
            if (TextUtils.isEmpty(sortName)) {
                sortName = "";
            }
            itemTv.setText(sortName);
            itemTv.setTextSize(14f);
            itemTv.setListener(new SearchSortTextView.SortClickListener() {
                @Override
                public void onSortClick(View view, int type) {
                    onSortSelected(item, view, type);
                }
            });

            // The whole frame is clickable, so touches outside the text still toggle the tab.
            frameLayout.setOnClickListener(v -> clickItem(itemTv, v));

            frameLayout.addView(itemTv, textLp);
            addView(frameLayout, lp);
        }
    }

    private static void clickItem(SearchSortTextView itemTv, View v) {
        itemTv.performClick();
    }

    /**
     * Stops at the first frame with a matching tag; if two items share a sort type, only the first
     * one is cleared.
     */
    private void resetItemType(int searchType) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FrameLayout) {
                int tag = (int) view.getTag();
                if (tag == searchType) {
                    FrameLayout root = (FrameLayout) view;
                    if (root.getChildCount() > 0) {
                        SearchSortTextView itemTv = (SearchSortTextView) root.getChildAt(0);
                        itemTv.reset();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does nothing when tabs is null or empty, or when configListener is null; the click listener
     * may be null. Otherwise all child views are replaced.
     */
    public void bindData(List<SearchSortTab> tabs, SearchTabLayout.TabConfigListener configListener, SearchTabLayout.TabClickListener listener) {
        if (tabs == null || tabs.isEmpty() || configListener == null) {
            return;
        }
        mItems = tabs;
        this.mTabConfigListener = configListener;
        this.mTabClickListener = listener;

        removeAllViews();
        refreshView();

        // Selecting the first tab can toggle it to its first direction. It does not pass through
        // onClick, so the click listener is not called and the stored sort type stays as it was.
        setSelect(mItems.get(0).getSortType());
    }

    /**
     * Only the matching tab is selected. The previously selected tab is not cleared and the
     * listener is not told. Selecting an already selected tab may flip its direction again.
     */
    public void setSelect(int searchType) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof FrameLayout) {
                int tag = (int) view.getTag();
                if (tag == searchType) {
                    FrameLayout root = (FrameLayout) view;
                    if (root.getChildCount() > 0) {
                        View itemTv = root.getChildAt(0);
                        itemTv.setSelected(true);
                        this.mCurrentSearchType = searchType;
                    }
                    break;
                }
            }
        }
    }
}
