/*
 * Container that lays a PDFWebView over its whole area and places a PDFPageNumView near the
 * top-right, while tracking the current page across sessions. doLoad records the file path,
 * restores the last page from PdfSupport's memento, then starts loading. Page updates from the web
 * view come back through updatePageNum, and onActivityStop saves the path and current page as a
 * new memento. The remaining onActivity methods pass lifecycle calls down to the web view.
 */
package com.quanoto.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quanoto.base.util.ScreenUtils;

public class PDFView extends ViewGroup {
    private static final int UI_PAGENUM_VIEW_MARGIN_RIGHT = 10;

    private String mPDFSavePath;
    private PDFWebView mWebView;
    private PDFPageNumView mPageNumView;

    /**
     * Defaults to "-1". That value is saved on stop if no page was restored or updated.
     */
    private String mCurrentPage = "-1";
    private int mPageNumViewMarginRight;

    public PDFView(Context context) {
        super(context);
        init();
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initResources();
        initViews();
    }

    private void initResources() {
        mPageNumViewMarginRight = ScreenUtils.dpToPx(UI_PAGENUM_VIEW_MARGIN_RIGHT);
    }

    private void initViews() {
        mWebView = new PDFWebView(getContext(), PDFView.this);
        addView(mWebView);

        mPageNumView = new PDFPageNumView(getContext());
        addView(mPageNumView);
    }

    public void doLoad(String PDFSavePath) {
        mPDFSavePath = PDFSavePath;

        // Restoring comes before loadPDF, so the web view already holds the last page number when
        // its page-finished callback fills in the viewer script; restoreFromMemento reads the
        // memento's field directly and so needs a non-null memento.
        restoreFromMemento(PdfSupport.getMemento(PDFSavePath));

        mWebView.loadPDF();
    }

    public String getPDFSavePath() {
        return mPDFSavePath;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        PDFLayoutUtils.measureExactly(mWebView, widthSize, heightSize);
        // PDFPageNumView.onMeasure ignores the specs it receives and always reports its fixed 64
        // by 24 dp size.
        PDFLayoutUtils.measureExactly(mPageNumView, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        PDFLayoutUtils.layoutAt(mWebView, 0, 0);
        // Right-aligned inside the margin: with width 1080, margin 30 and child width 192, x =
        // 1080 - 30 - 192 = 858; the top offset equals the child's own measured height.
        PDFLayoutUtils.layoutAt(mPageNumView,
            getMeasuredWidth() - mPageNumViewMarginRight - mPageNumView.getMeasuredWidth(),
            mPageNumView.getMeasuredHeight());
    }

    public void updatePageNum(String currentPage, String pageCount) {
        mPageNumView.show();
        mPageNumView.setPageNum(currentPage, pageCount);
        mCurrentPage = currentPage;
    }

    public void onActivityStart() {
        mWebView.onActivityStart();
    }

    public void onActivityResume() {
        mWebView.onActivityResume();
    }

    public void onActivityPause() {
        mWebView.onActivityPause();
    }

    public void onActivityStop() {
        mWebView.onActivityStop();

        PdfSupport.saveMemento(new PDFMemento(mPDFSavePath, mCurrentPage));
    }

    public void restoreFromMemento(PDFMemento memento) {
        mCurrentPage = memento.mCurrentPage;
        mWebView.setLastPageNum(memento.mCurrentPage);
    }
}
