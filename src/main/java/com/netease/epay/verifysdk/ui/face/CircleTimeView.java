/*
 * Draws a filled circle with a whole-second countdown number in its center, and serves as the
 * CountdownProgress of a timed face check. Sizes, the starting count and colors are read once from
 * XML attributes at construction and then copied into two Paint objects, so the attributes must be
 * read before the paints are built. The caller pushes elapsed time through setProgress, which
 * turns it into the shown text and invalidates the view so onDraw repaints.
 */
package com.netease.epay.verifysdk.ui.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.epay.verifysdk.R;

public class CircleTimeView extends View implements CountdownProgress{

    /**
     * Fallbacks used both when a color attribute is absent and when its string cannot be parsed;
     * the circle default is nearly opaque (alpha 235) and the third one fully transparent.
     */
    private static final int defaultCircleColor = Color.argb(235, 74, 138, 255);
    private static final int defaultTextColor = Color.argb(255, 255, 255, 255);
    private static final int defaultRedusColor = Color.argb(0, 255, 255, 255);

    private int circleColor = defaultCircleColor;
    private int textColor = defaultTextColor;
    private int redusColor = defaultRedusColor;

    /**
     * Read during field initialization, so it is already set when a constructor calls
     * initAttributes and the dp values are scaled.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int maxTime = 9; //秒
    private Paint circlePaint;
    private Paint textPaint;
    private int startAngle = -90;

    //画弧形需要的rect
    private RectF rect = new RectF();

    //画圆弧的宽度,dp
    private float circleWidth = 7;

    //画时间的字体大小
    private float textSize = 20;

    private String displayText = "";

    @Override
    public void hide(){
        setVisibility(GONE);
    }

    @Override
    public void show(){
        setVisibility(VISIBLE);
    }

    @Override
    public int getMaxTime(){
        return maxTime;
    }

    public CircleTimeView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Sizes are read as integer dp, multiplied by density and truncated to whole pixels: a width
     * of 7 at density 2.75 gives 19.25, stored as 19. Missing attributes fall back to 7 dp width,
     * 9 seconds and 20 dp text.
     */
    private void readAttributes(TypedArray a) {

        //dp转化为px
        circleWidth = (int) (a.getInt(
                R.styleable.epayverify_CircleTimeView_epayverify_circle_width, 7) * density);

        maxTime = a.getInt(R.styleable.epayverify_CircleTimeView_epayverify_max_time, 9);

        //dp转化为px
        textSize = (int) (a.getInt(R.styleable.epayverify_CircleTimeView_epayverify_text_size, 20) * density);

        // A null string means the attribute was not set and keeps the field default; a string
        // Color.parseColor rejects throws IllegalArgumentException and also restores the default,
        // so a bad value does not fail inflation.
        String colorName = a.getString(R.styleable.epayverify_CircleTimeView_epayverify_circle_color);
        if (colorName != null) {
            try {
                circleColor = Color.parseColor(colorName);
            } catch (IllegalArgumentException e) {
                circleColor = defaultCircleColor;
            }
        }

        String tColorName = a.getString(R.styleable.epayverify_CircleTimeView_epayverify_text_color);
        if (tColorName != null) {
            try {
                textColor = Color.parseColor(tColorName);
            } catch (IllegalArgumentException e) {
                textColor = defaultTextColor;
            }
        }

        String rColorName = a.getString(R.styleable.
                epayverify_CircleTimeView_epayverify_redus_color);
        if (rColorName != null) {
            try {
                redusColor = Color.parseColor(rColorName);
            } catch (IllegalArgumentException e) {
                redusColor = defaultRedusColor;
            }
        }
    }

    /**
     * Called by every constructor; the one-argument form passes null attrs, so only the defaults
     * in readAttributes apply.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.epayverify_CircleTimeView, defStyle, 0);

        //读取参数
        readAttributes(a);

        //设置画笔
        initPaints();

        // Recycled only after readAttributes has finished reading from it.
        if (a != null) {
            a.recycle();
        }
    }

    /**
     * The paints copy the color and size values held at this moment; this runs only from
     * initAttributes, so later field changes do not reach them.
     */
    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(circleWidth);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
    }

    private void updateRect() {
        //具体的位置
        rect.top = circleWidth;
        rect.left = circleWidth;
        rect.bottom = getHeight() - circleWidth;
        rect.right = getWidth() - circleWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateRect();

        //draw circle
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2, getWidth() / 2.0f, circlePaint);

        //draw text
        Rect bounds = new Rect();
        textPaint.getTextBounds(displayText, 0, displayText.length(), bounds);
        // Text is shifted left of center by two thirds of its measured width and its baseline
        // dropped by half its height: in a 200x200 view with bounds 30x24, x = 100 - 20 = 80 and y
        // = 100 + 12 = 112.
        canvas.drawText(displayText, getWidth() / 2.0f - bounds.width() / 1.5f, getHeight() / 2 + bounds.height() / 2, textPaint);
    }

    /**时间回调方法*/
    @Override
    public void setProgress(float progress) {
        // Progress is elapsed seconds and the remainder is truncated toward zero, so with maxTime
        // 9 a progress of 2.4 shows 6 and 8.5 shows 0.
        displayText = "" + (int) (maxTime - progress);
        invalidate();
    }

    /**
     * Only changes the count used by the next setProgress; nothing is redrawn until that call.
     */
    public void setTime(int second){
        maxTime = second;
    }
}
