/*
 * Draws the scan frame over the camera preview on every onDraw. It sizes the frame from the view's
 * current size, dims the four bands around it with translucent black, and then draws two bars at
 * each corner of the frame.
 */
package com.quanoto.modules.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The frame over the camera preview of the scan page: the preview outside the frame is dimmed,
 * and the frame's corners are marked. A QR code gets a square frame, a bar code a wide, low one.
 */
public class QrCodeFinderView extends View {
    /**
     * An alpha of 0x99 (153 of 255) leaves the preview visible under the mask.
     */
    private static final int MASK_COLOR = 0x99000000;
    private static final int CORNER_COLOR = Color.GREEN;

    private final boolean mIsQrCode;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();

    public QrCodeFinderView(Context context, boolean isQrCode) {
        super(context);
        mIsQrCode = isQrCode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is no frame to draw.
        if (width == 0 || height == 0) {
            return;
        }
        // For example, 1080 by 1920 px gives a 720 px frame width with left 180; a QR frame is 720
        // high with top 400, and a bar code frame is 360 high with top 520.
        int frameWidth = width * 2 / 3;
        int frameHeight = mIsQrCode ? frameWidth : frameWidth / 2;
        int left = (width - frameWidth) / 2;
        // The frame sits a third of the way down the free space; max keeps top at 0 when the view
        // is shorter than the frame.
        int top = Math.max(0, (height - frameHeight) / 3);
        mFrame.set(left, top, left + frameWidth, top + frameHeight);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // The top and bottom bands span the full width and the side bands span only the frame
        // height, so no area is painted twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp; at density 3 the bars are 48 px long and 9 px thick.
        int length = (int) (16 * density);
        int thick = (int) (3 * density);
        mPaint.setColor(CORNER_COLOR);
        Rect f = mFrame;
        // Each corner gets one horizontal and one vertical bar that meet at the corner.
        canvas.drawRect(f.left, f.top, f.left + length, f.top + thick, mPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + length, mPaint);
        canvas.drawRect(f.right - length, f.top, f.right, f.top + thick, mPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + length, mPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + length, f.bottom, mPaint);
        canvas.drawRect(f.left, f.bottom - length, f.left + thick, f.bottom, mPaint);
        canvas.drawRect(f.right - length, f.bottom - thick, f.right, f.bottom, mPaint);
        canvas.drawRect(f.right - thick, f.bottom - length, f.right, f.bottom, mPaint);
    }
}
