/*
 * Builds one search-result goods card: the constructor inflates a shared layout, fills its
 * ViewStub with the subclass layout from getViewStubLayoutId, then lets the subclass find its own
 * views in initSelfView. bindData shows the image, the sold-out badge, the title and the sales
 * text, then passes the data to bindSelfData and installs a whole-card click handler. Clicks reach
 * the holder through the stored action listener, together with the bound position and an action
 * code. Time-limited goods get a red tag, drawn as a bitmap, in front of the title.
 */
package com.allania.star.search.ui.widget.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.holder.SearchSalerGoodsHolderListener;
import com.allania.star.search.model.GoodsData;

import app.util2.CommonUtils;
import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import text.span.AddressIconSpan;
import app.util.ScreenUtils;

public abstract class BaseSearchGoodsView extends RelativeLayout {
    /**
     * Edge length in pixels of the square the product image is loaded at, fixed to 110dp in the
     * constructor.
     */
    public int mImageSize;
    public GoodsData mGoodsData;
    public TextView mGoodsTitleView;
    public OnActionListener mActionListener;
    public QuanotoImageView mImageView;
    public ImageView mSoldOutView;
    public TextView mSaleNumberView;
    /**
     * Adapter position from the last bindData call, read at click time for tracking and for
     * sendAction.
     */
    public int mPosition;

    /**
     * Called from the base constructor, after the stub is inflated. Subclass field initializers
     * run only after the base constructor returns, so they would overwrite anything assigned here.
     */
    public abstract void initSelfView();

    public abstract void bindSelfData(GoodsData data);

    /**
     * Called from the base constructor before any subclass state exists, so it must not depend on
     * subclass fields. The returned layout replaces the goods_stub ViewStub.
     */
    public abstract int getViewStubLayoutId();

    public interface OnActionListener { }

    public BaseSearchGoodsView(Context context) {
        this(context, null);
    }

    public BaseSearchGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the shared layout must exist before initCommonView looks up views and the
     * stub, and the stub must be inflated before initSelfView looks up the subclass views inside
     * it.
     */
    public BaseSearchGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageSize = ScreenUtils.dp2px(110);

        inflate(context, R.layout.view_base_search_goods, this);
        initCommonView();
        initSelfView();
    }

    public void bindData(int position, GoodsData data) {
        // Null data leaves the previous binding, position and click handler as they were.
        if (null == data) {
            return;
        }

        mGoodsData = data;
        mPosition = position;

        ImageLoadConfig config = new ImageLoadConfig(mImageView, data.getImageUrl());
        config.cornerRadius = ScreenUtils.dp2px(4);
        ImageLoader.setSizeAndDisplay(config, mImageSize, mImageSize);
        // The sold-out overlay shows only when the storage status is exactly 0. Any other value
        // hides it, which also clears it on a reused card.
        mSoldOutView.setVisibility(data.getActualStorageStatus() == 0 ? VISIBLE : GONE);

        setTitle(mGoodsData);

        mSaleNumberView.setText(data.getSaleNumberText());

        bindSelfData(data);
        // Set again on every bind. The handler reads mPosition and mActionListener when the click
        // happens, not when data is bound.
        setOnClickListener(this::handleBindClick);
    }

    /**
     * A null or empty title leaves the text view unchanged. For time-limited goods the tag text
     * gets one space on each side and goes before the title, so the span over [0,
     * tagText.length()) covers exactly the tag and the title starts right after it.
     */
    private void setTitle(GoodsData data) {
        if (null != data && !TextUtils.isEmpty(data.getTitle())) {
            if (!data.isTimeLimitedBuy()) {
                mGoodsTitleView.setText(data.getTitle());
            } else {
                String tagText = " " + getResources().getString(R.string.search_time_limited) + " ";
                String superText = "" + tagText;
                int superLen = tagText.length();
                superText += data.getTitle();
                SpannableString ss = new SpannableString(superText);
                if (superLen > 0) {
                    // Render the time-limited tag as a bitmap and put it in front of the title
                    Context context = getContext();
                    // An off-screen TextView styled as a red-bordered tag is measured with
                    // UNSPECIFIED specs to take its natural size, then laid out at that size. Its
                    // drawing cache is copied into an immutable ARGB_8888 bitmap.
                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    textView.setBackgroundResource(R.drawable.base_bg_action_red_board);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setText(tagText);
                    textView.setTextColor(context.getResources().getColor(R.color.red));
                    textView.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(1), ScreenUtils.dp2px(5), ScreenUtils.dp2px(1));
                    textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
                    textView.buildDrawingCache();
                    Bitmap drawBg = null;
                    if (!CommonUtils.isEmpty2(textView.getDrawingCache())) {
                        drawBg = textView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                    }
                    // If no bitmap was produced, the tag stays as text shrunk to 10dp. Otherwise
                    // the icon span draws the bitmap in place of the tag characters, with 5dp of
                    // extra width.
                    if (null == drawBg) {
                        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPxTruncated(10)), 0, superLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        AddressIconSpan iconSpan = new AddressIconSpan(getContext(), drawBg);
                        iconSpan.extraWidth = ScreenUtils.dp2px(5);
                        ss.setSpan(iconSpan, 0, superLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                mGoodsTitleView.setText(ss);
            }
        }
    }

    /**
     * Runs in the constructor before initSelfView, and this is where the subclass layout gets
     * inflated into goods_stub. If the stub is absent, the subclass layout is never inflated.
     */
    public void initCommonView() {
        mImageView = findViewById(R.id.image);
        mSoldOutView = findViewById(R.id.image_sold_out);
        mGoodsTitleView = findViewById(androidx.media.R.id.title);
        mSaleNumberView = findViewById(R.id.sale_number);

        ViewStub goodsStub = findViewById(R.id.goods_stub);
        if (goodsStub != null) {
            goodsStub.setLayoutResource(getViewStubLayoutId());
            goodsStub.inflate();
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * DefaultActionListener implements OnActionListener, so both overloads store into the same
     * field.
     */
    public void setActionListener(DefaultActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Records a "goods" click with the position and the model's scm info, then forwards it to the
     * holder. Subclass buttons send codes 2 and 3 the same way.
     */
    private void handleBindClick(View v) {
        if (mActionListener instanceof SearchSalerGoodsHolderListener) {
            int position = mPosition;
            // Any listener that is not a SearchSalerGoodsHolderListener is ignored here.
            // Action 1 is the whole-item click.
            SearchSalerGoodsHolderListener listener = (SearchSalerGoodsHolderListener) mActionListener;
            UTTrackHelper.trackClickScm(listener.holder.getContext(), "goods", String.valueOf(position),
                    listener.model.scmInfo);
            listener.holder.sendAction(listener.adapter, position, 1);
        }
    }

    /**
     * Shows the given text at a fixed 10dp size (the true flag means dip), struck through over its
     * whole length. A null view is skipped.
     */
    public void setOriginPrice(TextView originPriceView, String currentPrice) {
        if (originPriceView == null) {
            return;
        }

        SpannableString spanString = new SpannableString(currentPrice);
        spanString.setSpan(new AbsoluteSizeSpan(10, true), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StrikethroughSpan(), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originPriceView.setText(spanString);
    }

    /**
     * 默认的 ActionListener
     */
    public static class DefaultActionListener implements OnActionListener {

    }
}
