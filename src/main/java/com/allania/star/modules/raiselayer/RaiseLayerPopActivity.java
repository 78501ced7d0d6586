/*
 * Shows a bottom popup where the user picks one item's retail price: either the default base price
 * or a custom price between basePrice and highestPrice. The item data arrives as JSON in the
 * "raise_info_object" intent extra and is wrapped in a RaiseModelDelegate. That delegate holds the
 * prices in fen and is shared by every step. A typed custom price is debounced through
 * PriceHandler and checked by getPriceState; when it is in range, calcEarn asks for a commission
 * quote, which comes back through mCommissionICallback. The next button checks the price again,
 * and commitPrice posts the save; on success onSaveCallback returns RESULT_OK with the updated
 * JSON, and any other close sets result code 400 first. finish plays a slide-out animation before
 * the real finish whenever the panel view exists.
 */
package com.allania.star.modules.raiselayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.component.BasePopupActivity;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.config.KLBaseConfigService;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.base.event.BizEvent;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.base.service.raiselayer.event.UpdateGoodsModel;
import com.allania.base.raiselayer.model.RaiseModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import de.greenrobot.event.EventBus;
import delegate.RaiseModelDelegate;
import keyboard.SoftInputMonitor;
import logging.Logger;
import com.allania.star.modules.raiselayer.manager.CommissionManager;
import com.allania.star.modules.raiselayer.manager.CommissionParser;
import com.allania.star.modules.raiselayer.manager.CommissionRequestCallback;
import com.allania.star.modules.raiselayer.manager.SaveManager;
import com.allania.star.modules.raiselayer.manager.SaveParser;
import com.allania.star.modules.raiselayer.manager.SaveRequestCallback;
import okhttp3.Call;
import app.crop.task.AppRouter;
import app.stats.PageTrackable;
import app.util.ActivityStack;

public class RaiseLayerPopActivity extends BasePopupActivity {
    private static final int MSG_WHAT_PRICE_CHANG = 0;
    /**
     * getPriceState returns one of these; nextStep commits only PRICE_STATE_DEFAULT, and both
     * priceChange and nextStep treat EMPTY and ERROR the same way.
     */
    private static final int PRICE_STATE_ABOVE_HIGHEST = 3;
    private static final int PRICE_STATE_BELOW_LOWEST = 2;
    private static final int PRICE_STATE_DEFAULT = 0;
    private static final int PRICE_STATE_EMPTY = 1;
    private static final int PRICE_STATE_ERROR = 4;
    private static final String SPMC_RAISE = "addtoshop";
    private static final String TAG = "RaiseLayerPopActivity";
    private RaisePriceItem firstItem;
    private TextView mActivityDescView;
    private CommissionManager mCommissionManager;
    private FrameLayout mContentView;
    /**
     * Set when the exit animation starts and cleared when it ends; while it is set, more finish
     * calls start nothing and manualCancelResult leaves the current result alone.
     */
    private boolean mIsDismissing;
    public LoadingView mLoadingView;
    private SaveManager mSaveManager;
    private View mRaiseLayerContainer;
    public RaiseModelDelegate mRaiseModelDelegate;
    /**
     * Distance of the exit slide; initView sets it to the screen height so the panel leaves the
     * screen completely before the real finish.
     */
    private int mSecondLayerContainerHeight;
    private SoftInputMonitor mSoftInputMonitor;
    private View raiseLayout;
    private RaisePriceItem secondItem;
    public View viewPlaceHolder;
    /**
     * Runs on the main looper and passes the debounced custom price text to priceChange.
     */
    private final PriceHandler handler = new PriceHandler(this);
    private final View.OnClickListener mOnClickListener = view -> onViewClick(view);
    private final CommissionManager.Callback mCommissionICallback = new CommissionManager.Callback() {
        @Override
        public final void onReqError(String s) {
            // Hides the loading view, shows a non-empty server message as a toast and logs it,
            // adding the goods id only once the delegate exists.
            mLoadingView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(s)) {
                ToastUtils.show(s, 0);
            }
            String msg = "onReqError msg = " + s;
            Logger.error("CommissionManager",
                    mRaiseModelDelegate != null
                    ? msg + ", goodsId = " + mRaiseModelDelegate.goodsId
                    : msg);
        }

        @Override
        public final void onReqSuccess(float plusPrice, float commission) {
            // The sale price is the base plus the raise, in fen: 1000 + 250 = 1250.
            mLoadingView.setVisibility(View.GONE);
            // plusPrice and commission arrive in yuan and are stored in fen; basePrice is not
            // touched, so retailPrice is rebuilt from it.
            mRaiseModelDelegate.raisePrice = WebCookieManager.changeIntYuan2Fen(plusPrice);
            mRaiseModelDelegate.commission = WebCookieManager.changeIntYuan2Fen(commission);
            mRaiseModelDelegate.retailPrice = mRaiseModelDelegate.basePrice + mRaiseModelDelegate.raisePrice;
            updateUI(mRaiseModelDelegate);
        }
    };
    private final SaveManager.Callback onSaveCallback = new SaveManager.Callback() {
        @Override
        public final void onSaveStart() {
            // Cover the price panel with the loading view while saving
            int height = raiseLayout.getHeight() > 0 ? raiseLayout.getHeight() : ScreenUtils.dpToPx(285.0F);
            // raiseLayout reports height 0 before its first layout pass, so the 285dp fallback
            // keeps the overlay visible; gravity BOTTOM pins it to the bottom of the content
            // frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            params.gravity = Gravity.BOTTOM;
            mLoadingView.setLayoutParams(params);
            if (mLoadingView.getVisibility() != View.VISIBLE) {
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The saved prices go back into the raise model, which is posted as an UpdateGoods event and
         * returned as JSON under "raise_info_object" before the layer closes.
         */
        @Override
        public final void onSaveSuccess(String actionType) {
            mLoadingView.setVisibility(View.GONE);
            // Any other action type closes without a toast.
            if (TextUtils.equals(actionType, "onShelf")) {
                ToastUtils.show("上架成功", 0);
            } else if (TextUtils.equals(actionType, "updatePrice")) {
                ToastUtils.show("保存成功", 0);
            }
            UTTrackHelper.trackClick(RaiseLayerPopActivity.this, SPMC_RAISE, null, null, null);
            RaiseModelDelegate delegate = mRaiseModelDelegate;
            RaiseModel model = delegate.getRaiseModel();
            // The delegate keeps fen but the model stores yuan; with no raise (the first item was
            // committed) the earning is defaultCommission, otherwise delegate.commission.
            model.mSalePrice = WebCookieManager.changeFloatF2Y(delegate.retailPrice);
            model.mEarnPrice = WebCookieManager.changeFloatF2Y(delegate.raisePrice == 0 ? delegate.defaultCommission : delegate.commission);
            // Posted on the default EventBus, so subscribers receive the new sale and earn prices
            // for this goods id.
            EventBus.getDefault().post(new BizEvent<>(new UpdateGoods(new UpdateGoodsModel(
                    String.valueOf(model.mGoodsIs), model.mSalePrice, model.mEarnPrice, 1, 1))));
            Intent intent = new Intent();
            intent.putExtra("raise_info_object", RaiseModel.toJsonString(model));
            // RESULT_OK is set before finish, and finish sets mIsDismissing, so a later close or
            // back press cannot replace it with the 400 result.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public final void onSaveError(String msg) {
            // The loading view is hidden and the layer stays open.
            mLoadingView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg, 0);
            }
            Logger.error("SaveManager", "onReqError msg = " + msg + ", goodsId = " + mRaiseModelDelegate.goodsId);
        }
    };
    private final SoftInputMonitor.OnKeyboardListener mOnKeyboardListener = new SoftInputMonitor.OnKeyboardListener() {};

    private void calcEarn(String s) {
        // Turns the typed retail price into the raise above basePrice in fen, then into yuan for
        // the request; with a base of 1000 fen, the input "12.5" gives a raise of 250 fen and a
        // plusPrice of 2.5.
        int raisePrice = getRaisePrice(s);
        CommissionManager commissionManager = this.mCommissionManager;
        float plusPrice = WebCookieManager.changeFloatF2Y(raisePrice);
        // If the manager has no callback, no request is sent and the earn field keeps the empty
        // text that priceChange set.
        if (commissionManager.callback != null) {
            HashMap map = new HashMap<>();
            map.put("goodsId", commissionManager.goodsId);
            // A missing skuId is written back on the manager as an empty string, so the skuId
            // parameter is always a string.
            if (TextUtils.isEmpty(commissionManager.skuId)) {
                commissionManager.skuId = "";
            }
            map.put("skuId", commissionManager.skuId);
            map.put("plusPrice", "" + plusPrice);
            NetRequest request = new NetRequest<>();
            request.host = NetUrls.baseUrl;
            request.path = "/api/shop/goods/commission";
            request.connectTimeout = 5000L;
            request.readTimeout = 5000L;
            request.params = map;
            request.parser = new CommissionParser();
            request.callback = new CommissionRequestCallback(commissionManager, plusPrice);
            RequestEngine engine = commissionManager.requestEngine;
            // The engine is created on the first quote and reused for every later one.
            if (engine != null) {
                // Drop the previous commission request still in flight
                try {
                    Call call = engine.call;
                    if (call != null) {
                        call.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                commissionManager.requestEngine = new RequestEngine();
            }
            commissionManager.requestEngine.get2(request);
            Objects.requireNonNull(commissionManager.callback);
        }
    }

    private void closeSelf() {
        // The cancel result must be recorded before finish starts the exit animation, because
        // manualCancelResult does nothing once mIsDismissing is set.
        manualCancelResult();
        finish();
    }

    private void commitPrice(int raisePrice) {
        // The raise in fen becomes yuan for the request and is converted back to fen for the
        // delegate; the 0 that nextStep passes for the default item makes retailPrice equal
        // basePrice.
        float plusPrice = WebCookieManager.changeFloatF2Y(raisePrice);
        this.mRaiseModelDelegate.raisePrice = WebCookieManager.changeIntYuan2Fen(plusPrice);
        RaiseModelDelegate raiseModelDelegate = this.mRaiseModelDelegate;
        raiseModelDelegate.retailPrice = raiseModelDelegate.basePrice + raiseModelDelegate.raisePrice;
        SaveManager onSaveManager = this.mSaveManager;
        String actionType = raiseModelDelegate.actionType;
        // Without a callback the save is skipped: no request is sent, no loading view appears and
        // the layer stays open.
        if (onSaveManager.callback != null) {
            // actionType must not be null here; updatePrice and forceUpdatePrice go to the update
            // path, and any other value goes to the onShelves path.
            String path = !actionType.equals("updatePrice") && !actionType.equals("forceUpdatePrice")
                    ? "/api/shop/goods/onShelves"
                    : "/api/shop/goods/update";
            HashMap map = new HashMap<>();
            map.put("shopOwnerId", onSaveManager.shopOwnerId);
            map.put("goodsId", onSaveManager.goodsId);
            map.put("plusPrice", "" + plusPrice);
            NetRequest request = new NetRequest<>();
            request.host = NetUrls.baseUrl;
            request.path = path;
            request.body = JSON.toJSONString(map);
            request.parser = new SaveParser();
            request.callback = new SaveRequestCallback(onSaveManager, actionType);
            new RequestEngine().post(request);
            // onSaveStart runs right after post returns and shows the loading view, which then
            // blocks back presses and background taps until a save callback hides it.
            onSaveManager.callback.onSaveStart();
        }
    }

    /**
     * Exit animation: the content frame fades out while the given view slides to translationY, and
     * only the end of the animation calls the base finish. Returns false only for a null view, so
     * the caller can finish at once; a call made while already dismissing starts nothing and still
     * returns true.
     */
    private boolean disableAnimation(View view, int translationY) {
        if (view == null) {
            return false;
        }
        if (!mIsDismissing) {
            mIsDismissing = true;
            View contentView = this.mContentView;
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha",
                    new float[]{contentView.getAlpha(), 0.0F});
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{view.getTranslationY(), translationY});
            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnimator).with(translationAnimator);
            set.setDuration(300L).setInterpolator(new AccelerateInterpolator());
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    // super.finish skips this class's finish override; going through the override
                    // would start the animation again, because mIsDismissing was just cleared.
                    if (RaiseLayerPopActivity.this.mIsDismissing) {
                        RaiseLayerPopActivity.this.mIsDismissing = false;
                        RaiseLayerPopActivity.super.finish();
                    }
                }

                @Override
                public final void onAnimationCancel(Animator animator) {}

                @Override
                public final void onAnimationRepeat(Animator animator) {}

                @Override
                public final void onAnimationStart(Animator animator) {}
            });
            set.start();
        }
        return true;
    }

    private void earnClick() {
        // The string resource is the default URL; an earnCopywriterUrl key in the initial app info
        // JSON replaces it.
        String string = getResources().getString(R.string.business_string_income_statement_url);
        String config = ServiceManager.getService(KLBaseConfigService.class).getInitialAppInfo();
        if (config != null) {
            JSONObject object = (JSONObject) JSON.parse(config);
            if (object != null && object.containsKey("earnCopywriterUrl")) {
                string = object.getString("earnCopywriterUrl");
            }
        }
        // With no URL the base is empty, so the route is only the goodsId query.
        if (TextUtils.isEmpty(string)) {
            string = "";
        }
        // goodsId is joined with & when the URL already has a query and with ? when it does not.
        String url = string.contains("?") ? String.format("%s&goodsId=%s", string, mRaiseModelDelegate.goodsId)
                : String.format("%s?goodsId=%s", string, mRaiseModelDelegate.goodsId);
        new AppRouter(this).route(url).start();
    }

    private int getPriceState(String s) {
        // Parses the text as yuan and compares it in fen with basePrice and highestPrice, both of
        // which count as valid; unlike getRaisePrice it keeps every typed decimal. With base 1000
        // and highest 2000, the input "12.5" gives 1250, which returns DEFAULT.
        if (TextUtils.isEmpty(s)) {
            return PRICE_STATE_EMPTY;
        }
        int price;
        int highestPrice;
        try {
            price = WebCookieManager.changeIntYuan2Fen(Float.parseFloat(s));
            RaiseModelDelegate raiseModelDelegate = this.mRaiseModelDelegate;
            if (price < raiseModelDelegate.basePrice) {
                return PRICE_STATE_BELOW_LOWEST;
            }
            highestPrice = raiseModelDelegate.highestPrice;
        } catch (NumberFormatException e) {
            Log.e(TAG, "priceeasonable: error", e);
            return PRICE_STATE_ERROR;
        }
        if (price > highestPrice) {
            return PRICE_STATE_ABOVE_HIGHEST;
        }
        return PRICE_STATE_DEFAULT;
    }

    private int getRaisePrice(String s) {
        // A leading dot such as ".5" becomes "0.5" before parsing.
        if (s.startsWith(".")) {
            s = "0" + s;
        }
        int length = s.length();
        int indexOf = s.indexOf(".");
        if (indexOf != -1) {
            // Keep at most two decimal places
            indexOf += 3;
            // For "3.14159" the dot is at index 1, so the cut falls at index 4 and "3.14" remains;
            // shorter fractions are left as they are.
            if (length > indexOf) {
                s = s.substring(0, indexOf);
            }
        }
        boolean empty = TextUtils.isEmpty(s);
        float price = 0.0F;
        // Empty, blank or unparsable text counts as 0 yuan.
        if (!empty && s.trim().length() != 0) {
            try {
                price = Float.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The result can be negative; callers use it only after getPriceState has placed the price
        // at or above basePrice.
        return WebCookieManager.changeIntYuan2Fen(price) - mRaiseModelDelegate.basePrice;
    }

    public final void hideViewPlaceHolder() {
        // Collapses the placeholder to zero height; the check avoids setting new params when it is
        // already collapsed.
        if (viewPlaceHolder.getLayoutParams().height != 0) {
            viewPlaceHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    /**
     * Counterpart of the exit animation: over 300 ms the content fades in while the inflated
     * layout rises from one screen height below to its resting place.
     */
    private void initEnterAnimation(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContentView, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{ScreenUtils.getScreenHeight(), 0.0F});
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator).with(translationAnimator);
        set.setDuration(300L).setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    private void initItemListener() {
        // Only the custom item gets a text watcher and an editor action. This runs last in
        // initView, so the text that initUI sets does not schedule a price check before onCreate
        // has created mCommissionManager.
        firstItem.onSelectedListener = () -> onFirstItemSelected();
        RaisePriceItem secondItem = this.secondItem;
        secondItem.onSelectedListener = () -> onSecondItemSelected();
        RaisePriceItem.OnTextChangeListener textChangeListener = editable -> onCustomPriceChanged(editable);
        Objects.requireNonNull(secondItem);
        secondItem.priceEdit.addTextChangedListener(new PriceTextWatcher(secondItem, textChangeListener));
        RaisePriceItem customItem = this.secondItem;
        TextView.OnEditorActionListener listener = (view, actionId, event) -> onPriceEditorAction(view, actionId,
                event);
        customItem.priceEdit.setOnEditorActionListener(listener);
    }

    private void initItemView() {
        (this.firstItem = new RaisePriceItem(this)).bindView(mContentView.findViewById(R.id.layout_item1));
        RaisePriceItem firstItem = this.firstItem;
        String string = getResources().getString(R.string.business_string_default_retail_price);
        firstItem.titleView.setText(string);
        (this.secondItem = new RaisePriceItem(this)).bindView(mContentView.findViewById(R.id.layout_item2));
        RaisePriceItem secondItem = this.secondItem;
        String string1 = getResources().getString(R.string.business_string_custom_retail_price);
        secondItem.titleView.setText(string1);
    }

    private void initUI(RaiseModelDelegate delegate) {
        if (delegate.getRaiseModel().isInActivity) {
            mActivityDescView.setVisibility(View.VISIBLE);
            mActivityDescView.setText(delegate.getRaiseModel().activityDesc);
        } else {
            mActivityDescView.setVisibility(View.GONE);
            mActivityDescView.setText("");
        }
        // The delegate holds fen, and these are the yuan strings shown on screen.
        String defaultCommission = WebCookieManager.changeStrF2Y(delegate.defaultCommission);
        String commission = WebCookieManager.changeStrF2Y(delegate.commission);
        String basePrice = WebCookieManager.changeStrF2Y(delegate.basePrice);
        String retailPrice = WebCookieManager.changeStrF2Y(delegate.retailPrice);
        String highestPrice = WebCookieManager.changeStrF2Y(delegate.highestPrice);
        RaisePriceItem firstItem = this.firstItem;
        firstItem.priceText.setText(basePrice);
        firstItem.priceEdit.setText(basePrice);
        this.firstItem.setEarn(defaultCommission, true);
        // The custom item's hint shows the allowed range as basePrice-highestPrice in yuan.
        String priceRange = basePrice + "-" + highestPrice;
        RaisePriceItem secondItem = this.secondItem;
        secondItem.priceText.setHint(priceRange);
        secondItem.priceEdit.setHint(priceRange);
        // updatePrice opens on the custom item, filled with the current retail price and
        // commission and ready to edit.
        if (TextUtils.equals("updatePrice", this.mRaiseModelDelegate.actionType)) {
            this.firstItem.setChecked(false);
            this.secondItem.setChecked(true);
            RaisePriceItem customItem = this.secondItem;
            customItem.priceText.setText(retailPrice);
            customItem.priceEdit.setText(retailPrice);
            this.secondItem.setEarn(commission, true);
            this.secondItem.setEditing(true);
        } else if (TextUtils.equals("forceUpdatePrice", this.mRaiseModelDelegate.actionType)) {
            // Reset to the default price before forcing an update
            RaiseModelDelegate raiseModelDelegate = this.mRaiseModelDelegate;
            raiseModelDelegate.retailPrice = raiseModelDelegate.basePrice;
            raiseModelDelegate.commission = raiseModelDelegate.defaultCommission;
            raiseModelDelegate.raisePrice = 0;
            this.firstItem.setChecked(true);
            this.secondItem.setChecked(false);
            this.secondItem.setEarn("0", true);
        } else {
            this.firstItem.setChecked(true);
            this.secondItem.setChecked(false);
            this.secondItem.setEarn("0", true);
        }
        // When there is no room to raise, the custom item is hidden and the default price is
        // forced, whatever the action type chose above.
        if (delegate.maxRaisePrice <= 0) {
            this.firstItem.setChecked(true);
            this.secondItem.setChecked(false);
            this.secondItem.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires mRaiseModelDelegate, which onCreate sets before calling this; the soft input
     * monitor created here is attached in onResume and detached in onPause.
     */
    private void initView() {
        (mSoftInputMonitor = new SoftInputMonitor(this)).keyboardListener = mOnKeyboardListener;
        (mLoadingView = (LoadingView) mContentView.findViewById(R.id.raise_loading_view)).setLoadingTransLate();
        mLoadingView.setOnClickListener(view1 -> onLoadingViewClick(view1));
        (mRaiseLayerContainer = mContentView.findViewById(R.id.view_raise_layer_container))
                .setOnClickListener(mOnClickListener);
        (raiseLayout = mContentView.findViewById(R.id.raise_layout)).setOnClickListener(mOnClickListener);
        mActivityDescView = (TextView) findViewById(R.id.activity_desc);
        mContentView.findViewById(R.id.imageView_close).setOnClickListener(mOnClickListener);
        mContentView.findViewById(R.id.imageView_plain).setOnClickListener(mOnClickListener);
        viewPlaceHolder = mContentView.findViewById(R.id.view_placeholder);
        TextView view = (TextView) findViewById(R.id.textView_next);
        view.setOnClickListener(mOnClickListener);
        view.setText(mRaiseModelDelegate.raiseModel.getActionBtnText());
        mSecondLayerContainerHeight = ScreenUtils.getScreenHeight();
        initItemView();
        initUI(mRaiseModelDelegate);
        initItemListener();
    }

    /**
     * For the shared dispatchers: unchecks the custom price item and closes its input.
     */
    public static void deselectSecondItem(RaiseLayerPopActivity activity) {
        activity.onFirstItemSelected();
    }

    public static void dispatchClick(RaiseLayerPopActivity activity, View view) {
        activity.onViewClick(view);
    }

    private void onFirstItemSelected() {
        secondItem.setChecked(false);
        secondItem.setEditing(false);
    }

    private void onSecondItemSelected() {
        firstItem.setChecked(false);
        secondItem.setEditing(true);
    }

    /**
     * Each edit drops the pending message and any quote still in flight, then schedules a new
     * check 300 ms later; if "1", "12" and "12.5" are typed less than 300 ms apart, priceChange
     * runs once, with "12.5".
     */
    private void onCustomPriceChanged(Editable editable) {
        handler.removeMessages(MSG_WHAT_PRICE_CHANG);
        RequestEngine engine = mCommissionManager.requestEngine;
        if (engine != null) {
            try {
                Call call = engine.call;
                if (call != null) {
                    call.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String s = String.valueOf(editable);
        // Debounce price input before recalculating the commission
        Message message = Message.obtain();
        message.what = MSG_WHAT_PRICE_CHANG;
        message.obj = s;
        handler.sendMessageDelayed(message, 300L);
    }

    /**
     * Clicks on raise_layout match no branch, so taps on the panel are consumed without closing
     * the layer.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.view_raise_layer_container) {
            onBgClick();
        } else if (id == R.id.imageView_plain) {
            earnClick();
        } else if (id == R.id.imageView_close) {
            closeSelf();
        } else if (id == R.id.textView_next) {
            nextStep();
        }
    }

    private void manualCancelResult() {
        // Skipped while dismissing, so a RESULT_OK already set by a save is kept; otherwise it
        // returns result code 400 with the model JSON, whose prices only onSaveSuccess writes.
        if (mIsDismissing) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("raise_info_object", RaiseModel.toJsonString(mRaiseModelDelegate.getRaiseModel()));
        setResult(400, intent);
    }

    private void nextStep() {
        // The default item commits a zero raise without any check; the custom text is checked with
        // getPriceState first.
        if (firstItem.checked) {
            commitPrice(0);
        } else {
            String s = String.valueOf(secondItem.priceEdit.getText());
            int priceState = getPriceState(s);
            if (priceState == PRICE_STATE_DEFAULT) {
                commitPrice(getRaisePrice(s));
            } else if (priceState != PRICE_STATE_BELOW_LOWEST && priceState != PRICE_STATE_ABOVE_HIGHEST) {
                ToastUtils.show(getResources().getString(R.string.business_string_no_custom_retail_price), 0);
            } else {
                ToastUtils.show(getResources().getString(R.string.business_string_error_retail_price), 0);
            }
        }
    }

    private void onBgClick() {
        // Background taps are ignored while the loading view is shown, so a save in progress
        // cannot be dismissed this way.
        if (!mLoadingView.isShown()) {
            closeSelf();
        }
    }

    private void priceChange(String s) {
        // For a valid price the earn text is cleared until the quote arrives; an out-of-range
        // price shows a message in place of the earn, and empty or unparsable text shows 0.
        int priceState = getPriceState(s);
        if (priceState == PRICE_STATE_DEFAULT) {
            secondItem.setEarn("", false);
            calcEarn(s);
        } else if (priceState == PRICE_STATE_BELOW_LOWEST) {
            secondItem.setEarn(getResources().getString(R.string.business_string_below_lowest_price), false);
        } else if (priceState == PRICE_STATE_ABOVE_HIGHEST) {
            secondItem.setEarn(getResources().getString(R.string.business_string_above_highest_price), false);
        } else {
            secondItem.setEarn("0", true);
        }
    }

    /**
     * Only the custom item's earn is refreshed; the first item keeps the defaultCommission that
     * initUI set.
     */
    public final void updateUI(RaiseModelDelegate delegate) {
        String commission = WebCookieManager.changeStrF2Y(delegate.commission);
        secondItem.setEarn(commission, true);
    }

    @Override
    public void finish() {
        View loadingView = this.mLoadingView;
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            this.mLoadingView.setVisibility(View.GONE);
        }
        if (!disableAnimation(mRaiseLayerContainer, mSecondLayerContainerHeight)) {
            super.finish();
        }
        overridePendingTransition(-1, R.anim.alpha_out_200);
    }

    @Override
    public String getSpmbPageID() {
        // Takes the page id from the top activity: only the first visible fragment is checked, and
        // if it is PageTrackable its id wins; otherwise the top activity's own id is used, unless
        // that activity is this popup, in which case the base value is returned.
        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof PageTrackable) {
            // Prefer the page id of the first visible fragment of the top activity
            Fragment fragment = null;
            if (activity instanceof FragmentActivity) {
                FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    for (Fragment candidate : supportFragmentManager.getFragments()) {
                        if (candidate.isVisible()) {
                            fragment = candidate;
                            break;
                        }
                    }
                }
            }
            if (fragment instanceof PageTrackable) {
                return ((PageTrackable) fragment).getSpmbPageID();
            }
            if (!(activity instanceof RaiseLayerPopActivity)) {
                return ((PageTrackable) activity).getSpmbPageID();
            }
        }
        return super.getSpmbPageID();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.alpha_in_200, -1);
        // The window's content frame is stretched to full size and given the popup background;
        // every later view lookup happens inside it.
        ViewGroup.LayoutParams layoutParams = (mContentView = (FrameLayout) getWindow().getDecorView()
                .findViewById(android.R.id.content)).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContentView.setLayoutParams(layoutParams);
        mContentView.setBackgroundResource(R.color.base_color_pop_bg);
        View view = LayoutInflater.from(this).inflate(R.layout.busniess_activity_raise_layer, mContentView, false);
        mContentView.addView(view);
        RaiseModel model = RaiseModel.fromJson(getIntent().getStringExtra("raise_info_object"));
        // When the extra yields no model, a toast is shown and finish skips the animation, because
        // mRaiseLayerContainer is still null.
        if (model == null) {
            ToastUtils.show("\u6570\u636e\u5f02\u5e38\u8bf7\u91cd\u8bd5", 0);
            finish();
            return;
        }
        // The delegate must exist before initEnterAnimation and initView, which read it; the
        // managers are then built from its ids.
        this.mRaiseModelDelegate = new RaiseModelDelegate(model);
        initEnterAnimation(view);
        initView();
        RaiseModelDelegate raiseModelDelegate;
        mCommissionManager = new CommissionManager((raiseModelDelegate = this.mRaiseModelDelegate).goodsId,
                raiseModelDelegate.skuId, mCommissionICallback);
        RaiseModelDelegate raiseModelDelegate1;
        mSaveManager = new SaveManager((raiseModelDelegate1 = this.mRaiseModelDelegate).shopOwnerId,
                raiseModelDelegate1.goodsId, onSaveCallback);
        UTTrackHelper.trackExposure(this, SPMC_RAISE, null, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the loading view is visible, so a save cannot be abandoned;
        // otherwise the cancel result is set before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View loadingView = this.mLoadingView;
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                return true;
            }
            manualCancelResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Removing the layout listener here and adding it in onResume keeps it registered only
        // while the activity is resumed; keyboardShown is reset because the keyboard has just been
        // hidden.
        super.onPause();
        secondItem.hideKeyboard();
        hideViewPlaceHolder();
        SoftInputMonitor softInputMonitor = this.mSoftInputMonitor;
        softInputMonitor.rootView.getViewTreeObserver()
                .removeOnGlobalLayoutListener(softInputMonitor.globalLayoutListener);
        this.mSoftInputMonitor.keyboardShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SoftInputMonitor softInputMonitor = this.mSoftInputMonitor;
        softInputMonitor.rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(softInputMonitor.globalLayoutListener);
    }

    private boolean onPriceEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only NEXT and DONE close the keyboard and are consumed; other actions return false and
        // fall through to the default handling.
        if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        secondItem.hideKeyboard();
        return true;
    }

    // Swallows clicks so they do not reach the background while loading
    private static void onLoadingViewClick(View view) {}

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    /**
     * Holds the activity through a weak reference, so a queued delayed price message does not keep
     * it alive; messages that arrive after it is collected are dropped.
     */
    public static final class PriceHandler extends Handler {
        public final WeakReference<RaiseLayerPopActivity> activityRef;

        public PriceHandler(RaiseLayerPopActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (activityRef == null) {
                return;
            }
            RaiseLayerPopActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only the price message is handled; its obj is the text captured when the edit
            // happened.
            if (message.what == MSG_WHAT_PRICE_CHANG) {
                activity.priceChange((String) message.obj);
            }
        }
    }
}
