/*
 * Hosts one Weex page inside a fragment. onCreateView inflates the root view or reuses it, creates
 * a fresh WXSDKInstance with a WeexFragmentPage presenter and a WeexMessageCounter, and joins the
 * event bus. onActivityCreated then asks the presenter to load the bundle. render is the
 * WeexRenderer entry that starts the Weex render, passing the fragment arguments plus screen
 * ratios as init data. Activity results, the login result, bus messages and keyboard changes reach
 * the page as Weex global events. A result that arrives before the root component exists is held
 * in requestCode and resultData and replayed in onRenderSuccess.
 */
package com.quanoto.modules.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.event.KeyboardChangeEvent;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.weex.event.WeexMessage;
import com.quanoto.modules.weex.weexdot.WeexBundleIdPageTypeRelation;
import com.bradelor.title.TitleLayout;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import app.weex.WeexMessageCounter;

import de.greenrobot.event.EventBus;

import app.weex2.WeexFragmentPage;

import app.util.PreferenceUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util2.CommonUtils;
import app.util.StringUtils;

import app.weex2.WeexRenderer;

import ui.ActivityType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import app.activity.ActivityResultCallback;

import app.weex4.WeexPageConfig;

/**
 * weex页面
 *
 */
public class WeexFragment extends BaseFragment implements WeexPageConfig, IWXRenderListener, WeexRenderer, ActivityResultCallback, ActivityType {
    /**
     * This instance is replaced in onCreateView and, for bundle URLs, in render. It becomes null
     * after onDestroy.
     */
    public WXSDKInstance wxInstance;
    public View rootView;
    public RelativeLayout weexContainer;
    public String bundleUrl;
    public LoadingView loadingView;
    public WeexMessageCounter messageHelper;
    public WeexFragmentPage weexPresenter;
    /**
     * These hold one early activity result until rendering succeeds. A second early result
     * overwrites the first.
     */
    public Intent resultData;
    public int requestCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        if (weexPresenter != null) {
            weexPresenter.loadBundle();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results go on. Cancelled results go only to super, and the 666 login event
        // is not fired either.
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The result goes straight to Weex only once the root component exists. Otherwise it is
        // held for onRenderSuccess, where it is replayed with RESULT_OK.
        if (wxInstance.getRootComponent() != null) {
            wxInstance.onActivityResult(requestCode, resultCode, data);
        } else {
            // 根布局尚未创建，先缓存结果，渲染成功后再传递
            this.requestCode = requestCode;
            resultData = data;
        }
        // Request code 666 skips super and instead fires the loginStatus global event with true.
        if (requestCode != 666) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (wxInstance != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("loginStatus", true);
                wxInstance.fireGlobalEventCallback("loginStatus", map);
            }

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation and detached from any old parent, so it can
        // be returned again without an already-has-parent error.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_weex, container, false);
        }

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        weexContainer = (RelativeLayout) rootView.findViewById(R.id.weex_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
        if (getArguments() != null) {
            getArguments().getString("bundleId");
            bundleUrl = getArguments().getString("bundleUrl");
        }
        try {
            // Errors during registration are printed and ignored, so view creation continues.
            if (EventBus.getDefault().isRegistered(this) == false) {
                HTApplication.getEventBus().register(this);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // Each view creation destroys the previous instance, then builds a new instance, presenter
        // and message counter bound to it.
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
        wxInstance = new WXSDKInstance(getActivity());
        wxInstance.registerRenderListener(this);
        weexPresenter = new WeexFragmentPage(this, wxInstance, this);
        messageHelper = new WeexMessageCounter(getActivity(), wxInstance);
        messageHelper.registerReceiver();
        weexPresenter.onCreate();
        // If the bundle id maps to a non-blank page type in the shared relation map, that type is
        // handed to setStatisticPageType.
        final String bundleId = getArguments() != null ? getArguments().getString("bundleId") : null;
        if (!StringUtils.isEmpty(bundleId)) {
            ConcurrentHashMap<String, String> pageTypeMap = WeexBundleIdPageTypeRelation.sBundleIdPageTypeMap;
            if (StringUtils.isNotBlank(pageTypeMap.get(bundleId))) {
                final String pageType = pageTypeMap.get(bundleId);
                setStatisticPageType(pageType, null);
            }
        }
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
            wxInstance = null;
        }
        HTApplication.getEventBus().unregister(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                HTApplication.getEventBus().unregister(this);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The message receiver registered in onCreateView goes with the view; onCreateView
        // registers a new one.
        if (messageHelper != null && messageHelper.receiver != null) {
            // The references are cleared after unregistering, so a repeated call finds a null
            // receiver and skips this block.
            messageHelper.context.unregisterReceiver(messageHelper.receiver);
            messageHelper.context = null;
            messageHelper.weexInstance = null;
            messageHelper.receiver = null;
        }
    }

    //抛到wx里面
    public void onEventMainThread(WeexMessage message) {
        // A bus message reaches the page as weexEventMsg, carrying its what and obj values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("what", message.mWhat);
        map.put("obj", message.mObj);
        wxInstance.fireGlobalEventCallback("weexEventMsg", map);
    }

    /**
     * weex错误回调
     */
    @Override
    public final void onException(WXSDKInstance instance, String errCode, String msg) {
        final String bundleId = weexPresenter != null ? weexPresenter.getBundleId() : "";
        if (StringUtils.isEmpty(bundleId)) {
            Objects.requireNonNull(weexPresenter);
        }
        // When a presenter exists, it receives the error code and message and then shows the
        // container.
        if (null != weexPresenter) {
            weexPresenter.onRenderError(errCode, msg);
            weexPresenter.showContainer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause and resume are forwarded only while the instance still has a context.
        if (wxInstance != null && wxInstance.getContext() != null) {
            wxInstance.onActivityPause();
        }
    }

    @Override
    public final void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // The held result is always one that passed the RESULT_OK check, so it is replayed with
        // that code and then cleared.
        if (resultData != null) {
            wxInstance.onActivityResult(requestCode, Activity.RESULT_OK, resultData);
            resultData = null;
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // The strong and weak message counts stored in preferences, 0 when missing, are pushed to
        // the page after each successful render.
        messageHelper.pushMessageCount(
                PreferenceUtils.getIntWithContext("sp_msg_strong_msg_count", 0),
                PreferenceUtils.getIntWithContext("sp_msg_weak_msg_count", 0));
    }

    @Override
    public final void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (wxInstance != null && wxInstance.getContext() != null) {
            wxInstance.onActivityResume();
        }
    }

    @Override
    public final void onViewCreated(WXSDKInstance instance, View view) {
        // Any earlier content is removed, so the container holds only the current Weex root view.
        weexContainer.removeAllViews();
        weexContainer.addView(view);
    }

    @Override
    public final void render(String pageName, final String template, String jsFrameworkPath, WXRenderStrategy type, boolean isBundleUrl) {

        // After onDestroy the instance is null, so a late render call does nothing.
        if (wxInstance == null) {
            return;
        }

        // Rendering from a bundle URL destroys the current instance and uses a fresh one that
        // reports to this fragment, its presenter and its message counts.
        if (isBundleUrl) {
            wxInstance.onActivityDestroy();
            wxInstance = new WXSDKInstance(getActivity());
            wxInstance.registerRenderListener(this);
            weexPresenter.instance = wxInstance;
            messageHelper.weexInstance = wxInstance;
        }

        long trackTime2 = System.currentTimeMillis();
        long trackTime1 = System.currentTimeMillis();

        Bundle bundle = getArguments();

        Pattern pattern = StringUtils.phonePattern;

        HashMap<String, Object> initdata = new HashMap<>();

        if (bundle != null) {
            // Every fragment argument becomes init data, except empty keys and values that
            // CommonUtils.isEmpty2 rejects.
            for (String key : bundle.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                Object obj = bundle.get(key);
                if (CommonUtils.isEmpty2(obj)) { //过滤空数据
                    continue;
                }

                initdata.put(key, obj);
            }
        }
        // This ratio is screen width over status bar height. When that height reads 0, 20 dp in
        // pixels is used instead to avoid dividing by zero. For example, a width of 1080 with a
        // status bar of 72 gives 15.
        initdata.put("titleExtraRatio",
                StatusBarUtils.getStatusBarHeight(getActivity()) != 0 ?
                        ScreenUtils.getScreenWidth() / StatusBarUtils.getStatusBarHeight(getActivity()) :
                        ScreenUtils.getScreenWidth() / ScreenUtils.dpToPxTruncated(20));
        initdata.put("titleRatio", ScreenUtils.getScreenWidth() / TitleLayout.DEFAULT_HEIGHT);
        // Pages are told they may draw an immersive title only on Android 6.0 (API 23) and above.
        initdata.put("supportImmersiveTitle", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

        // The same init data goes in both as a map and as a fastjson string.
        wxInstance.render(pageName, template, initdata, JSON.toJSONString(initdata), null);
    }

    public void onEventMainThread(KeyboardChangeEvent event) {
        if (event != null) {
            // Keyboard changes reach the page as weexKeyboardChangeEvent, with the visible height,
            // the shown state and the screen height.
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", true);
            map.put("visibleHeight", event.getVisibleHeight());
            map.put("keyboardShow", event.getKeyboardShow());
            map.put("screenHeight", event.getScreenHeight());
            wxInstance.fireGlobalEventCallback("weexKeyboardChangeEvent", map);
        }
    }

    @Override
    public final void setSPMPageName(String spmPageName) {

    }

    @Override
    public final String getWeexUrl() {
        return bundleUrl;
    }

    @Override
    public final void setJumpAttributes(Map<String, String> attributes) {

    }

    @Override
    public final void setWindowSoftInputMode(int mode) {

    }

    @Override
    public final void setStatisticPageType(String type, Map<String, String> map) {

    }

    @Override
    public final boolean isUsingAssetFile() {
        // Reports that the page is not loaded from an asset file.
        return false;
    }
}
