/*
 * Seller variant of the search goods card: it adds a current price, an earnings line, a sell
 * button, a buy button and a put-away toggle. The base constructor calls getViewStubLayoutId and
 * then initSelfView, and every bindData ends in bindSelfData. bindSelfData switches the controls
 * between a registered-shopkeeper layout and the default one. Sell and put-away clicks are tracked
 * and forwarded to the holder through the action listener with codes 3 and 2.
 */
package com.allania.star.search.ui.widget.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.search.holder.SearchSalerGoodsHolderListener;
import com.allania.star.search.model.GoodsData;

import app.account.AccountService;
import service.ServiceRouter;
import app.util.StringUtils;

public class SearchSalerGoodsView extends BaseSearchGoodsView {
    /**
     * These fields are assigned in initSelfView while the base constructor runs. Giving any of
     * them an initializer would reset it once the base constructor returns.
     */
    private TextView mCurrentPriceView;
    private TextView mEarnPriceView;
    private TextView mEarnPricePref;
    private TextView mEarnPriceSuf;

    private TextView mShareView;
    private TextView mBuyView;

    private LinearLayout mPutAwayLin;
    private TextView mPutAwayActionView;
    private ImageView mPutAwayIcon;

    public SearchSalerGoodsView(Context context) {
        this(context, null);
    }

    public SearchSalerGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSalerGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getViewStubLayoutId() {
        // Inflated into the base layout's goods_stub, so it must contain every id that
        // initSelfView looks up.
        return R.layout.stub_goods_search_saler;
    }

    @Override
    public void initSelfView() {
        mCurrentPriceView = findViewById(R.id.current_price);
        mEarnPriceView = findViewById(R.id.earn_price);
        mEarnPriceSuf = findViewById(R.id.earn_price_suf);
        mEarnPricePref = findViewById(R.id.earn_price_pref);

        mShareView = findViewById(R.id.share_action);
        mShareView.setOnClickListener(this::handleSellClick);
        mBuyView = findViewById(R.id.textView_buy);

        mPutAwayLin = findViewById(R.id.put_away_lin);
        mPutAwayActionView = findViewById(R.id.put_away_action);
        mPutAwayIcon = findViewById(R.id.put_away_icon);
        mPutAwayLin.setOnClickListener(this::handleAddShopClick);

        // 销售 埋点
        UTTrackHelper.trackExposure(getContext(), "sell", "" + mPosition, null, null);
        // 加入橱窗 埋点
        UTTrackHelper.trackExposure(getContext(), "add-shop", "" + mPosition, null, null);
    }

    @Override
    public void bindSelfData(GoodsData data) {
        mCurrentPriceView.setText(data.getCurrentPrice());
        // An earn price of 0 still shows the earnings line; only negative values hide the prefix,
        // the amount and the suffix. The suffix shows only when maxPlusPrice is positive.
        if (data.platformEarnPrice >= 0) {
            mEarnPricePref.setVisibility(VISIBLE);
            mEarnPriceView.setVisibility(VISIBLE);
            mEarnPriceView.setText(StringUtils.floatToLocaleString(data.platformEarnPrice));
            if (data.maxPlusPrice > 0) {
                mEarnPriceSuf.setVisibility(VISIBLE);
            } else {
                mEarnPriceSuf.setVisibility(GONE);
            }
        } else {
            mEarnPricePref.setVisibility(GONE);
            mEarnPriceView.setVisibility(GONE);
            mEarnPriceSuf.setVisibility(GONE);
        }
        // Each branch sets every view it changes, so a reused card moving between shopkeeper and
        // non-shopkeeper users keeps no stale state. A registered shopkeeper gets the save label,
        // the buy button and no put-away row.
        User user = ServiceRouter.getService(AccountService.class).getUser();
        if (user != null && user.isRegisterShopkeeper()) {
            mEarnPricePref.setText(R.string.base_string_save);
            mShareView.setBackgroundResource(R.drawable.base_goods_not_sell_bg);
            mBuyView.setVisibility(VISIBLE);
            mPutAwayLin.setVisibility(GONE);
            mPutAwayActionView.setVisibility(GONE);
            mPutAwayIcon.setVisibility(GONE);
        } else {
            mEarnPricePref.setText(R.string.base_string_earn);
            mBuyView.setVisibility(GONE);
            mPutAwayLin.setVisibility(VISIBLE);
            mPutAwayActionView.setVisibility(VISIBLE);
            mShareView.setBackgroundResource(R.drawable.base_goods1_sell_bg);
            // A shopGoodsStatus of -1 shows the unselected, centered put-away action with no icon.
            // Any other value shows the selected state with the icon, aligned right.
            if (data.shopGoodsStatus == -1) {
                mPutAwayLin.setSelected(false);
                mPutAwayActionView.setText(R.string.put_line);
                mPutAwayIcon.setVisibility(GONE);
                mPutAwayLin.setGravity(Gravity.CENTER);
            } else {
                mPutAwayLin.setSelected(true);
                mPutAwayActionView.setText(R.string.have_put_line);
                mPutAwayIcon.setVisibility(VISIBLE);
                mPutAwayLin.setGravity(Gravity.CENTER | Gravity.RIGHT);
            }

        }

        mShareView.setText(StringUtils.getResString(R.string.search_sell_now));
    }

    private void handleAddShopClick(View v) {
        // Does nothing before the first bindData or while no listener is set. The listener is cast
        // without a check, so it must be a SearchSalerGoodsHolderListener here. The click is sent
        // as action code 2.
        if (mActionListener != null && mGoodsData != null) {
            int position = mPosition;
            SearchSalerGoodsHolderListener listener = (SearchSalerGoodsHolderListener) mActionListener;
            // 加入橱窗 埋点
            UTTrackHelper.trackClickScm(listener.holder.getContext(), "add-shop", String.valueOf(position),
                    listener.model.scmInfo);
            listener.holder.sendAction(listener.adapter, position, 2);
        }
    }

    public void handleSellClick(View v) {
        // Uses the same guard and cast as the put-away handler. It is tracked as "sell" and sent
        // with action code 3.
        if (mActionListener != null && mGoodsData != null) {
            int position = mPosition;
            SearchSalerGoodsHolderListener listener = (SearchSalerGoodsHolderListener) mActionListener;
            // 销售 埋点
            UTTrackHelper.trackClickScm(listener.holder.getContext(), "sell", String.valueOf(position),
                    listener.model.scmInfo);
            listener.holder.sendAction(listener.adapter, position, 3);
        }
    }
}
