package com.quanoto.base.security;

import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;

import java.util.HashMap;

/**
 * bx流程拦截回调
 */
public class YiuPinSecurity$1 implements IFCActionCallback {

    /**
     * Callback for one flow-control check. onPreAction records whether the flow shows UI, and
     * onAction later consumes that flag through hasUI.
     */
    public final YiuPinSecurity security;
    public final YiuPinSecurity.FlowCleanListener flowCleanListener;

    public YiuPinSecurity$1(YiuPinSecurity yiupinSecurity, YiuPinSecurity.FlowCleanListener listener) {
        flowCleanListener = listener;
        security = yiupinSecurity;
    }

    @Override
    public void onPreAction(long sessionId, boolean hasUI) {
        // The flag stored here is read and removed while handling onAction; without it hasUI
        // returns false for this session.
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
            // A login sub-action asks the app to log in before the listener is told the flow
            // finished.
            if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                if(security.login != null) {
                    security.login.login();
                }
            } else if (subAction == FCAction.FCSubAction.FL.getValue()) {
                //do_not_show_msg流程拦截时在回调方法传递该字符串，表明不需要弹提示框。默认为空，表明需要弹提示框
            }

            YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
        } else if (mainAction == FCAction.FCMainAction.TIMEOUT) {//流程超时后调用的函数
            // A timeout is reported as a failed request through the engine with a timeout
            // exception, instead of calling complete.
            if (flowCleanListener != null) {
                String message = security.hasUI(sessionId) ? "do_not_show_msg" : null;
                flowCleanListener.fail(new Exception("flowClean timeout"), message);
            }
        } else if (mainAction == FCAction.FCMainAction.RETRY) {
            // Retry handles a login sub-action the same way as a failure, then completes the flow.
            if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                if(security.login != null) {
                    security.login.login();
                }
            }

            YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
        } else {
            // For any other action complete is called here with the fixed message, then again
            // through flowCleanComplete with the message taken from the session's flag.
            if (flowCleanListener != null) {
                /*
                  传递"do_not_show_msg"表明不需要客户端再弹提示框。
                 */
                flowCleanListener.complete("do_not_show_msg");
            }
            YiuPinSecurity.flowCleanComplete(security, flowCleanListener, sessionId);
        }
    }
}
