/*
 * A custom RelativeLayout that inflates a title row, looks up its title text, right-hand text and
 * right icon, and fills them from a ClassifyListTitleItem in setData. Each constructor runs init
 * first, so the child views exist before setData can use them. The item's style picks the
 * right-hand label and icon. The view is its own click listener for the right-hand text and routes
 * to the stored url only when that text is the hot-sale label.
 */
package com.allania.star.classify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.allania.star.classify.model.list.ClassifyListTitleItem;

import app.util.ScreenUtils;

import app.crop.task.AppRouter;

/**
 * 显示标题的View
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {
    private static final String HOT_SALE_LIST = "热销榜";
    private static final String CHANGE_ALBUM = "换一换";
    private ImageView mRightImg;
    private TextView mRightTv;
    private TextView mTitleTv;
    private String mUrl;
    private String mTitle;

    public void setData(ClassifyListTitleItem classifyListTitleItem) {
        mTitleTv.setText(classifyListTitleItem.getTitle());
        mUrl = classifyListTitleItem.getUrl();
        mTitle = classifyListTitleItem.getTitle();
        // Hides the right side first, so a view bound earlier with a nonzero style does not keep
        // its old label and icon when the new style is 0.
        mRightTv.setVisibility(GONE);
        mRightImg.setVisibility(GONE);
        if (classifyListTitleItem.getStyle() != 0) {
            mRightTv.setVisibility(VISIBLE);
            mRightImg.setVisibility(VISIBLE);
            mRightTv.setOnClickListener(this);
            // Style 1 shows the hot-sale label in red and style 2 shows the change label in gray;
            // any other nonzero style leaves both views visible with whatever text and image they
            // already held.
            switch (classifyListTitleItem.getStyle()) {
                case 1:
                    mRightTv.setText(HOT_SALE_LIST);
                    mRightTv.setTextColor(getContext().getResources().getColor(R.color.red));
                    mRightImg.setImageResource(R.drawable.hot_sale_arrow);
                    break;

                case 2:
                    mRightTv.setText(CHANGE_ALBUM);
                    mRightTv.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_2));
                    mRightImg.setImageResource(R.drawable.change_album);
                    break;
            }
        }
    }

    public TitleView(Context context) {
        super(context);
        init(context);
    }


    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.classify_list_title, this);
        mTitleTv = (TextView) findViewById(R.id.classify_list_title);
        mRightTv = (TextView) findViewById(R.id.classify_list_title_right);
        mRightImg = (ImageView) findViewById(R.id.classify_list_title_right_icon);
        // Padding is 10dp left and right, 0 top and 8dp bottom, each converted to pixels and
        // truncated.
        setPadding(ScreenUtils.dpToPxTruncated(10), ScreenUtils.dpToPxTruncated(0), ScreenUtils.dpToPxTruncated(10), ScreenUtils.dpToPxTruncated(8));
    }

    @Override
    public void onClick(View v) {
        // The decision rests on the displayed text, so a tap while the change label is shown does
        // nothing here; inside this class the listener is set only on mRightTv, so the cast holds.
        String text = ((TextView) v).getText().toString();
        if (HOT_SALE_LIST.equals(text)) {
            new AppRouter(getContext()).route(mUrl).start();
        }
    }
}
