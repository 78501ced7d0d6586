/*
 * Shows a goods detail page in a web view, sends tapped links to the app router instead of
 * navigating, and reports the first page finish of each load to a callback. setGdWvClient
 * registers this view as its own client interface, stores the goods detail and the callback, and
 * then starts the load, so onPageFinished can reach the callback. The isLoadingViewShowed flag is
 * raised on each setGdWvClient call and lowered once the callback fires, so later page finishes
 * are ignored until the next call. dispatchTouchEvent stops the parent from taking over a drag
 * while the page is scrolled down.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quanoto.core.center.router.Router;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.sdk.webview.HybridWebView;
import com.allania.star.sdk.webview.QuanotoWebview;

import client.WebViewClientInterface;

public class GraphicDetailWebView extends QuanotoWebview implements WebViewClientInterface {
    private static final String CONSULT_URL = "http://www.store.example/consult";
    private boolean mIsSecondKill;
    private GoodsDetail mGoodsDetail;
    private PageFinishCallback mPageFinishCallBack;
    /**
     * Raw Y of the last DOWN or MOVE, so each MOVE measures dy since the previous event rather
     * than since the press; for example, DOWN at 500 then MOVE at 480 gives dy -20, and a
     * following MOVE at 470 gives -10.
     */
    private int startY = 0;

    public void setIsSecondKill(boolean isSecondKill) {
        this.mIsSecondKill = isSecondKill;
    }

    public interface PageFinishCallback {
        void onLoadingFinished();
    }

    public GraphicDetailWebView(Context context) {
        this(context, null);
    }

    public GraphicDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface GraphicDetailListener {

    }

    // While the page is scrolled down, the parent must not take over the touch stream.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A scroll of 0 or 1 pixel counts as being at the top, so the parent keeps the
                // right to intercept there.
                if (getScrollY() > 1) {
                    super.requestDisallowInterceptTouchEvent(true);
                }
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This check is repeated on every MOVE, so if the page scrolls back to the top
                // during a drag, interception is allowed again and the parent can take over the
                // same gesture.
                if (getScrollY() > 1) {
                    super.requestDisallowInterceptTouchEvent(true);
                } else {
                    super.requestDisallowInterceptTouchEvent(false);
                }
                int endY = (int) ev.getRawY();
                int dy = endY - startY;
                startY = endY;
                if (mIGraphicDetailFragmentListener != null && getScrollY() == 0 && dy <= 0) {

                }
                break;
            case MotionEvent.ACTION_UP:
                // UP and CANCEL both release the request, so the next gesture starts with the
                // parent free to intercept.
                super.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                super.requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The interception flag only affects the parent; the event itself is always passed on to
        // the web view.
        return super.dispatchTouchEvent(ev);
    }


    private boolean isLoadingViewShowed;

    public void setGdWvClient(final String url, GoodsDetail goodsDetail, PageFinishCallback pageFinishCallBack) {
        // The flag is raised even when url is null; in that case no page loads, and the stored
        // detail and callback keep their earlier values.
        isLoadingViewShowed = true;
        setWebViewClientInterface(this);
        if (url != null) {
            mGoodsDetail = goodsDetail;
            mPageFinishCallBack = pageFinishCallBack;
            // The callback is stored before loadUrl, so onPageFinished for this load can find it.
            loadUrl(url);
        }
    }

    private GraphicDetailListener mIGraphicDetailFragmentListener;


    public void setIGraphicDetailFragmentListener(GraphicDetailListener listener) {
        this.mIGraphicDetailFragmentListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Links other than video files are opened through the router; the web view itself never navigates.
    @Override
    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        // A URL containing .mp4 or .3gp anywhere, including in its query, is neither routed nor
        // loaded, because every URL returns true.
        if (!url.contains(".mp4") && !url.contains(".3gp")) {
            Router.with(getContext()).url(url).start();
        }
        return true;
    }

    @Override
    public void onReceivedTitle(HybridWebView view, String title) {

    }

    @Override
    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(HybridWebView view, String url) {
        // If no callback has been set yet, the flag stays raised, so a later page finish can still
        // fire a callback that is set afterwards.
        if (isLoadingViewShowed) {
            if (null != mPageFinishCallBack) {
                mPageFinishCallBack.onLoadingFinished();
                isLoadingViewShowed = false;
            }
        }
    }
}
