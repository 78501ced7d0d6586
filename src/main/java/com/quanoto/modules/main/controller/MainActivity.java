/*
 * Hosts the app's bottom-tab screen. initView builds one tab per route-config entry and records
 * each tab type's index in TabIndexRegistry, then the tab from saved state or the intent is
 * selected. gotoTab is the only place that changes the selected tab, and intents, tab taps and
 * gotoFirstPage all call it; it may send the shop tab elsewhere, post a float event on later home
 * selections, and start the one-time WeChat check. Window focus drives two startup steps: an
 * upgrade screen fed by a sticky InitializationAppInfo event, then a real-name query whose result
 * is saved to preferences and may raise a blocking dialog. onDestroy resets gray, float-dialog and
 * preloaded web view state that other screens share.
 */
package com.quanoto.modules.main.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.HomeTabConfig;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.RouteConfigManager;
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.RouteConfigModel;
import com.quanoto.app.ChannelUtils;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.ui.tabhost.QuanotoFragmentTabHost;
import com.quanoto.modules.authentication.model.TaxOptiModel;
import com.quanoto.modules.boot.init.InitializationAppInfo;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.event.HomeTabRefreshEvent;
import com.quanoto.modules.home.HomeFragment;
import com.quanoto.modules.home.HomeRaxFragment;
import com.quanoto.modules.home.HomeGrayManager;
import com.quanoto.modules.home.model.HomeGrayConfig;
import com.quanoto.modules.main.manager.tab.TabIndexRegistry;
import com.quanoto.modules.main.manager.tab.TabViewBinder;
import com.quanoto.modules.main.model.popwindow.ActionClickListener;
import com.quanoto.modules.main.model.popwindow.PopWindowHolder;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.quanoto.modules.track.ut.UTTrackWrapper;
import com.quanoto.modules.upgrade.UpgradeModel;
import com.allania.star.login.model.LogoutEvent;
import com.allania.star.sdk.webview.WebViewContainer;
import com.allania.star.sdk.webview.WebviewFragment;
import com.allania.star.sdk.webview.detect.WebViewDetectManager;
import com.allania.star.sdk.webview.preload.WebPreloadManager;
import com.allania.star.shopkeeper.module.home.model.rsp.Store;

import app.account.AccountService;
import app.activity.ActivityResultCallback;
import config.ConfigManager;
import de.greenrobot.event.EventBus;
import event.EventCenter;
import com.quanoto.base.ui.HtmlTagHandler;
import app.aes.page.PageInfo;
import app.aes.page.PageRegistry;
import app.dialog.FloatDialogLifecycle;
import push.log.PushLogger;
import app.callback.ResultTarget;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import service.ServiceRouter;
import app.session.PushUtils;
import app.shopkeeper3.ShopkeeperPrefs;
import app.shopkeeper3.StoreRequestCallback;
import app.shopkeeper3.StoreResponseParser;
import app.stats.PageTrackable;
import app.support2.ServerTimeSync;
import app.timing.ClickThrottle;
import com.quanoto.modules.net.cookie.WebCookieManager;
import app.util.ActivityStack;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import dialog.click.WechatPromptDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 *
 */
public class MainActivity extends BaseActivity implements HomeGrayManager.GrayListener {

    /**
     * Saved-state keys for the selected tab and the upgrade-check flag, so a recreated activity
     * keeps its tab and does not launch the upgrade screen a second time.
     */
    private static final String BUNDLE_TAB_INDEX = "bundle_tab_index";
    private static final String BUNDLE_INITIALIZE_CHECKED = "bundle_initialize_checked";
    /**
     * Preference flag written once a store response reaches StoreResultTarget; while it is true,
     * checkUploadWechat returns without any request.
     */
    private static final String SP_KEY_CHECK_WECHAT_UPLOAD = "sp_key_check_wechat_upload";
    private QuanotoFragmentTabHost mTabHost;
    /**
     * Latest window focus; startInitPopWindow does nothing while this is false.
     */
    private boolean mHasFocus;
    /**
     * Becomes true once the upgrade screen is launched, survives recreation through saved state,
     * and makes later InitializationAppInfo events be ignored.
     */
    private boolean mInitializeChecked;

    /**
     * Upgrade info taken from the sticky InitializationAppInfo event; stays null until that event
     * arrives or when it carries no upgrade.
     */
    private UpgradeModel mUpgradeModel;
    /**
     * Preference keys that saveAccountInfo fills from the real-name query result.
     */
    private static final String SP_TAX_OPTI_AUTH = "SP_TAX_OPTI_AUTH";
    private static final String SP_TAX_OPTI_BANK = "SP_TAX_OPTI_BANK";
    private static final String SP_TAX_OPTI_BANK_URL = "SP_TAX_OPTI_BANK_URL";
    private static final String SP_TAX_OPTI_REAL_NAME_URL = "SP_TAX_OPTI_REAL_NAME_URL";
    /**
     * Set by startInitPopWindow once the upgrade step is settled; requestAuth returns at once
     * until this is true.
     */
    private boolean mNeedOpti = false;
    /**
     * Prevents overlapping real-name queries; both callbacks clear it.
     */
    private boolean mRequestIng = false;
    /**
     * Binds each tab's indicator view to its config; created in initView and required by the tab
     * refresh handler.
     */
    private TabViewBinder tabManager;

    /**
     * 双击返回需要
     */
    private final ClickThrottle
        mExitData = new ClickThrottle();

    /**
     * 是否已进入过首页 tab，首次进入不上报浮窗事件
     */
    private boolean firstInit = false;
    /**
     * Intent extra with the tab index to select; when absent, the restored or current tab is used.
     */
    public static final String EXTRA_TAB_INDEX = "intent.select.tab";
    /**
     * Tab strip saved by setTabClickListener; the gray callbacks skip their work while it is null.
     */
    private TabWidget mTabWidget;

    /**
     * 跳转到mainActivity第一个tab
     */
    public static void gotoFirstPage(Activity activity) {
        // Only the activity on top of the stack is checked: if it is a MainActivity its first tab
        // is selected in place, otherwise the base URL is routed with CLEAR_TASK added to the
        // builder's existing flags.
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity == null) {
            return;
        }
        String mainActivityCanonicalName = MainActivity.class.getCanonicalName();
        String topActivityCanonicalName = topActivity.getClass().getCanonicalName();
        if (mainActivityCanonicalName != null && mainActivityCanonicalName.equals(topActivityCanonicalName)) {
            ((MainActivity) topActivity).gotoTab(0);
        } else {
            RouterRequestBuilder builder = new AppRouter(activity).route(NetUrls.baseUrl);
            builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | builder.flags;
            builder.start();
        }
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        // Returning true keeps swipe-back from ever closing this screen.
        return true;
    }

    /**
     * 页面初始化完成
     */
    private static void MainActivityInitSuccess() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored tab only serves as a default; an EXTRA_TAB_INDEX in the launch intent
        // overrides it in extractIntentInfo.
        int initialTab = 0;
        if (savedInstanceState != null) {
            initialTab = savedInstanceState.getInt(BUNDLE_TAB_INDEX, 0);
            mInitializeChecked = savedInstanceState.getBoolean(BUNDLE_INITIALIZE_CHECKED, false);
        }
        setContentView(R.layout.main_activity);

        // initView has to run before extractIntentInfo, because gotoTab calls setCurrentTab on the
        // tab host that initView sets up and fills.
        initView();

        extractIntentInfo(getIntent(), initialTab);

        // Sticky registration delivers an InitializationAppInfo that was already posted straight
        // away, so the upgrade model can be known before the window first gains focus.
        registerListener();

        MainActivityInitSuccess();

        updateConfig();
        // onDestroy removes this listener again.
        HomeGrayManager.INSTANCE.addListener(this);

        // 关闭当前页面记录中的两个开关
        PageRegistry pageRegistry = PageRegistry.RegistryHolder.INSTANCE;
        PageInfo pageInfo = pageRegistry.getPageFor(this);
        if (pageInfo != null) {
            pageInfo.active = false;
        }
        PageInfo currentPageInfo = pageRegistry.getPageFor(this);
        if (currentPageInfo != null) {
            currentPageInfo.entered = false;
        }
    }

    /**
     * 页面配置
     */
    private void updateConfig() {
        ServerTimeSync.requestServerTime();
        WebViewDetectManager.INSTANCE.updateConfig();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Besides unsubscribing from EventBus, this resets shared process-wide state: gray
        // listeners and config, both config observers, the float dialog queue, and every preloaded
        // web view container, each destroyed before the map is cleared.
        unregisterListener();
        ArrayList<HomeGrayManager.GrayListener> grayListeners = HomeGrayManager.listeners;
        if (grayListeners.contains(this)) {
            grayListeners.remove(this);
        }
        ConfigManager.getInstance().unregisterListener(HomeGrayManager.grayConfigObserver);
        ConfigManager.getInstance().unregisterListener(HomeGrayManager.homeConfigObserver);
        // The whole listener list is cleared here, not only this activity's entry.
        grayListeners.clear();
        HomeGrayManager.config = null;
        FloatDialogLifecycle.queue.clear();
        FloatDialogLifecycle.showing = false;
        for (Map.Entry<String, WebViewContainer> entry : WebPreloadManager.INSTANCE.getContainers().entrySet()) {
            entry.getValue().destroy();
        }
        WebPreloadManager.INSTANCE.getContainers().clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super: a second press inside the ClickThrottle window finishes the
        // activity, while any other press shows the exit toast and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isWithinWindow = mExitData.isWithinWindow();
            if (isWithinWindow) {
                finish();
            } else {
                ToastUtils.showToast(StringUtils.getResString(R.string.login_exit), Toast.LENGTH_SHORT);
                mExitData.restartTimer();
            }
            return true;
        } else if (ChannelUtils.DEBUG && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // In debug builds only the first volume-down event records the start time, so key
            // repeats while the key is held keep the original time; returning false leaves the key
            // unhandled here.
            if (downStartTime == 0) {
                downStartTime = System.currentTimeMillis();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time volume-down went down in debug builds; zero means no press is being timed.
     */
    private long downStartTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ChannelUtils.DEBUG && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            long endTime = System.currentTimeMillis();
            long dTime = downStartTime;
            // In debug builds, holding volume-down for at least 2000 ms opens the debug panel. The
            // start time is reset on every release.
            if (dTime > 0 && endTime - dTime >= 2000) {
                onDebugPanelClick(null);
            }
            downStartTime = 0;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void onDebugPanelClick(View view) {
        AppRouter appRouter = new AppRouter(this);
        appRouter.routeNative("/native/debug_panel"+"\\.html").start();
    }
    @Override
    public String getStatisticPageType() {
        // Stats follow the selected tab: the visible fragment's page type is used when it is a
        // BaseFragment, else the activity's own.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).getStatisticPageType();
        }
        return super.getStatisticPageType();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls see the new intent; the current tab is the default,
        // so an intent without EXTRA_TAB_INDEX leaves the selection unchanged.
        setIntent(intent);
        extractIntentInfo(intent, mTabHost.getCurrentTab());
    }

    private void extractIntentInfo(Intent intent, int initialTab) {
        if (intent == null) {
            // With no intent the given tab is still selected.
            gotoTab(initialTab);
            return;
        }
        //如果有跳转链接，先进行跳转
        String url = intent.getStringExtra("splash_link_url");
        if (!TextUtils.isEmpty(url)) {
            AppRouter appRouter = new AppRouter(this);
            // Tab selection still runs after the splash link is routed.
            appRouter.route(url).start();
        }
        //根据选中的tab值切换tab页
        int tabIndex = intent.getIntExtra(EXTRA_TAB_INDEX, initialTab);
        gotoTab(tabIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same two values that onCreate reads back.
        outState.putInt(BUNDLE_TAB_INDEX, mTabHost.getCurrentTab());
        outState.putBoolean(BUNDLE_INITIALIZE_CHECKED, mInitializeChecked);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mHasFocus = hasFocus;
        // Each focus change runs the upgrade step first, since it is what sets mNeedOpti;
        // requestAuth then queries only while focused.
        startInitPopWindow();
        if (mHasFocus) {
            requestAuth();
        }
    }

    @Override
    public boolean shouldFlowTrack() {
        Fragment fragment = getCurrentFragment();
        // False when there is no current fragment or it is not a BaseFragment.
        return fragment instanceof BaseFragment && ((BaseFragment) fragment).shouldFlowTrack();
    }

    public boolean isHomePage() {
        // False before initView has found the tab host.
        return mTabHost != null && mTabHost.getCurrentTab() == TabIndexRegistry.getTabIndex("home");
    }

    public void gotoTab(int index) {
        if (index == TabIndexRegistry.getTabIndex("shop")) {
            User userInfo = ServiceRouter.getService(AccountService.class).getUser();
            // A registered shopkeeper asking for the shop tab is routed to a fixed page instead,
            // and the selected tab does not change.
            if (userInfo != null && userInfo.isRegisterShopkeeper()) {
                AppRouter request = new AppRouter(this);
                request.route("https://m.shop.example/native/dialog/interdiction?source=space").start();
                return;
            }
        }
        mTabHost.setCurrentTab(index);
        if (index == TabIndexRegistry.getTabIndex("home")) {
            // 首次进入不上报，之后切换到首页 tab 时，门店用户上报浮窗事件
            User userInfo = ServiceRouter.getService(AccountService.class).getUser();
            if (userInfo != null && (userInfo.isRegisterShopkeeper() || userInfo.isTestShopkeeper()) && firstInit) {
                final Map<String, String> logMap = new ArrayMap<>();
                logMap.put("biz", "showFloatEvent");
                EventCenter.getHub().postEvent("bizEvent", logMap);
            }
            // Example: start on home, no event; switch to shop and back to home, and the event is
            // posted.
            if (!firstInit) firstInit = true;
        } else if (index == TabIndexRegistry.getTabIndex("shop")) {
            //检测是否弹出填写微信提示弹窗
            checkUploadWechat();
        }
    }


    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (mTabHost != null) {
            // Tab tags are the tab types set in initView; null results before the tab host exists
            // or before the fragment is added.
            String currentTabTag = mTabHost.getCurrentTabTag();
            fragment = getSupportFragmentManager().findFragmentByTag(currentTabTag);
        }
        return fragment;
    }

    private void checkUploadWechat() {
        // The flag is written only when StoreResultTarget gets a result, so a request that never
        // gets there leaves it false and the next shop selection asks again.
        boolean isChecked = PreferenceUtils.getBoolean(SP_KEY_CHECK_WECHAT_UPLOAD, false);
        if (isChecked) {
            return;
        }
        RequestEngine requestEngine = new RequestEngine();
        NetRequest<Object> netRequest = new NetRequest<>();
        netRequest.host = NetUrls.baseUrl;
        netRequest.path = "/api/storeHome";
        netRequest.parser = new StoreResponseParser();

        StoreRequestCallback callback = new StoreRequestCallback(new StoreResultTarget());
        netRequest.callback = callback;
        requestEngine.get2(netRequest);
    }

    /**
     * Receives the store that checkUploadWechat fetched.
     */
    public final class StoreResultTarget implements ResultTarget<Store> {
        public final void onResult(Store result) {
            // The flag is set before the check, so the prompt is shown at most once; it shows only
            // when the store's WeChat name is null or empty.
            PreferenceUtils.putBoolean(SP_KEY_CHECK_WECHAT_UPLOAD, true);
            if (TextUtils.isEmpty(result.getStoreBaseInfo().getWxName())) {
                new WechatPromptDialog(MainActivity.this).showDialog();
            }
        }
    }

    private void setTabClickListener() {

        mTabWidget = mTabHost.getTabWidget();
        // Each tab view gets its own click handler in place of the TabWidget's, so a tap always
        // goes through gotoTab and is tracked first.
        for (int i = 0; i < mTabWidget.getTabCount(); i++) {
            View child = mTabWidget.getChildTabViewAt(i);
            if (child != null) {
                final int finalI = i;
                child.setOnClickListener(view -> {
                    String tabKey = "";
                    ArrayList<String> tabKeyList = TabIndexRegistry.tabKeys;
                    // The tap's index is mapped to its tab key using the list built in initView;
                    // an out-of-range index keeps the key empty, and with no matching tab the
                    // click is tracked with a null track value.
                    if (finalI >= 0 && finalI < tabKeyList.size()) {
                        tabKey = tabKeyList.get(finalI);
                    }
                    HomeTabConfig tab = RouteConfigManager.INSTANCE.findTab(tabKey);
                    UTTrackHelper.trackClickSpm(MainActivity.this, "yiupin-bar", tab != null ? tab.getTrack() : null);
                    // 当前正在点击首页tab 和 当前页面处于记录首页
                    if (finalI == mTabHost.getCurrentTab() && getCurrentFragment() instanceof HomeFragment) {
                        ((HomeFragment) getCurrentFragment()).scrollTop();
                    }
                    gotoTab(finalI);
                });
            }

        }
    }

    private void initView() {
        mTabHost = findViewById(android.R.id.tabhost);
        // setup has to come before any addTab call.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        mTabHost.getTabWidget().setBackgroundResource(R.drawable.tab_bg);
        if (tabManager == null) {
            tabManager = new TabViewBinder(this, new PushLogger());
        }
        // 按路由配置生成底部 tab，未下发配置时使用默认 tab
        RouteConfigModel routeConfig = RouteConfigManager.routeConfig;
        List<HomeTabConfig> homeTabConfigs;
        if (routeConfig == null || (homeTabConfigs = routeConfig.getHomeTabConfigs()) == null) {
            homeTabConfigs = RouteConfigManager.INSTANCE.getHomeTabs();
        }
        // The registry is rebuilt so indexes follow the order tabs are added: configs home, shop,
        // mine give home=0, shop=1, mine=2, with tabKeys in that same order.
        TabIndexRegistry.tabIndexMap.clear();
        TabIndexRegistry.tabKeys.clear();
        int index = 0;
        for (HomeTabConfig tab : homeTabConfigs) {
            View view = LayoutInflater.from(tabManager.context).inflate(R.layout.bottom_tab_item_layout, null);
            // The refresh handler finds this view again by this tag.
            view.setTag("main_tab_" + tab.getType());
            tabManager.bindView(view, tab);
            Bundle bundle = new Bundle();
            String url = tab.getJumpUrl();
            // A null or empty jump URL is left out of the bundle.
            if (url != null && url.length() > 0) {
                bundle.putString("web_url", url);
            }
            // Only the home tab can get HomeRaxFragment, and only when the binder has a listener;
            // every other tab is a web view fragment.
            Class<?> fragmentClass = tabManager.listener != null && "home".equals(tab.getType())
                    ? HomeRaxFragment.class : WebviewFragment.class;
            mTabHost.addTab(mTabHost.newTabSpec(tab.getType()).setIndicator(view), fragmentClass, bundle);
            TabIndexRegistry.tabIndexMap.put(tab.getType(), index);
            TabIndexRegistry.tabKeys.add(tab.getType());
            index++;
        }

        setTabClickListener();
        // On each tab change, the fragment found for the tab host's last tag, if it is trackable,
        // supplies the spm-url set as the next page's tracking properties.
        mTabHost.setOnTabChangedListener(tabId -> {
            String tag = mTabHost.getLastTag();
            if (tag != null) {
                Fragment fragment = mTabHost.getFragmentForTag(tag);
                // UT PageProperties setting
                if (fragment instanceof PageTrackable) {
                    PageTrackable pageTrackable = (PageTrackable) fragment;
                    HashMap<String, String> map = new HashMap<>();
                    map.put("spm-url", PushUtils.buildSpmCode(pageTrackable));
                    UTTrackWrapper.setNextPageProperties(map);
                }
            }
        });
    }

    private void startInitPopWindow() {
        if (!mHasFocus) {
            return;
        }
        // Once focused, the real-name query is enabled when the upgrade check is done or no
        // upgrade is known yet.
        if (mInitializeChecked || mUpgradeModel == null) {
            mNeedOpti = true;
        }
        if (!mHasFocus || mInitializeChecked) {
            return;
        }
        // An upgrade that is known and not yet shown is launched once; mInitializeChecked then
        // stays true, so the next focus change enables the real-name query.
        if (mUpgradeModel != null) {
            WebCookieManager.launchUpgradeActivity(MainActivity.this, mUpgradeModel, null);
            mInitializeChecked = true;
        }
    }

    private void requestAuth() {
        if (!mNeedOpti || mRequestIng) {
            return;
        }
        // Set before posting, so focus changes during the request do not send a second query.
        mRequestIng = true;
        RequestEngine requestEngine = new RequestEngine();
        NetRequest<TaxOptiModel> netRequest = new NetRequest<TaxOptiModel>();
        netRequest.path = "/api/storeInfo/realName/query";
        netRequest.host = NetUrls.baseUrl;
        netRequest.parser = new TaxOptiResponseParser();
        netRequest.callback = new RequestEngine.Callback2<TaxOptiModel>() {
            @Override
            public void onSuccess(TaxOptiModel taxOptiModel) {
                mRequestIng = false;
                saveAccountInfo(taxOptiModel);
                // The dialog is involved only when real name is forced; startTaxOptiDialog then
                // shows or dismisses it according to hasRealName.
                if (taxOptiModel.forceRealName) {
                    startTaxOptiDialog(taxOptiModel, taxOptiModel.hasRealName);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object object) {
                mRequestIng = false;
                // On failure the auth, bank and bank URL values are blanked; the real-name URL key
                // keeps its last value.
                saveAccountInfo(null);
            }
        };
        requestEngine.post(netRequest);
    }

    private static void saveAccountInfo(TaxOptiModel taxOptiModel) {
        if (taxOptiModel == null) {
            PreferenceUtils.putString(SP_TAX_OPTI_AUTH, "");
            PreferenceUtils.putString(SP_TAX_OPTI_BANK, "");
            PreferenceUtils.putString(SP_TAX_OPTI_BANK_URL, "");
        } else {
            // Auth is blanked only when name and ID are both empty; otherwise they are joined with
            // a slash, so name A with an empty ID is stored as A/.
            if (TextUtils.isEmpty(taxOptiModel.realName) && TextUtils.isEmpty(taxOptiModel.identityCardNo)) {
                PreferenceUtils.putString(SP_TAX_OPTI_AUTH, "");
            } else {
                String value = taxOptiModel.realName + "/" + taxOptiModel.identityCardNo;
                PreferenceUtils.putString(SP_TAX_OPTI_AUTH, value);
            }
            PreferenceUtils.putString(SP_TAX_OPTI_BANK, taxOptiModel.accountNumber);
            PreferenceUtils.putString(SP_TAX_OPTI_BANK_URL, taxOptiModel.updateCollectionAccountUrl);
            PreferenceUtils.putString(SP_TAX_OPTI_REAL_NAME_URL, taxOptiModel.realNameUrl);
        }
    }

    private void startTaxOptiDialog(TaxOptiModel taxOptiModel, final Boolean hasRealName) {

        // After the confirm action reports back, the query runs again, so the dialog keeps coming
        // back until the server reports a real name or stops forcing one.
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                requestAuth();
            }
        };
        // The dialog is shared through PopWindowHolder; it is reused only when it was built for
        // this same activity (compared by toString), otherwise the old one is dismissed and
        // replaced.
        if (null == PopWindowHolder.dialog) {
            PopWindowHolder.dialog = new CommonDialog(MainActivity.this, R.style.Quanoto_Dialog_Common);
        } else {
            if (PopWindowHolder.activity == null || !TextUtils.equals(PopWindowHolder.activity.toString(), MainActivity.this.toString())) {
                PopWindowHolder.dialog.dismiss();
                PopWindowHolder.dialog = new CommonDialog(MainActivity.this, R.style.Quanoto_Dialog_Common);
            }
        }

        PopWindowHolder.activity = MainActivity.this;
        PopWindowHolder.dialog.setContentView(R.layout.tax_opti_dialog);
        PopWindowHolder.dialog.setCanceledOnTouchOutside(false);
        PopWindowHolder.dialog.setCancelable(false);

        TextView confirm = PopWindowHolder.dialog.findViewById(R.id.tax_opti_dialog_agree);
        TextView toast = PopWindowHolder.dialog.findViewById(R.id.toast_text);
        HtmlTagHandler helper = new HtmlTagHandler();
        String htmlStr = taxOptiModel.popupHintDesc;
        if (!TextUtils.isEmpty(htmlStr)) {
            htmlStr = helper.overrideTags(htmlStr);
            toast.setText(Html.fromHtml(htmlStr, null, helper));
        }

        confirm.setOnClickListener(new ActionClickListener(this, taxOptiModel, callback, 0));

        CommonDialog dialog = PopWindowHolder.dialog;
        // A true hasRealName dismisses a dialog that is showing; otherwise the dialog is shown if
        // it is not already visible, and an exposure is tracked.
        if (TextUtils.equals("true", hasRealName.toString())) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            if (dialog != null && !dialog.isShowing()) {
                UTTrackHelper.trackExposure(this, "settlement_dialog", "dialog_button", null, null);
                dialog.show();
            }
        }
    }

    public void onEventMainThread(InitializationAppInfo initAppInfo) {
        //如果页面初始化检查过了，不应对这里的初始化结果发生反应
        if (mInitializeChecked) {
            return;
        }
        if (initAppInfo == null) {
            return;
        }
        // The upgrade may be null; startInitPopWindow then only enables the real-name query.
        mUpgradeModel = initAppInfo.getUpgrade();
        startInitPopWindow();
    }

    public void onEventMainThread(LogoutEvent event) {
        // Logout clears the cached store and the saved shopkeeper profile values.
        ShopkeeperPrefs.Companion.setStore(null);
        PreferenceUtils.putString("shopkeeper_name", "");
        PreferenceUtils.putString("shopkeeper_desc", "");
        PreferenceUtils.putString("shopkeeper_logo", "");
        PreferenceUtils.putString("shopkeeper_storeBg", "");
        PreferenceUtils.putBoolean("shopkeeper_showSignage", false);
    }

    public void onEventMainThread(HomeTabRefreshEvent event) {
        if (tabManager == null) {
            return;
        }
        // Existing tab views are rebound in place from the latest config; tabs the new config adds
        // or drops are not rebuilt.
        for (String tabKey : TabIndexRegistry.tabKeys) {
            HomeTabConfig tab = RouteConfigManager.INSTANCE.findTab(tabKey);
            View view = mTabHost.findViewWithTag("main_tab_" + tabKey);
            if (view != null && tab != null) {
                tabManager.bindView(view, tab);
            }
        }
    }

    private void registerListener() {
        EventBus.getDefault().registerSticky(this);
    }

    private void unregisterListener() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startGray(@NonNull HomeGrayConfig cfg) {
        // mTabWidget is set during onCreate, so these callbacks do nothing before that point.
        if (mTabWidget != null) {
            HomeGrayManager.INSTANCE.setGrayscale(mTabWidget, cfg.getGrayScale());
        }
    }

    @Override
    public void endGray(@NonNull HomeGrayConfig cfg) {
        if (mTabWidget != null) {
            // A scale of 1 brings back the normal look.
            HomeGrayManager.INSTANCE.setGrayscale(mTabWidget, 1f);
        }
    }
}
