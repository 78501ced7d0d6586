/*
 * Lets the user create or edit a delivery contact. The intent supplies the origin, the edit flag
 * and an optional Contact; init fills the form from that contact and snapshots the form text so
 * back navigation can warn about unsaved changes. Region picking goes through an
 * AddressSelectDialog whose selection callback writes province, city and district names and codes
 * into mContact and the area field. Saving validates the fields, copies them into mContact and
 * posts it through AddressApi. Success returns the server's first contact as the activity result;
 * failure opens a dialog chosen by error code, and some of its buttons resubmit with a force-save
 * flag.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.activity.ActivityResultCallback;
import app.account.AccountService;
import app.address.AddressApi;
import app.crop.ShareActionHandler;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.init.ActionDispatcher;
import app.jsbridge.BridgeHelper;
import app.listener2.ActionListener;
import app.listener2.DispatchListener;
import app.ui.callback.Callbacks;
import app.util.HideKeyboardTask;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.TextFieldUtils;
import app.util.ToastUtils;
import app.util2.CommonUtils;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.magic.dialog.DialogActionListener;
import com.zalmefen.yiupin.magic.dialog.DialogClickListener;
import com.quanoto.base.ui.button.SwitchButton;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.authentication.activity.AuthTouchListener;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.QuanotoDialog;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.pay.activity.BasePayActivity;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.bradelor.title.TitleLayout;
import com.allania.star.personalcenter.modules.address.widget.AddressSelectDialog;
import com.allania.star.personalcenter.modules.address.widget.AddressSelectWidget;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceRouter;

/**
 * Fields such as mTitleLayout and mLoadingView, and helpers such as isAlive, showLoadingTranslate
 * and endLoading, are inherited rather than declared here.
 */
public class NewAddressActivity extends BasePayActivity {
    /**
     * These keys are shared by launch, handleIntent and the saved-state bundle, and toOrderConfirm
     * puts the result contact under the same "contact" key.
     */
    private static final String EXTRA_VAR_CONTACT = "contact";
    private static final String EXTRA_VAR_HAS_DEFAULT = "hasDefaultAddress";
    private static final String EXTRA_VAR_FROM = "from";
    private static final String EXTRA_VAR_IS_EDIT = "edit";
    private static final String EXTRA_VAR_OPENADDRESSCOMP = "openAddressComp";
    /**
     * FROM_PERSONAL is the default when the extra is absent. Only FROM_PAY switches the page type,
     * the tracking names and the default-address tracking to the order flow.
     */
    public static final int FROM_PERSONAL = 1;
    public static final int FROM_PAY = 2;

    // 页面相关
    private TextView saveBtn;

    private ClearEditText mName;

    private ClearEditText mPhone;

    private EditText mArea;

    private ClearEditText mDetail;

    private View mSwitchLayout;

    private SwitchButton mSwitchButton;

    // 数据相关
    private Contact mContact;
    /**
     * Form snapshot taken at the end of init. onBackPressed compares it with a fresh
     * checkChangeStr to detect edits.
     */
    private String mCheckIn;

    private boolean mIsEdit;
    /**
     * When true, init clears the area field and opens the region picker at once.
     */
    private boolean mOpenAddress;
    /**
     * Defaults to true from the intent. It is only read as the "1"/"0" status in pay-flow
     * tracking.
     */
    private boolean hasDefault;
    private int mFrom;

    /**
     * A new dialog is built on every showAddressDialog call. The field stays null until the first
     * call, so code that uses it must run after one.
     */
    private AddressSelectDialog mSelectDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, because Android rejects it once
        // content exists. handleIntent must precede init, since init reads mIsEdit, mContact and
        // mOpenAddress.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        handleIntent();
        ServiceRouter.getService(AccountService.class).isLoggedIn();
        init();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so init has already filled the form from the intent's contact.
        // Swapping in the saved Contact keeps region codes picked before the activity was
        // recreated.
        mContact = (Contact) savedInstanceState.getSerializable(EXTRA_VAR_CONTACT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Contact travels as a Serializable, both here and in the intent extras.
        outState.putSerializable(EXTRA_VAR_CONTACT, mContact);
    }

    @Override
    public String getStatisticPageType() {
        // Example: mFrom 2 with mIsEdit true gives "modifyAdressPageOrder". Any value other than
        // FROM_PAY, including 0, falls to the personal names.
        return FROM_PAY == mFrom ? (mIsEdit ? "modifyAdressPageOrder" : "buildAdressPageOrder")
                : (mIsEdit ? "modifyAdressPagePersonal" : "buildAdressPagePersonal");
    }

    private void handleIntent() {
        // With no intent, every field keeps its Java default: mFrom is 0 (neither constant), and
        // mIsEdit, mOpenAddress and even hasDefault are false.
        if (getIntent() == null) {
            return;
        }
        mFrom = getIntent().getIntExtra(EXTRA_VAR_FROM, FROM_PERSONAL);
        mIsEdit = getIntent().getBooleanExtra(EXTRA_VAR_IS_EDIT, false);
        mOpenAddress = getIntent().getBooleanExtra(EXTRA_VAR_OPENADDRESSCOMP, false);
        hasDefault = getIntent().getBooleanExtra(EXTRA_VAR_HAS_DEFAULT, true);
        // A bad cast is caught and printed, leaving mContact null. init then treats the page as a
        // new address.
        try {
            mContact = (Contact) getIntent().getSerializableExtra(EXTRA_VAR_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        saveBtn = (TextView) findViewById(R.id.address_save);
        saveBtn.setOnClickListener(new DialogActionListener(this, 4));

        mTitleLayout = (TitleLayout) findViewById(R.id.address_new_title);
        mLoadingView = (LoadingView) findViewById(R.id.new_address_loading);

        mName = (ClearEditText) findViewById(R.id.address_new_name);
        mPhone = (ClearEditText) findViewById(R.id.address_new_phone);
        // The formatting watcher is attached before the edit branch's setText, so a loaded number
        // is spaced as well.
        mPhone.addTextChangedListener(watcher);
        mArea = (EditText) findViewById(R.id.address_new_area);
        mDetail = (ClearEditText) findViewById(R.id.address_new_address);
        mSwitchLayout = findViewById(R.id.new_address_switch_layout);
        mSwitchButton = (SwitchButton) findViewById(R.id.new_address_switch_btn);
        mSwitchButton.setOnClickListener(new DialogClickListener(this, 5));

        // Edit mode needs both the flag and a non-empty contact. Otherwise a fresh Contact is
        // made, so later setters never hit null.
        if (mIsEdit && CommonUtils.isNotEmpty(mContact)) {
            mTitleLayout.setTitleText(getString(R.string.edit_address_title));
            String name = mContact.getName();
            if (StringUtils.isNotBlank(name)) {
                mName.setText(name);
                mName.requestFocus();
                mName.setSelection(name.length());
            }

            mPhone.setText(mContact.getMobile());

            // Added after the number is loaded, so loading does not trigger it. It clears a masked
            // number (containing "*") on any partial edit. Example: typing one digit into
            // "138****5678" gives count 1, which is below the length, so the field is cleared.
            // Whole-text replacements like the formatter's setText make count equal the length and
            // are kept.
            mPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mPhone.getText().toString().contains("*") && count < mPhone.getText().toString().length()) {
                        mPhone.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // A literal "null" city or district counts as blank. When province equals city, the
            // city is dropped: province "A", city "A", district "D" shows "A D".
            if (StringUtils.isBlank(mContact.getCityName()) || mContact.getCityName().equals("null")) {
                mArea.setText(mContact.getProvinceName());
            } else if (StringUtils.isBlank(mContact.getDistrictName()) || mContact.getDistrictName().equals("null")) {
                mArea.setText(mContact.getProvinceName() + " " + mContact.getCityName());
            } else {
                if (StringUtils.isEqual(mContact.getProvinceName(), mContact.getCityName())) {
                    mArea.setText(mContact.getProvinceName() + " " + mContact.getDistrictName());
                } else {
                    mArea.setText(mContact.getProvinceName() + " " + mContact.getCityName() + " " + mContact.getDistrictName());
                }
            }

            mDetail.setText(mContact.getAddress());
        } else {
            mTitleLayout.setTitleText(getString(R.string.add_address_title));
            mContact = new Contact();
        }
        // The switch is hidden for a contact already flagged 1, so addAddress can only set the
        // default flag, never clear it.
        if (mContact.getDefaultFlag() != 1) {
            mSwitchLayout.setVisibility(View.VISIBLE);
            mSwitchButton.setChecked(false);
        } else {
            mSwitchLayout.setVisibility(View.GONE);

        }
        TextFieldUtils.focusEditText(mName);

        mArea.setOnTouchListener(new AuthTouchListener(this, 1));
        if (mOpenAddress) {
            mArea.setText("");
            // showAddressDialog must run first, since it creates the mSelectDialog that showSafely
            // receives.
            showAddressDialog();
            BridgeHelper.showSafely(mSelectDialog);
        }
        // The snapshot is taken after all loading and the optional area clearing, so those values
        // form the baseline and don't count as user changes.
        mCheckIn = checkChangeStr();
    }

    private void onSaveClick(View view) {
        // The keyboard is hidden 300 ms later through the button's message queue, while the save
        // proceeds immediately.
        saveBtn.postDelayed(new HideKeyboardTask(this), 300);

        addAddress();
    }

    /**
     * Only records a tracking click. The switch's checked state is read later by addAddress.
     */
    private void onDefaultSwitchClick(View view) {
        String eventName;
        String pageName;
        if (FROM_PAY == mFrom) {
            eventName = mIsEdit ? "下单-编辑-设为默认地址点击事件" : "下单-新建-设为默认地址点击事件";
            pageName = mIsEdit ? "下单-编辑-设为默认地址" : "下单-新建-设为默认地址";
        } else {
            eventName = mIsEdit ? "个人中心-编辑-设为默认地址点击事件" : "个人中心-新建-设为默认地址点击事件";
            pageName = mIsEdit ? "个人中心-编辑-设为默认地址" : "个人中心-新建-设为默认地址";
        }
        UTTrackHelper.trackClickSpm(this, pageName, eventName);
    }

    private void addAddress() {
        // true from checkAddressInfo means a check failed and a toast was already shown.
        if (checkAddressInfo()) {
            return;
        }
        // The default flag is set only when the switch is visible and checked. In the pay flow
        // this is tracked with the hasDefault status.
        if (mSwitchLayout.getVisibility() == View.VISIBLE && mSwitchButton.isChecked()) {
            mContact.setDefaultFlag(1);
            if (FROM_PAY == mFrom) {
                UTTrackHelper.trackClick(this, "setAddress", "default", null, new HashMap<String, String>() {{
                    put("status", hasDefault ? "1" : "0");
                }});
            }
        }
        sendToServer();

    }

    /**
     * Stores all six region values in mContact for the request, then renders the area text with
     * the same rules as init, minus the literal "null" check.
     */
    private void buildAddress(String provinceName, String provinceCode, String cityName, String cityCode,
                              String districtName, String districtCode) {
        mContact.setProvinceName(provinceName);
        mContact.setProvinceCode(provinceCode);
        mContact.setCityName(cityName);
        mContact.setCityCode(cityCode);
        mContact.setDistrictName(districtName);
        mContact.setDistrictCode(districtCode);
        if (StringUtils.isBlank(cityName)) {
            mArea.setText(provinceName);
        } else if (StringUtils.isBlank(districtName)) {
            mArea.setText(provinceName + " " + cityName);
        } else {
            if (StringUtils.isEqual(provinceName, cityName)) {
                mArea.setText(provinceName + " " + districtName);
            } else {
                mArea.setText(provinceName + " " + cityName + " " + districtName);
            }
        }
    }

    /**
     * Returning true consumes every touch, so the EditText's own touch handling never runs. The
     * picker opens only on ACTION_DOWN.
     */
    private boolean onAreaTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showAddressDialog();
            AddressSelectWidget selectWidget = mSelectDialog.addressSelectWidget;
            if (selectWidget != null) {
                // Hands syncDialogContact to the widget so it can push the current contact into
                // this new dialog.
                selectWidget.setViewLoaderBack(this::syncDialogContact);
            }
            BridgeHelper.showSafely(mSelectDialog);
        }
        return true;
    }

    /**
     * Checks run in field order, and the first failure toasts and stops. Only when all pass are
     * name, mobile and detail copied into mContact; region values were already stored by
     * buildAddress.
     */
    private boolean checkAddressInfo() {
        //检测姓名
        String name = mName.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast(getString(R.string.toast_name_is_null), Toast.LENGTH_SHORT);
            return true;
        }
        //检测电话号码
        String mobile;
        mobile = getPhoneTx();
        if (StringUtils.isBlank(mobile)) {
            ToastUtils.showToast(getString(R.string.toast_phone_is_null), Toast.LENGTH_SHORT);
            return true;

        }
        //地区
        if (StringUtils.isBlank(mArea.getText().toString())) {
            ToastUtils.showToast(getString(R.string.toast_region_is_null), Toast.LENGTH_SHORT);
            return true;

        }
        //详细地址
        String detail = mDetail.getText().toString();
        if (StringUtils.isBlank(detail)) {
            ToastUtils.showToast(getString(R.string.toast_address_is_null), Toast.LENGTH_SHORT);
            return true;
        }
        // The detail's getCharWidth must lie within 5 to 120 inclusive. Unlike the name, the
        // detail is not trimmed first.
        if (StringUtils.getCharWidth(detail) < 5 || StringUtils.getCharWidth(detail) > 120) {
            ToastUtils.showToast(getString(R.string.warn_address_len_need_5_120), Toast.LENGTH_SHORT);
            return true;
        }

        mContact.setName(name);
        mContact.setMobile(mobile);
        mContact.setAddress(detail);
        return false;
    }

    /**
     * Uses getPhoneTx, so the watcher's inserted spaces never count as a change.
     */
    private String checkChangeStr() {
        StringBuilder b = new StringBuilder();
        b.append(mName.getText().toString());
        b.append(getPhoneTx());
        b.append(mArea.getText().toString());
        b.append(mDetail.getText().toString());
        return b.toString();

    }

    private String getPhoneTx() {
        // Strips every space, trimmed or inner: "138 1234 5678" becomes "13812345678".
        return mPhone.getText().toString().trim().replaceAll(" ", "");
    }

    private void showDetailKeyboard() {
        KeyboardUtils.showKeyboard(mDetail);
    }

    /**
     * Pushes the contact only once a district code is set, from a loaded contact or a full
     * selection. mSelectDialog must already exist.
     */
    private void syncDialogContact() {
        if (CommonUtils.isNotEmpty(mContact.getDistrictCode())) {
            mSelectDialog.setContact(mContact);
        }
    }

    public void showErrorDialog(int code, String message) {
        // Skips all UI once the activity is no longer alive, since the network callback may arrive
        // late.
        if (!isAlive()) {
            return;
        }

        // For -1990 no dialog is shown: a toast appears, the area is cleared and a fresh picker
        // opens.
        if (-1990 == code) {
            //展示提示
            ToastUtils.showToast(message, Toast.LENGTH_SHORT);
            mArea.setText("");
            showAddressDialog();
            BridgeHelper.showSafely(mSelectDialog);
            return;
        }
        QuanotoDialog dialog = DialogFactory.getInstance().createDialog(this, message, "", "", "");
        dialog.setCanceledOnTouchOutside(true);
        // -203 and -206 offer a negative button that resubmits with force-save flag 1. The
        // positive button only gets a label.
        if (-203 == code || -206 == code) {
            dialog.setNegativeText(getString(R.string.certifica_after_pay));
            dialog.setNegativeListener(this::forceSave1);
            dialog.setPositiveText(getString(R.string.try_again));
        } else if (-204 == code) {
            dialog.setPositiveText(getString(R.string.certifica_after_pay));
            dialog.setPositiveListener(new DispatchListener(this, 5));
        } else if (-209 == code) {
            dialog.setNegativeText(getString(R.string.good));
        } else if (-208 == code || -207 == code) {
            dialog.setNegativeText(getString(R.string.try_again));
        } else if (-1988 == code) {
            dialog.setNegativeText(getString(R.string.address_save_confirm));
            dialog.setNegativeListener(this::forceSave2);
            dialog.setPositiveText(getString(R.string.address_edit));
            dialog.setPositiveListener(new ActionListener(this, 5));
        } else if (-1989 == code) {
            dialog.setNegativeText(getString(R.string.address_submit_continue));
            dialog.setNegativeListener(new ActionDispatcher(this, 4));
            dialog.setPositiveText(getString(R.string.address_to_edit));
        } else {
            dialog.setNegativeText(getString(R.string.good));
        }
        dialog.show();
    }

    private void forceSave1() {
        // The flag is sent with the contact through toAddJson, and stays set on mContact for later
        // saves.
        mContact.setForceSave(1);
        saveAndBack();
    }

    private void forceSave2() {
        mContact.setForceSave(2);
        saveAndBack();
    }

    private void saveAndBack() {
        // Runs the field checks, which copy the current form values into mContact when they pass,
        // before resending.
        checkAddressInfo();
        sendToServer();
    }

    private void sendToServer() {

        showLoadingTranslate();
        // Disabled while the request runs. Only onFail re-enables it, since success finishes the
        // activity.
        saveBtn.setEnabled(false);

        AddressApi.addAddress(AddressApi.toAddJson(mContact), new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object response) {
                JSONObject json = (JSONObject) response;
                endLoading();
                List<Contact> contacts = null;
                try {
                    // If parsing fails, contacts stays null and the local mContact is returned
                    // instead of a server copy.
                    contacts = AddressApi.parseContacts(json.getJSONArray("contactList"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!CommonUtils.isEmpty2(contacts)) {
                    mContact = contacts.get(0);
                }

                if (mIsEdit) {
                    ToastUtils.showToast("地址保存成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast("地址添加成功", Toast.LENGTH_SHORT);
                }
                toOrderConfirm();
            }

            @Override
            public void onFail(int code, String message) {
                endLoading();
                saveBtn.setEnabled(true);

                String errMsg;
                // While the activity is alive and offline, the server message is replaced with the
                // no-network label.
                if (isAlive() && !((NetworkUtils.isNetworkConnected()))) {
                    errMsg = getResources().getString(R.string.no_network_label);
                } else {
                    errMsg = message;
                }
                showErrorDialog(code, errMsg);
            }
        });
    }

    public void toOrderConfirm() {
        Intent intent = new Intent();
        intent.putExtra("contact", mContact);
        // The caller receives the contact through the launch callback or onActivityResult, under
        // the "contact" key.
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void showAddressDialog() {
        // Each call builds a fresh dialog. Selecting a region fills mContact and the area field
        // and then dismisses it, while onClose does nothing.
        mSelectDialog = new AddressSelectDialog(this);
        mSelectDialog.titleView.setText("所在地区");
        AddressSelectWidget.SelectListener selectListener = new AddressSelectWidget.SelectListener() {
            @Override
            public void onAddressSelected(String provinceName, String provinceCode, String cityName,
                                          String cityCode, String districtName, String districtCode) {
                buildAddress(provinceName, provinceCode, cityName, cityCode, districtName, districtCode);
                BridgeHelper.dismissSafely(mSelectDialog);
            }

            @Override
            public void onClose() {

            }
        };
        AddressSelectWidget selectWidget = mSelectDialog.addressSelectWidget;
        if (selectWidget != null) {
            selectWidget.setSelectListener(selectListener);
        }
    }

    /**
     * Packs the five extras read by handleIntent and starts for a result, handing reqCode and
     * callback to the router.
     */
    public static void launch(Context activity, int from, boolean isEdit, Contact addressJsonObject, boolean openAddressComp, int reqCode, boolean hasDefault, ActivityResultCallback callback) {
        RouterRequestBuilder builder = new AppRouter(activity).routeActivity(NewAddressActivity.class);
        builder.putExtra(EXTRA_VAR_FROM, from);
        builder.putExtra(EXTRA_VAR_IS_EDIT, isEdit);
        builder.putExtra(EXTRA_VAR_CONTACT, addressJsonObject);
        builder.putExtra(EXTRA_VAR_OPENADDRESSCOMP, openAddressComp);
        builder.putExtra(EXTRA_VAR_HAS_DEFAULT, hasDefault);
        builder.startForResult(reqCode, callback);
    }

    /**
     * Shorter form: no immediate picker, and hasDefault is true.
     */
    public static void launch(Context activity, int from, boolean isEdit, Contact addressJsonObject, int reqCode, ActivityResultCallback callback) {
        launch(activity, from, isEdit, addressJsonObject, false, reqCode, true, callback);
    }

    // Formats the phone number as "xxx xxxx xxxx" while typing
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable mEditable) {
            // Spaces are removed before regrouping, so reformatting an already spaced number is
            // stable. Fewer than 4 digits are left as typed.
            String etstring = mEditable.toString().trim();
            String char4 = etstring.replace(" ", "");
            String value = "";
            if (char4.length() >= 4) {
                // The watcher detaches during its own setText, otherwise setText would re-enter
                // afterTextChanged.
                mPhone.removeTextChangedListener(watcher);
                for (int i = 0; i < char4.length(); i++) {
                    char c = char4.charAt(i);
                    value = value + c;
                    // Example: "13812345" gives "138 1234 5". "1381234" builds "138 1234 ", and
                    // the trailing space is removed below.
                    if (i == 2 || i == 6) {
                        value = value + " ";
                    }
                }
                if (value.endsWith(" ")) {
                    value = value.substring(0, value.length() - 1);
                }
                mPhone.setText(value);
                mPhone.addTextChangedListener(watcher);
                // setText moves the cursor to the start, so it is placed back at the end.
                mPhone.setSelection(mPhone.getText().toString().length());
            }

        }
    };

    @Override
    public void onBackPressed() {
        // Any difference from the init snapshot asks for confirmation before leaving. Otherwise
        // back navigation proceeds normally.
        if (!mCheckIn.equals(checkChangeStr())) {
            final QuanotoDialog dialog = DialogFactory.getInstance().createDialog(this, getString(R.string.exit_new_address), "", getString(R.string.cancel), "退出");
            dialog.setPositiveListener(new ShareActionHandler(this, 3));
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lets a static forwarder leave through the superclass, skipping the unsaved-change check
     * above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each static forwarder below calls one private member of the given activity, letting classes
     * outside it reach those handlers.
     */
    public static void onPromptDialogClick(NewAddressActivity activity) {
        activity.showDetailKeyboard();
    }

    public static void callSyncDialogContact(NewAddressActivity activity) {
        activity.syncDialogContact();
    }

    public static void onDialogConfirm(NewAddressActivity activity) {
        activity.forceSave2();
    }

    /**
     * Leaves the page without the unsaved-change prompt.
     */
    public static void resetAddressState(NewAddressActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Runs the default-switch tracking handler.
     */
    public static void onSelectAreaClick(NewAddressActivity activity, View view) {
        activity.onDefaultSwitchClick(view);
    }

    public static void onDialogClick(NewAddressActivity activity) {
        activity.forceSave1();
    }

    public static void callSaveAndBack(NewAddressActivity activity) {
        activity.saveAndBack();
    }

    public static void onSaveClick(NewAddressActivity activity, View view) {
        activity.onSaveClick(view);
    }

    /**
     * Returns onAreaTouch's result, which is always true.
     */
    public static boolean handleTouch(NewAddressActivity activity, View view, MotionEvent event) {
        return activity.onAreaTouch(view, event);
    }

    /**
     * Only delegates. toOrderConfirm sets the result before calling it.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
