/*
 * Shows the user's real-name certification list and lets them add, update, delete or choose the
 * default entry. onCreate binds the views and calls initData, which checks the network and the
 * login state before it builds the manager and adapter and fetches the list with a GET. The
 * adapter reports item taps to onItemAction, which opens the delete dialog, sends the set-default
 * POST or opens the update screen; the delete and set-default requests go through
 * LegacyHttpClient. The list response supplies the auth reason and the sample-photo URL, which are
 * stored and passed on to the add or update screen and to the info dialog.
 */
package com.quanoto.modules.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.authentication.adapter.CertificatedNameAdapter;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.net.JsonCallbackAdapter;
import com.quanoto.modules.net.JsonResponseParser;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.LegacyHttpClient;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;

import app.account.AccountService;
import app.ui.callback.Callbacks;
import app.click.ThrottledClickListener;
import app.collection.CollectionUtils;
import app.json2.JsonParser;
import app.crop.task.AppRouter;
import app.util.NetworkUtils;
import app.util.ToastUtils;

import com.quanoto.modules.authentication.delegate.CertificatedNameManager;
import netresponse.NameAuthDefaultCallback;
import netresponse.NameAuthDeleteCallback;
import netresponse.NameAuthListCallback;
import netresponse.NameAuthListParser;

import service.ServiceRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 实名认证列表
 */
public class CertificatedNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which screen returned; REQUEST_CODE_LOGIN is matched
     * only inside the login route callback in initData.
     */
    public static final int REQUEST_CODE_ADD_CERTIFICATION = 1;
    public static final int REQUEST_CODE_UPDATE_CERTIFICATION = 2;
    public static final int REQUEST_CODE_LOGIN = 3;
    /**
     * addCertification refuses to add once the adapter holds this many entries or more.
     */
    private final int AUTH_INFO_MAX_LIMIT = 20;
    /**
     * Built anew each time initData runs while logged in, and null before that; addCertification
     * checks for null.
     */
    private CertificatedNameAdapter mCertificatedNameAdapter;
    private CertificatedNameManager mCertificatedNameManager;

    private Button mBtnAddCertification;
    private ListView mLvCertificatedList;

    LoadingView mLoadingView;

    View mViewEmptyCertification;

    /**
     * Both this and mPhotoSampleUrl are filled from each list response and stay null until the
     * first load succeeds.
     */
    private String mAuthReason;
    private String mPhotoSampleUrl;

    /**
     * Attached to the add button only when the list request succeeds or fails, so the button has
     * no listener from this activity while the first load is pending.
     */
    private View.OnClickListener mAddCertificationListener = new ThrottledClickListener() {
        @Override
        public final void onClickThrottled() {
            addCertification();
        }
    };

    /**
     * Hands the tapped row's view, entry and action type to onItemAction.
     */
    private CertificatedNameAdapter.OnTypeClickListener mOnTypeClickListener = this::onItemAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView; here it is also done before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificated_name);
        initView();
        initData();
    }

    private void initView() {
        // Assigns the title layout field that BaseActivity declares.
        mTitleLayout = findViewById(R.id.certificated_name_title);

        mBtnAddCertification = findViewById(R.id.certificated_name_btn_add_certification);
        View mNoCertificationCreateCertification = findViewById(R.id.no_certification_btn_create_certification);
        View mNoCertificationComprehendCertification = findViewById(R.id.no_certification_tv_comprehend_certification);
        mLvCertificatedList = findViewById(R.id.certificated_name_lv_list);
        mViewEmptyCertification = findViewById(R.id.certificated_name_no_certification);
        mLoadingView = findViewById(R.id.certificated_name_lv_loading);

        // Only the two empty-state views use this activity as their click listener; the add button
        // gets mAddCertificationListener later, in the list callbacks.
        mNoCertificationCreateCertification.setOnClickListener(this);
        mNoCertificationComprehendCertification.setOnClickListener(this);

        // The retry action reruns the whole of initData, so the network and login checks happen
        // again.
        mLoadingView.setOnNetWrongRefreshListener(() -> initData());
    }

    /**
     * Starts this screen for a result under whatever request code the caller passes; the
     * parameter, not the class constant of the same name, is what gets used.
     */
    public static void launchActivity(Activity activity, int REQUEST_CODE_ADD_CERTIFICATION) {
        Intent intent = new Intent(activity, CertificatedNameActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_ADD_CERTIFICATION);
    }

    /**
     * Without a network only the no-network view is shown. When logged in, this builds a fresh
     * manager and adapter and loads the list. Otherwise it opens the login route and, when that
     * route reports REQUEST_CODE_LOGIN, runs initData again if logged in or finishes if not.
     */
    private void initData() {
        if (!NetworkUtils.isNetworkConnected()) {
            mLoadingView.noNetworkShow();
            return;
        }
        AccountService accountService = ServiceRouter.getService(AccountService.class);
        if (accountService.isLoggedIn()) {
            mCertificatedNameManager = new CertificatedNameManager();

            mCertificatedNameAdapter = new CertificatedNameAdapter(this);
            mCertificatedNameAdapter.onTypeClickListener = mOnTypeClickListener;
            mLvCertificatedList.setAdapter(mCertificatedNameAdapter);
            getCertificatedNameList();
        } else {
            new AppRouter(this).routeNative("/native/youpin-login\\.html")
                    .startForResult(REQUEST_CODE_LOGIN,
                            (requestCode, resultCode, data) -> {
                                if (requestCode == REQUEST_CODE_LOGIN) {
                                    if (accountService.isLoggedIn()) {
                                        initData();
                                    } else {
                                        finish();
                                    }
                                }
                            });
        }
    }

    /**
     * Sends a GET to /api/user/nameAuth on NetUrls.baseUrl. NameAuthListParser reads the response,
     * and NameAuthListCallback wraps the Callback2 below, which receives a NameAuthList. The
     * manager is only null-checked here and is not used to build the request.
     */
    private void getCertificatedNameList() {
        CertificatedNameManager certificatedNameManager = mCertificatedNameManager;
        Callbacks.Callback2 callback = new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object o) {
                NameAuthList result = (NameAuthList) o;
                mBtnAddCertification.setOnClickListener(mAddCertificationListener);
                List<NameAuthApi> authList = result.getNameAuthViewList();
                // Stored for later calls to addCertification, UPDATE and the info dialog, even
                // when the list is empty.
                mAuthReason = result.getAuthReason();
                mPhotoSampleUrl = result.getPhotoIllustrateUrl();
                try {
                    if (CollectionUtils.isEmpty(authList)) {
                        // An empty list is passed to EmptyCertificationRunnable, which is posted
                        // on the list view with a 500 ms delay instead of switching views at once.
                        mLvCertificatedList.postDelayed(new EmptyCertificationRunnable(CertificatedNameActivity.this), 500);
                    } else {
                        // With entries present, the loading and empty views are hidden before the
                        // adapter gets the list and the list view is shown.
                        mLoadingView.setVisibility(View.GONE);
                        mViewEmptyCertification.setVisibility(View.GONE);
                        mCertificatedNameAdapter.setAuthList(authList);
                        mLvCertificatedList.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                mBtnAddCertification.setOnClickListener(mAddCertificationListener);
                // A negative error code shows msg as given; zero or a positive code shows the
                // fixed failure text.
                if (errCode < 0) {
                    ToastUtils.showToast(msg, 0);
                } else {
                    ToastUtils.showToast("获取实名认证信息失败", 0);
                }
                // Any failure ends on the no-network view, whose retry reruns initData.
                mLoadingView.noNetworkShow();
            }
        };
        // Throws NullPointerException if initData has not created a manager yet.
        Objects.requireNonNull(certificatedNameManager);
        RequestEngine requestEngine = new RequestEngine();
        NameAuthListParser parser = new NameAuthListParser();
        String host = NetUrls.baseUrl;
        NameAuthListCallback listCallback = new NameAuthListCallback(callback);
        NetRequest request = new NetRequest<>();
        request.host = host;
        request.path = "/api/user/nameAuth";
        // The request carries no query parameters, headers or tag.
        request.params = null;
        request.headers = null;
        request.tag = null;
        request.parser = parser;
        request.callback = listCallback;
        request.method = "GET";
        requestEngine.enqueueRequest(request);
    }

    /**
     * Swaps the list for the empty-state view; deleteCertification also calls it when its result
     * list is empty.
     */
    final void showEmptyCertificationView() {
        mLvCertificatedList.setVisibility(View.GONE);
        mViewEmptyCertification.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Both add ids lead to addCertification, which applies the entry limit; the comprehend
        // link opens the explanation dialog.
        switch (v.getId()) {
            case R.id.certificated_name_btn_add_certification:
            case R.id.no_certification_btn_create_certification:
                addCertification();
                break;
            case R.id.no_certification_tv_comprehend_certification:
                getRealNameCertificationInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Before the adapter exists, no limit is checked and the add screen opens directly. For
     * example, with 19 entries the add screen opens, while with 20 the limit toast shows.
     */
    private void addCertification() {
        boolean certificationCountOverLimit = false;
        if (mCertificatedNameAdapter != null) {
            certificationCountOverLimit = mCertificatedNameAdapter.getCount() >= AUTH_INFO_MAX_LIMIT;
        }
        if (certificationCountOverLimit) {
            ToastUtils.showToast(getString(R.string.auth_info_reach_limit), 0);
        } else {
            toNewCertificationActivity();
        }
    }

    private void toNewCertificationActivity() {
        // Passes null as the entry, unlike UPDATE, which passes the tapped one. The add request
        // code makes onActivityResult reload the list on RESULT_OK.
        NewCertificationActivity.launchActivity(this, null, mAuthReason, mPhotoSampleUrl, REQUEST_CODE_ADD_CERTIFICATION);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void getRealNameCertificationInfo() {
        // The message is the auth reason from the last list response, so it is null before any
        // load succeeds.
        String title = getString(R.string.q_way_need_identifica);
        DialogFactory.createPromptDialog(this, title, mAuthReason, null).show();
    }

    /**
     * UPDATE reuses NewCertificationActivity with the tapped entry and the update request code,
     * and a RESULT_OK return reloads the list.
     */
    private void onItemAction(View view, NameAuthApi certificatedName, CertificatedNameAdapter.Type type) {
        switch (type) {
            case DELETE:
                showDeleteDialog(view, certificatedName);
                break;
            case SET_DEFAULT:
                setDefaultCertification(certificatedName);
                break;
            case UPDATE:
                NewCertificationActivity.launchActivity(this, certificatedName, mAuthReason, mPhotoSampleUrl, REQUEST_CODE_UPDATE_CERTIFICATION);
                break;
            default:
                break;
        }
    }

    /**
     * Flags are changed before the request is sent: the tapped entry's authId gets true, every
     * other entry gets false, and the list redraws. For example, ids 1, 2 and 3 with a tap on 2
     * give false, true, false. On success defaultAuth records the tapped entry; on failure the
     * flags are rebuilt from the previous defaultAuth.
     */
    private void setDefaultCertification(final NameAuthApi certificatedName) {
        CertificatedNameAdapter certificatedNameAdapter = mCertificatedNameAdapter;
        // A null entry or an empty list skips the local update, but the request below is still
        // sent.
        if (!CollectionUtils.isEmpty(certificatedNameAdapter.authList) && certificatedName != null) {
            for (NameAuthApi api : certificatedNameAdapter.authList) {
                if (api.getAuthId() == certificatedName.getAuthId()) {
                    api.setIsDefault(true);
                    continue;
                }
                api.setIsDefault(false);
            }
            certificatedNameAdapter.notifyDataSetChanged();
        }
        CertificatedNameManager certificatedNameManager = mCertificatedNameManager;
        Callbacks.Callback2 callback = new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object o) {
                // defaultAuth becomes the value that onFail restores after a later failed change.
                mCertificatedNameAdapter.defaultAuth = certificatedName;
                ToastUtils.showToast(getString(R.string.certificated_name_set_success), 0);
            }

            @Override
            public void onFail(int errCode, String msg) {
                // 恢复之前的默认认证
                CertificatedNameAdapter adapter = mCertificatedNameAdapter;
                // If no default was recorded before, the flags set before the request stay as they
                // are after a failure.
                if (adapter.defaultAuth != null) {
                    for (NameAuthApi api : adapter.authList) {
                        if (api.getAuthId() == adapter.defaultAuth.getAuthId()) {
                            api.setIsDefault(true);
                            continue;
                        }
                        api.setIsDefault(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                // This uses the same error-code split as the list load, with the set-default
                // failure text.
                if (errCode < 0) {
                    ToastUtils.showToast(msg, 0);
                } else {
                    ToastUtils.showToast(getString(R.string.certificated_name_set_fail), 0);
                }
            }
        };
        Objects.requireNonNull(certificatedNameManager);
        LegacyHttpClient httpClient = new LegacyHttpClient();
        String host = NetUrls.baseUrl;
        NameAuthDefaultCallback defaultCallback = new NameAuthDefaultCallback(callback);
        NetRequest request = new NetRequest<>();
        request.method = "POST";
        request.headers = null;
        // The whole entry is serialized as the JSON request body.
        request.body = JsonParser.toJsonString(certificatedName);
        request.path = "/api/user/nameAuth/default";
        request.host = host;
        request.tag = "/api/user/nameAuth/default";
        request.parser = new JsonResponseParser();
        // JsonCallbackAdapter receives both the client and NameAuthDefaultCallback, which is built
        // from the Callback2 above.
        request.callback = new JsonCallbackAdapter(httpClient, defaultCallback);
        httpClient.execute(request);
    }

    private void showDeleteDialog(View view, NameAuthApi certificatedName) {
        // When the list holds exactly one entry the dialog uses the last-entry title, otherwise
        // the normal delete title; the message is empty.
        int titleId = mCertificatedNameAdapter.getCount() == 1 ? R.string.certificated_name_delete_account_last
                : R.string.certificated_name_delete_account;
        QuanotoDialog quanotoDialog = DialogFactory.create()
                .createDialog(this, getString(titleId), "", getString(R.string.cancel),
                        getString(R.string.certification_delete));
        // The delete request is sent only from this dialog click listener, never directly from the
        // row action.
        quanotoDialog.setClickListener(new CommonDialog.ClickListener() {
            @Override
            public void onClick() {
                deleteCertification(view, certificatedName);
            }
        });
        quanotoDialog.show();
    }

    /**
     * Sends a DELETE that carries authId as a string parameter. The list is not changed locally;
     * on success the returned NameAuthList replaces the adapter data, and the empty view shows
     * when nothing is left.
     */
    private void deleteCertification(final View view, final NameAuthApi certificatedName) {
        CertificatedNameManager certificatedNameManager = mCertificatedNameManager;
        long authId = certificatedName.getAuthId();
        Callbacks.Callback2 callback = new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object o) {
                NameAuthList result = (NameAuthList) o;
                // The result is ignored once the activity is no longer alive, so views of a closed
                // screen are not touched.
                if (isAlive()) {
                    List<NameAuthApi> nameAuthViewList = result.getNameAuthViewList();
                    mCertificatedNameAdapter.setAuthList(nameAuthViewList);
                    if (CollectionUtils.isEmpty(nameAuthViewList)) {
                        showEmptyCertificationView();
                    }
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // A failure leaves the list as it was and only shows a toast.
                if (errCode < 0) {
                    ToastUtils.showToast(msg, 0);
                } else {
                    ToastUtils.showToast(getString(R.string.certificated_name_delete_fail), 0);
                }
            }
        };
        Objects.requireNonNull(certificatedNameManager);
        LegacyHttpClient httpClient = new LegacyHttpClient();
        HashMap params = new HashMap<>();
        // The id is joined into a string, so 42 is sent as "42".
        params.put("authId", "" + authId);
        String host = NetUrls.baseUrl;
        NameAuthDeleteCallback deleteCallback = new NameAuthDeleteCallback(callback);
        NetRequest request = new NetRequest<>();
        request.method = "DELETE";
        request.params = params;
        request.headers = null;
        request.path = "/api/user/nameAuth";
        request.host = host;
        request.tag = "/api/user/nameAuth";
        request.parser = new JsonResponseParser();
        request.callback = new JsonCallbackAdapter(httpClient, deleteCallback);
        httpClient.execute(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class hands the login result to the route callback in initData.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads. Adding or updating both refresh from the server.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD_CERTIFICATION || requestCode == REQUEST_CODE_UPDATE_CERTIFICATION) {
            getCertificatedNameList();
        }
    }
}
