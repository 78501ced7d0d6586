/*
 * Connects the app to a security SDK's flow-control checks. init fetches the unified security
 * component and the flow-control component from SecurityGuardManager, sets both up and records the
 * plugin version. A FlowCleanCallback is the SDK's callback for one check. Its onPreAction stores,
 * per session id, whether the check shows its own UI. Its onAction later reads and removes that
 * flag to tell the FlowCleanListener whether to suppress its own message, and it calls the login
 * hook on LOGIN sub-actions. hasUIMap is shared by all callbacks of one instance, so onPreAction
 * must come before onAction for a session, or the flag reads as false.
 */
package com.quanoto.base.security;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.util.HashMap;
import java.util.Map;

public class YiuPinSecurity {

    /**
     * Created by getInstance on first call; it stays null until then.
     */
    public static YiuPinSecurity instance;

    /**
     * bx流程拦截监听
     */
    public interface FlowCleanListener {
        /**
         * obj is "do_not_show_msg" or null when it comes from flowCleanComplete, and always
         * "do_not_show_msg" from the catch-all branch of onAction.
         */
        void complete(Object obj);

        /**
         * The flow-control check timed out: the request fails with e. message is
         * "do_not_show_msg" when the check showed its own UI, else null.
         */
        void fail(Exception e, String message);
    }

    /**
     * Hook that FlowCleanCallback calls when a FAIL or RETRY action carries the LOGIN sub-action.
     */
    public interface ILogin {
        void login();
    }

    /**
     * When null, LOGIN sub-actions skip the login step but still complete the listener.
     */
    public ILogin login;

    /**
     * This field and ifcComponent stay null until init gets them; one already assigned stays set
     * if a later step of init throws.
     */
    public IUnifiedSecurityComponent gUnifiedSecurityComp;
    public IFCComponent ifcComponent;
    /**
     * Maps session id to whether that check showed UI. setHasUI creates it lazily, and hasUI
     * removes each entry as it reads it.
     */
    public Map<Long, Boolean> hasUIMap;

    /**
     * 单例
     */
    public static YiuPinSecurity getInstance() {
        if (instance == null) {
            synchronized (YiuPinSecurity.class) {
                if (instance == null) {
                    instance = new YiuPinSecurity();
                }
            }
        }
        return instance;
    }
 
    /**
     * Plugin version read at the end of init; it stays null if init never reaches that step.
     */
    public String bxVersion;

    /**
     * 流程结束后通知监听，有UI时传递"do_not_show_msg"表明不需要再弹提示框
     */
    public static void flowCleanComplete(YiuPinSecurity security, FlowCleanListener listener, long sessionId) {
        if (listener != null) {
            String message = security.hasUI(sessionId) ? "do_not_show_msg" : null;
            listener.complete(message);
        }
    }
  
    /**
     * Consume-once lookup: returns the stored flag and removes it, or false when the map is
     * absent, the session is unknown or the value is null. It locks the instance, as setHasUI
     * does.
     */
    public final synchronized boolean hasUI(long sessionId) {
        boolean hasUi = false;
        if (hasUIMap != null && hasUIMap.containsKey(sessionId)) {
            Boolean value = hasUIMap.remove(sessionId);
            if (value != null) {
                hasUi = value;
            }
        }
        return hasUi;
    }

    /**
     * 初始化安全组件
     */
    public void init(Context context) {
        // With no context, the components stay unset.
        if (context == null) {
            return;
        }

        // A SecException is printed and swallowed, so callers cannot tell whether setup finished;
        // check the fields instead.
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);

            gUnifiedSecurityComp = securityGuardManager.getInterface(IUnifiedSecurityComponent.class);

            ifcComponent = securityGuardManager.getInterface(IFCComponent.class);


            HashMap<String, Object> initData = new HashMap<>();
            initData.put("authCode", "");
            gUnifiedSecurityComp.init(initData);

            HashMap loginData = new HashMap();
            loginData.put("key_login_module", true);
            ifcComponent.setUp(context, loginData);

            bxVersion = ifcComponent.getFCPluginVersion();
        } catch (SecException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns false.
     */
    public synchronized boolean needLimitTime() {
        return false;
    }

    /**
     * 记录当前流程是否有UI界面
     */
    public final synchronized void setHasUI(long sessionId, boolean hasUi) {
        if (hasUIMap == null) {
            hasUIMap = new ArrayMap<>();
        }

        hasUIMap.put(sessionId, hasUi);
    }

    /**
     * bx流程拦截回调
     */
    public static class FlowCleanCallback implements IFCActionCallback {

        /**
         * Supplies the login hook and the per-session UI flags.
         */
        public final YiuPinSecurity security;
        /**
         * May be null, in which case no outcome is reported.
         */
        public final YiuPinSecurity.FlowCleanListener flowCleanListener;

        public FlowCleanCallback(YiuPinSecurity yiupinSecurity, YiuPinSecurity.FlowCleanListener listener) {
            flowCleanListener = listener;
            security = yiupinSecurity;
        }

        @Override
        public void onPreAction(long sessionId, boolean hasUI) {
            security.setHasUI(sessionId, hasUI);
        }

        @Override
        public void onAction(long sessionId, FCAction.FCMainAction mainAction, long subAction, HashMap actionInfo) {

            StringBuilder sb = new StringBuilder();
            sb.append("onAction: sessionId = ")
                    .append(sessionId)
                    .append(", mainAction = ")
                    .append(mainAction)
                    .append(", subAction = ")
                    .append(subAction)
                    .append(", actionInfo = ")
                    .append(actionInfo);
            //针对流程拦截结果的判断和控制
            if (mainAction == FCAction.FCMainAction.FAIL) {
                // A failure that needs login triggers the hook, yet the listener still gets
                // complete, not fail.
                if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                    if(security.login != null) {
                        security.login.login();
                    }
                } else if (subAction == FCAction.FCSubAction.FL.getValue()) {
                    //do_not_show_msg流程拦截时在回调方法传递该字符串，表明不需要弹提示框。默认为空，表明需要弹提示框
                }

                // Runs for every FAIL sub-action and consumes the session's UI flag.
                YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
            } else if (mainAction == FCAction.FCMainAction.TIMEOUT) {//流程超时后调用的函数
                // Timeouts are the only path that calls fail; the UI flag is consumed to choose
                // its message.
                if (flowCleanListener != null) {
                    String message = security.hasUI(sessionId) ? "do_not_show_msg" : null;
                    flowCleanListener.fail(new Exception("flowClean timeout"), message);
                }
            } else if (mainAction == FCAction.FCMainAction.RETRY) {
                // Only a LOGIN retry calls the hook; every RETRY then completes.
                if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                    if(security.login != null) {
                        security.login.login();
                    }
                }

                YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
            } else {
                // For any other action complete is called once, here, with the fixed message;
                // flowCleanComplete below then only runs without a listener, where it does nothing.
                if (flowCleanListener != null) {
                    /*
                      传递"do_not_show_msg"表明不需要客户端再弹提示框。
                     */
                    flowCleanListener.complete("do_not_show_msg");
                    return;
                }
                YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
            }
        }
    }
 }
