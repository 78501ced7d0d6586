/*
 * Provides a screen for entering or editing a real-name record: a name, an ID number, a phone
 * number and the two sides of an ID card. The NameAuthApi comes from saved state or the intent and
 * pre-fills the form with masked ID and phone values. A positive auth id switches the screen to
 * edit mode, which locks name and ID and later sends PUT instead of POST. Each card photo goes
 * from an empty-image click (progress dialog, picker) through onActivityResult to the matching
 * UploadImageView, whose callbacks re-enable saving and record the uploaded URL. commitInfo
 * validates the fields in order, fills mNameAuthApi and calls sendToServer, whose failures reach
 * dialogs through getFailMessage and handleFailMessage; one of these dialogs can resend with
 * forced photo submission.
 */
package com.quanoto.modules.authentication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.quanoto.modules.authentication.model.NameAuthApi;
import com.quanoto.modules.authentication.widget.InfoFrameView;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.image.UploadImageView;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.media.MediaOptions;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.bradelor.title.TitleLayout;

import app.account.AccountService;

import app.share.AppContextHolder;

import authmodel.NameAuthResultView;

import app.ui.callback.Callbacks.JsonCallback;

import app.util2.CommonUtils;

import app.support2.AesHelper;


import app.jsbridge.BridgeHelper;

import app.json2.JsonParser;

import netresponse.AddCallback;
import netresponse.AddParser;
import netresponse.EditCallback;
import netresponse.EditParser;
import netresponse.ResponseConstants;

import app.media.picker.MediaPicker;

import app.crop.task.AppRouter;

import service.ServiceRouter;

import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.Objects;

import org.json.JSONObject;

public class NewCertificationActivity extends BaseActivity {
    private static final String INTENT_IN_STRING_AUTH_REASON = "auth_reason";
    private static final String INTENT_IN_STRING_PHOTO_ILLUSTRATE_URL = "photo_illustrate_url";
    /**
     * Serves as the key for both the launch extra and the saved instance state.
     */
    private static final String INTENT_IN_OBJ_NAME_AUTH = "name_auth";

    private static final String CAN_PHOTO_FORCE_SUBMIT = "canPhotoForceSubmit";
    /**
     * Key looked up in a failed response's JSON; its presence lets an expiring-photo error offer a
     * direct save.
     */
    private static final String NAME_AUTH_RESULT_VIEW = "nameAuthResultView";

    /**
     * Request codes for the image picker, matched in onActivityResult to pick which card view
     * receives the result.
     */
    private static final int REQUEST_CARD_FRONT = 1;
    private static final int REQUEST_CARD_BACK = 2;

    /**
     * ADD posts a new record and EDIT puts an existing one; initData chooses between them from the
     * auth id.
     */
    public enum EditType {
        ADD,
        EDIT
    }

    private View mSvRootContainer;
    private View mViewRequest;
    private ClearEditText mCetRealName;
    private ClearEditText mCetIdentifyCode;
    private ClearEditText mCetPhoneNum;
    private TextView mPhotoSampleTv;
    private Button mSaveBtn;
    private View mLlIdCardUploaded;
    private TextView mTvReupload;
    private TextView mUploadedTipTv;
    private View mLlIdCardUploading;
    private View mLlIdCardDemo;
    private UploadImageView mCardFrontImg;
    private UploadImageView mCardBackImg;

    private InfoFrameView mAuthReasonIfv;

    /**
     * Set only by the upload-success callbacks and cleared by onDelete, so null means no new photo
     * for that side in this session.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private NameAuthApi mNameAuthApi;
    private EditType mEditType = EditType.ADD;
    /**
     * Shared by the picker launch and submission paths; each show replaces the reference, and all
     * closing goes through dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the latest error or check dialog so that onStop can close it.
     */
    private Dialog mCheckDialog;
    /**
     * Set by error -987; once true, backVerify exits without asking for confirmation.
     */
    private boolean mIsVerifyReachLimit = false;
    private String mPhotoIllustrateUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns off the opening animation; it is called before super.onCreate.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_new_authentication);
        // Views must exist before initData writes into them, and listeners are added last, so text
        // pre-filled by initData does not trigger buildHint.
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the record commitInfo may already have changed (name, encrypted values), so a
        // recreated screen restores it instead of the intent's copy.
        outState.putSerializable(INTENT_IN_OBJ_NAME_AUTH, mNameAuthApi);
    }

    /**
     * The caller gets RESULT_OK through its own onActivityResult after a successful save.
     */
    public static void launchActivity(Activity fromActivity, NameAuthApi nameAuthApi, String authReason, String pictureShowUrl, int requestCode) {
        Intent intent =  new Intent(fromActivity, NewCertificationActivity.class);
        intent.putExtra(INTENT_IN_OBJ_NAME_AUTH, nameAuthApi);
        intent.putExtra(INTENT_IN_STRING_AUTH_REASON, authReason);
        intent.putExtra(INTENT_IN_STRING_PHOTO_ILLUSTRATE_URL, pictureShowUrl);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        // mTitleLayout is inherited from BaseActivity.
        mTitleLayout = (TitleLayout) findViewById(R.id.new_certification_title);
        mSvRootContainer = findViewById(R.id.new_certification_sv_root_layout);
        mViewRequest = findViewById(R.id.new_certification_et_focus);
        mCetRealName = (ClearEditText) findViewById(R.id.new_certification_et_real_name);
        mCetIdentifyCode = (ClearEditText) findViewById(R.id.new_certification_et_id_num);
        mCetPhoneNum = (ClearEditText) findViewById(R.id.new_certification_et_phone);
        mSaveBtn = (Button) findViewById(R.id.new_certification_save_btn);
        mLlIdCardUploaded = findViewById(R.id.new_certification_ll_id_card_uploaded);
        mTvReupload = (TextView) findViewById(R.id.new_certification_tv_reupload_id_card);
        mLlIdCardUploading = findViewById(R.id.new_certification_ll_id_card_uploading);
        mLlIdCardDemo = findViewById(R.id.new_certification_ll_id_card_demo);
        mCardFrontImg = (UploadImageView) findViewById(R.id.new_certification_uiv_id_card_front);
        mAuthReasonIfv = (InfoFrameView) findViewById(R.id.new_certification_auth_reason_ifv);
        mCardBackImg = (UploadImageView) findViewById(R.id.new_certification_uiv_id_card_back);
        mUploadedTipTv = (TextView) findViewById(R.id.new_certification_uploaded_tip_tv);
        mPhotoSampleTv = (TextView) findViewById(R.id.new_certification_photo_sample);
        mCardFrontImg.initNameAuthUpload(true);
        mCardBackImg.initNameAuthUpload(false);
    }

    private void initData(Bundle savedInstanceState) {
        // Saved state takes priority so edits survive recreation; the other extras never change
        // and are re-read from the intent.
        if (savedInstanceState != null) {
            mNameAuthApi = (NameAuthApi) savedInstanceState.getSerializable(INTENT_IN_OBJ_NAME_AUTH);
        } else {
            mNameAuthApi = (NameAuthApi) getIntent().getSerializableExtra(INTENT_IN_OBJ_NAME_AUTH);
        }

        mPhotoIllustrateUrl = getIntent().getStringExtra(INTENT_IN_STRING_PHOTO_ILLUSTRATE_URL);
        String authReason = getIntent().getStringExtra(INTENT_IN_STRING_AUTH_REASON);
        mAuthReasonIfv.setTitle(getString(R.string.new_certification_why_need_name_auth));
        mAuthReasonIfv.setContent(authReason);
        if (CommonUtils.isNotEmpty(mNameAuthApi)) {
            String realName = mNameAuthApi.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                mCetRealName.setText(realName);
            }
            String idCardNum = mNameAuthApi.getIdCardNum();
            if (!TextUtils.isEmpty(idCardNum)) {
                try {
                    // commitInfo re-encrypts the ID field only when it has no '*', so an unchanged
                    // masked value keeps the stored number; if masking throws, the field stays
                    // empty.
                    idCardNum = AesHelper.maskSensitive(idCardNum);
                    mCetIdentifyCode.setText(idCardNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String phoneNo = mNameAuthApi.getPhoneNo();
            if (!TextUtils.isEmpty(phoneNo)) {
                try {
                    // Decrypts the number if needed and masks it, e.g. 13812345678 becomes
                    // 138****5678; commitInfo later compares against this same mask.
                    phoneNo = getPhoneNumWithStar(phoneNo);
                    mCetPhoneNum.setText(phoneNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (imageUploaded(mNameAuthApi)) {
                showUploadedView();
            } else {
                showNeedUploadView();
            }

            // A positive id means the record already exists, so the screen saves with PUT and name
            // and ID cannot be edited.
            long authId = mNameAuthApi.getAuthId();

            if (0 < authId) {
                mEditType = EditType.EDIT;
                setNameAndIdEnable(false);
            } else {
                mEditType = EditType.ADD;
            }
        } else {
            // A fresh object gives commitInfo's setters a target, and focusing the root container
            // keeps focus and the keyboard off the text fields.
            mNameAuthApi = new NameAuthApi();
            mEditType = EditType.ADD;
            mSvRootContainer.setFocusable(true);
            mSvRootContainer.setFocusableInTouchMode(true);
            mSvRootContainer.requestFocus();
        }
    }

    /**
     * Toggles enabled state, focusability and the clear icon together, so a locked field cannot be
     * focused or cleared.
     */
    private void setNameAndIdEnable(boolean enable) {
        mCetRealName.setEnabled(enable);
        mCetRealName.setFocusable(enable);
        mCetRealName.setClearIconVisible(enable);
        mCetIdentifyCode.setEnabled(enable);
        mCetIdentifyCode.setFocusable(enable);
        mCetIdentifyCode.setClearIconVisible(enable);
    }

    private boolean imageUploaded(NameAuthApi nameAuthApi) {
        // Only level 2 counts as photos already uploaded; any other value shows the upload views.
        return 2 == nameAuthApi.getHasAuthLevel();
    }

    private void initListener() {
        mPhotoSampleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no illustration URL was passed in.
                if (!TextUtils.isEmpty(mPhotoIllustrateUrl)) {
                    new AppRouter(NewCertificationActivity.this).route(mPhotoIllustrateUrl).start();
                }
            }
        });
        // Touching the scroll area moves focus to the placeholder view and off any text field;
        // returning false lets the scroll view still handle the touch.
        mSvRootContainer.setOnTouchListener((v, event) -> {
            if (!mViewRequest.hasFocus()) {
                mViewRequest.requestFocus();
            }
            return false;
        });

        mCardFrontImg.setUploadImageViewCallBack(new UploadImageView.UploadCallback() {
            @Override
            public void onEmptyImageClick() {
                // The dialog stays up until an upload callback calls enableButton or uploadCardID
                // gets a null Uri; it is cancelable because a cancelled picker returns without
                // dismissing it.
                mProgressDialog =
                        ProgressDialog.show(NewCertificationActivity.this, "", getString(R.string.load_label), true);
                mProgressDialog.setCancelable(true);
                startSelectPhotoActivity(true, REQUEST_CARD_FRONT);
                if (!mViewRequest.hasFocus()) {
                    mViewRequest.requestFocus();
                }
            }

            @Override
            public void onDelete() {
                // Clearing the URL makes commitInfo treat this side as not uploaded.
                enableButton();
                frontImageUrl = null;
            }

            @Override
            public void onUploadSuccess(String imageUrl) {
                enableButton();
                frontImageUrl = imageUrl;
            }

            @Override
            public void onNetworkError() {
                // A failed upload re-enables saving but keeps any earlier URL for this side.
                enableButton();
            }
        });

        // Mirrors the front-side callbacks, writing backImageUrl and requesting REQUEST_CARD_BACK.
        mCardBackImg.setUploadImageViewCallBack(new UploadImageView.UploadCallback() {
            @Override
            public void onEmptyImageClick() {
                mProgressDialog =
                        ProgressDialog.show(NewCertificationActivity.this, "", getString(R.string.load_label), true);
                mProgressDialog.setCancelable(true);
                startSelectPhotoActivity(false, REQUEST_CARD_BACK);
                if (!mViewRequest.hasFocus()) {
                    mViewRequest.requestFocus();
                }
            }

            @Override
            public void onDelete() {
                enableButton();
                backImageUrl = null;
            }

            @Override
            public void onUploadSuccess(String imageUrl) {
                enableButton();
                backImageUrl = imageUrl;
            }

            @Override
            public void onNetworkError() {
                enableButton();
            }
        });
        mSaveBtn.setOnClickListener(view -> commitInfo());
        mCetRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                buildHint();
            }
        });
        // The prefix filter runs before the 11-character limit, so a pasted "+86" is removed
        // before the length cap is applied.
        mCetPhoneNum.setFilters(new InputFilter[] { new PhonePrefixFilter(), new InputFilter.LengthFilter(11) });
    }

    /**
     * Rebuilds the phone hint from the name: an empty name gives the default resource hint, up to
     * 8 characters are used whole, and a 10-character name becomes its first 8 plus "..." followed
     * by the fixed suffix.
     */
    private void buildHint() {
        String auditor = "";
        mCetRealName.setHint(getString(R.string.your_real_name));
        if (!CommonUtils.isEmpty2(mCetRealName.getText().toString()) && mCetRealName.getText().toString().length() > 8) {
            auditor = mCetRealName.getText().toString().substring(0, 8) + "...";
        } else if (!CommonUtils
                .isEmpty2(mCetRealName.getText().toString()) && mCetRealName.getText().toString().length() <= 8) {
            auditor = mCetRealName.getText().toString();
        }
        mCetPhoneNum.setHint(CommonUtils.isEmpty2(mCetRealName.getText().toString()) ? getString(R.string.certification_phone) : auditor + "的实名手机号");
    }

    /**
     * Removing the reupload listener makes that link inert while the upload views are showing.
     */
    private void showNeedUploadView() {
        mLlIdCardUploading.setVisibility(View.VISIBLE);
        mLlIdCardDemo.setVisibility(View.VISIBLE);
        mLlIdCardUploaded.setVisibility(View.GONE);
        mTvReupload.setOnClickListener(null);
    }

    private void showUploadedView() {
        mLlIdCardUploading.setVisibility(View.GONE);
        mLlIdCardDemo.setVisibility(View.GONE);
        mLlIdCardUploaded.setVisibility(View.VISIBLE);
        // The sample link is hidden here, and showNeedUploadView does not show it again.
        mPhotoSampleTv.setVisibility(View.GONE);
        // Switching back to the upload views leaves frontImageUrl and backImageUrl unchanged.
        mTvReupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNeedUploadView();
            }
        });
        // Status 2 shows the uploaded text with the success icon, 1 shows the failure text and
        // icon, and 0 shows the review text with the success icon; any other value leaves the tip
        // as the layout defines it.
        if (mNameAuthApi.getVerifyStatus() == 2) {
            mUploadedTipTv.setText(getString(R.string.new_certification_id_card_uploaded));
            mUploadedTipTv.setCompoundDrawablePadding(ScreenUtils.dp2px(10.0F));
            mUploadedTipTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.id_card_upload_success), null, null, null);
        } else if (mNameAuthApi.getVerifyStatus() == 1) {
            mUploadedTipTv.setText(getString(R.string.new_certification_id_card_fail));
            mUploadedTipTv.setCompoundDrawablePadding(ScreenUtils.dp2px(10.0F));
            mUploadedTipTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_card_upload_fail), null, null, null);
        } else if (mNameAuthApi.getVerifyStatus() == 0) {
            mUploadedTipTv.setText(getString(R.string.new_certification_id_card_review));
            mUploadedTipTv.setCompoundDrawablePadding(ScreenUtils.dp2px(10.0F));
            mUploadedTipTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.id_card_upload_success), null, null, null);
        }
    }

    /**
     * extra is 1 for the front side and 2 for the back; the request code brings the picked image
     * back to onActivityResult.
     */
    private void startSelectPhotoActivity(boolean isFront, int requestCode) {
        MediaOptions options = new MediaOptions();
        options.trigger = 1;
        options.extra = isFront ? 1 : 2;
        new MediaOptions();
        MediaPicker.launchImagePicker(this, options, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored, and the progress dialog from onEmptyImageClick
        // stays open until it is cancelled or onStop runs.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (null == data) {
            return;
        }
        UploadImageView uploadImageView;

        Uri mediaUri = data.getData();
        // Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CARD_FRONT:
                uploadImageView = mCardFrontImg;
                uploadCardID(uploadImageView, mediaUri);
                break;
            case REQUEST_CARD_BACK:
                uploadImageView = mCardBackImg;
                uploadCardID(uploadImageView, mediaUri);
                break;
        }
    }

    /**
     * A null Uri closes the progress dialog, because no upload callback will follow to do so.
     */
    private void uploadCardID(UploadImageView uploadImageView, Uri mediaUri) {
        if (mediaUri == null) {
            dismissProgressDialog();
            return;
        }
        // Saving stays disabled until the view reports back through a callback that calls
        // enableButton.
        mSaveBtn.setEnabled(false);
        // Passes the Uri's path rather than the Uri itself.
        uploadImageView.selectPhoto(ResponseConstants.DEFAULT, mediaUri.getPath(), true);
    }

    private void enableButton() {
        mSaveBtn.setEnabled(true);
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            BridgeHelper.dismissSafely(mProgressDialog);
        }
    }

    /**
     * Checks run name, ID, phone, then photos, and the first failure shows a message and stops;
     * mNameAuthApi is updated as each check passes, so a later failure leaves earlier fields
     * already set.
     */
    void commitInfo() {
        boolean lengthSatisfied = false;
        String name = mCetRealName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写真实姓名", 0);
            return;
        } else if (name.length() > 20) {
            ToastUtils.showToast(getString(R.string.name_cannot_more_20), 0);
            return;
        }
        mNameAuthApi.setRealName(name);

        String idCard = mCetIdentifyCode.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast("请填写身份证号码", 0);
            return;
        } else if (!(idCard.length() == 15 || idCard.length() == 18)) {
            displayErrorDialog(getString(R.string.warn_id_no_erro));
            return;
        } else if (!idCard.contains("*")) {
            try {
                String encryIdCard = AesHelper.encrypt(idCard, AesHelper.aesKey);
                mNameAuthApi.setIdCardNum(encryIdCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String phoneNumber = mCetPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            // The toast shortens the name to 4 characters plus "...".
            String savedName = name.length() > 4 ? name.substring(0, 4) + "..." : name;
            ToastUtils.showToast(AppContextHolder.appContext.getString(R.string.please_enter_certification_phone_num, savedName), 0);
            return;
        }
        String plainPhone = phoneNumber != null ? phoneNumber.replace(" ", "") : "";
        // Spaces are removed only for this check, so "138 1234 5678" passes as 11 characters.
        lengthSatisfied = !StringUtils.isBlank(plainPhone) && plainPhone.length() == 11;
        if (!lengthSatisfied) {
            ToastUtils.showToast(StringUtils.getResString(R.string.phone_num_format_error), 0);
            return;
        }
        // Masked input is accepted only when it equals the mask of the stored number; a stored
        // plain number matching the phone pattern is then encrypted, and an already encrypted one
        // is left as is.
        if (phoneNumber.contains("*") && !TextUtils.isEmpty(mNameAuthApi.getPhoneNo())) {
            String tempStar = getPhoneNumWithStar(mNameAuthApi.getPhoneNo());
            if (!tempStar.equals(phoneNumber)) {
                ToastUtils.showToast(StringUtils.getResString(R.string.phone_num_format_error), 0);
                return;
            }
            try {
                String storedPhone = mNameAuthApi.getPhoneNo().replace(" ", "");
                if (StringUtils.phonePattern.matcher(storedPhone).matches()) {
                    mNameAuthApi.setPhoneNo(AesHelper.encrypt(storedPhone, AesHelper.aesKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A typed number is encrypted exactly as entered, including any spaces.
        if (!phoneNumber.contains("*")) {
            try {
                phoneNumber = AesHelper.encrypt(phoneNumber, AesHelper.aesKey);
                mNameAuthApi.setPhoneNo(phoneNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With both URLs empty the record is sent with whatever image URLs it already held; with
        // only one empty, a toast names the missing side; with both set, the URLs are copied
        // first.
        boolean frontEmpty = TextUtils.isEmpty(frontImageUrl);
        boolean oppositeEmpty = TextUtils.isEmpty(backImageUrl);

        if (frontEmpty && oppositeEmpty) {
            sendToServer();
        } else if (frontEmpty) {
            ToastUtils.showToast(getString(R.string.new_certification_upload_id_card_front), 0);
        } else if (oppositeEmpty) {
            ToastUtils.showToast(getString(R.string.new_certification_upload_id_card_back), 0);
        } else {
            mNameAuthApi.setIdCardFrontUrl(frontImageUrl);
            mNameAuthApi.setIdCardOppositeUrl(backImageUrl);
            sendToServer();
        }
    }

    private void sendToServer() {
        // This overload of show is not cancelable, so the dialog stays until a callback or onStop
        // dismisses it.
        mProgressDialog = ProgressDialog.show(NewCertificationActivity.this, "", getString(R.string.load_label), true);
        Object defaultResponse = ResponseConstants.DEFAULT;

        // Both modes use the same path, but ADD posts through QuanotoRequestEngine while EDIT puts
        // through RequestEngine.
        switch (mEditType) {
            case ADD:
                NameAuthApi nameAuthApi = mNameAuthApi;
                JsonCallback addCallback = new JsonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();
                        ToastUtils.showToast(getString(R.string.new_certification_save_successfully), 0);
                        // RESULT_OK reaches the caller of launchActivity.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        getFailMessage(errorCode, errorMessage, null);
                    }

                    @Override
                    public void onFailJson(int code, String msg, JSONObject response) {
                        getFailMessage(code, msg, response);
                    }
                };
                // Only a new record has its account id set, taken from the phone that
                // AccountService returns.
                nameAuthApi.setAccountId(ServiceRouter.getService(AccountService.class).getPhone());
                QuanotoRequestEngine addEngine = new QuanotoRequestEngine();
                NetRequest addRequest = new NetRequest<>();
                addRequest.host = NetUrls.baseUrl;
                addRequest.path = "/api/user/nameAuth";
                addRequest.method = "POST";
                // The body is serialised from mNameAuthApi after commitInfo's setters, so it
                // carries the encrypted ID and phone.
                addRequest.body = JsonParser.toJsonString(nameAuthApi);
                addRequest.tag = "/api/user/nameAuth";
                addRequest.parser = new AddParser();
                addRequest.callback = new AddCallback(addCallback);
                addEngine.post(addRequest);
                break;
            case EDIT:
                NameAuthApi editNameAuthApi = mNameAuthApi;
                JsonCallback editCallback = new JsonCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();
                        ToastUtils.showToast(getString(R.string.new_certification_save_successfully), 0);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        getFailMessage(errorCode, errorMessage, null);
                    }

                    @Override
                    public void onFailJson(int code, String msg, JSONObject response) {
                        getFailMessage(code, msg, response);
                    }
                };
                RequestEngine editEngine = new RequestEngine();
                NetRequest editRequest = new NetRequest<>();
                editRequest.host = NetUrls.baseUrl;
                editRequest.path = "/api/user/nameAuth";
                editRequest.body = JsonParser.toJsonString(editNameAuthApi);
                editRequest.parser = new EditParser();
                editRequest.tag = "/api/user/nameAuth";
                editRequest.callback = new EditCallback(editCallback);
                editRequest.method = "PUT";
                editEngine.enqueueRequest(editRequest);
                break;
            default:
                break;
        }
    }

    /**
     * isCheck is true only when the failure JSON carries the result-view key.
     */
    private void getFailMessage(int errorCode, String errorMessage, JSONObject response) {
        dismissProgressDialog();
        if (response != null && response.opt(NAME_AUTH_RESULT_VIEW) != null) {
            Object nameAuthJson = response.opt(NAME_AUTH_RESULT_VIEW);
            Objects.requireNonNull(JsonParser.parseObject(nameAuthJson.toString(), NameAuthResultView.class));
            // With the result view, the server's code and message still choose the dialog, and a
            // photo that expires soon (-9971) may be saved anyway.
            handleFailMessage(errorCode, errorMessage, true);
        } else {
            handleFailMessage(errorCode, errorMessage, false);
        }
    }

    @Override
    public void onTitleAction(int action) {
        switch (action) {
            // Action 16 is handled the same way as the back key.
            case 16:
                if (mEditType == EditType.ADD) {
                    backVerify();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Add mode may ask before discarding input; edit mode closes at once.
        if (mEditType == EditType.ADD) {
            backVerify();
        } else {
            finish();
        }
    }

    /**
     * After the limit error the screen simply closes; otherwise it closes at once only when name,
     * ID and both new photo URLs are empty (the phone field is not checked), and any other case
     * asks first, with the right button finishing.
     */
    private void backVerify() {
        if (mIsVerifyReachLimit) {
            finish();
        } else {
            if (StringUtils.isEmpty(mCetRealName.getText()) && StringUtils.isEmpty(mCetIdentifyCode.getText())
                    && StringUtils.isEmpty(frontImageUrl) && StringUtils.isEmpty(backImageUrl)) {
                finish();
            } else {
                QuanotoDialog dialog = DialogFactory.getInstance().buildDialog(this,
                        getString(R.string.auth_info_not_submit_confirm_quit), "",
                        getString(R.string.del_order_cancel), getString(R.string.auth_quit));
                dialog.setOnRightClickListener(() -> finish());

                BridgeHelper.showSafely(dialog);
            }
        }
    }

    /**
     * Every listed code and the default show a plain error dialog; -9972 adds a title, -9971 may
     * offer a direct save, and -987 also sets the limit flag.
     */
    private void handleFailMessage(int errorCode, String errorMessage, boolean isCheck) {
        switch (errorCode) {
            case -998:
            case -997:
            case -993:
            case -992:
            case -986:
            case -982:
            case -980:
                displayErrorDialog(errorMessage);
                break;
            case -9972:
                displayErrorTitleDialog(getString(R.string.auth_photo_expired), errorMessage);
                break;
            case -9971:
                if (isCheck) {
                    displayCheckTitleDialog(getString(R.string.auth_photo_expire_soon), errorMessage);
                } else {
                    displayErrorTitleDialog(getString(R.string.auth_photo_expire_soon), errorMessage);
                }
                break;
            case -987:
                displayErrorDialog(errorMessage);
                mIsVerifyReachLimit = true;
                break;
            default:
                displayErrorDialog(errorMessage);
                break;
        }
    }

    private void dismissErrorDialog() {
        if (null != mCheckDialog && mCheckDialog.isShowing()) {
            mCheckDialog.dismiss();
        }
    }

    /**
     * Closes both the error dialog and the progress dialog when the screen is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissErrorDialog();
        dismissProgressDialog();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Each display method replaces mCheckDialog, so only the latest dialog is closed in onStop.
     */
    private void displayErrorDialog(String errorMessage) {
        mCheckDialog = DialogFactory.createErrorDialog(this, errorMessage, null);

        BridgeHelper.showSafely(mCheckDialog);
    }

    private void displayErrorTitleDialog(String title, String errorMessage) {
        mCheckDialog = DialogFactory.INSTANCE.createTitleErrorDialog(NewCertificationActivity.this, title, errorMessage, null);

        BridgeHelper.showSafely(mCheckDialog);
    }

    private void displayCheckTitleDialog(String title, String errorMessage) {
        QuanotoDialog dialog = DialogFactory.getInstance().buildDialog(this, title, errorMessage,
                getString(R.string.direct_save), getString(R.string.fill_again));
        // Only the left button has a listener here.
        dialog.setOnLeftClickListener(() -> forwardForceSubmit(this));

        mCheckDialog = dialog;

        BridgeHelper.showSafely(mCheckDialog);
    }

    /**
     * "Direct save": marks the photo for forced submission and sends the record again.
     */
    public static void forwardForceSubmit(NewCertificationActivity activity) {
        // The flag stays set on the shared record, so any later submission also carries it;
        // sendToServer skips commitInfo's validation and resends the record as last prepared.
        activity.mNameAuthApi.setForceSubmitPhoto(true);
        activity.sendToServer();
    }

    private String getPhoneNumWithStar(String phoneNo) {
        boolean needDecrypt;
        String plainPhone = phoneNo != null ? phoneNo.replace(" ", "") : "";
        // a stored number that is not a plain phone number is encrypted
        needDecrypt = StringUtils.isBlank(plainPhone) || !StringUtils.phonePattern.matcher(plainPhone).matches();
        if (needDecrypt) {
            try {
                // If decryption throws, the original text is masked instead.
                phoneNo = AesHelper.decrypt(phoneNo, AesHelper.aesKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Values of 7 characters or fewer come back unmasked; longer ones keep the first 3 and
        // last 4 characters, so 11 digits get 4 stars.
        if (StringUtils.isNotBlank(phoneNo) && phoneNo.length() > 7) {
            int length = phoneNo.length();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; ++i) {
                if (i < 3 || i >= length - 4) {
                    builder.append(phoneNo.charAt(i));
                } else {
                    builder.append("*");
                }
            }
            phoneNo = builder.toString();
        }
        return phoneNo;
    }
}
