/*
 * RecyclerView with a load-more footer for horizontal lists and page tracking for endless loading.
 * At construction it installs a LinearLayoutManagerWrapper and a RecyclerOnScrollListenerImpl,
 * whose listener, pageNo, pageSize, hasMore and loading fields the methods here set. When the
 * adapter is a BaseMultiViewTypeRecyclerAdapter and the layout manager is a horizontal
 * LinearLayoutManager, setAdapter wraps a new LoadMoreFooterView as that adapter's loadMoreHolder.
 * Showing or hiding the footer sets the adapter's loadMoreEnabled and posts message 11 or 12 to
 * its uiHandler. Methods that reach checkAdapter throw UnsupportedOperationException for any other
 * adapter type, including none.
 */
package com.quanoto.base.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loadmore.ClassifyItemClickListener;

import com.quanoto.base.ui.recyclerview.widget.LoadMoreFooterView;

/**
 * 扩展RecyclerView，实现横向加载更多
 */
public class HorizontalRecyclerView extends BaseSafetyRecyclerView {

    private LoadMoreFooterView mLoadMoreFooterView;
    private boolean mLoadMoreEnable = false;
    private RecyclerOnScrollListenerImpl mRecyclerOnScrollListener;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor nothing is set up, so mRecyclerOnScrollListener stays null.
        if (isInEditMode()) {
            return;
        }
        setLayoutManager(new LinearLayoutManagerWrapper(context));
        mRecyclerOnScrollListener = new RecyclerOnScrollListenerImpl();
        addOnScrollListener(mRecyclerOnScrollListener);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // super runs first so getAdapter and the layout manager are current for the checks below.
        super.setAdapter(adapter);
        if (adapter instanceof BaseMultiViewTypeRecyclerAdapter) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // The footer is created only for a horizontal LinearLayoutManager; otherwise
            // mLoadMoreFooterView stays null and loadMoreHolder is left as it was.
            if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    mLoadMoreFooterView = new LoadMoreFooterView(getContext(), 0);
                    ((BaseMultiViewTypeRecyclerAdapter) adapter).loadMoreHolder
                            = new ClassifyItemClickListener(mLoadMoreFooterView);
                }
            }
        }
    }

    public void setOnEndOfListListener(RecyclerOnScrollListenerImpl.LoadMoreListener listener) {
        // A non-null listener turns load-more on, which needs a BaseMultiViewTypeRecyclerAdapter
        // to be set already; a null listener only clears the listener.
        if (listener != null) {
            setLoadMoreEnable(true);
        }
        mRecyclerOnScrollListener.listener = listener;
    }

    private RecyclerView.Adapter checkAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        // instanceof is false for a null adapter, so calling this before setAdapter throws as
        // well.
        if (adapter instanceof BaseMultiViewTypeRecyclerAdapter) {
            return adapter;
        } else {
            throw new UnsupportedOperationException(
                    "To use this function, the adapter must be a subclass of " +
                            "'BaseMultiViewTypeRecyclerAdapter'");
        }
    }

    public void setPageNo(int pageNo) {
        mRecyclerOnScrollListener.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        mRecyclerOnScrollListener.pageSize = pageSize;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        BaseMultiViewTypeRecyclerAdapter adapter = (BaseMultiViewTypeRecyclerAdapter) checkAdapter();
        adapter.loadMoreEnabled = enable;
        // hasMore on the scroll listener always matches the enabled flag set here.
        mRecyclerOnScrollListener.hasMore = enable;
    }

    public void hideLoadMoreView() {
        // An early return when load-more is already off means repeated hides post no further
        // message 12.
        if (!mLoadMoreEnable) {
            return;
        }
        setLoadMoreEnable(false);
        BaseMultiViewTypeRecyclerAdapter adapter = (BaseMultiViewTypeRecyclerAdapter) checkAdapter();
        // 12: hide the load-more footer
        adapter.uiHandler.handler.sendEmptyMessage(12);
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.hide();
        }
    }

    public void showLoadMoreView() {
        // There is no guard here, so every call posts message 11 again.
        setLoadMoreEnable(true);
        BaseMultiViewTypeRecyclerAdapter adapter = (BaseMultiViewTypeRecyclerAdapter) checkAdapter();
        // 11: show the load-more footer
        adapter.uiHandler.handler.sendEmptyMessage(11);
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.show(0);
        }
    }

    public void loadComplete() {
        loadComplete(true);
    }

    public void loadComplete(boolean success) {
        // Clearing loading lets the scroll listener request the next page.
        mRecyclerOnScrollListener.loading = false;
        if (!success) {
            // A failed load lowers pageNo by one, for example from 3 to 2; a successful load
            // leaves it unchanged.
            mRecyclerOnScrollListener.pageNo--;
        }
    }
}
