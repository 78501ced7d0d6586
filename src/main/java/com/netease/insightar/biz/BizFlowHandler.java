/*
 * Runs SDK start-up and the AR flow steps as messages on the Looper passed to the constructor. The
 * message's what field picks the step, obj carries the listener the step reports to, and arg1
 * carries an extra int for the recognize-package step. Each flow step hands its work to one
 * BizFlowPresenter. previewOption and appKey are shared by all cases, so setPreviewOption should
 * come before a mode or event-data message is sent.
 */
package com.netease.insightar.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.agent.SdkAgent;
import com.netease.base.startup.StartupInitializer;
import com.netease.insightar.PreviewOption;
import com.netease.insightar.callback.OnPreparingListener;
import com.netease.insightar.callback.OnResultBackListener;
import com.netease.insightar.utils.LogUtil;
import com.netease.insightar.utils.NPreferences;

public class BizFlowHandler extends Handler {
    public static final int MESSAGE_INIT = 0;
    public static final int MESSAGE_ON_LINE_MODE = 2;
    public static final int MESSAGE_LOCAL_MODE = 3;
    /**
     * Package-private, unlike the other message codes, so only code in this package can request
     * event data.
     */
    static final int MESSAGE_GET_EVENT_DATA = 4;
    public static final int MESSAGE_GET_RECOGNIZE_PACKAGE = 5;
    private final String TAG = this.getClass().getSimpleName();

    private Context context;
    private String appKey;
    private BizFlowPresenter presenter;
    /**
     * Read at handling time by the online, local and event-data cases; it stays null until
     * setPreviewOption is called.
     */
    private PreviewOption previewOption;

    public BizFlowHandler(Context context, String appKey, Looper looper) {
        super(looper);
        this.context = context;
        this.appKey = appKey;
        // The presenter is built once with a reference to this handler, so every message reuses
        // the same presenter.
        presenter = new BizFlowPresenter(this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception from a step is caught and printed, so one failing step does not escape
        // handleMessage on the looper thread.
        try {
            switch (msg.what) {
                case MESSAGE_INIT:
                    LogUtil.d(TAG, "Message init");
                    // Stores the host package name under the biz setting key before the agent and
                    // start-up initializer run.
                    NPreferences.getInstance().putSettingItem(BizConstants.APP_PACKAGE_NAME_KEY, context.getPackageName());
                    SdkAgent.init(context, appKey, null, null, false, false);
                    SdkAgent.getInstance().start();
                    StartupInitializer.init(context, null);
                    break;

                case MESSAGE_ON_LINE_MODE:
                    LogUtil.d(TAG, "Message on line mode");
                    presenter.setContext(context);
                    // msg.obj must be an OnPreparingListener; any other type throws
                    // ClassCastException, which the catch below prints.
                    presenter.startOnlineMode(appKey, previewOption, (OnPreparingListener) msg.obj);
                    break;

                case MESSAGE_LOCAL_MODE:
                    LogUtil.d(TAG, "Message local mode");
                    presenter.setContext(context);
                    presenter.startLocalMode(previewOption, (OnPreparingListener) msg.obj);
                    break;

                case MESSAGE_GET_EVENT_DATA:
                    LogUtil.d(TAG, "Message get event data");
                    presenter.getEventData(previewOption, appKey, (OnPreparingListener) msg.obj);
                    break;

                case MESSAGE_GET_RECOGNIZE_PACKAGE:
                    LogUtil.d(TAG, "Message get recognize package");
                    presenter.setContext(context);
                    // Here msg.obj must be an OnResultBackListener instead, and msg.arg1 is passed
                    // through as the int argument.
                    presenter.getRecognizePackage(appKey, msg.arg1, (OnResultBackListener) msg.obj);
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Only a field assignment; a message handled after this call sees the new value.
     */
    public void setPreviewOption(PreviewOption previewOption) {
        this.previewOption = previewOption;
    }
}
