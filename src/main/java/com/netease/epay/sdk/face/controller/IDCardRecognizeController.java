/*
 * Drives ID-card capture: start opens the capture flow when storage and camera permissions are
 * held, and the screens fill the IdCardInfo from getIdCardInfo. A successful event uploads that
 * data together with the face controller's bizType and uuid. Upload success, or one of two failure
 * codes, returns the user to the begin page and ends the flow through exitSDK or the callback;
 * other failures offer a retry dialog. A failed event skips the upload and exits at once.
 */
package com.netease.epay.sdk.face.controller;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.PermissionUtils;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.network.FaceNetCallback;
import com.netease.epay.sdk.face.ui.IDCardRecognizeBeginActivity;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardRecognizeController extends BaseController {

    /**
     * Holds captured card data; the image setters store SdkBase64.encode text instead of raw
     * bytes, and each setter returns this for chaining.
     */
    public static class IdCardInfo {
        String faceImg;
        String frontImg;
        String backImg;
        String name;
        String idCardNo;

        public IdCardInfo setFaceImg(byte[] faceImg) {
            this.faceImg = SdkBase64.encode(faceImg);
            return this;
        }

        public IdCardInfo setFrontImg(byte[] frontImg) {
            this.frontImg = SdkBase64.encode(frontImg);
            return this;
        }

        public IdCardInfo setBackImg(byte[] backImg) {
            this.backImg = SdkBase64.encode(backImg);
            return this;
        }

        public IdCardInfo setName(String name) {
            this.name = name;
            return this;
        }

        public IdCardInfo setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
            return this;
        }

        /**
         * Puts the front and back images under idcardImgs next to name and idcardNo; a null field
         * leaves its key out.
         */
        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            JSONObject imgs = new JSONObject();
            try {
                imgs.put("frontImg", frontImg);
                imgs.put("backImg", backImg);

                object.put("idcardImgs", imgs);
                object.put("name", name);
                object.put("idcardNo", idCardNo);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return object;
        }
    }

    private IdCardInfo idCardInfo;

    /**
     * Created on first access and reused afterward, so all callers fill the same instance.
     */
    public IdCardInfo getIdCardInfo() {
        if (idCardInfo == null) {
            idCardInfo = new IdCardInfo();
        }
        return idCardInfo;
    }

    @Keep
    public IDCardRecognizeController(JSONObject jsonObject, ControllerCallback callback) {
        super(jsonObject, callback);
    }

    @Keep
    @Override
    public void start(Context context) {
        // Without both permissions nothing is launched, and the flow is not ended here.
        if (PermissionUtils.hasSelfPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"))
            JumpUtil.go2Activity(context, IDCardRecognizeBeginActivity.class, null);
    }

    @Override
    public void deal(BaseEvent event) {
        // Only a success event leads to the upload, and the upload's own outcome produces the
        // final event.
        if (event.isSuccess) {
            uploadIdCardInfo(event.activity);
        } else {
            finishWithEvent(event);
        }
    }

    private void finishWithEvent(BaseEvent event) {
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
        }
    }

    private void uploadIdCardInfo(final FragmentActivity activity) {
        JSONObject object = new JsonBuilder().build();
        // idCardInfo is read directly, so getIdCardInfo must have been called before a success
        // event arrives.
        LogicUtil.jsonPut(object, "idcardInfo", idCardInfo.toJson());
        // The face step's bizType and uuid are attached only when a controller is registered under
        // face.
        FaceController controller = ((FaceController) ControllerRouter.getController("face"));
        if (controller != null) {
            LogicUtil.jsonPut(object, "faceDetectBizType", controller.getBizType());
            LogicUtil.jsonPut(object, "uuid", controller.uuid);
        }
        HttpClient.startRequest("upload_and_valid_idCard_info.htm", object, false, activity, new FaceNetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                // Success is reported with code 000000 and no message.
                finish("000000", null);
            }

            @Override
            public void onRequestFail(final NewBaseResponse response, final FragmentActivity activity) {
                // For these two return codes the server message is shown as a toast and the flow
                // ends with that code, with no retry offered.
                if (TextUtils.equals(response.retcode, "000004")
                        || TextUtils.equals(response.retcode, "-102")
                        ) {
                    ToastUtil.show(activity, response.retdesc);
                    finish(response.retcode, response.retdesc);
                } else {
                    // Any other failure shows a dialog: the right button reruns the whole upload
                    // with the same activity, and the left button ends the flow with the failure
                    // code and message.
                    LogicUtil.showFragmentInActivity(
                            TitleMsg2BtnFragment.getInstance(
                                    new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {
                                        @Override
                                        public void rightClick() {
                                            uploadIdCardInfo(activity);
                                        }

                                        @Override
                                        public void leftClick() {
                                            finish(response.retcode, response.retdesc);
                                        }

                                        @Override
                                        public String getMsg() {
                                            return response.retdesc;
                                        }

                                        @Override
                                        public String getTitle() {
                                            return "失败，是否重试？";
                                        }

                                        @Override
                                        public String getLeft() {
                                            return activity.getResources().getString(R.string.epaysdk_cancel);
                                        }

                                        @Override
                                        public String getRight() {
                                            return activity.getResources().getString(R.string.epaysdk_ok);
                                        }
                                    }), activity);
                }
            }

            // Uses the activity passed to uploadIdCardInfo, not the callback's parameter, and
            // restores the begin page before delivering the result.
            private void finish(String code, String msg) {
                returnToBeginPage(activity);
                finishWithEvent(new BaseEvent(code, msg, activity));
            }
        });
    }

    /**
     * CLEAR_TOP reuses the begin page if it is already in the task and closes the activities above
     * it; the current activity is then finished too.
     */
    private void returnToBeginPage(FragmentActivity activity) {
        Intent intent = new Intent(activity, IDCardRecognizeBeginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_exit_task", true);
        activity.startActivity(intent);
        activity.finish();
    }

}
