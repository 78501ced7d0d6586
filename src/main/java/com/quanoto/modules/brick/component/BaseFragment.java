/*
 * Base fragment that logs each lifecycle step by class name, drives a LoadingView, builds a
 * statistics page name and forwards permission and overlay results to a listener set through
 * setIRequestPermissionsResult. Subclasses plug in through getStatisticPageType, the empty network
 * hooks and the mLoadingView and mTitleLayout fields. Every loading and title call checks its
 * field for null and does nothing while it is unset.
 */
package com.quanoto.modules.brick.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.stats.PageTrackable;
import app.task.callback.Liveness;
import app.ui.callback.LoadingStateView;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.permission2.PermissionResultListener;
import permission.PermissionRequester;

import com.quanoto.modules.event.NetworkChangeEvent;
import com.quanoto.modules.net.LoadingView;
import com.bradelor.title.TitleLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends UTDotFragment implements PageTrackable, TitleLayout.TitleActionListener, Liveness, LoadingStateView {

    private static final String TAG = "BaseFragment";
    /**
     * Public so subclasses can assign it. While it is null, the loading methods below are no-ops.
     */
    public LoadingView mLoadingView;
    /**
     * Must be set before onActivityCreated for this fragment to receive title actions through
     * onTitleAction.
     */
    public TitleLayout mTitleLayout;
    /**
     * While null, permission and overlay results go only to super.
     */
    private PermissionResultListener mIRequestPermissionsResult;

    private void setPageName() {
        try {
            TextUtils.isEmpty(getStatisticPageType());
        } catch (Throwable e) {
            DebugLog.logErrorException(TAG, e);
        }
    }

    /**
     * Returns null by default, which makes getSpmbPageID and getPageName return null. Subclasses
     * return a page type to enable page naming.
     */
    public String getStatisticPageType() {
        return null;
    }

    @Override
    public void endLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSpmbPageID() {
        // A null or empty type gives null. Any other type gets a fixed prefix, so a type of "home"
        // yields "page_kla_home". getStatisticPageType is called twice, so it should return the
        // same value each time.
        if (TextUtils.isEmpty(getStatisticPageType())) {
            return null;
        }
        return "page_kla_" + getStatisticPageType();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onActivityCreated()");
        // Registers this fragment as the title listener only if mTitleLayout has been set by this
        // point.
        if (mTitleLayout != null) {
            mTitleLayout.setOnTitleActionListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onActivityResult()");
        // The stored listener is used as a PermissionRequester here and in
        // onRequestPermissionsResult, so any listener passed in must be one.
        if (mIRequestPermissionsResult != null) {
            ((PermissionRequester) mIRequestPermissionsResult).onOverlayResult(requestCode);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onDestroyView()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onDetach()");
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        // Null events are dropped. onNetworkChanged runs first, then exactly one of
        // onNetworkConnected or onNetworkDisconnected, chosen by isConnected.
        if (event == null) {
            return;
        }
        onNetworkChanged(event);
        if (event.isConnected()) {
            onNetworkConnected();
        } else {
            onNetworkDisconnected();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onPause()");
    }

    public void onRefresh() {
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onRefresh()");
        isVisible();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLog.traceMessage("Permissions: " + Arrays.toString(permissions) + " Granted: " + Arrays.toString(grantResults));
        // The listener gets the results before super does.
        if (mIRequestPermissionsResult != null) {
            ((PermissionRequester) mIRequestPermissionsResult).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onResume()");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exceptions from page naming are logged and swallowed, so onStart completes.
        try {
            setPageName();
        } catch (Throwable e) {
            DebugLog.logErrorException(TAG, e);
        }
    }

    @Override
    public void onStop() {
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onStop()");
        super.onStop();
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    /**
     * Has no effect if mLoadingView is null at call time. The listener is not kept for a view that
     * is set later.
     */
    public void setNoNetworkLoadingListener(LoadingView.OnNetWrongRefreshListener listener) {
        if (mLoadingView != null) {
            mLoadingView.setOnNetWrongRefreshListener(listener);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> setUserVisibleHint()");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * As in the two methods below, the TransLate setter is called before the show method.
     */
    @Override
    public void showLoadingNoNetwork() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingNoTransLate();
            mLoadingView.noNetworkShow();
        }
    }

    public void showLoadingNoTranslate() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingNoTransLate();
            mLoadingView.loadingShow();
        }
    }

    @Override
    public void showLoadingTranslate() {
        if (mLoadingView != null) {
            mLoadingView.setLoadingTransLate();
            mLoadingView.loadingShow();
        }
    }

    public void onNewIntent(Intent intent) {

    }

    public void onNetworkChanged(NetworkChangeEvent networkChangeEvent) {

    }

    public void onNetworkConnected() {

    }

    public void onNetworkDisconnected() {

    }

    public void onTrackfresh() {
        DebugLog.traceEventLegacy(getClass().getSimpleName() + "--------> onTrackfresh");
    }

    /**
     * Builds a new empty map on each call, so entries a caller adds do not carry over to other
     * calls.
     */
    @Override
    public Map<String, String> getStatisticExtraMap() {
        return new HashMap<>();
    }

    /**
     * Returns false when the fragment has no activity or the activity stack reports that activity
     * as not alive. isAlive delegates here.
     */
    public boolean activityIsAlive() {
        return getActivity() != null && ActivityStack.isActivityAlive(getActivity());
    }

    @Override
    public void onTitleAction(int action) {
        // Action code 16 is the only one handled, and it runs the host activity's back handling.
        if (action == 16) {
            getActivity().onBackPressed();
        }
    }

    public void setIRequestPermissionsResult(PermissionResultListener iRequestPermissionsResult) {
        mIRequestPermissionsResult = iRequestPermissionsResult;
    }

    @Override
    public boolean isAlive() {
        return activityIsAlive();
    }

    @Override
    public String getPageName() {
        return getSpmbPageID();
    }

}
