/*
 * Small fixed-size overlay that draws a "current/total" page label, centered on a translucent dark
 * background. It starts invisible. Each show makes it visible and schedules a hide 3000 ms later
 * on the main looper, so repeated calls push the hide back. setPageNum only replaces the text and
 * redraws, and leaves visibility to show and hide.
 */
package com.quanoto.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.quanoto.base.util.ScreenUtils;

public class PDFPageNumView extends View {
    private static final int UI_PAGE_NUM_VIEW_BACKGROUND_COLOR = 0x99191919;
    private static final int UI_PAGE_NUM_VIEW_TEXT_COLOR = 0xFFFFFFFF;
    private static final int AUTO_HIDE_TIMEOUT = 3000;
    private static final int HANDLER_MSG_WHAT = 1005;

    private int mPageNumViewHeight;
    private int mPageNumViewWidth;
    private Paint mPaint;
    private String mPageNumText;
    private Handler mAutoHideHandler;

    public PDFPageNumView(Context context) {
        super(context);
        initResources();
        initViews();
        initHandler();
    }

    private void initResources() {
        // The size is fixed at 64 by 24 dp, converted once here; onMeasure ignores the parent's
        // specs and reports this size.
        mPageNumViewHeight = ScreenUtils.dpToPx(24);
        mPageNumViewWidth = ScreenUtils.dpToPx(64);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(UI_PAGE_NUM_VIEW_TEXT_COLOR);
        mPaint.setTextSize(ScreenUtils.dpToPx(12));
    }

    private void initViews() {
        setBackgroundColor(UI_PAGE_NUM_VIEW_BACKGROUND_COLOR);
        setVisibility(View.INVISIBLE);
        setWillNotDraw(false);

        mPageNumText = "0/0";
    }

    private void initHandler() {
        // Any message that reaches this handler hides the view, and it runs on the main looper, so
        // the view is changed on the UI thread.
        mAutoHideHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                hide();
            }
        };
    }

    public void show() {
        if (getVisibility() == View.INVISIBLE) {
            setVisibility(View.VISIBLE);
        }

        // Removing the pending hide first keeps one hide queued at most, so the label stays up for
        // 3000 ms after the latest show.
        mAutoHideHandler.removeMessages(HANDLER_MSG_WHAT);
        mAutoHideHandler.sendMessageDelayed(mAutoHideHandler.obtainMessage(HANDLER_MSG_WHAT), AUTO_HIDE_TIMEOUT);
        requestLayout();
    }

    private void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }

        mAutoHideHandler.removeMessages(HANDLER_MSG_WHAT);
        requestLayout();
    }

    public void setPageNum(String currentPage, String pageCount) {
        mPageNumText = currentPage + "/" + pageCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mPageNumViewWidth, mPageNumViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPageNumText != null) {
            drawPageNum(canvas);
        }
    }

    private void drawPageNum(Canvas canvas) {
        // contentCenterX is reused in turn for the measured width, the top padding and the height
        // below that padding.
        int contentCenterX = getMeasuredWidth();
        Paint paint = mPaint;
        String text = mPageNumText;
        // With a measured width of 128 px and text 40 px wide, x = (128 - 40) / 2 = 44.
        int x = paint == null ? 0 : (int) ((contentCenterX - paint.measureText(text)) / 2f);
        contentCenterX = getPaddingTop();
        int y = contentCenterX;
        contentCenterX = getMeasuredHeight() - getPaddingTop();
        Paint paint2 = mPaint;
        // Centers the text box in the height below the top padding: for height 48, padding 0, font
        // top -30 and bottom 8, the box is 38 tall, (48 - 38) / 2 = 5, and subtracting top gives
        // baseline 35.
        int y2 = paint2 == null ? 0 : (int) ((contentCenterX - (paint2.getFontMetrics().bottom - paint2.getFontMetrics().top)) / 2f - paint2.getFontMetrics().top);
        y += y2;

        canvas.drawText(mPageNumText, x, y, mPaint);
    }
}
