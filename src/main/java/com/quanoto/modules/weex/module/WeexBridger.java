/*
 * Exposes native functions to Weex pages: login checks, notification prompts, tracking calls,
 * dialogs, preferences, soft-input and navigation helpers. Each module owns a JsEventManager that
 * the constructor fills with observers. invoke dispatches a named event to it, startActivity and
 * startActivityForResult route through invoke, and onActivityResult hands results back to the same
 * manager. Share observers are added on the first invoke because they take this object as the
 * ShareWebHost. Its ShareHelper is created on demand by getShareWebHelper and released in
 * onActivityDestroy. Most instance methods read the page context from mWXSDKInstance.
 */
package com.quanoto.modules.weex.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import bridgehost.ShareWebHost;

import com.alibaba.fastjson.JSONObject;
import com.zalmefen.yiupin.R;
import com.quanoto.app.ForegroundMonitor;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.DialogPostAction;
import com.quanoto.modules.dialog.JumpClickListener;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.dialog.LinkCallBackMovementMethod;
import com.quanoto.modules.track.ut.UTCustomAction;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.quanoto.modules.track.ut.UTTrackWrapper;
import com.quanoto.modules.weex.event.CloseAllWeexObserver;
import com.quanoto.modules.weex.event.SetResultObserver;
import com.quanoto.modules.weex.event.ShowCloseButtonObserver;
import com.quanoto.modules.weex.event.StartAndroidPageObserver;
import com.quanoto.modules.weex.event.StartPageObserver;
import com.quanoto.modules.weex.event.WeexMessage;
import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.star.biz.notification.model.NotificationModel;
import com.allania.star.modules.share.ShareHelper;
import com.allania.star.sdk.jsbridge.event.OpenLoginFormObserver;
import com.allania.star.sdk.jsbridge.event.common.ObserverRegistrar;
import com.allania.star.sdk.webview.JsEventManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.ut.mini.UTHitBuilders;

import app.account.AccountService;

import app.util2.CommonUtils;

import app.share.AppContextHolder;
import app.share.ErrorLogger;

import app.jsbridge.BridgeHelper;

import preference.PreferenceDbHelper;

import push.notification.PushPromptPolicy;

import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.crop.task.RouterUtils;

import service.ServiceRouter;

import app.session.PushUtils;

import app.track.TrackDispatcher;

import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;
import util.NotificationSettingsHelper;
import app.util.NotificationUtils;
import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import app.weex4.WeexPageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @description weex的bridge类
 */
public class WeexBridger extends WXModule implements ShareWebHost {

    /**
     * Switch types reported by NotificationStateCallback and accepted by changeNotificationSwitch.
     * 1 only enables push; 2 also opens the system notification settings.
     */
    private static final int NATIVE_PUSH = 1;
    private static final int SERVICE_PUSH = 2;
    /**
     * Null until getShareWebHelper first builds it; onActivityDestroy unregisters its receiver.
     */
    private ShareHelper mShareWebHelper;
    private static final String NOTIFICATION_SWITCH_TYPE = "notificationSwitchType";
    private static final String SHOW_NOTIFICATION_ALERT = "showNotificationAlert";

    /**
     * Per-module event dispatcher; every invoke call and every activity result passes through it.
     */
    private final JsEventManager mWebJsManager = new JsEventManager();
    /**
     * Set once the share observers are registered, so repeated invoke calls don't add them again.
     */
    private boolean init;

    /**
     * Registers the base, bridge-helper and Weex-specific observers in that order; the share
     * observers are added later, in invoke.
     */
    public WeexBridger() {
        ObserverRegistrar.registerBaseObservers(mWebJsManager);
        BridgeHelper.registerObservers(mWebJsManager);
        registerJsBridgeManager_weex(mWebJsManager);
    }

    @JSMethod
    public static void wxPostEvent(int event, Object obj) {
        WeexMessage message = new WeexMessage();
        message.mWhat = event;
        message.mObj = obj;
        HTApplication.getEventBus().post(message);
    }


    @JSMethod
    public static void isInMainThread() {
        // Debug helper: shows a toast when called off the main thread. It also logs the hash codes
        // of the current and main loopers, which are equal on the main thread; a thread without a
        // looper skips the log.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ToastUtils.showToast("otherThread--true", 0);
        }
        if (Looper.myLooper() != null) {
            DebugLog.traceMessage("myLooper:" + Looper.myLooper().hashCode() + "--MainLooper:" + Looper.getMainLooper().hashCode());
        }
    }

    @JSMethod
    @Deprecated
    public void checkIsLogin(JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginStatus", ServiceRouter.getService(AccountService.class).isLoggedIn());
        callback.invoke(map);
        if (!ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            Context weexContext = (mWXSDKInstance.getContext());
            RouterRequestBuilder builder = new AppRouter(weexContext).routeNative("/native/youpin-login\\.html");
            // OR-ing keeps any flags the builder already set while adding CLEAR_TOP.
            builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | builder.flags;
            builder.startForResult(666, null);
        }
    }

    @JSMethod
    public void checkLogin(final JSCallback callback) {
        final Map<String, Object> map = new HashMap<>();
        if (ServiceRouter.getService(AccountService.class).isLoggedIn()) {
            map.put("loginStatus", Boolean.TRUE);
            callback.invoke(map);
        } else {
            Context weexContext = (mWXSDKInstance.getContext());
            RouterRequestBuilder builder = new AppRouter(weexContext).routeNative("/native/youpin-login\\.html");
            builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | builder.flags;
            builder.startForResult(999, (requestCode, resultCode, data) -> {
                // Checks the request code so that only the login page's result answers this
                // callback.
                if (requestCode == 999) {
                    map.put("loginStatus", ServiceRouter.getService(AccountService.class).isLoggedIn());
                    callback.invoke(map);
                }
            });
        }
    }

    @JSMethod
    // 检测通知状态,引导打开通知
    public void checkNotificationSwitch(JSCallback callback) {
        // This fixed title is passed to the prompt policy as its key.
        String alertTitle = "种草个人中心";
        int dialogNotificationInterval = new NotificationModel().getDialogNotificationInterval();
        checkNotificationSwitch(alertTitle, dialogNotificationInterval, callback);
    }

    @JSMethod
    private void checkNotificationSwitch(final String key, final int forceShow, final JSCallback callback) {
        // A forceShow of -1 means the interval comes from NotificationModel; any other value is
        // passed on as given. The callback receives the map built by NotificationStateCallback.
        final int resultForShow = forceShow == -1 ? new NotificationModel().getDialogNotificationInterval() : forceShow;
        PushPromptPolicy.showPushPrompt(mWXSDKInstance.getContext(), key, resultForShow, new NotificationStateCallback(callback));
    }

    @JSMethod
    public void changeNotificationSwitch(int switchType) {
        switch (switchType) {
            case NATIVE_PUSH:
                NotificationUtils.enablePushMessage();
                ToastUtils.showToast("通知已开启~", 0);
                break;
            case SERVICE_PUSH:
                NotificationUtils.enablePushMessage();
                NotificationSettingsHelper.openNotificationSettings(mWXSDKInstance.getContext());
                break;
            default:
                break;
        }
    }

    @JSMethod
    public void hasSmartBar(JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("hasSmartBar", DeviceUtils.isSmartBarDevice());
        // smartBarHeight is present only on smart-bar devices, so the page must treat a missing
        // key as no bar.
        if (DeviceUtils.isSmartBarDevice()) {
            map.put("smartBarHeight", DeviceUtils.getActionButtonMinHeight(mWXSDKInstance.getContext()));
        }
        callback.invoke(map);
    }

    @JSMethod
    public void invoke(String name, JSONObject param, JSCallback callback) {
        if (mWXSDKInstance == null) {
            return;
        }
        // Runs once per module, on the first invoke.
        if (!init) {
            ObserverRegistrar.registerShareObservers(mWebJsManager, this);
            init = true;
        }
        mWebJsManager.dispatchEvent(mWXSDKInstance.getContext(), name, -1, param, new JsResultCallback(callback));
    }

    /**
     * weex埋点pageView接口
     * 先设置上个页面的属性，在设置下个页面的属性；
     *
     * @param lastPageProperties 上个页面属性
     * @param nextPageProperties 下个页面属性
     */
    @JSMethod
    public void klaUTTrack_pageView(String spmURL, String scm, Map<String, String> lastPageProperties, Map<String, String> nextPageProperties) {
        // lastPageProperties become the current page's properties. spm-url and utscm start the
        // next page's map, and nextPageProperties is added after them, so keys of the same name
        // replace those two. For example, a next map holding utscm "x" overrides the scm argument.
        try {
            Map<String, String> propertyParamMap = new HashMap<>();
            if (lastPageProperties != null) {
                propertyParamMap.putAll(lastPageProperties);
            }

            Context weexContext = (mWXSDKInstance.getContext());

            Map<String, String> nextPropertyParamMap = new HashMap<>();
            nextPropertyParamMap.put("spm-url", spmURL);
            nextPropertyParamMap.put("utscm", scm);

            if (nextPageProperties != null) {
                nextPropertyParamMap.putAll(nextPageProperties);
            }
            UTTrackWrapper.setPageProperties(weexContext, propertyParamMap);
            UTTrackWrapper.setNextPageProperties(nextPropertyParamMap);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * weex埋点接口更新页面信息
     *
     * @param pageToken 用于设置页面名称PageName
     */
    @JSMethod
    public void klaUTTrack_updatePage(String spmb, String pageToken, Map<String, String> pageProperties) {
        try {
            // spmb is lowercased before use, e.g. "Home" becomes "home".
            if (!TextUtils.isEmpty(spmb)) {
                spmb = spmb.toLowerCase();
            }
            // On a WeexPageConfig page, a non-empty pageToken that differs from the page's Weex
            // URL ends the call with nothing set. An empty token always proceeds.
            if (mWXSDKInstance.getContext() instanceof WeexPageConfig) {
                WeexPageConfig weexContext = (WeexPageConfig) (mWXSDKInstance.getContext());
                if (!TextUtils.isEmpty(pageToken)
                        //pagetoken与当前页面不一致时不处理
                        && !pageToken.equals(weexContext.getWeexUrl())) {
                    return;
                }
                weexContext.setSPMPageName(spmb);
            }
            //修改页面名称
            UTTrackWrapper.setPageName(mWXSDKInstance.getContext(), pageToken);
            HashMap<String, String> property = new HashMap<>();
            if (pageProperties != null) {
                property.putAll(pageProperties);
            }
            // Built from a fixed prefix and spmb, e.g. spmb "home" gives "a217h0.home.nil.nil". A
            // null spmb puts the text null in that slot. This put comes after pageProperties, so
            // it wins over any spm-cnt passed in.
            property.put("spm-cnt", "a217h0." + spmb + ".nil.nil");
            UTTrackWrapper.setPageProperties(mWXSDKInstance.getContext(), property);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @JSMethod
    public void klaUTTrack_exposure(String spm, String scm, Map<String, String> p) {
        try {
            // spm and scm go in first, so entries of the same name in p replace them.
            Map<String, String> properties = new HashMap<>();
            properties.put("spm", spm);
            properties.put("scm", scm);
            if (p != null) {
                properties.putAll(p);
            }
            // Only the properties map carries data; the other three arguments are passed as null.
            UTTrackHelper.trackExposure(mWXSDKInstance.getContext(), null, null, null, properties);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @JSMethod
    public static void klaUTTrack_click(String spm, String scm, Map<String, String> p) {
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("spm", spm);
            properties.put("scm", scm);
            if (p != null) {
                properties.putAll(p);
            }
            String eventId = "";
            try {
                if (!TextUtils.isEmpty(spm)) {
                    // split takes a regular expression, so the dot must be escaped.
                    String[] arr = spm.split("\\.");
                    if (arr.length >= 2) {
                        eventId = arr[1];
                    }
                }
            } catch (Exception e) {
                eventId = "";
            }
            String eventName = PushUtils.extractThirdSegment(spm);
            UTHitBuilders.UTControlHitBuilder utControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(eventId, eventName);
            utControlHitBuilder.setProperties(properties);
            Map<String, String> param = utControlHitBuilder.build();
            UTTrackWrapper.sendTrack(param);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @JSMethod
    public void pageJump(Map<String, String> params) {
        if (mWXSDKInstance.getContext() instanceof WeexPageConfig) {
            WeexPageConfig weexContext = (WeexPageConfig) (mWXSDKInstance.getContext());
            weexContext.setJumpAttributes(params);
        }
    }

    @JSMethod
    public void pageView(String pageType, Map<String, String> p) {
        if (mWXSDKInstance.getContext() instanceof WeexPageConfig) {
            WeexPageConfig weexContext = (WeexPageConfig) (mWXSDKInstance.getContext());
            weexContext.setStatisticPageType(pageType, p);
        }
    }

    @JSMethod
    public void pageView(String pageType) {
        if (mWXSDKInstance.getContext() instanceof WeexPageConfig) {
            WeexPageConfig weexContext = (WeexPageConfig) (mWXSDKInstance.getContext());
            weexContext.setStatisticPageType(pageType, null);
        }
    }

    @JSMethod
    public void klaUTTrack_custom(String eventId, String spmb, Map<String, String> p) {
        try {
            Map<String, String> params = new HashMap<>();
            if (p != null) {
                params.putAll(p);
            }
            Context context = mWXSDKInstance.getContext();
            TrackDispatcher.track(context, new UTCustomAction()
                    .startBuild()
                    .buildSpmC(spmb)
                    .buildSpmB(eventId)
                    .buildUTKeys(p)
                    .commit());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @JSMethod
    public static void debugLog(String message) {
        DebugLog.traceMessage(message);
    }

    @JSMethod
    public static void toast(Map<String, String> map) {
        if (map.containsKey("message")) {
            String message = map.get("message");
            ToastUtils.showToast(message, 0);
        }
    }

    // 开始显示Android原生页面到Android原生系统界面
    @JSMethod
    public void startActivity(JSONObject params) {
        startActivityForResult(params, null);
    }

    @JSMethod
    public void startActivityForResult(JSONObject params, JSCallback callback) {
        invoke("startAndroidPage", params, callback);
    }

    /**
     * 回传数据
     */
    @JSMethod
    public void setResult(Map<String, String> params) {
        // resultCode must parse as an int. The params are also copied into the intent through
        // RouterUtils. A missing or non-numeric code, or a context that is not an Activity, is
        // only logged as a warning.
        try {
            int resultCode = Integer.parseInt(params.get("resultCode"));
            Intent intent = new Intent();
            RouterUtils.putExtras(intent, params);
            ((Activity) (mWXSDKInstance.getContext())).setResult(resultCode, intent);
        } catch (Exception e) {
            ErrorLogger.logWarning(e);
        }
    }

    @Override
    @JSMethod
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the event manager, so observers waiting on a request code after an
        // invoke can answer.
        super.onActivityResult(requestCode, resultCode, data);
        mWebJsManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @JSMethod
    public void showDialog(JSONObject params, final JSCallback callback) {
        // When CommonUtils.isEmpty2 rejects the params, no dialog is shown and the callback is
        // never answered.
        if (CommonUtils.isEmpty2(params)) {
            return;
        }

        String title = params.getString("title");
        String message = params.getString("message");
        String leftBtn = params.getString("leftBtn");
        String rightBtn = params.getString("rightBtn");
        String linkKey = params.getString("tag");
        String link = params.getString("link");
        boolean cancelable = params.getBooleanValue("cancelable");
        boolean hasClose = params.getBooleanValue("hasClose");
        // A lone left label is reused for the right button, e.g. leftBtn "OK" with no rightBtn
        // gives a right label of "OK" too.
        if (TextUtils.isEmpty(rightBtn) && !TextUtils.isEmpty(leftBtn)) {
            rightBtn = leftBtn;
        }

        QuanotoDialog dialog;
        // Close-button style: the title is cleared and replaced by 25 dp of top padding. The close
        // button, when the layout has one, is shown and gets a JumpClickListener.
        if (hasClose) {
            Context context = mWXSDKInstance.getContext();
            dialog = DialogFactory.getInstance().createDialog(context, "", message, leftBtn, rightBtn);
            dialog.titleView.setText("");
            dialog.titleView.setPadding(0, ScreenUtils.dpToPxTruncated(25), 0, 0);
            if (dialog.closeButton != null) {
                dialog.closeButton.setVisibility(View.VISIBLE);
                dialog.closeButton.setOnClickListener(new JumpClickListener(dialog, 1));
            }
            dialog.messageView.setTextColor(ContextCompat.getColor(context, R.color.text_color_black));
        } else if (!StringUtils.isEmpty(linkKey) && !StringUtils.isEmpty(link)) {
            Context context = mWXSDKInstance.getContext();
            DialogFactory instance = DialogFactory.getInstance();
            Objects.requireNonNull(instance);
            // The link style builds the dialog from its own layout and wires the message and
            // button views itself.
            dialog = new QuanotoDialog(context);
            dialog.setContentView(R.layout.dialog_quanoto_seeding_link_style);
            dialog.messageView = (TextView) dialog.findViewById(R.id.common_dialog_black_message);
            dialog.messageView.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_2));
            dialog.negButton = (Button) dialog.findViewById(R.id.common_dialog_black_neg_button);
            dialog.setNegativeText(leftBtn);
            dialog.posButton = (Button) dialog.findViewById(R.id.common_dialog_black_pos_button);
            dialog.setPositiveText(rightBtn);
        } else {
            Context context = mWXSDKInstance.getContext();
            DialogFactory instance = DialogFactory.getInstance();
            dialog = instance.createDialog(context, title, message, leftBtn, rightBtn);
        }
        // The same flag controls both outside touches and the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.setLeftListener(() -> onLeftBtnClick(callback));
        dialog.setRightListener(() -> onRightBtnClick(callback));
        // Applies to any chosen style, including hasClose. Every occurrence of the tag text in the
        // message becomes an anchor to link, and the message is then rendered as HTML. If the tag
        // text is absent, the message is still rendered as HTML, with no link.
        if (!StringUtils.isEmpty(linkKey) && !StringUtils.isEmpty(link)) {
            final TextView textView = dialog.messageView;
            if (textView != null && !StringUtils.isEmpty(message)) {
                if (message.contains(linkKey)) {
                    String link2 = "<a href=\"" + link + "\" style=\"text-decoration : none \">" + linkKey + "</a>";
                    message = message.replace(linkKey, link2);
                }
                dialog.messageView.setText(Html.fromHtml(message));
                // One shared movement method is created lazily. Its link listener is replaced for
                // each dialog, so link clicks go to the callback of the dialog shown last.
                if (LinkCallBackMovementMethod.sInstance == null) {
                    LinkCallBackMovementMethod.sInstance = new LinkCallBackMovementMethod();
                }
                LinkCallBackMovementMethod movement = LinkCallBackMovementMethod.sInstance;
                dialog.messageView.setMovementMethod(movement);
                movement.mOnLinkClickListener = (text, url) -> onLinkClick(callback, text, url);
                dialog.messageView.post(new DialogPostAction(dialog, 0));
            }
        }
        dialog.show();
    }

    public static void onLeftBtnClick(JSCallback callback) {
        if (callback != null) {
            callback.invoke("leftBtnClick");
        }
    }

    private static void onRightBtnClick(JSCallback callback) {
        if (callback != null) {
            callback.invoke("rightBtnClick");
        }
    }

    /**
     * invokeAndKeepAlive keeps the Weex callback usable, so a later button click can still answer
     * it after one or more link clicks. The clicked text and URL are not passed on.
     */
    private static void onLinkClick(JSCallback callback, CharSequence linkKey, CharSequence link) {
        if (callback != null) {
            callback.invokeAndKeepAlive("linkClick");
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        ShareHelper helper = mShareWebHelper;
        if (helper != null) {
            BroadcastReceiver receiver = helper.shareResultReceiver;
            if (receiver != null) {
                helper.context.unregisterReceiver(receiver);
            }
            helper.shareResultCallback = null;
        }
    }

    @JSMethod
    public static void getLoginStatus(JSCallback callback) {
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("loginStatus", ServiceRouter.getService(AccountService.class).isLoggedIn());
        callback.invoke(map);
    }

    @JSMethod
    public void hiddenSoftInput() {
        // Casts the context to BaseActivity; any other context throws.
        KeyboardUtils.hideKeyboard((BaseActivity) (mWXSDKInstance.getContext()));
    }

    @JSMethod
    public void setWindowSoftInputMode(int mode) {
        // Ignored on pages that are not WeexPageConfig.
        if (mWXSDKInstance.getContext() instanceof WeexPageConfig) {
            WeexPageConfig weexContext = (WeexPageConfig) (mWXSDKInstance.getContext());
            weexContext.setWindowSoftInputMode(mode);
        }
    }

    @JSMethod
    public void setSwipeBackEnable(boolean enabled) {
        ((BaseActivity) (mWXSDKInstance.getContext())).setSwipeBackEnable(enabled);
    }

    @JSMethod
    public void showBigImage(ArrayList<String> picList, int position) {
        BannerImagePopActivity.launchActivity(mWXSDKInstance.getContext(), picList, position, false);
    }

    /**
     * Adds the Weex-only observers. It is static, so it needs no module instance, and the
     * constructor calls it after the base and bridge-helper registrations.
     */
    public static void registerJsBridgeManager_weex(final JsEventManager webJsManager) {
        webJsManager.addObserver(new OpenLoginFormObserver());
        webJsManager.addObserver(new StartAndroidPageObserver());
        webJsManager.addObserver(new StartPageObserver());
        webJsManager.addObserver(new SetResultObserver());
        webJsManager.addObserver(new ShowCloseButtonObserver());
        webJsManager.addObserver(new CloseAllWeexObserver());
    }

    @JSMethod
    public static void registSwitchToBackgroundListener() {
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public final void onForeground() {
                WeexMessage message = new WeexMessage();
                message.mWhat = 300010;
                HTApplication.getEventBus().post(message);
            }

            @Override
            public final void onBackground() {
                WeexMessage message = new WeexMessage();
                message.mWhat = 300011;
                HTApplication.getEventBus().post(message);
            }
        });
    }

    /**
     * Type names accepted by savePreference and getPreference.
     */
    private static final String BOOLEAN_TYPE = "boolean";
    private static final String INT_TYPE = "int";
    private static final String FLOAT_TYPE = "float";
    private static final String LONG_TYPE = "long";
    private static final String LIST_TYPE = "list";
    private static final String STRING_TYPE = "string";

    @JSMethod
    public static void savePreference(String type, String key, String value) {
        boolean b;
        switch (type) {
            case BOOLEAN_TYPE:
                b = Boolean.valueOf(value);
                PreferenceUtils.putBoolean(key, b);
                break;
            case INT_TYPE:
                int intValue = 0;
                try {
                    if (!TextUtils.isEmpty(value)) {
                        intValue = Integer.valueOf(value);
                    }
                } catch (NumberFormatException e) {
                    ErrorLogger.logWarning(e);
                }
                PreferenceUtils.putIntWithContext(key, intValue);
                break;
            // Floats are kept as strings in PreferenceDbHelper rather than PreferenceUtils, e.g.
            // "1.5" is stored as "1.5" and "abc" as "0.0"; getPreference parses them back.
            case FLOAT_TYPE:
                float floatValue = 0.0f;
                try {
                    if (!TextUtils.isEmpty(value)) {
                        floatValue = Float.valueOf(value);
                    }
                } catch (NumberFormatException e) {
                    ErrorLogger.logWarning(e);
                }
                AppContextHolder.context.getApplicationContext();
                PreferenceDbHelper instance = PreferenceDbHelper.getInstance();
                Objects.requireNonNull(instance);
                instance.putString(key, String.valueOf(floatValue));
                break;
            case LONG_TYPE:
                long longValue = 0;
                try {
                    if (!TextUtils.isEmpty(value)) {
                        longValue = Long.valueOf(value);
                    }
                } catch (NumberFormatException e) {
                    ErrorLogger.logWarning(e);
                }
                PreferenceUtils.putLong(key, longValue);
                break;
            case LIST_TYPE:
                break;
            case STRING_TYPE:
                PreferenceUtils.putStringWithContext(key, value);
                break;
            default:
                break;
        }
    }

    @JSMethod
    public static void getPreference(String type, String key, JSCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        switch (type) {
            case BOOLEAN_TYPE:
                map.put("value", PreferenceUtils.getBoolean(key, false));
                break;
            case INT_TYPE:
                map.put("value", PreferenceUtils.getIntWithContext(key, 0));
                break;
            case FLOAT_TYPE:
                float floatValue = 0.0f;
                AppContextHolder.context.getApplicationContext();
                String value = PreferenceDbHelper.getInstance().getString(key);
                try {
                    // Blank values, the marker stored for an unsaved key, and strings that fail to
                    // parse all yield 0.0.
                    if (!StringUtils.isBlank(value) && !value.equals("quanoto_preference_has_not_save")) {
                        floatValue = Float.parseFloat(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("value", floatValue);
                break;
            case LONG_TYPE:
                map.put("value", PreferenceUtils.getLong(key, 0L));
                break;
            case LIST_TYPE:
                map.put("value", PreferenceUtils.getObjectList(key));
                break;
            case STRING_TYPE:
                map.put("value", PreferenceUtils.getStringOrDefault(key, ""));
                break;
        }
        callback.invoke(map);
    }

    @Override
    @NonNull
    public ShareHelper getShareWebHelper() {
        if (mShareWebHelper == null) {
            mShareWebHelper = new ShareHelper(mWXSDKInstance.getContainerView(), null, null);
            mShareWebHelper.sourceFlag = true;
            mShareWebHelper.registerShareReceiver();
        }
        return mShareWebHelper;
    }
}
