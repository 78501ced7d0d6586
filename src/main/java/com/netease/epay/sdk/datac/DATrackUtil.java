/*
 * Collects analytics events and uploads each one over HTTP on a background pool. Callers build a
 * property map through the track helpers, which all lead to trackEvent(eventid, props). That
 * method adds the event id, the business step sequence, the business type and the user id, then
 * queues a DAUploadRunnable holding a copy of the map. The worker turns the map into JSON with
 * wrapData, merging in the fixed device and app fields that init collects once. It then
 * Base64-encodes and URL-encodes the JSON and sends it as the data query parameter. init must run
 * before any upload executes, because the worker uses the client it creates.
 */
package com.netease.epay.sdk.datac;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.NetworkUtils;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.BizType;
import com.netease.epay.sdk.model.JsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DATrackUtil {

    /**
     * Endpoint that receives every event as the data query parameter of a request.
     */
    private static final String HOST = "https://tracking.example/track/s";

    /**
     * Guards init so the client and fixed parameters are built only on the first call.
     */
    private static boolean inited;
    private static OkHttpClient sOkHttpClient;

    /**
     * The upload pool has twice as many threads as available processors, for example 16 on an
     * 8-core device; uploads beyond that wait in the queue.
     */
    private final static int NUM_CPU_BOUND_THREADS = Runtime.getRuntime()
            .availableProcessors();
    /* package */ final static ExecutorService sBoundExecutor = Executors
            .newFixedThreadPool(NUM_CPU_BOUND_THREADS * 2);

    private static final String EVENTID = "eventId";

    /**
     * Fields shared by every event; filled by init and copied into the top level of each wrapped
     * event.
     */
    private static final HashMap<String, String> FIXEDPARAM = new HashMap<>(30);

    /**
     * Builds the HTTP client and the fixed parameter map once; later calls change nothing, so the
     * session UUID stays the same while this class stays loaded.
     */
    public static void init(Context ctx) {
        if (!inited) {
            // Connect times out after 15 seconds, reads and writes after 20.
            sOkHttpClient = new OkHttpClient.Builder()
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build();


            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

            FIXEDPARAM.clear();
            FIXEDPARAM.put("dataType", "e");
            FIXEDPARAM.put("sdkType", "Android");
            FIXEDPARAM.put("epaySDKVersion", "android5.2.3");
            FIXEDPARAM.put("appKey", "YOUR_APP_KEY");
            // A random session id is drawn only on the first init.
            FIXEDPARAM.put("sessionUuid", UUID.randomUUID().toString());
            FIXEDPARAM.put("appVersion", AppUtils.getAppVersionName(ctx));
            FIXEDPARAM.put("appChannel", ctx.getPackageName());
            FIXEDPARAM.put("devicePlatform", "Android");
            FIXEDPARAM.put("deviceOs", "Android");
            FIXEDPARAM.put("deviceOsVersion", Build.VERSION.RELEASE);
            FIXEDPARAM.put("deviceModel", Build.MODEL);
            FIXEDPARAM.put("deviceManufacturer", Build.MANUFACTURER);
            // deviceResolution holds the display density factor, not a pixel size; width and
            // height follow in pixels.
            FIXEDPARAM.put("deviceResolution", "" + metrics.density);
            FIXEDPARAM.put("screenWidth", "" + metrics.widthPixels);
            FIXEDPARAM.put("screenHeight", "" + metrics.heightPixels);
            FIXEDPARAM.put("deviceCarrier", NetworkUtils.getNetworkOperator(ctx));
            FIXEDPARAM.put("localeLanguage", Locale.getDefault().getLanguage());

            inited = true;
        }
    }

    /**
     * Reports a suggestion dialog event under the suggestAction category, with the type as label
     * and the error text under errordesc.
     */
    public static void trackSuggestActionOccur(String eventId, String type, String errorDesc) {
        Map<String, String> propertys = new HashMap<>();
        propertys.put(DATrackUtil.Attribute.ERRORDESC, errorDesc);
        trackEvent(eventId, DATrackUtil.Category.SUGGESTION_ACTION, type, propertys);
    }

    /**
     * 操作结果
     *
     * @param category 操作类型
     * @param eventid  操作按钮
     * @param action   操作结果
     */
    public static void trackOperationEvent(String eventid, String category, String label,
                                           String action, String reason) {
        // A null action or reason is left out of the properties rather than stored as null.
        Map<String, String> propertys = new HashMap<>();
        if (action != null) {
            propertys.put(DATrackUtil.Attribute.RESULT, action);
        }
        if (reason != null) {
            propertys.put(DATrackUtil.Attribute.ERRORDESC, reason);
        }
        DATrackUtil.trackEvent(eventid, category, label, propertys);
    }

    /**
     * Adds category and label to the given map, changing it in place, and passes it on; a null map
     * is replaced by a new one so the event is still sent.
     */
    public static void trackEvent(String eventid, String Category, String label,
                                  Map<String, String> props) {
        if (props == null) {
            props = new HashMap<>();
        }

        props.put("category", Category);
        props.put("label", label);

        trackEvent(eventid, props);
    }

    /**
     * 带有bizType信息的统计
     *
     * @param isForgetPwd 标识当前是忘记密码还是支付的bizType
     */
    public static void trackEventWithBizType(String eventId, String category,
                                             String label, boolean isForgetPwd) {
        HashMap<String, String> props = new HashMap<>();
        // The bizType value depends on whether the forget-password flag is set, and is added only
        // when non-null.
        String bizType = JsonBuilder.getRequestBizTypeJsonValue(isForgetPwd);
        if (bizType != null) {
            props.put(Attribute.BIZ_TYPE, bizType);
        }
        DATrackUtil.trackEvent(eventId, category, label, props);
    }

    /**
     * Does nothing when props is null. The caller's map is modified here and then copied into the
     * runnable, so later changes by the caller do not affect the queued upload.
     */
    public static void trackEvent(String eventid, Map<String, String> props) {
        if (props != null) {
            props.put(EVENTID, eventid);
            // Sequence of controller steps so far, taken from ControllerRouter.
            props.put(Attribute.BUSINESS_SEQUENCE, ControllerRouter.getSteps());
            props.put("businessType", BizType.getBizTypeString(CoreData.bizType));
            // userId is added only when credentials exist and the id is non-empty.
            if ((BaseData.userCredentials != null) &&
                    !TextUtils.isEmpty(BaseData.userCredentials.userId)) {
                props.put("userId", BaseData.userCredentials.userId);
            }
            print(props);
            sBoundExecutor.submit(new DAUploadRunnable(props));
        }
    }

    /**
     * Queues a ready payload string; it skips wrapData and is only URL-encoded before sending.
     */
    public static void batchSendEvent(String data) {//批量上报
        sBoundExecutor.submit(new DAUploadRunnable(data));
    }

    private static void print(Map<String, String> prop) {
    }

    public static class Label {
        public static final String PAY_METHOD = "payMethod";
        public static final String CREDIT_PAY = "creditPay";

        public static final String PREFERENTIAL_DETAIL = "preferentialDetail";
        public static final String PEPAY_CARD = "Pepay_card";// 弹窗上报
        public static final String PINVALID_CARD = "Pinvalid_card";// 弹窗上报
        public static final String PFACE_BANK = "Pface_bank";// 弹窗上报

        public static final String FACE_DETECT = "faceDetect";// 人脸扫描流程
        public static final String THREE_FACTOR_CE = "threeFactorCertificate";
        public static final String BANK_CARD_SCAN = "bankCardScan";// 银行卡扫描流程
        public static final String PAY_INFO = "payInfo";
        public static final String PAY_EPAYCARD = "payEpayCard";// 支付流程
        public static final String INPUT_CARD_INFO = "inputCardInfo";// 加卡流程
        public static final String INPUT_CARD_NUM = "inputCardNum";// 加卡流程
        public static final String INPUT_VERIFICATION_CODE = "inputVerificationCode";// 加卡流程
        public static final String SELECT_CARD = "selectCard";// 加卡流程
        public static final String BANK_CARD_SCAN_RESULT = "bankCardScanResult";// 加卡流程
        public static final String SET_NEW_SHORT_PASSWORD = "setNewShortPassword";// 设置短密码流程
        public static final String CONFIRM_NEW_SHORT_PASSWORD = "confirmNewShortPassword";// 设置短密码流程
        public static final String VALIDATE_SHORT_PASSWORD = "validateShortPassword";// 验证短密码流程
        public static final String QUHUA_ASSOSIATE_CONFIRM = "assosiateConfirm";// 关联确认
    }

    public static class EventID {
        public static final String PAY = "pay";

        public static final String BEGIN_DETECT = "beginDetect";//开始人脸识别

        public static final String RETRY_DETECT = "retryDetect";//重试人脸识别
        public static final String CANCEL_RETRY_DETECT = "cancelRetryDetect";//取消重试人脸识别
        public static final String REAL_NAME_CANCEL_GOBACK = "realNameCancelGoBack";//点击后退的确认弹框中，点击取消

        public static final String REAL_NAME_CONFIRM_GOBACK = "realNameConfirmGoBack";//点击后退的确认弹框中，点击确定

        public static final String PAY_PASSWORKD_CANCAL_GOBACK = "payPasswordCancelGoBack";//点击后退的确认弹框中，点击取消

        public static final String PAY_PASSWORKD_CONFIRM_GOBACK = "payPasswordConfirmGoBack";//点击后退的确认弹框中，点击确定

        public static final String TRIGGER_SUGGESTIONACTION = "triggerSuggestAction";//引导开通服务

        public static final String CANCEL_GO_BACK = "cancelGoBack";

        public static final String CONFIRM_GO_BACK = "confirmGoBack";

        public static final String ENTRY_DETECT_RESULT = "entryDetectResult";

        public static final String FACE_DETECT_RESULT = "faceDetectResult";//人脸识别结果

        public static final String ADD_NEW_CARD = "addNewCard";//点击加卡

        public static final String USE_CARD_CLICKED = "useCardClicked";//点击使用卡片

        public static final String SWITCH_PAY_METHOD = "switchPayMethod";//切换支付方式

        public static final String NOT_USE_CARD_CLICKED = "notUseCardClicked";//点击不使用卡片

        public static final String FACE_DETECT_CLICKED = "faceDetectClicked";//点击开始人脸识别

        //扫描卡片相关
        public static final String HOW_CONSUME_CLICKED = "howConsumeClicked";//如何消费
        public static final String SCAN_RESULT = "scanResult";//扫描后结果确认
        public static final String BIND_CARD_CLICKED = "bindCardClicked";//后台加卡
        public static final String BIND_CARD_RESULT = "bindCardResult";//后台加卡结果
        public static final String ALTER_CARD_DETAIL = "alterCardDetail";//手工修改卡片
        public static final String CANCEL_RE_UPLOAD = "cancelReupload";//在错误确认界面，点取消重传
        public static final String RE_UPLOAD = "reupload";//在错误确认界面，重传卡片图片

        //加卡相关
        public static final String ADD_CARD = "addCard";//加卡
        public static final String ADD_CARD_CLICKED = "addCardClicked";//加新卡
        public static final String ALTER_CARD_NUM = "alterCardNum";//修改卡号
        public static final String CLOSE_BUTTON_CLICKED = "closeButtonClicked";//点击关闭
        public static final String EPAYCARD_CLICKED = "epayCardClicked";//点击易付卡
        public static final String ADD_CARD_RESULT = "addCardResult";//加卡结果
        public static final String CAN_NOT_RECEIVE_VERIFICATION_CODE_BUTTON_CLICKED = "canNotReceiveVerificationCodeButtonClicked";

        public static final String GET_VERIFICATION_CODE_BUTTON_CLICKED = "getVerificationCodeButtonClicked";

        public static final String FLASH_LIGHT_BUTTON_CLICKED = "flashlightButtonClicked";

        public static final String ENTER = "enter";

        public static final String INPUT_FINISHED = "inputFinished";
        public static final String CONFIRM_FINISHED = "confirmFinshed";

        public static final String SCAN_RESULT_WRONG = "scanResultWrong";//扫描结果有误
        public static final String WHAT_IS_EPAYCARD_CLICKED = "whatIsEpayCardClicked";//什么是易付卡
        public static final String BACK_BUTTON_CLICKED = "backButtonClicked";
        public static final String CONFIRM_BUTTON_CLICKED = "confirmButtonClicked";
        public static final String BANNER_CLICKED = "bannerClicked";
        public static final String FIND_PASSWORD_BUTTON_CLICKED = "findPasswordButtonClicked";

        public static final String REFETCH_AUTH_CODE = "reFetchAuthCode";
        public static final String ALTER_PAY_CHOOSER = "alterPayChooser";

        public static final String LICENSE_DOWNLOAD_FAIL = "licenseDownloadFail";
        public static final String INITIALIZE_ERROR = "initializeError";

        public static final String CLOSE = "close";

        public static final String CONFIRM = "confirm";

        public static final String CANCEL = "cancel";

        public static final String OFF_CLICKED = "offClicked";

        public static final String NEXT_BUTTON_CLICKED = "nextButtonClicked";

        public static final String THREE_FACTOR_RESULT = "threeFactorResult";
        public static final String CHECK_MARKETING_INFO = "checkMarketingInfo";//查看营销信息
        public static final String SWITCH_PREFERENTIAL = "switchPreferential";//切换优惠

        public static final String CHECK_PREFERENTIAL_DETAIL = "checkPreferentialDetail";//查看优惠详情
    }

    public static class Category {
        public static final String PAY = "pay";
        public static final String CREDIT_PAY = "creditPay";

        public static final String ADD_CARD = "addCard";//加卡

        public static final String FACE_DETECT = "faceDetect";//人脸识别

        public static final String THREE_FACTOR = "threeFactor";//3因子核验

        public static final String BANK_CARD_OCR = "bankCardOCR";//银行卡识别

        public static final String EPAY_PREPAIDCARD = "epayPrepaidCard";//易付预付卡

        public static final String SUGGESTION_ACTION = "suggestAction";//引导服务确认弹框

        public static final String VALIDATE_SHORT_PASSWORD = "validateShortPassword";//短密码验证

        public static final String SET_SHORT_PASSWORD = "setShortPassword";//短密码设置

        public static final String VALIDATE_BINDED_CARD = "validateBindedCard";//校验已绑定卡片
        public static final String QUHUA_ASSOSIATE_CONFIRM = "assosiateConfirm";//关联确认

    }

    /**
     * Keys of the attributes object; RESULT, ERRORDESC, BIZ_TYPE and BUSINESS_SEQUENCE are set by
     * the helpers above.
     */
    public static class Attribute {
        public static final String RESULT = "result";
        public static final String DETECT_ENTRIES = "detectEntries";//人脸页面进入次数
        /**
         * 错误描述
         */
        public static final String ERRORDESC = "errordesc";

        public static final String ERROR = "error";

        public static final String ERROR_TYPE = "errorType";

        public static final String BIZ_TYPE = "bizType";
        /**
         * 用户业务序列（nav）
         */
        public static final String BUSINESS_SEQUENCE = "businessSequence";

        public static final String ENTRY_TYPE = "entryType";

        public static final String PREFERENTIAL_TYPE = "preferentialType";
        /**
         * 操作结果
         */
        public static final String OPERATION_RESULT = "operationResult";

        /**
         * 用户使用的支付方式
         */
        public static final String PAY_METHOD = "payMethod";

        public static final String IS_NEW_USER = "isNewUser";

        public static final String CONDITION = "condition";

        public static final String LEVEL = "level";

        public static final String CARD_TYPE = "cardType";

        public static final String CARD_STATUS = "cardStatus";
    }

    public static class AttrValue {
        public static final String SUCC = "success";
        public static final String FAIL = "fail";
    }


    /**
     * One upload task run on sBoundExecutor, carrying either a property map wrapped at run time or
     * a ready data string.
     */
    private static class DAUploadRunnable implements Runnable {

        /**
         * Holds a copy of the caller's map; it stays empty for the data-string constructor, which
         * makes run use mData as given.
         */
        private Map<String, String> mProperties = new HashMap<>();

        private String mData;

        public DAUploadRunnable(String data) {
            mData = data;
        }

        public DAUploadRunnable(Map<String, String> propertys) {
            mProperties.putAll(propertys);
        }


        @Override
        public void run() {
            // A non-empty map takes precedence and is wrapped here. wrapData returns an empty
            // string on a JSON error, and an empty result ends the task with nothing sent.
            if (mProperties != null && !mProperties.isEmpty()) {
                mData = wrapData(mProperties);
            }
            if (TextUtils.isEmpty(mData))
                return;
            Request.Builder builder = new Request.Builder().addHeader(
                    "X-SHA1-APPKEY", DigestUtil.getSHA("YOUR_APP_KEY"));
            String ip = "127.0.0.1";
            builder.addHeader("X-CLIENT-IP", ip);
            try {
                // Base64 output can contain +, / and =, so it is URL-encoded before going into the
                // query; if encoding fails, the unencoded text is sent.
                mData = URLEncoder.encode(mData, "utf-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
                LogUtil.e("DATrackUtil : url encode error", e);
            }
            // No method is set on the builder, so OkHttp sends a GET with the whole payload in the
            // URL.
            builder.url(HOST + "?data=" + mData);
            Response response = null;
            try {
                // Runs synchronously on the pool thread; an IOException is printed and the event
                // is dropped with no retry.
                response = FirebasePerfOkHttpClient.execute(sOkHttpClient.newCall(builder.build()));
                LogUtil.d("DATrackUtil_wrapData:" + "code" + response.code() + "msg" + response.message());
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                if (response != null) {
                    // Closed in finally so the response is released after logging, even if that
                    // step throws.
                    response.close();
                }
            }

        }

    }

    /**
     * Builds the event JSON with the fixed parameters plus eventId, category, label, userId and
     * occurTime at the top level, and every other property inside attributes, then returns it
     * Base64-encoded. The given map is modified: the promoted keys are removed so each appears
     * only once.
     */
    public static String wrapData(Map<String, String> properties) {
        String result = "";
        try {
            JSONObject wrapJObj = new JSONObject(FIXEDPARAM);
            if (properties.containsKey(EVENTID)) {
                wrapJObj.put(EVENTID, properties.get(EVENTID));
                properties.remove(EVENTID);
            } else {
                // Events without an id get the default android-sdk.
                wrapJObj.put(EVENTID, "android-sdk");
            }

            if (properties.containsKey("category")) {
                wrapJObj.put("category", properties.get("category"));
                properties.remove("category");
            }
            if (properties.containsKey("label")) {
                wrapJObj.put("label", properties.get("label"));
                properties.remove("label");
            }
            if (properties.containsKey("userId")) {
                wrapJObj.put("userId", properties.get("userId"));
                properties.remove("userId");
            }

            // Taken when the worker wraps the event, so it reflects run time on the pool rather
            // than the moment trackEvent was called.
            long currentTime = System.currentTimeMillis();

            wrapJObj.put("occurTime", currentTime);

            // Example: eventId=pay, category=pay, label=payMethod, result=success gives top-level
            // eventId, category and label, plus attributes {result: success, channel: SDK, pfid,
            // ordid}.
            JSONObject jsonObject = new JSONObject(properties);
            jsonObject.put("channel", "SDK");

            if (!TextUtils.isEmpty(BaseData.accountId)) {
                // The account id is sent only as its SHA-256 digest, and only when non-empty.
                jsonObject.put("accid", DigestUtil.getSHA256(BaseData.accountId));
            }
            // pfid and ordid go on every event; org.json removes a key when put is given null, so
            // they are absent when unset.
            jsonObject.put("pfid", BaseData.orderPlatformId);
            jsonObject.put("ordid", BaseData.orderId);

            wrapJObj.put("attributes", jsonObject);
            LogUtil.d("DATrackUtil_wrapData:" + wrapJObj.toString());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            result = SdkBase64.encode(wrapJObj.toString().getBytes());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;

    }

}
