/*
 * A start-screen base activity that splits startup into work done at once and work held back until
 * the phone-state permission is available. onCreate runs onCreateWithoutPermission, and also
 * onCreateAfterPermissionGranted when the permission is already held. The first focus gain calls
 * checkPermission, which either runs process initialisation and the remaining after-permission
 * hooks, or asks for the permission. The permission outcome then leads to the same initialisation
 * or to exiting the app. startInternal opens a link, putting the main page in front of it when
 * that page is not yet running.
 */
package com.allania.base.app;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.check.CommonUtils;
import app.collection.CollectionUtils;
import app.crop.GaiaRequest;
import app.crop.GaiaResponse;
import app.crop.GaiaRouter;
import app.crop.Interceptor;
import app.crop.RealCall;
import app.crop.RealInvoker;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.initial.InitialRegistry;
import com.quanoto.base.app.init.InitialManager;
import app.permission.PermissionRequester;
import app.share.ErrorLogger;
import app.util.DebugLog;
import util.ExitHelper;
import app.util.ProcessUtils;

import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.main.controller.MainActivity;

import plugin.PluginLifecycle;

import service.ServiceRouter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStartActivity extends BaseActivity {

    /**
     * ready means a focus gain may start a permission round, showing means one has started, and
     * shown means it has ended; onResume moves shown back to ready.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_SHOWN = 2;
    private boolean checkedPermission = false;
    private boolean mResume = false;
    /**
     * mInitInternal limits initInternal to one run; mFlag records that onCreate already called
     * onCreateAfterPermissionGranted, so initInternal does not call it a second time.
     */
    private boolean mInitInternal = false;
    private boolean mFlag = false;
    private int mState = STATE_READY;

    /**
     * Transitions depend on mResume. From ready the state moves to showing only when not just
     * resumed. From showing it falls back to ready if resumed, otherwise it moves to shown. From
     * shown it returns to ready if resumed. Example: a focus gain clears mResume and moves ready
     * to showing; a permission outcome with no onResume in between then gives shown.
     */
    private void changeState() {
        DebugLog.traceMessage("OriginalState: " + (mState == STATE_READY ? "ready" : (mState == STATE_SHOWING ? "showing" : "shown")));
        switch (mState) {
            case STATE_READY:
                if (!mResume) mState = STATE_SHOWING;
                break;
            case STATE_SHOWING:
                if (mResume) mState = STATE_READY;
                else mState = STATE_SHOWN;
                break;
            case STATE_SHOWN:
                if (mResume) mState = STATE_READY;
                break;
        }
        DebugLog.traceMessage("CurrentState: " + (mState == STATE_READY ? "ready" : (mState == STATE_SHOWING ? "showing" : "shown")));
    }

    private void initInternal() {
        if (mInitInternal) return;

        final String processName = ProcessUtils.getProcessName();
        // Process-level initialisers for the current process name run before any after-permission
        // hook.
        InitialRegistry.runner.runTasks(processName);
        InitialManager.initial(processName);

        if (!mFlag) {
            onCreateAfterPermissionGranted();
        }
        // The start hook runs before the resume hook, in lifecycle order.
        onStartAfterPermissionGranted();
        onResumeAfterPermissionGranted();

        mInitInternal = true;
    }

    public static boolean isMainPageStarted(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // At most 10 running tasks are checked, matching each base activity's class name
            // against MainActivity; any exception is logged and reported as not started.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);
            if (CollectionUtils.isEmpty(taskInfos)) {
                return false;
            }
            for (ActivityManager.RunningTaskInfo task : taskInfos) {
                if (task == null) {
                    continue;
                }
                ComponentName cn = task.baseActivity;
                ServiceRouter.getService(PluginLifecycle.class).release();
                if (cn.getClassName().equals(MainActivity.class.getCanonicalName())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    private void handlePermissionGranted(Context context, String[] per) {
        changeState();
        initInternal();
    }

    public boolean handlePermissionResult(DialogFragment who, View button, int action, String[] per) {
        // 0: continue, 1: exit the app
        switch (action) {
            case 0:
                changeState();
                initInternal();
                break;
            case 1:
                changeState();
                ExitHelper.exit(this);
                break;
        }
        return false;
    }

    public void checkPermission() {
        if (checkedPermission) return;
        checkedPermission = true;
        if (CommonUtils.hasPermission()) initInternal();
        else requestPermissionInternal();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent arriving at an activity that is not the task root finishes this
        // instance at once, and none of the hooks run.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        onCreateWithoutPermission(savedInstanceState);
        if (canCheckPermission() && CommonUtils.hasPermission()) {
            onCreateAfterPermissionGranted();
            mFlag = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mResume = true;
        // Coming back to the foreground after a shown round resets the state to ready, so the next
        // focus gain can start another round.
        if (mState == STATE_SHOWN) {
            mState = STATE_READY;
        }
        onResumeWithoutPermission();
    }

    public void onResumeWithoutPermission() {

    }

    @Override
    public final void onStart() {
        super.onStart();
        onStartWithoutPermission();
    }

    public void onStartWithoutPermission() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mResume is cleared on every focus change, so changeState, called here and in the
        // permission handlers, does not treat the activity as just resumed.
        mResume = false;
        if (hasFocus) {
            if (mState == STATE_READY) {
                changeState();
                if (canCheckPermission()) {
                    checkPermission();
                }
            }
        }
    }

    public boolean canCheckPermission() {
        return true;
    }

    public abstract void onCreateAfterPermissionGranted();

    /**
     * 在draw完成之前不要加耗时操作
     */
    public abstract void onCreateWithoutPermission(Bundle savedInstanceState);


    public void onResumeAfterPermissionGranted() {

    }

    public void onStartAfterPermissionGranted() {

    }

    public void startInternal(Context context, String url, Interceptor interceptor) {
        // The link is passed through normalizeUrl first; the normalised result is what is logged,
        // checked for emptiness and routed.
        url = com.taobao.analysis.flow.FlowUtils.normalizeUrl(url);
        DebugLog.traceMessage("link:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isMainPageStarted(context)) {
            final GaiaRouter router;
            List<Interceptor> interceptors = null;
            if (interceptor != null) {
                interceptors = new ArrayList<>();
                interceptors.add(interceptor);
            }
            List<Interceptor> globalInterceptors = GaiaRouter.globalInterceptors;
            GaiaRouter.Builder builder = new GaiaRouter.Builder();
            // Only the given interceptor is added to the new router's builder.
            if (interceptors != null && interceptors.size() != 0) {
                builder.interceptors.addAll(interceptors);
            }
            router = new GaiaRouter(builder);
            ServiceRouter.getService(PluginLifecycle.class).release();
            GaiaRequest.Builder builder1 = new GaiaRequest.Builder();
            builder1.setContext(context);
            builder1.destination = MainActivity.class;
            GaiaRequest request1 = new GaiaRequest(builder1);
            GaiaResponse response1 = new RealCall(router, request1).execute();

            builder1 = new GaiaRequest.Builder();
            builder1.setContext(context);
            builder1.setUri(url);
            GaiaRequest request2 = new GaiaRequest(builder1);
            GaiaResponse response2 = new RealCall(router, request2).execute();
            List<GaiaResponse> responses = new ArrayList<>();
            boolean hasMainActivity = false;
            // Two requests go through one router, first for MainActivity and then for the link. If
            // both resolve to the same component, only the link's response is invoked, so the main
            // page is not started twice. Otherwise the main-page response is queued ahead of the
            // link's.
            if (response1 != null && response1.intent != null && response2 != null && response2.intent != null) {
                ComponentName cn1 = response1.intent.getComponent();
                ComponentName cn2 = response2.intent.getComponent();
                if (cn1 != null && cn1.equals(cn2)) {
                    hasMainActivity = true;
                }
            }
            if (!hasMainActivity) {
                responses.add(response1);
            }
            responses.add(response2);
            RealInvoker invoker = new RealInvoker(router, null);
            if (responses != null && responses.size() != 0) {
                invoker.responses.addAll(responses);
            }
            invoker.invoke();
        } else {
            final AppRouter appRouter = new AppRouter(context);
            RouterRequestBuilder builder = appRouter.route(url);
            // While the main page is running, the link goes through AppRouter, and the interceptor
            // is added only if the builder does not already contain it.
            if (interceptor != null && !builder.interceptors.contains(interceptor)) {
                builder.interceptors.add(interceptor);
            }
            builder.start();
        }
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return true;
    }

    private void requestPermissionInternal() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        // Only READ_PHONE_STATE is requested. The grant callback leads to handlePermissionGranted,
        // and the result callback leads to handlePermissionResult with no dialog passed.
        PermissionRequester.requestPermissions(this, permissions,
                (context1, per) -> handlePermissionGranted(context1, per), null,
                (button, action, per) -> handlePermissionResult(null, button, action, per));
    }
}
