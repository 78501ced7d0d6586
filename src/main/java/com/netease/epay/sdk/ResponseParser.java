/*
 * Turns network responses into success or error handling. parse hands a successful result to the
 * INetCallback and sends a null or unsuccessful response to parseFailure. parseFailure first
 * reports every failure through sendSoldier. It then checks a fixed order of cases where the first
 * match wins: a forced business exit, the callback's own handling, a missing activity, a risk
 * check that retries the request, a two-button dialog, the callback's suggestion handling, and
 * finally an alert, a home-page message or onUnhandledFail.
 */
package com.netease.epay.sdk;

import android.net.Uri;
import androidx.fragment.app.FragmentActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.network.EpayNetRequest;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.HttpException;
import com.netease.epay.sdk.base.network.INetCallback;
import com.netease.epay.sdk.base.network.IParseCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.ErrorCode;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.SoldierOver;
import com.netease.epay.sdk.model.BizType;

import okhttp3.Request;

import org.json.JSONObject;

public class ResponseParser implements IParseCallback {

    @Override
    public <T> void parse(final FragmentActivity activity, NewBaseResponse<T> response, final Request request, final JSONObject jsonData, final INetCallback<T> callback) {
        try {

            // A null response is replaced by a SERVER_ERROR response, so the callback still sees a
            // failure.
            if (response == null) {
                NewBaseResponse<T> baseResponse = new NewBaseResponse<>(ErrorCode.CUSTOM_CODE.SERVER_ERROR);
                parseFailure(activity, baseResponse, request, jsonData, callback, null);
                return;
            }

            if (response.isSuccess())
                callback.success(activity, response.result);//成功逻辑交给业务
            else
                parseFailure(activity, response, request, jsonData, callback, null);

        } catch (Exception e) {
            // Exceptions thrown here, including ones from the callback, are printed and not
            // rethrown.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void parseFailure(final FragmentActivity activity, final NewBaseResponse response, Request request, final JSONObject jsonData, final INetCallback callback, Exception e) {

        String retDesc = response.retdesc;

        // The exception text is appended only to the reported description; callbacks and dialogs
        // still use response.retdesc.
        if (e != null)
            retDesc = retDesc + " " + e.getMessage();
        // The request tag carries the EpayNetRequest with URL and parameters; without it the
        // report uses placeholder URL, platformId and sessionId strings.
        final EpayNetRequest epayRequest = (EpayNetRequest) request.tag();
        if (epayRequest != null && epayRequest.reqParams != null) {
            String platformId = epayRequest.reqParams.optString("platformId");
            String sessionId = epayRequest.reqParams.optString("sessionId");
            sendSoldier(epayRequest.url, response.retcode, retDesc, platformId, sessionId, e, epayRequest.unusualReqWarder_0, epayRequest.unusualReqWarder_1);
        } else {
            sendSoldier("unknown_url", response.retcode, retDesc, "platformId", "sessionId", e, null, null);
        }
        // This code ends the whole business through ExitUtil only while one is active (bizType -2
        // means none); otherwise normal handling continues.
        if ("060070".equals(response.retcode) && -2 != CoreData.bizType) {
            ExitUtil.failCallback(response.retcode, response.retdesc);
            return;
        }

        if (callback.parseFailureBySelf(response)) //业务自定义处理,外层不再处理
            return;

        // Every later step needs an activity to show UI or route, so without one the callback gets
        // the failure with a null activity.
        if (activity == null) {
            callback.onUnhandledFail(null, response);
            return;
        }

        if ("050003".equals(response.retcode)) {
            // The risk controller gets JSON built from the original request data and the response.
            // On success the same URL and data are sent again with the same callback; otherwise
            // the callback gets onRiskBlock with the controller's code and message.
            ControllerRouter.route("risk", activity, ControllerJsonBuilder.getRiskJson(jsonData, response), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult controllerResult) {
                    if (controllerResult.isSuccess) {
                        //check passed, restart request
                        HttpClient.startRequest(epayRequest.url, jsonData, false, activity, callback);
                    } else {
                        callback.onRiskBlock(activity, new NewBaseResponse(controllerResult.code, controllerResult.msg));
                    }
                }
            });
            return;
        }


        // Both codes share one dialog whose buttons act differently. For 060006 the left button
        // calls onUIChanged, and the right routes to resetPwd with true and waits for the result.
        // For 060007 the left button exits through failCallback, and the right routes with false
        // and no callback.
        if ("060006".equals(response.retcode) || "060007".equals(response.retcode)) {
            LogicUtil.showFragmentInActivity(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                @Override
                public void leftClick() {
                    if ("060006".equals(response.retcode)) {
                        callback.onUIChanged(activity, response);
                    } else if ("060007".equals(response.retcode)) {
                        ExitUtil.failCallback(response.retcode, response.retdesc);
                    }
                }

                @Override
                public void rightClick() {
                    if ("060007".equals(response.retcode)) {
                        JSONObject resetPwdJson = ControllerJsonBuilder.getResetPwdJson(false, 1);
                        ControllerRouter.route("resetPwd", activity, resetPwdJson, null);
                    } else {
                        JSONObject resetPwdJson = ControllerJsonBuilder.getResetPwdJson(true, 1);
                        ControllerRouter.route("resetPwd", activity, resetPwdJson, new ControllerCallback() {
                            @Override
                            public void dealResult(ControllerResult result) {
                                if (result.isSuccess) {
                                    // After a successful reset the callback deals with the
                                    // original failure through onLaterDeal; a failed reset exits
                                    // with the reset result's code and message.
                                    callback.onLaterDeal(activity, response);
                                } else {
                                    ExitUtil.failCallback(result.code, result.msg);
                                }
                            }
                        });
                    }
                }

                @Override
                public String getMsg() {
                    return response.retdesc;
                }

                @Override
                public String getLeft() {
                    return "060007".equals(response.retcode) ? "确定" : "重新输入";
                }

                @Override
                public String getRight() {
                    return "找回支付密码";
                }
            }), activity);

            return;
        }
        if (callback.onSuggestionError(activity, request.url().toString(), response, epayRequest != null && epayRequest.isHome)) //业务自定义处理,外层不再处理
            return;

        // Codes in alertErrorList show a message wired to the exit callback, whatever kind of
        // request failed.
        if (ErrorCode.alertErrorList.contains(response.retcode)) {
            LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(response.retcode, response.retdesc, Constants.EXIT_CALLBACK),
                    activity);
        } else if (epayRequest != null && epayRequest.isHome) {
            // If the message fragment cannot be shown for a home request, the exit callback is
            // called directly so the business still ends.
            if (!LogicUtil.showFragmentInActivity(OnlyMessageFragment.getInstance(response.retcode, response.retdesc, Constants.EXIT_CALLBACK),
                    activity))
                Constants.EXIT_CALLBACK.callback(response.retcode, response.retdesc);
        } else
            callback.onUnhandledFail(activity, response);

    }

    public void sendSoldier(String url, String errorCode, String errorMsg, String platformId, String sessionId, Exception e, String unusualReqWarder_0, String unusualReqWarder_1) {
        try {

            // Only the URL path is reported; if parsing throws, the full URL string is kept.
            if (url != null && url.length() > 0) {
                Uri uri = Uri.parse(url);
                url = uri.getPath();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        SoldierOver soldierOver = new SoldierOver().baseParams(BizType.getBizTypeString(CoreData.bizType), url, errorCode, errorMsg, platformId, BaseData.appId, sessionId);
        soldierOver.orderId(BaseData.orderId).timeStamp(BaseData.timeStamp).userName(BaseData.accountId);
        // The two warder values are attached only for error code -103.
        if ("-103".equals(errorCode)) {
            soldierOver.unusualReqWarders(unusualReqWarder_0, unusualReqWarder_1);
        }

        // HttpException failures upload with the IP variant; every other case, including a null
        // exception, uses plain upload.
        if (e instanceof HttpException)
            soldierOver.uploadWithIp();
        else
            soldierOver.upload();
    }
}
