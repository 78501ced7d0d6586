/*
 * The constructor wires everything up front: the close button, the dismiss listener, the two
 * labels and a grid of share options. A tap on an option goes to onOptionClick, which closes the
 * window and builds the share data from the first entry of meta.details. It then lets the handler
 * take the share or, failing that, opens the launcher. The coupon request starts after either path
 * and only ever ends in a toast. meta and its options list must be non-null, and details needs at
 * least one entry by the time an option is tapped.
 */
package com.allania.star.share.yiupin.newarch.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.star.share.yiupin.newarch.ShareOptionAdapter;
import com.allania.star.share.yiupin.newarch.model.CouponAcquireDocuments;
import com.allania.star.share.yiupin.newarch.model.ShareOrderInfo;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.newarch.ShareHelper;
import com.zalmefen.yiupin.R;

import org.json.JSONObject;

import app.json2.JsonParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Bottom window that shares a paid order: its two labels and one entry per share target of the
 * meta. A picked target goes first to the handler; when the handler does not take it, the order's
 * share data is shared to that target. When the order gives a coupon for sharing
 * (acquireCoupon == 1), the coupon is then fetched through couponLoader and its text shown.
 * onDismiss runs whenever the window closes.
 */
public class ShareWindow extends PopupWindow {

    private final Context context;
    private final ShareMeta meta;
    private final ShareOrderInfo orderInfo;
    private final ShareHelper.ShareHandler handler;
    /**
     * The window only hands this a result callback; the request itself, and when the callback
     * fires, are up to the loader.
     */
    private final Function1<BrickCallbacks.ResultCallback<JSONObject>, Unit> couponLoader;

    public ShareWindow(Context context, ShareMeta meta, ShareOrderInfo orderInfo, ShareHelper.ShareHandler handler,
                       Function1<BrickCallbacks.ResultCallback<JSONObject>, Unit> couponLoader,
                       final Function0<Unit> onDismiss) {
        // A null parent means the layout's root params are ignored, so the size comes from these
        // arguments: full width, content height. The last argument makes the window focusable.
        super(LayoutInflater.from(context).inflate(R.layout.share_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.meta = meta;
        this.orderInfo = orderInfo;
        this.handler = handler;
        this.couponLoader = couponLoader;
        // The white background, together with outside touchability, lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // The close button, an option tap and an outside touch all end here, so onDismiss runs
        // once per close whichever way it happened.
        setOnDismissListener(() -> {
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        });
        View content = getContentView();
        content.findViewById(R.id.share_close).setOnClickListener(v -> dismiss());
        // With no order info, both labels get null text and are hidden by showText.
        showText((TextView) content.findViewById(R.id.share_title_tv), orderInfo == null ? null : orderInfo.getLabel1());
        showText((TextView) content.findViewById(R.id.share_desc_tv), orderInfo == null ? null : orderInfo.getLabel2());
        RecyclerView optionsView = content.findViewById(R.id.share_options);
        ViewGroup.LayoutParams params = optionsView.getLayoutParams();
        // Forcing wrap_content lets the options list, and so the window, grow with the number of
        // rows.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        optionsView.setLayoutParams(params);
        // The column count is the option count clamped to 1..5. For example, 3 options give 3
        // columns, and 7 options give 5 columns over two rows. An empty list still gives 1 column.
        optionsView.setLayoutManager(new GridLayoutManager(context, Math.max(1, Math.min(meta.options.size(), 5))));
        optionsView.setAdapter(new ShareOptionAdapter(meta.options, this::onOptionClick));
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // Null and empty text both hide the view, so an absent label takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void onOptionClick(final ShareMeta.ShareOption option) {
        // Dismissing first means onDismiss has already run by the time the share is handed off.
        dismiss();
        // Only the first details entry is used, whichever target was tapped; an empty details list
        // throws here.
        final ShareMeta.BaseShareData data = new ShareMeta.BaseShareData(meta.details.get(0));
        // A handler that returns true takes over the share completely. A missing handler, or one
        // that returns false, falls back to the launcher with meta.source.
        if (handler == null || !handler.handle(option.target, data)) {
            new ShareHelper.ShareLauncher().launch(meta.source, option.target, new ShareHelper.ChannelShareProvider() {
                @Override
                public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData) {
                    // The base the launcher offers is dropped and replaced by the order's data.
                    return data;
                }

                @Override
                public ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData baseShareData) {
                    return baseShareData;
                }
            }).open(context, option.target, false);
        }
        // The coupon request runs whether the handler or the launcher took the share. It needs
        // acquireCoupon to be exactly 1, plus both order info and a loader.
        if (orderInfo != null && orderInfo.getAcquireCoupon() == 1 && couponLoader != null) {
            couponLoader.invoke(new BrickCallbacks.ResultCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    // The JSON result is turned back into text and parsed as
                    // CouponAcquireDocuments. A null result or empty dialog text shows nothing.
                    CouponAcquireDocuments documents = result == null ? null
                            : JsonParser.parseObject(result.toString(), CouponAcquireDocuments.class);
                    if (documents != null && !TextUtils.isEmpty(documents.getDialogText())) {
                        ToastUtils.showToast(documents.getDialogText());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // The error code is ignored; the message is shown only when it is not empty.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(message);
                    }
                }
            });
        }
    }
}
