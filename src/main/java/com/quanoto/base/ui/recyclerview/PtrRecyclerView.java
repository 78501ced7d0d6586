/*
 * Combines the state-switching pull-to-refresh frame with a RecyclerView that is created in code
 * and used as the content view. An adapter data observer and loadComplete both lead into
 * updateViews. It picks the no-network, error, empty or list view from network state, load result
 * and item count. Paging state lives in the scroll listener, and the load-more flag, adapter row
 * and footer are kept in step through setLoadMoreEnable. Every load-more method first needs
 * setAdapter to have been given a BaseLoadMoreAdapter, because checkAdapter throws otherwise.
 */
package com.quanoto.base.ui.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.ptr.PtrFrameLayout;
import com.quanoto.base.ui.ptr.PtrWithStateViewLayout;
import com.quanoto.base.ui.recyclerview.widget.LoadMoreFooterView;

import lib.base.core.R;
import lib.base.core.widget.ptr.DefaultPtrHandler;
import lib.base.core.widget.recycler.BaseLoadMoreAdapter;
import lib.base.core.widget.recycler.RecyclerOnScrollListener;
import lib.net.core.util.network.NetworkUtils;

public class PtrRecyclerView extends PtrWithStateViewLayout {
    public LoadMoreFooterView mLoadMoreFooterView;
    /**
     * True while load-more is enabled. showNoMoreData keeps it true while turning off only the
     * scroll listener's trigger.
     */
    public boolean mLoadMoreEnable = false;
    public BaseRecyclerView mRecyclerView;
    public RecyclerOnScrollListener mRecyclerOnScrollListener;
    public PtrRecyclerView.OnRecyclerRefreshListener mOnRefreshListener;
    public RecyclerView.AdapterDataObserver mAdapterDataObserver;
    /**
     * The adapter currently registered with mAdapterDataObserver, kept so it can be unregistered
     * when replaced.
     */
    private RecyclerView.Adapter mObservedAdapter;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnRefreshListener(PtrRecyclerView.OnRecyclerRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void loadComplete(boolean loadData) {
        // Ends the pull refresh and clears the scroll listener's loading flag so the next
        // end-of-list scroll can load again.
        this.refreshComplete();
        RecyclerOnScrollListener scrollListener = this.mRecyclerOnScrollListener;
        scrollListener.isLoading = false;
        if (!loadData) {
            // On a failed load pageNo is decremented, for example from 3 back to 2, before
            // updateViews(false) shows no-network or error.
            scrollListener.pageNo--;
        }

        this.updateViews(loadData);
    }

    public void loadComplete() {
        this.loadComplete(true);
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    public void setPageSize(int pageSize) {
        // These write straight into the scroll listener, which exists only when the view was built
        // outside edit mode.
        this.mRecyclerOnScrollListener.pageSize = pageSize;
    }

    public void setPageNo(int pageNo) {
        this.mRecyclerOnScrollListener.pageNo = pageNo;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.mObservedAdapter != null) {
            // Unregistering the previous adapter stops its later changes from driving this view's
            // state.
            this.mObservedAdapter.unregisterAdapterDataObserver(this.mAdapterDataObserver);
            this.mObservedAdapter = null;
        }
        this.mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            this.mObservedAdapter = adapter;
            adapter.registerAdapterDataObserver(this.mAdapterDataObserver);
        }

        if (adapter instanceof BaseLoadMoreAdapter) {
            RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager(this.mRecyclerView.getContext());
            // Orientation 0 is LinearLayoutManager.HORIZONTAL; horizontal lists get an extra
            // footer built with 0 before the standard one.
            if (layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                ((BaseLoadMoreAdapter) adapter).addFooterView(new LoadMoreFooterView(this.mRecyclerView.getContext(), 0));
            }

            // The standard footer is kept in mLoadMoreFooterView so the show and hide methods can
            // switch its state.
            this.mLoadMoreFooterView = new LoadMoreFooterView(this.mRecyclerView.getContext());
            ((BaseLoadMoreAdapter) adapter).addFooterView(this.mLoadMoreFooterView);
        }

    }

    private RecyclerView.Adapter checkAdapter() {
        RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();
        // No adapter raises NullPointerException, and an adapter that is not a BaseLoadMoreAdapter
        // raises UnsupportedOperationException.
        if (adapter == null) {
            throw new NullPointerException();
        } else if (!(adapter instanceof BaseLoadMoreAdapter)) {
            throw new UnsupportedOperationException("To use this function, the adapter must be a subclass of \'" + BaseLoadMoreAdapter.class.getSimpleName() + "\'");
        } else {
            return adapter;
        }
    }

    public void setOnEndOfListListener(RecyclerOnScrollListener.OnEndOfListListener endOfListListener) {
        // Enables load-more first, so this also needs a BaseLoadMoreAdapter to be set already.
        this.setLoadMoreEnable(true);
        this.mRecyclerOnScrollListener.setOnEndOfListListener(endOfListListener);
    }

    public void setLoadMoreEnable(boolean enable) {
        // Keeps three places in step: this flag, the adapter's load-more row and the scroll
        // listener's trigger.
        this.mLoadMoreEnable = enable;
        ((BaseLoadMoreAdapter) this.checkAdapter()).setLoadMoreEnable(enable);
        this.mRecyclerOnScrollListener.enableLoadMore = enable;
    }

    public void hideLoadMoreView() {
        // Does nothing when load-more is already off, so repeated calls change nothing.
        if (this.mLoadMoreEnable) {
            this.setLoadMoreEnable(false);
            ((BaseLoadMoreAdapter) this.checkAdapter()).hideLoadMore();
            if (this.mLoadMoreFooterView != null) {
                this.mLoadMoreFooterView.hide();
            }

        }
    }

    public void showLoadMoreView() {
        this.setLoadMoreEnable(true);
        ((BaseLoadMoreAdapter) this.checkAdapter()).showLoadMore();
        if (this.mLoadMoreFooterView != null) {
            // The footer is shown with state 0 here, and with state 1 in showNoMoreData.
            this.mLoadMoreFooterView.show(0);
        }

    }

    public void showNoMoreData() {
        if (this.mLoadMoreEnable) {
            ((BaseLoadMoreAdapter) this.checkAdapter()).showLoadMore();
            if (this.mLoadMoreFooterView != null) {
                this.mLoadMoreFooterView.show(1);
            }

            // Only the scroll trigger is turned off while mLoadMoreEnable stays true. The next
            // pull refresh therefore calls resetLoadMoreView, which turns scroll-triggered loading
            // back on.
            this.mRecyclerOnScrollListener.enableLoadMore = false;
        }
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.BaseRecyclerView);
        array.recycle();
    }

    private void initView(Context context) {
        if (!this.isInEditMode()) {
            this.mRecyclerView = new BaseRecyclerView(context);
            // Stored as content only. It appears once updateViews calls showContentView; until
            // then the loading view shown by the parent constructor stays.
            this.setContentView(this.mRecyclerView);
            this.mRecyclerOnScrollListener = new RecyclerOnScrollListener();
            this.mRecyclerView.addOnScrollListener(this.mRecyclerOnScrollListener);
            this.disableWhenHorizontalMove(true);
            this.setKeepHeaderWhenRefresh(true);
            this.setEnabledNextPtrAtOnce(true);
            this.setPtrHandler(new DefaultPtrHandler() {
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull refresh resets the load-more row first, so a no-more-data state from
                    // the previous list does not carry over.
                    if (PtrRecyclerView.this.mLoadMoreEnable) {
                        PtrRecyclerView.this.resetLoadMoreView();
                    }

                    if (PtrRecyclerView.this.mOnRefreshListener != null && PtrRecyclerView.this.mOnRefreshListener != null) {
                        PtrRecyclerView.this.mOnRefreshListener.onRecyclerRefresh(PtrRecyclerView.this);
                    }

                }
            });
        }
    }

    private void updateViews() {
        this.updateViews(true);
    }

    private void updateViews(boolean loadComplete) {
        // Network state is checked first, so an offline device shows the no-network view even when
        // loading succeeded.
        if (!NetworkUtils.isNetworkAvailable()) {
            this.showNoNetworkView();
        } else if (!loadComplete) {
            this.showErrorView();
        } else {
            RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();
            // A BaseLoadMoreAdapter is counted with getDataCount instead of the layout manager's
            // item count. For example, when online with loadComplete true, a count of 0 gives the
            // empty view and 5 gives the list.
            if (adapter instanceof BaseLoadMoreAdapter) {
                if (((BaseLoadMoreAdapter) adapter).getDataCount() == 0) {
                    this.showEmptyView();
                } else {
                    this.showRecyclerView();
                }
            } else {
                RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager();
                if (layoutManager.getItemCount() == 0) {
                    this.showEmptyView();
                } else {
                    this.showRecyclerView();
                }
            }
        }

    }

    private void showRecyclerView() {
        this.showContentView();
    }

    public final void resetLoadMoreView() {
        if (this.mLoadMoreEnable) {
            RecyclerView.Adapter adapter = this.checkAdapter();
            // Re-enables the scroll trigger that showNoMoreData switched off, then asks the
            // adapter to reset its load-more row.
            this.mRecyclerOnScrollListener.enableLoadMore = true;
            ((BaseLoadMoreAdapter) adapter).resetLoadMore();
        }
    }

    public PtrRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every kind of adapter change, including payload and move events, reruns
        // updateViews(true). Inserting into an empty list therefore switches from the empty view
        // to the list.
        this.mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                PtrRecyclerView.this.updateViews();
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                PtrRecyclerView.this.updateViews();
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                PtrRecyclerView.this.updateViews();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                PtrRecyclerView.this.updateViews();
            }

            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                PtrRecyclerView.this.updateViews();
            }

            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                PtrRecyclerView.this.updateViews();
            }
        };
        // The parent constructor has already run its own private initAttrs and initView; these are
        // this class's private versions and run after the observer exists.
        this.initAttrs(attrs);
        this.initView(context);
    }

    public interface OnRecyclerRefreshListener {
        void onRecyclerRefresh(PtrRecyclerView ptrRecyclerView);
    }
}
