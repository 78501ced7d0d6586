/*
 * Paints a mask the size of the view with a shape cut out of it. Each draw fills a new bitmap with
 * the background color, clears the shape with drawHole, and copies the bitmap onto the canvas.
 */
package com.quanoto.base.ui.tourguideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

/**
 * 绘制带镂空的遮罩，镂空形状由drawHole决定
 */
public class HoleView extends View {
	private int mBgColor;
	private Paint mPaint;
	
	public HoleView(Context context, int bgColor) {
		super(context);
		mBgColor = bgColor;
		setWillNotDraw(false);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bmp = xmodeImage();
		canvas.drawBitmap(bmp, 0, 0, null);
	}
	
	protected Bitmap xmodeImage() {
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(mBgColor);
		// SRC_OUT keeps the paint only where the bitmap is transparent, scaled by one minus its
		// alpha, so over an opaque color the drawn shape becomes fully clear.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		RectF ovalRect = new RectF(0, 0, w, h);
		drawHole(canvas, mPaint, ovalRect);
		return bitmap;
	}
	
	/**
	 * 留给子类重写，默认绘制椭圆
	 */
	protected void drawHole(Canvas canvas, Paint paint, RectF ovalRect) {
		canvas.drawOval(ovalRect, paint);
	}
}
