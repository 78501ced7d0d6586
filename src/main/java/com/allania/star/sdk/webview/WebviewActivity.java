/*
 * Hosts an H5 page: onCreate works out the URL from the intent or saved state, adds the global spm
 * parameter, and builds a WebViewContainer that owns the web view and title bar. Lifecycle calls
 * (resume, pause, stop, result, back, destroy) are forwarded to that container or its web view,
 * and the container calls back through ContainerCallback to close the page or report loads. A
 * static map lets callers register WebviewActivity subclasses under URLs.
 */
package com.allania.star.sdk.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.track.ut.UTClickTracker;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import com.allania.star.sdk.webview.model.ContainerViewConfig;
import app.share.ErrorLogger;
import app.task.callback.Liveness;
import app.core.AppSupport;
import app.util.ToastUtils;
import app.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class WebviewActivity extends BaseActivity implements WebViewContainer.ContainerCallback {
  public static final String WEB_URL = "web_activity_url";
  public static final String SHOW_MENU = "show_menu";
  public static final String SEND_BROADCAST_ON_FINISH = "send_broadcast_on_finish";
  public static final String WEB_ACT_TYPE = "web_act_type";
  public static final String QUANOTO_WEBVIEW_ACTION = "com.quanoto.WEBVIEW_FINISH";

  /** 是否需要加载成功后发送广播 */
  private boolean mSendBrocastOnFinish;
  /** 当前展示的URL */
  public String mCurrentUrl;

  /** closeWeb(true) 后在 onResume 时关闭页面 */
  private boolean mRedirectToNewWebView;

  /**
   * Created in onCreate; later lifecycle methods dereference it.
   */
  private WebViewContainer webViewContainer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    try {
      UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(this, UTPageStatus.UT_H5_IN_WebView);
    } catch (Exception e) {
      e.printStackTrace();
    }

    String sourceUrl = intent.getStringExtra(WEB_URL);
    // After recreation the URL saved by onSaveInstanceState wins over the intent's extra.
    if (savedInstanceState != null) {
      sourceUrl = savedInstanceState.getString("url");
    }
    sourceUrl = UrlUtils.trimTrailingSpaces(sourceUrl);

    //补充spm
    if (!TextUtils.isEmpty(sourceUrl)&&!TextUtils.isEmpty(UTClickTracker.globalSpm)&&TextUtils.isEmpty(Uri.parse(sourceUrl).getQueryParameter("spm"))){
      int hashIndex = sourceUrl.indexOf('#');
      String fragment = hashIndex >= 0 ? sourceUrl.substring(hashIndex) : "";
      String baseUrl = hashIndex >= 0 ? sourceUrl.substring(0, hashIndex) : sourceUrl;
      if (baseUrl.contains("?")){
        sourceUrl = baseUrl+"&spm="+UTClickTracker.globalSpm+fragment;
      }else {
        sourceUrl = baseUrl+"?spm="+UTClickTracker.globalSpm+fragment;
      }
    }

    boolean showMenu = AppSupport.getIntentBoolean(intent, SHOW_MENU, true);

    mSendBrocastOnFinish = AppSupport.getIntentBoolean(intent, SEND_BROADCAST_ON_FINISH, false);
    try {
      String web_refer_param = intent.getStringExtra("refer");

      mCurrentUrl = sourceUrl;

      webViewContainer = new WebViewContainer();
      // The listener is set before initView and setupWebView so any callback they make reaches
      // this activity.
      webViewContainer.listener = this;
      webViewContainer.initView(this, getContainerViewConfig());
      // The title layout is taken from the container after initView and before the web view is set
      // up.
      mTitleLayout = webViewContainer.titleLayout;
      webViewContainer.setupWebView(sourceUrl, web_refer_param, showMenu);

      setContentView(webViewContainer.rootView);

    } catch (Exception e) {
      // Any setup failure is logged, a load-failed toast is shown and the activity closes.
      ErrorLogger.logException(e);
      ToastUtils.showToast("加载失败", Toast.LENGTH_SHORT);
      finish();
    }
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    setSwipeBackEnable(true);

    // Header style is chosen from the URL resolved in onCreate, including the added spm.
    webViewContainer.applyUrlHeaderStyle(mCurrentUrl);
  }

  @Override
  public void onBackPressed() {
    // super is not called, so leaving the page is up to the container's back handling.
    webViewContainer.goBack();
  }

  @Override
  public void onPageFinished(HybridWebView web, String url) {
    if (isEnterNoAnim() || mSendBrocastOnFinish) {
      Intent intent = new Intent(QUANOTO_WEBVIEW_ACTION);
      sendBroadcast(intent);
      // Clearing the flag makes the broadcast a one-shot for later loads, except while
      // isEnterNoAnim() keeps it on.
      mSendBrocastOnFinish = false;
    }
  }

  @Override
  public boolean shouldFixKeyboard() {
    return true;
  }

  @Override
  public void onTitleAction(int key) {
    if (!webViewContainer.handleTitleAction(key)) {
      super.onTitleAction(key);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Finishes the page deferred by closeWeb(true) once the activity comes back to the foreground.
    if (mRedirectToNewWebView) {
      closeWeb(false);
    }
    webViewContainer.updateBackButton();

    if (webViewContainer.webView != null) {
      webViewContainer.webView.onResume();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (webViewContainer.webView != null) {
      webViewContainer.webView.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    HybridWebView webView = webViewContainer.webView;
    // The source URL is restored as the starting URL in onCreate.
    outState.putString("url", webView != null ? webView.getSourceUrl() : null);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (webViewContainer.webView != null) {
      webViewContainer.webView.onPause();
    }
    // White-screen detection is stopped in both onPause and onStop.
    webViewContainer.stopWhiteScreenDetect();
  }

  @Override
  public void onStop() {
    super.onStop();
    webViewContainer.stopWhiteScreenDetect();
  }

  @Override
  public void onDestroy() {
    // The container is torn down before the base activity's own destroy runs.
    webViewContainer.destroy();
    super.onDestroy();
  }

  @Override
  public void closeWeb(boolean refresh) {
    if (refresh) {
      // Closing is deferred: onResume sees the flag and calls closeWeb(false), which finishes.
      mRedirectToNewWebView = true;
    } else {
      finish();
    }
  }

  @Nullable
  public ContainerViewConfig getContainerViewConfig() {
    // Null here; subclasses override to customize the container view.
    return null;
  }

  @Override
  public String getStatisticPageType() {
    return "h5Page";
  }

  @Override
  public boolean limitActivityCount() {
    return false;
  }

  @NonNull
  @Override
  public Liveness getLifeful() {
    return this;
  }

  //--------------- 自定义activity url 注册 start-------------------------------
  private static final Map<String, Class<? extends WebviewActivity>> customActivity = new HashMap<String, Class<? extends WebviewActivity>>();

  /**
   * Returns the live map, so changes by callers affect the registry itself.
   */
  public static Map<String, Class<? extends WebviewActivity>> getCustomActivity() {
    return customActivity;
  }

  /**
   * @param url            注册的url
   * @param activityClass  注册的Activity，必须继承WebviewActivity
   */
  public static void registerCustomActivity(String url, Class<? extends WebviewActivity> activityClass) {
    // A second registration for the same URL replaces the earlier class.
    customActivity.put(url, activityClass);
  }
  //--------------- 自定义activity url 注册 end---------------------------------
}
