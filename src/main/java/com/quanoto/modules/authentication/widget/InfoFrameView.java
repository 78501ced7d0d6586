/*
 * Lays out the views from info_frame_layout vertically and centred, then strokes a thin grey frame
 * around the padded area with a gap in the top edge for the first child. The top edge passes
 * through the vertical middle of that child. Its two segments are sized from the display width, so
 * the gap matches the child's width only when the view spans the full display.
 */
package com.quanoto.modules.authentication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;

/**
 * 有一行没有边框的信息
 */

public class InfoFrameView extends LinearLayout{

    private TextView mTvTitle;
    private TextView mTvContent;
    private Paint mPaint;

    public InfoFrameView(Context context) {
        this(context, null);
        // Each constructor chains to the next one and then assigns mPaint again, so every path
        // ends with a Paint set before any draw.
        mPaint = new Paint();
    }

    public InfoFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
        mPaint = new Paint();
    }

    public InfoFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mPaint = new Paint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InfoFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        mPaint = new Paint();
    }

    private void init(){
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        // The inflated views are attached to this layout, and getChildAt(0) in onDraw is the first
        // view added here.
        inflate(getContext(),R.layout.info_frame_layout,this);
        mTvTitle = findViewById(R.id.info_frame_title);
        mTvContent = findViewById(R.id.info_frame_content);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_BBBBBB));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1F);

        int leftPadding = this.getPaddingLeft();
        int rightPadding = this.getPaddingRight();
        // Half the first child's measured height below the top padding, which puts the top edge
        // through the middle of that child.
        int topPadding =  getChildAt(0).getMeasuredHeight()/2 + this.getPaddingTop();
        int bottomPadding = this.getPaddingBottom();
        int width = getResources().getDisplayMetrics().widthPixels - leftPadding - rightPadding - getChildAt(0).getMeasuredWidth();
        // Example: a 1080 px display, 30 px side padding and a 200 px wide first child give width
        // 820 and lineWidth 410. In a 1080 px wide view the top segments run from 30 to 440 and
        // from 640 to 1050, leaving a 200 px gap.
        int lineWidth = (width)/2;
        // bottom, left and right edges, then the top edge on both sides of the title
        canvas.drawLine(leftPadding,getHeight()-bottomPadding,getWidth()-rightPadding,getHeight()-bottomPadding,mPaint);
        canvas.drawLine(leftPadding,getHeight()-bottomPadding, leftPadding,topPadding,mPaint);
        canvas.drawLine(getWidth()-rightPadding,getHeight()-bottomPadding,getWidth()-rightPadding,topPadding,mPaint);
        canvas.drawLine(leftPadding,topPadding,leftPadding+lineWidth,topPadding,mPaint);
        canvas.drawLine(getWidth()-rightPadding-lineWidth,topPadding,getWidth()-rightPadding,topPadding,mPaint);
    }

    public void setContent(String content){
        // The setters do nothing when the views were not found during inflation.
        if(mTvContent!=null){
            mTvContent.setText(content);
        }
    }
    public void setTitle(String title){
        if(mTvTitle!=null){
            mTvTitle.setText(title);
        }
    }
}
