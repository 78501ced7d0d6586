package com.quanoto.modules.share.newarch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanoto.base.R;
import com.quanoto.modules.share.core.manager.ShareManager;
import com.quanoto.modules.share.core.model.ShareMeta;

import app.share.AppContextHolder;

/**
 * Builds what a share needs (a {@link ShareMeta}: the data under key 0 and the targets offered)
 * from a page's data provider, and hands it to {@link ShareManager}: through a window of the
 * targets, or straight to one target. A provider's intercept runs at share time, on a copy of the
 * data.
 */
public final class ShareHelper {
    /**
     * The WeChat friend target; 1 is the WeChat circle.
     */
    public static final int TARGET_WX_FRIEND = 2;
    public static final int TARGET_WX_CIRCLE = 1;

    private ShareHelper() {
    }

    /**
     * Gets the first say on a target that the user picked; true means it was handled.
     */
    public interface ShareHandler {
        boolean handle(int shareTag, ShareMeta.BaseShareData data);
    }

    /**
     * Fills the share data of a page; intercept may change it right before it is shared.
     */
    public abstract static class ShareDataProvider {
        public abstract ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData);

        public ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData baseShareData) {
            return baseShareData;
        }
    }

    public interface ChannelShareProvider {
        ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData baseShareData);

        ShareMeta.BaseShareData intercept(ShareMeta.BaseShareData baseShareData);
    }

    /**
     * The WeChat friend target, offered by default.
     */
    public static ShareMeta.ShareOption defaultOption() {
        Context context = AppContextHolder.sApplication;
        return new ShareMeta.ShareOption(TARGET_WX_FRIEND, context == null ? null
                : context.getString(R.string.share_wx_friend), R.drawable.share_weixin);
    }

    private static ShareMeta.BaseShareData prepare(ShareMeta meta, ShareDataProvider provider) {
        ShareMeta.BaseShareData data = new ShareMeta.BaseShareData(meta.details.get(0));
        return provider == null ? data : provider.intercept(data);
    }

    private static void share(Context context, ShareMeta meta, int target, ShareMeta.BaseShareData data,
                              boolean isBitmap) {
        ShareMeta shared = new ShareMeta();
        shared.source = meta.source;
        shared.transaction = meta.transaction;
        shared.options.addAll(meta.options);
        shared.details.putAll(meta.details);
        shared.details.put(0, data);
        ShareManager manager = ShareManager.Companion.getInstance();
        manager.setShareMeta(shared);
        manager.share(context, target, isBitmap);
    }

    /**
     * Collects the data of one source and the targets offered (by default WeChat friend and
     * circle), and makes the window that offers them.
     */
    public static class ShareMetaBuilder {
        public final ShareMeta meta = new ShareMeta();
        public PopupWindow window;
        public ShareHandler handler;
        private ShareDataProvider provider;

        public ShareMetaBuilder() {
            meta.options.add(defaultOption());
            Context context = AppContextHolder.sApplication;
            meta.options.add(new ShareMeta.ShareOption(TARGET_WX_CIRCLE, context == null ? null
                    : context.getString(R.string.share_wx_circle), R.drawable.share_weixin_circle));
        }

        public ShareMetaBuilder add(int source, ShareDataProvider provider) {
            this.provider = provider;
            meta.source = source;
            ShareMeta.BaseShareData data = provider == null ? new ShareMeta.BaseShareData()
                    : provider.createBase(new ShareMeta.BaseShareData());
            if (data != null) {
                meta.details.put(0, data);
            }
            return this;
        }

        /**
         * A bottom window with one entry per target; null without a context, data or targets.
         */
        public PopupWindow createWindow(Context context) {
            if (context == null || meta.details.get(0) == null || meta.options.isEmpty()) {
                return null;
            }
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setBackgroundColor(Color.WHITE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            for (final ShareMeta.ShareOption option : meta.options) {
                TextView item = new TextView(context);
                item.setGravity(Gravity.CENTER);
                item.setText(option.title);
                item.setTextColor(Color.parseColor("#333333"));
                if (option.iconResId != 0) {
                    item.setCompoundDrawablesWithIntrinsicBounds(0, option.iconResId, 0, 0);
                }
                item.setOnClickListener(v -> {
                    popup.dismiss();
                    ShareMeta.BaseShareData data = prepare(meta, provider);
                    if (handler == null || !handler.handle(option.target, data)) {
                        share(v.getContext(), meta, option.target, data, false);
                    }
                });
                content.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return popup;
        }
    }

    /**
     * Shares to one target without a window.
     */
    public static class ShareLauncher {
        private final ShareMeta meta = new ShareMeta();
        private ChannelShareProvider provider;

        public ShareLauncher launch(int source, int channel, ChannelShareProvider provider) {
            this.provider = provider;
            meta.source = source;
            ShareMeta.BaseShareData data = provider == null ? new ShareMeta.BaseShareData()
                    : provider.createBase(new ShareMeta.BaseShareData());
            if (data != null) {
                meta.details.put(0, data);
            }
            meta.options.add(new ShareMeta.ShareOption(channel, null, 0));
            return this;
        }

        public void open(Context context, int channel, boolean isBitmap) {
            if (context == null || meta.details.get(0) == null) {
                return;
            }
            ShareMeta.BaseShareData data = new ShareMeta.BaseShareData(meta.details.get(0));
            if (provider != null) {
                data = provider.intercept(data);
            }
            share(context, meta, channel, data, isBitmap);
        }
    }
}
