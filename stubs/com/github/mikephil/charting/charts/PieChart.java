// Stand-in for MPAndroidChart's PieChart (MPAndroidChart is not on Maven Central): a plain pie view. It draws each slice in its colour (with the gap, hole and centre text that are
// set), the slice labels, and animates the sweep when asked.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    /**
     * usePercentValues, rotationEnabled and highlightPerTap are only stored: this view draws no
     * values, handles no touch and never rotates or highlights a slice, unlike MPAndroidChart.
     */
    private boolean usePercentValues, drawHole = true, drawCenterText = true, rotationEnabled = true, highlightPerTap = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100, entryLabelColor = Color.WHITE;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, entryLabelTextSize = 13f, phase = 1f;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Description getDescription() { return description; }
    /**
     * The description and legend can be set up through these getters but are never drawn here,
     * while MPAndroidChart draws both.
     */
    public Legend getLegend() { return legend; }
    public PieData getData() { return data; }
    public void setData(PieData data) { this.data = data; invalidate(); }
    public void setUsePercentValues(boolean v) { usePercentValues = v; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }
    public void setDrawHoleEnabled(boolean v) { drawHole = v; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawCenterText(boolean v) { drawCenterText = v; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setRotationEnabled(boolean v) { rotationEnabled = v; }
    public void setHighlightPerTapEnabled(boolean v) { highlightPerTap = v; }
    public void setEntryLabelTextSize(float sp) { entryLabelTextSize = sp; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    /** Clears any highlighted slice; this view highlights none. */
    public void highlightValues(Object[] highs) { invalidate(); }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> { phase = (float) a.getAnimatedValue(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (data == null || size <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f * 0.8f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float sum = data.getYValueSum(), angle = rotationAngle;
        float density = getResources().getDisplayMetrics().density;
        for (PieDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getValues().get(i);
                float sweep = sum <= 0 ? 0 : 360f * e.getValue() / sum * phase;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                // The slice space is taken off the sweep as degrees, whereas MPAndroidChart gives
                // it in dp.
                canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
                // Only entry labels are drawn; each data set's values, value formatter and value
                // text settings are ignored, unlike MPAndroidChart, which draws the values.
                if (e.getLabel() != null && sweep > 10) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(entryLabelTextSize * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * r * 0.8f, cy + (float) Math.sin(mid) * r * 0.8f, paint);
                }
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
