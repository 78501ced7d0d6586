/*
 * Wraps a RecyclerView in the pull-to-refresh base so the list can be pulled down to refresh, can
 * report when scrolling stops at its end, can carry fixed header and footer views, and can show an
 * empty view when there is no content. A WrapperAdapter sits between the RecyclerView and the
 * caller's adapter. It puts headers before the content and footers after it, keyed by view types
 * 800000+ and 900000+. The item decorations and the visibility checks read these same SparseArrays
 * and counters. The footer list ends with a FrameLayout that hosts the empty view, and a
 * DataObserver on the wrapper calls updateEmptyView on every change to show or hide that view and
 * to collapse or restore the other footers. The layout manager must be set before setAdapter and
 * before adding grid or linear decorations, because each reads it once when installed.
 */
package com.quanoto.base.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalmefen.yiupin.R;

/**
 * 功能：在RecyclerView上封装了下拉刷新和上拉加载的功能。<br>
 * 用法：<br>
 * 1.1、设置下拉刷新和上拉加载的监听(setOnRefreshListener、setOnEndOfListListener)<br>
 * 1.2、设置空布局<br>
 * 1.3、添加headerView和footerView<br>
 * 1.4、设置adapter<br>
 * 注意：不提供adapter的getter方法，itemAnimator可通过getItemAnimator和setItemAnimator设置。<br>
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * 最后一条item的底部偏移为1px
     */
    public final class LastItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Adds a 1px bottom offset to whatever view sits at the wrapper's last position. After
         * setAdapter that position is the empty-view parent footer, so that footer gets at least
         * one pixel below it. setOnEndOfListListener installs this decoration.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == (parent.getAdapter()).getItemCount() - 1) {
                outRect.bottom = 1;
            }
        }
    }

    /**
     * 线性分隔线，只绘制水平方向的分隔线。
     * 支持分隔线高度可以自定义。自定义drawable可以实现不同颜色，样式的分隔线。
     */
    public final class LinearItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Null when the constructor got a drawableId of 0 or less. Spacing is then still reserved,
         * but onDraw paints nothing.
         */
        public Drawable divider;

        /**
         * 起始位置，最左侧
         */
        public int paddingStart;

        /**
         * 终点，最右侧
         */
        public int paddingEnd;

        /**
         * Height in pixels of both the gap reserved by getItemOffsets and the strip drawn by
         * onDraw.
         */
        public int dividerHeight;

        /**
         * When true, the first content item gets a top gap and a divider is drawn under the last
         * header. It has no effect when there are no headers.
         */
        public boolean includeHeader;

        /**
         * When true, the last content item also gets a bottom gap and a divider. Otherwise the
         * dividers stop above the footers.
         */
        public boolean includeFooter;

        /**
         * @param includeHeader header与内容之间是否显示分隔线
         * @param includeFooter 最后一个内容item是否显示分隔线
         */
        public LinearItemDecoration(Context context, boolean includeHeader, boolean includeFooter, int dividerHeight, int drawableId) {
            this.includeHeader = includeHeader;
            this.includeFooter = includeFooter;
            this.dividerHeight = dividerHeight;
            if (drawableId > 0) {
                divider = context.getResources().getDrawable(drawableId);
            }
        }

        /**
         * Positions are wrapper positions, so the outer header and footer counts decide the
         * ranges. Example with 1 header, 2 footers and 10 items in total: content is positions
         * 1..7. Position 1 gets a top gap only if includeHeader is set, positions 1..6 always get
         * a bottom gap, and position 7 (10 - 2 - 1) gets one only if includeFooter is set.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            if (mHeaderCount != 0 && position == mHeaderCount && includeHeader) {
                outRect.top = dividerHeight;
            }

            if ((position >= mHeaderCount && position < itemCount - mFooterCount - 1) || (position == itemCount - mFooterCount - 1 && includeFooter)) {
                outRect.bottom = dividerHeight;
            }
        }

        /**
         * Draws the divider into the bottom gaps that getItemOffsets reserved, visiting only the
         * children currently laid out. The strip under the last header fills the gap above the
         * first content item.
         */
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            if (divider == null) {
                return;
            }

            // 设置left和right
            paddingStart = parent.getPaddingLeft();
            // Both edges are recomputed from the RecyclerView's padding on every draw, so any
            // value a caller writes into these public fields is overwritten.
            paddingEnd = parent.getWidth() - mRefreshableView.getPaddingRight();

            int dividerTop;
            int dividerBottom;
            int itemCount = parent.getAdapter().getItemCount();
            for (int i = 0; i < parent.getChildCount(); i++) {

                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // Three cases get a divider: the last header when includeHeader is set; any child
                // that is neither a registered header nor a registered footer view and is not the
                // last content item; and the last content item when includeFooter is set. Header
                // and footer views are matched by identity in the sparse arrays, not by position.
                if (position == mHeaderCount - 1 && includeHeader
                        || (mHeaderViews.indexOfValue(child) == -1 && mFooterViews.indexOfValue(child) == -1 && position != itemCount - mFooterCount - 1)
                        || (position == itemCount - mFooterCount - 1 && includeFooter)) {
                    // 设置top、bottom，然后画
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The strip starts just below the child's bottom margin and is dividerHeight
                    // tall, matching the bottom offset.
                    dividerTop = child.getBottom() + params.bottomMargin;
                    dividerBottom = dividerTop + dividerHeight;
                    divider.setBounds(paddingStart, dividerTop, paddingEnd, dividerBottom);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * 网格分隔线。
     * 支持分隔线高度可以自定义。自定义drawable可以实现不同颜色，样式的分隔线。<br>
     * <p>
     * 注意：header和footer不参与网格分隔线的计算，需要单独添加它们的分隔线。
     */
    public final class GridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * item左侧间隙
         */
        public int leftSpacing;
        /**
         * item顶部间隙
         */
        public int topSpacing;
        /**
         * item右侧间隙
         */
        public int rightSpacing;
        /**
         * 每行最后一个item右侧间隙
         */
        public int lastColumnRightSpacing;
        /**
         * item底部间隙
         */
        public int bottomSpacing;
        /**
         * 每列最后一个item底部间隙
         */
        public int lastRowBottomSpacing;

        /**
         * 列数量
         */
        public int spanCount;

        /**
         * Painted over each gap whose spacing is positive. It is null when drawableId is 0 or
         * less, which leaves the gaps unpainted.
         */
        public Drawable divider;

        /**
         * @param spanCount             列数量
         * @param leftSpacing           item左侧间隙
         * @param topSpacing            item顶部间隙
         * @param lastColumnRightSpacing 每行最后一个item右侧间隙
         * @param lastRowBottomSpacing  每列最后一个item底部间隙
         * @param bottomSpacing         item底部间隙
         * @param rightSpacing          item右侧间隙
         */
        public GridItemDecoration(Context context, int spanCount, int leftSpacing, int topSpacing, int lastColumnRightSpacing, int lastRowBottomSpacing, int bottomSpacing, int rightSpacing, int drawableId) {
            this.spanCount = spanCount;
            this.leftSpacing = leftSpacing;
            this.topSpacing = topSpacing;
            this.lastColumnRightSpacing = lastColumnRightSpacing;
            this.lastRowBottomSpacing = lastRowBottomSpacing;
            this.bottomSpacing = bottomSpacing;
            this.rightSpacing = rightSpacing;
            if (drawableId > 0) {
                divider = context.getResources().getDrawable(drawableId);
            }
        }

        /**
         * Only content positions get offsets. The column is (pos - mHeaderCount) % spanCount, and
         * the rows use a rounded-up row count. Example with 1 header, 1 footer, 9 items and
         * spanCount 3: content is 1..7 and rowCount = (9 - 1 - 1 + 2) / 3 = 3. Positions 1, 4 and
         * 7 are in the first column, 1..3 are in the first row, 3 and 6 are in the last column,
         * and 7 (at or after 1 + 2 * 3) is in the last row.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // 内容部分（不含header和footer）的行数
            int rowCount = (itemCount - mHeaderCount - mFooterCount + spanCount - 1) / spanCount;
            if (pos >= mHeaderCount && pos < itemCount - mFooterCount) {
                if ((pos - mHeaderCount) % spanCount == 0) {
                    // Only the first column gets a left gap. Space between columns comes solely
                    // from rightSpacing, so every other cell's left offset stays 0.
                    outRect.left = leftSpacing;
                }

                if (pos >= mHeaderCount && pos < mHeaderCount + spanCount) {
                    outRect.top = topSpacing;
                }

                if (((pos + 1 - mHeaderCount) % spanCount) == 0) {
                    outRect.right = lastColumnRightSpacing;
                } else {
                    outRect.right = rightSpacing;
                }

                // Rows before the last use bottomSpacing. The last row, whether full or partial,
                // uses lastRowBottomSpacing.
                if ((pos >= (mHeaderCount + (rowCount - 1) * spanCount)) && (pos < itemCount - mFooterCount)) {
                    outRect.bottom = lastRowBottomSpacing;
                } else {
                    outRect.bottom = bottomSpacing;
                }
            }
        }

        /**
         * Paints the divider over the gaps reserved around each visible content child: a left
         * strip for the first column, a top strip for the first row, a right strip and a bottom
         * strip. Each strip is skipped when its spacing is 0.
         */
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(canvas, parent, state);
            if (divider == null) {
                return;
            }

            int itemCount = parent.getAdapter().getItemCount();
            int rowCount = (itemCount - mHeaderCount - mFooterCount + spanCount - 1) / spanCount;

            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                int pos = parent.getChildAdapterPosition(child);
                if ((pos >= mHeaderCount) && (pos < itemCount - mFooterCount)) {
                    int left, top, right, bottom;

                    if ((pos - mHeaderCount) % spanCount == 0 && leftSpacing > 0) {
                        // The left strip also reaches down through the cell's bottom gap, so the
                        // lower-left corner is covered.
                        left = child.getLeft() - leftSpacing;
                        top = child.getTop();
                        right = child.getLeft();
                        if ((pos >= (mHeaderCount + (rowCount - 1) * spanCount)) && (pos < itemCount - mFooterCount)) {
                            bottom = child.getBottom() + lastRowBottomSpacing;
                        } else {
                            bottom = child.getBottom() + bottomSpacing;
                        }
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }

                    if (pos >= mHeaderCount && pos < mHeaderCount + spanCount && topSpacing > 0) {
                        // The first content item's top strip extends left over the left gap to
                        // fill the top-left corner. Every top strip also extends right across the
                        // cell's right gap.
                        left = (pos == mHeaderCount) ? child.getLeft() - leftSpacing : child.getLeft();
                        top = child.getTop() - topSpacing;
                        if (((pos + 1 - mHeaderCount) % spanCount) == 0 && lastColumnRightSpacing > 0) {
                            right = child.getRight() + lastColumnRightSpacing;
                        } else {
                            right = child.getRight() + rightSpacing;
                        }
                        bottom = child.getTop();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }

                    if (((pos + 1 - mHeaderCount) % spanCount == 0) && lastColumnRightSpacing > 0) {
                        left = child.getRight();
                        top = child.getTop();
                        right = child.getRight() + lastColumnRightSpacing;
                        bottom = child.getBottom();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    } else {
                        if (rightSpacing > 0) {
                            left = child.getRight();
                            top = child.getTop();
                            // For the final content item, the right strip stretches across the
                            // empty cells of a partial last row. Example with spanCount 3 and 7
                            // content items: rowCount is 3 and the last row holds 7 - 2 * 3 = 1
                            // item. The strip therefore runs 2 * (child width + rightSpacing) +
                            // lastColumnRightSpacing past the child's right edge.
                            if (pos == (itemCount - mFooterCount - 1)) {
                                // 最后一个item，最后一行的情况需要特殊处理。
                                right = child.getRight() + (child.getWidth() + rightSpacing) * (spanCount - (itemCount - mHeaderCount - mFooterCount - (rowCount - 1) * spanCount)) + lastColumnRightSpacing;
                            } else {
                                // 普通情况按照正常方式填充即可
                                right = child.getRight() + rightSpacing;
                            }
                            bottom = child.getBottom();
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(canvas);
                        }
                    }

                    // In the last row the bottom strip is lastRowBottomSpacing tall and uses the
                    // same right-edge rules. The continue then skips the regular bottomSpacing
                    // strip for this child.
                    if (pos >= (mHeaderCount + (rowCount - 1) * spanCount) && pos < itemCount - mFooterCount) {
                        if (lastRowBottomSpacing > 0) {
                            left = child.getLeft();
                            top = child.getBottom();
                            if (((pos + 1 - mHeaderCount) % spanCount == 0) && (lastColumnRightSpacing > 0)) {
                                // 最后一列
                                right = child.getRight() + lastColumnRightSpacing;
                            } else if (pos == (itemCount - mFooterCount - 1)) {
                                // 最后一个item，最后一行的情况需要特殊处理。
                                right = child.getRight() + (child.getWidth() + rightSpacing) * (spanCount - (itemCount - mHeaderCount - mFooterCount - (rowCount - 1) * spanCount)) + lastColumnRightSpacing;
                            } else {
                                // 普通情况按照正常方式填充即可
                                right = child.getRight() + rightSpacing;
                            }
                            bottom = child.getBottom() + lastRowBottomSpacing;
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(canvas);
                            continue;
                        }
                    }

                    // Rows before the last reach this step, as does a last-row child when
                    // lastRowBottomSpacing is 0. Each gets a bottomSpacing-tall strip spanning the
                    // cell and its right gap.
                    if (bottomSpacing > 0) {
                        left = child.getLeft();
                        top = child.getBottom();
                        if (((pos + 1 - mHeaderCount) % spanCount == 0) && lastColumnRightSpacing > 0) {
                            right = child.getRight() + lastColumnRightSpacing;
                        } else {
                            right = child.getRight() + rightSpacing;
                        }
                        bottom = child.getBottom() + bottomSpacing;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * 内部使用的装饰者adapter。装饰在原有的adapter的上方，让一个adapter可以分为header、content、
     * footer三个部分。
     */
    public final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Plain holder for a single stored header or footer View, with no binding logic.
         */
        public final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
            public HeaderFooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * The caller's adapter. Content positions are shifted down by mHeaderCount before they
         * reach it.
         */
        public RecyclerView.Adapter wrappedAdapter;
        /**
         * header与内容item的总数，即第一个footer的位置
         */
        public int adapterItemCount;

        public WrapperAdapter(RecyclerView.Adapter adapter) {
            wrappedAdapter = adapter;
        }

        /**
         * Headers map to the keys of mHeaderViews in index order (800000 + index) and footers to
         * the keys of mFooterViews (900000 + index), so the wrapped adapter's own view types must
         * avoid those values. Where footers begin comes from adapterItemCount as set by the latest
         * getItemCount call. Example with 2 headers, 5 content items and 2 footers: positions 0-1
         * give 800000 and 800001, positions 2-6 delegate as 0-4, and positions 7-8 give 900000 and
         * 900001.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderCount) {
                return mHeaderViews.keyAt(position);
            }

            if (position >= adapterItemCount) {
                return mFooterViews.keyAt(position - adapterItemCount);
            }

            return wrappedAdapter.getItemViewType(position - mHeaderCount);
        }

        /**
         * A header or footer type wraps the stored View itself, so each such type maps to exactly
         * one View. Any other type is created by the wrapped adapter.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mHeaderViews.get(viewType) != null) {
                return new HeaderFooterViewHolder(mHeaderViews.get(viewType));
            }
            if (mFooterViews.get(viewType) != null) {
                return new HeaderFooterViewHolder(mFooterViews.get(viewType));
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // These two comparisons recognise header and footer positions, whose type is derived
            // from the position; those views are left unbound. Every other position is passed on
            // with the header count subtracted.
            if (getItemViewType(position) == (position + 800000)
                    || getItemViewType(position) == ((900000 + position) - adapterItemCount)) {
                return;
            }
            wrappedAdapter.onBindViewHolder(holder, position - mHeaderCount);
        }

        @Override
        public int getItemCount() {
            // adapterItemCount is refreshed only here. It equals the position of the first footer
            // and is read by getItemViewType, onBindViewHolder and the span checks.
            adapterItemCount = mHeaderCount + wrappedAdapter.getItemCount();
            return adapterItemCount + mFooterCount;
        }

        /**
         * Under a StaggeredGridLayoutManager, header and footer views, and any view with a
         * negative type, are set to span all columns when attached.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                int position = holder.getLayoutPosition();
                if (getItemViewType(position) == (position + 800000)
                        || getItemViewType(position) == ((900000 + position) - adapterItemCount)
                        || getItemViewType(position) < 0) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    lp.setFullSpan(true);
                }
            }
        }

        /**
         * Under a GridLayoutManager, installs a span lookup that gives headers and footers the
         * full span count and every content item exactly one span. The manager is read from the
         * inner RecyclerView at attach time, so it must already be set. A lookup the caller sets
         * on the manager later replaces this one.
         */
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            final RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (getItemViewType(position) == (position + 800000)
                                || getItemViewType(position) == ((900000 + position) - adapterItemCount)) {
                            return gridLayoutManager.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }
    }

    /**
     * 数据变化监听
     */
    public final class DataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Every kind of change funnels into updateEmptyView, including the notifyDataSetChanged
         * that updateEmptyView itself issues. Its visibility checks make that repeated call do
         * nothing once the empty view matches the content.
         */
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateEmptyView();
        }
    }

    /**
     * onTouchDispatched在dispatchTouchEvent时被调用。
     */
    public interface OnDispatchTouchEventListener {
        /**
         * Called with no arguments before each touch event is dispatched; see dispatchTouchEvent.
         */
        void onTouchDispatched();
    }

    private Context mContext;
    private WrapperAdapter mWrapperAdapter;
    /**
     * Header views keyed by view type 800000 + insertion index. Keys grow with insertion order, so
     * index i is the header at position i.
     */
    private SparseArray<View> mHeaderViews = new SparseArray<View>();
    /**
     * Footer views keyed by 900000 + index. addFooterView keeps the empty-view parent at the
     * highest key, so it is always the last list item.
     */
    private SparseArray<View> mFooterViews = new SparseArray<View>();
    // 放置emptyView的父亲，item只有它的时候，显示emptyView
    private FrameLayout mEmptyViewParent;
    /**
     * Layout params the empty view receives when shown. A MATCH_PARENT height is turned into an
     * explicit pixel height by updateEmptyView.
     */
    private FrameLayout.LayoutParams mEmptyViewLp;
    /**
     * Original layout heights of the other footers, keyed by their index in mFooterViews, saved
     * while they are collapsed to 0 behind a visible empty view.
     */
    private SparseIntArray mFooterViewsHeight = new SparseIntArray();
    /**
     * Equals mHeaderViews.size(); headers are never removed.
     */
    private int mHeaderCount = 0;
    /**
     * Equals mFooterViews.size(), which counts the empty-view parent once it exists.
     */
    private int mFooterCount = 0;
    private View mEmptyView;
    /**
     * One observer instance, registered on each WrapperAdapter that setAdapter creates.
     */
    private DataObserver mDataObserver = new DataObserver();
    private OnEndOfListListener mOnEndOfListListener;
    private OnDispatchTouchEventListener mOnDispatchTouchEventListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init(context);
    }

    /**
     * Runs after the base constructor in every constructor. The context kept here is later used to
     * build the empty-view parent and the decorations.
     */
    private void init(Context context) {
        mContext = context;
        setGravity(2);
        setScrollingWhileRefreshingEnabled(true);
    }

    /**
     * Returns the layout manager's first visible position; a GridLayoutManager is handled by the
     * LinearLayoutManager branch. For a staggered grid only the first span's entry is returned.
     * Any other manager, or none, gives -1.
     */
    private int getFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                return linearManager.findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = new int[staggeredManager.getSpanCount()];
                int[] visibleItemPositions = staggeredManager.findFirstVisibleItemPositions(positions);
                return visibleItemPositions[0];
            }
        }
        return -1;
    }

    /**
     * A view counts as hidden when it is not shown or its layout height is 0. A height of 0 is how
     * updateEmptyView collapses footers.
     */
    private boolean isViewInvisible(View view) {
        return !view.isShown() || view.getLayoutParams().height == 0;
    }

    /**
     * Decides whether a pull-down may start: the first visible item must be the first non-hidden
     * one, and its top must be at 0. gone counts the hidden headers before the first shown header.
     * Example: 3 headers with the first hidden and the second shown give gone = 1, so pulling is
     * allowed only when position 1 is first visible with top 0.
     */
    private boolean isFirstItemVisible() {
        boolean result = false;
        int gone = 0;
        if (mHeaderViews.size() > 0) {
            for (int index = 0; index < mHeaderViews.size(); index++) {
                View header = mHeaderViews.valueAt(index);
                if (isViewInvisible(header)) {
                    gone++;
                } else {
                    result = true;
                    break;
                }
            }
        }
        // When no header is shown and the empty view is visible, the collapsed footers other than
        // the empty-view parent are also counted, because they sit ahead of the parent.
        if (!result && mEmptyView != null && mEmptyView.isShown() && mFooterViews.size() > 0) {
            for (int index = 0; index < mFooterViews.size(); index++) {
                View footer = mFooterViews.valueAt(index);
                if (footer != mEmptyViewParent && isViewInvisible(footer)) {
                    gone++;
                }
            }
        }
        // The first child's top must be exactly 0, so a list scrolled by even one pixel is not
        // ready.
        return getFirstVisibleItemPosition() == gone && mRefreshableView.getChildAt(0).getTop() == 0;
    }

    /**
     * Switches between the empty and content states only on a real change. Content counts as
     * missing when the wrapper holds nothing beyond headers and footers, and the empty view's
     * current visibility is compared against that. It reads mWrapperAdapter, so setAdapter must
     * have run. It ends with notifyDataSetChanged so the footers with changed heights are laid out
     * again.
     */
    private void updateEmptyView() {
        if (mEmptyView != null) {
            if (mWrapperAdapter.getItemCount() == mHeaderCount + mFooterCount && mEmptyView.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams emptyViewLp = mEmptyViewLp;
                // A MATCH_PARENT height is replaced by an explicit height: this view's measured
                // height minus every header's measured height minus 1, never below 0. Example: a
                // 1000px view with headers of 120 and 80 gives 1000 - 201 = 799px.
                if (mEmptyViewLp.height == LayoutParams.MATCH_PARENT) {
                    // 把除emptyViewParent外的footer高度设为0，emptyView占满header以外的高度
                    int exceptEmptyViewParentHeight = 1;
                    for (int index = 0; index < mHeaderViews.size(); index++) {
                        exceptEmptyViewParentHeight += mHeaderViews.valueAt(index).getMeasuredHeight();
                    }
                    for (int index = 0; index < mFooterViews.size(); index++) {
                        View footer = mFooterViews.valueAt(index);
                        if (footer != mEmptyViewParent) {
                            // Each footer's original height is saved under its index for later
                            // restoring. This relies on no footer being added while the empty view
                            // is shown.
                            mFooterViewsHeight.put(index, footer.getLayoutParams().height);
                            footer.getLayoutParams().height = 0;
                        }
                    }
                    // A copy is changed so that mEmptyViewLp keeps MATCH_PARENT for the next time
                    // the empty view is shown.
                    emptyViewLp = new FrameLayout.LayoutParams(mEmptyViewLp);
                    emptyViewLp.height = Math.max(getMeasuredHeight() - exceptEmptyViewParentHeight, 0);
                }
                mEmptyView.setLayoutParams(emptyViewLp);
                mWrapperAdapter.notifyDataSetChanged();
            } else if (mWrapperAdapter.getItemCount() > mHeaderCount + mFooterCount && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
                // 恢复footer原来的高度
                for (int index = 0; index < mFooterViews.size(); index++) {
                    View footer = mFooterViews.valueAt(index);
                    if (footer != mEmptyViewParent) {
                        // Heights are read back under the same index they were saved with.
                        footer.getLayoutParams().height = mFooterViewsHeight.get(index);
                    }
                }
                // While hidden, the empty view falls back to WRAP_CONTENT in both dimensions.
                // mEmptyViewLp is applied again the next time it is shown.
                mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                mWrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加headerView，一旦添加就不可以删除。
     */
    public void addHeaderView(View headerView) {
        // The view type is 800000 plus the header's index, taken before the counter increments; a
        // null view adds nothing. The wrapper reads mHeaderCount on every call, but a header added
        // after setAdapter needs a notify to appear.
        if (headerView != null) {
            mHeaderViews.put(800000 + mHeaderCount++, headerView);
        }
    }

    /**
     * 添加headerView，一旦添加就不可以删除。
     */
    public void addHeaderView(View headerView, RecyclerView.LayoutParams layoutParams) {
        // Params are applied only when both arguments are non-null. A null view is still ignored
        // by the one-argument call.
        if (headerView != null && layoutParams != null) {
            headerView.setLayoutParams(layoutParams);
        }
        addHeaderView(headerView);
    }

    /**
     * 添加footerView，一旦添加就不可以删除。
     */
    public void addFooterView(View footerView) {
        // 默认有一个emptyViewParent的footer
        if (mFooterViews.size() == 0) {
            // The first call, even with a null view, creates the empty-view parent as footer
            // 900000 and sets mFooterCount to 1. Later calls with null change nothing.
            mEmptyViewParent = new FrameLayout(mContext);
            // Full width with wrap-content height, so its height follows the empty view it hosts.
            mEmptyViewParent.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooterViews.put((900000 + mFooterCount++), mEmptyViewParent);
        }
        if (footerView != null) {
            // emptyViewParent始终保持在最后一个
            mFooterViews.remove(900000 + (mFooterCount--));
            mFooterViews.put((900000 + (mFooterCount++)), footerView);
            mFooterViews.put((900000 + (mFooterCount++)), mEmptyViewParent);
        }
    }

    /**
     * 添加footerView，一旦添加就不可以删除。
     */
    public void addFooterView(View footerView, RecyclerView.LayoutParams layoutParams) {
        if (footerView != null && layoutParams != null) {
            footerView.setLayoutParams(layoutParams);
        }
        addFooterView(footerView);
    }

    /**
     * 设置emptyView
     */
    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, null);
    }

    /**
     * 设置emptyView
     *
     * @param layoutParams emptyView的LayoutParams，为空时使用emptyView原有的LayoutParams，否则为MATCH_PARENT
     */
    public void setEmptyView(View emptyView, FrameLayout.LayoutParams layoutParams) {
        // A null view is ignored and leaves any earlier empty view in place.
        if (emptyView == null) {
            return;
        }
        // The view is detached from any current parent because a View can have only one parent,
        // which the addView into mEmptyViewParent below requires.
        final ViewParent parent = emptyView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
        mEmptyView = emptyView;
        // Starts GONE, so updateEmptyView, which shows the view only when it is GONE and content
        // is missing, can bring it up.
        mEmptyView.setVisibility(GONE);
        if (layoutParams != null) {
            mEmptyViewLp = layoutParams;
        } else {
            // Without explicit params, the view's own params are copied. If it has none, both
            // dimensions are MATCH_PARENT, which makes updateEmptyView size it to the space under
            // the headers.
            if (mEmptyView.getLayoutParams() != null) {
                mEmptyViewLp = new FrameLayout.LayoutParams(emptyView.getLayoutParams());
            } else {
                mEmptyViewLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
        // 确保存在emptyViewParent的footer
        addFooterView(null);
        // emptyView放在mEmptyViewParent里，这样可以在最后一排
        mEmptyViewParent.addView(mEmptyView);
        // Before setAdapter, no check happens here. The state is next checked when the wrapper
        // reports a data change.
        if (mWrapperAdapter != null) {
            updateEmptyView();
        }
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView view = new RecyclerView(context, attrs);
        view.setId(R.id.pullToRefresh_internalRecyclerViewId);
        return view;
    }

    public void addGridItemDecoration(int leftSpacing, int topSpacing, int lastColumnRightSpacing, int lastRowBottomSpacing,
                                      int bottomSpacing, int rightSpacing, int drawableId) {
        // Does nothing unless a GridLayoutManager is already set. The span count is copied into
        // the decoration once, so a later span-count change on the manager is not reflected.
        RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            mRefreshableView.addItemDecoration(new GridItemDecoration(mContext, spanCount, leftSpacing, topSpacing
                    , lastColumnRightSpacing, lastRowBottomSpacing, bottomSpacing, rightSpacing, drawableId));
        }
    }

    public void addLinearItemDecoration(boolean includeHeader, boolean includeFooter, int dividerHeight, int drawableId) {
        // A GridLayoutManager also passes this check because it extends LinearLayoutManager.
        // Nothing is added when no layout manager is set.
        if (mRefreshableView.getLayoutManager() != null && mRefreshableView.getLayoutManager() instanceof LinearLayoutManager) {
            mRefreshableView.addItemDecoration(new LinearItemDecoration(mContext, includeHeader, includeFooter, dividerHeight, drawableId));
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRefreshableView.addItemDecoration(decor);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor, int index) {
        mRefreshableView.addItemDecoration(decor, index);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRefreshableView.addOnScrollListener(listener);
    }

    public int getFooterCount() {
        return mFooterCount;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return mRefreshableView.getItemAnimator();
    }

    /**
     * 获取layoutManager。
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return mRefreshableView.getLayoutManager();
    }

    /**
     * 默认是VERTICAL方向的ScrollDirection
     */
    @Override
    public PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    /**
     * The base class never starts a pull from the end. Reaching the end is reported through
     * setOnEndOfListListener instead.
     */
    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    public boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    /**
     * 最后一条item是否可见
     */
    public boolean isLastItemVisible() {
        // Compares against the wrapper's count, footers included, so the empty-view parent must be
        // on screen. Example: 12 items in total means position 11 must be the last visible one.
        if (mRefreshableView.getAdapter() == null) {
            return false;
        }

        return getLastVisibleItemPosition() + 1 == mRefreshableView.getAdapter().getItemCount();
    }

    public int getLastVisibleItemPosition() {
        // -2 stays when the layout manager is missing or unsupported. Since it can never equal an
        // item count minus one, isLastItemVisible then returns false.
        int position = -2;
        RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // For a staggered grid, the largest last-visible position across all spans is
                // used.
                StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                int[] positions = new int[staggeredManager.getSpanCount()];
                int max = -2;
                int[] lastVisibleItemPositions = staggeredManager.findLastVisibleItemPositions(positions);
                for (int num : lastVisibleItemPositions) {
                    if (num > max) {
                        max = num;
                    }
                }
                position = max;
            }
        }
        return position;
    }

    /**
     * 刷新数据，需要时同时更新emptyView的显隐。
     */
    public void notifyDataSetChanged() {
        // adapter由为空变成有或者有变成空的时候需要刷新emptyView的显隐
        if (mEmptyView != null
                && ((mWrapperAdapter.getItemCount() == 1 && mEmptyView.getVisibility() == View.GONE)
                || (mWrapperAdapter.getItemCount() >= 2 && mEmptyView.getVisibility() == View.VISIBLE))) {
            // Routes through updateEmptyView when the total item count (1, or 2 or more) and the
            // empty view's visibility call for a switch; updateEmptyView then notifies the wrapper
            // itself. mWrapperAdapter must exist, so setAdapter has to come first.
            updateEmptyView();
        } else {
            // Otherwise the wrapper is just notified, and the DataObserver still runs
            // updateEmptyView for that change.
            mWrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新单个item，position为不含header的位置。
     */
    public void notifyItemChanged(int position) {
        // Example: with 2 headers, content position 0 is wrapper position 2.
        mWrapperAdapter.notifyItemChanged(getHeaderCount() + position);
    }

    /**
     * 滑动停止且最后一条item可见时回调onEnd。
     */
    public void setOnEndOfListListener(OnEndOfListListener onEndOfListListener) {
        // Each call adds another LastItemDecoration and another scroll listener, while only the
        // latest listener object is kept.
        mOnEndOfListListener = onEndOfListListener;
        mRefreshableView.addItemDecoration(new LastItemDecoration());
        mRefreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The checks below run only once scrolling has stopped.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // onEnd fires only when the wrapper's last position is visible and no empty view
                // is showing, so an empty list does not ask for more items.
                if (isLastItemVisible() && mOnEndOfListListener != null
                        && (mEmptyView == null || mEmptyView.getVisibility() == View.GONE)) {
                    mOnEndOfListListener.onEnd();
                } else if (getFirstVisibleItemPosition() == 0 && Math.abs(recyclerView.getChildAt(0).getTop()) < 5) {
                    // 距顶部不足5像素时滚回顶部
                    mRefreshableView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The scroll is posted to the view's queue rather than started inside
                            // the callback. Example: a first-child top of -3 gives abs 3 < 5, so
                            // the list scrolls to position 0.
                            mRefreshableView.smoothScrollToPosition(0);
                        }
                    });
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRefreshableView.setItemAnimator(animator);
    }

    /**
     * 设置layoutManager。
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Must come before setAdapter for the grid span lookup, and before the
        // add...ItemDecoration helpers, which check the manager when called.
        mRefreshableView.setLayoutManager(layout);
    }

    /**
     * 设置后在dispatchTouchEvent时的回调
     */
    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener) {
        this.mOnDispatchTouchEventListener = onDispatchTouchEventListener;
    }

    /**
     * 设置adapter，外部adapter会被包装为带header和footer的adapter。
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // 默认有一个emptyViewParent的footer
        addFooterView(null);
        // Each call builds a new wrapper and registers the shared observer on it. The empty-view
        // parent footer, ensured just above, is in place before the wrapper first counts items.
        mWrapperAdapter = new WrapperAdapter(adapter);
        mWrapperAdapter.registerAdapterDataObserver(mDataObserver);
        mRefreshableView.setAdapter(mWrapperAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is notified for every touch event before normal dispatch, and the base
        // class's result is returned unchanged.
        if (mOnDispatchTouchEventListener != null) {
            mOnDispatchTouchEventListener.onTouchDispatched();
        }
        return super.dispatchTouchEvent(ev);
    }
}
