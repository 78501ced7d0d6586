/*
 * Shows an ID-card capture frame: a card image sized from the screen width and placed around the
 * vertical middle, a title pulled above it, and a mask painted over everything outside the card.
 * initView must run before initData, because initData builds the crop rectangle from the card
 * layout params that initView sets. getCropArea hands that same rectangle to callers.
 */
package com.quanoto.modules.authentication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import app.util.ScreenUtils;

/**
 * Function: 身份证拍照自定义View.
 */
public class IDTakePhotoView extends RelativeLayout {
    private int mBackgroundColor;
    private Paint mBackgroundPaint;

    private ImageView mExample;

    private Rect mCropArea;
    private TextView mTitle;
    private ImageView mCard;

    public IDTakePhotoView(Context context) {
        this(context, null);
    }

    private void initData() {
        mBackgroundColor = this.getResources().getColor(R.color.qr_code_finder_mask);
        mBackgroundPaint = new Paint();
        mCropArea = new Rect();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mCard.getLayoutParams();
        // Centred horizontally in screen coordinates: with a 1080 px screen and an 870 px card,
        // left is 105 and right is 975.
        mCropArea.left = (ScreenUtils.getScreenWidth() - layoutParams.width)/2;
        mCropArea.top = layoutParams.topMargin;
        mCropArea.right = mCropArea.left + layoutParams.width;
        // Top and bottom follow the card's top margin and height, giving 410 and 1001 for the
        // numbers traced in initView.
        mCropArea.bottom = mCropArea.top + layoutParams.height;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.id_take_photo_view, this, true);

        // A RelativeLayout skips onDraw by default; this turns drawing on so the mask appears.
        setWillNotDraw(false);

        mTitle = (TextView) findViewById(R.id.id_take_photo_title);
        mCard = (ImageView) findViewById(R.id.id_take_photo_card);
        mExample = (ImageView) findViewById(R.id.id_take_photo_example);

        // 不同机型兼容
        int leftMargin = ScreenUtils.dpToPxTruncated(35);
        int rightMargin = ScreenUtils.dpToPxTruncated(35);
        // Example at 3x density on a 1080 x 1920 screen: the margins are 105 px and the card is
        // 870 px wide. Its height is 870*214/315 ≈ 591, its centre line is 960 - 255 = 705, and so
        // its top margin is 705 - 295 = 410.
        int cardTopMargin = (ScreenUtils.getScreenHeight() / 2) - ScreenUtils.dpToPxTruncated(85);
        int cardWidth = ScreenUtils.getScreenWidth() - leftMargin - rightMargin;
        int cardHeight = (int) (cardWidth * 214f/315f);
        int cardRealTopMargin = cardTopMargin - cardHeight/2;
        LayoutParams layoutParams = (LayoutParams) mCard.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = cardHeight;
            layoutParams.width = cardWidth;
            layoutParams.topMargin = cardRealTopMargin;
        }

        LayoutParams exampleParams = (LayoutParams) mTitle.getLayoutParams();
        if (exampleParams != null) {
            // The margin is negative by 40 dp plus the card height, which shifts the title up by
            // that amount from where the layout would place it.
            exampleParams.topMargin = -ScreenUtils.dpToPxTruncated(40) - cardHeight;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skipped in the layout editor preview.
        if (isInEditMode()) {
            return;
        }

        // draw mask around crop area
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        mBackgroundPaint.setColor(mBackgroundColor);
        // Four bands cover the view outside mCropArea: a full-width band on top, left and right
        // strips level with the card, and a full-width band at the bottom. The +1 offsets leave
        // the crop rectangle's right column and bottom row unmasked.
        canvas.drawRect(0, 0, width, mCropArea.top, mBackgroundPaint);
        canvas.drawRect(0, mCropArea.top, mCropArea.left, mCropArea.bottom + 1, mBackgroundPaint);
        canvas.drawRect(mCropArea.right + 1, mCropArea.top, width, mCropArea.bottom + 1, mBackgroundPaint);
        canvas.drawRect(0, mCropArea.bottom + 1, width, height, mBackgroundPaint);
    }

    public void setTitle(String text) {
        // Null or empty text is ignored, which keeps the current title.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mTitle.setText(text);
    }

    public IDTakePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IDTakePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initData();
    }

    public Rect getCropArea() {
        // Returns the live Rect, not a copy, so changing it changes what the next onDraw leaves
        // uncovered.
        return mCropArea;
    }

    public void setExampleImageResource(int resource) {
        mExample.setImageResource(resource);
    }
}
