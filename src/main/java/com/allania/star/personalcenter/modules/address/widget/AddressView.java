/*
 * Hosts an address screen in three modes chosen by mOptType: 0 edits a contact, 1 adds one, and 2
 * lists saved addresses. The list path runs AddressApi.fetchAddressList, then buildAddressList,
 * which fills a ContactAdapter and marks the selected entry. The form path runs checkAddressInfo,
 * which copies the inputs into mContact, then addAddress, which posts it and refreshes or notifies
 * the host. Region picks go through AddressSelectDialog into bulidAddress, which keeps them in
 * mAddContact until a save copies them into mContact. Call setAddressViewCallBack before the user
 * can choose, save or go back, because only changeTitle checks the callback for null.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.edittext.ClearEditText;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.MessageDialog;
import com.quanoto.modules.net.LoadingView;

import app.address.AddressApi;
import app.address.select.ContactAdapter;
import app.jsbridge.BridgeHelper;
import app.json2.JsonParser;
import app.task.callback.Liveness;
import app.ui.callback.Callbacks;
import app.util.KeyboardUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressView extends LinearLayout {
    private ClearEditText mName;
    private ClearEditText mPhone;
    private ClearEditText mDetail;
    private EditText mArea;
    /**
     * Contact shown in the form or picked in the list; the form, the default checkbox and the list
     * handlers all write into whichever object this currently points to.
     */
    private Contact mContact = new Contact();
    /**
     * Region picked most recently (province, city and district names and codes); it stays null
     * until bulidAddress runs, and it is merged into mContact only when a save passes validation.
     */
    private Contact mAddContact = null;
    private String mContactId;
    private Button mSaveBtn;
    private ScrollView mEditAddressSv;
    private LinearLayout mListAddressLl;
    private Button mCreateAddressBtn;
    private ListView mListView;
    private List<Contact> mContactList;
    private ContactAdapter mAdapter;
    /**
     * Screen mode: 0 edit, 1 add, 2 list. It starts at 1, so the initDate call made from the
     * constructor always takes the add branch.
     */
    private int mOptType = 1;
    public static final int INDEX = 1;
    /**
     * Address limit used by the add button; it is replaced by the server's maxSize on every
     * successful list fetch.
     */
    private int mMaxSize = 20;
    /**
     * Id to highlight when the list is rebuilt; it is set by picking in the list or by a
     * successful save.
     */
    private String mSelectId = null;
    private Button mAddressSelectBtn;
    /**
     * Set by changeAddStyle so that the next successful add both notifies the host and reloads the
     * list; it is cleared once used.
     */
    private boolean isBackPayDirect = false;
    private AddressViewCallBack addressViewCallBack;
    private LoadingView mLoadingLv;
    private CheckBox mDefaultAddressCb;
    private TextView mTipAreaTv;

    /**
     * Region picker dialog; showAddressDialog replaces it with a new instance on every call.
     */
    private AddressSelectDialog mSelectDialog;

    public AddressView(Context context) {
        super(context);
        initAddView();
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAddView();
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAddView();
    }

    /**
     * Inflates view_address into this layout, binds the widgets, and adds the footer with the
     * add-address button to the list. It then runs initDate in add mode and syncs the default
     * checkbox. addressViewCallBack is still null here, so changeTitle skips the title update.
     */
    public void initAddView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(params);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_address, this);


        mName = (ClearEditText) view.findViewById(R.id.address_new_name);
        mPhone = (ClearEditText) view.findViewById(R.id.address_new_phone);
        mArea = (EditText) view.findViewById(R.id.address_new_area);
        mDetail = (ClearEditText) view.findViewById(R.id.address_new_address);
        mSaveBtn = (Button) view.findViewById(R.id.btn_save);

        mEditAddressSv = (ScrollView) view.findViewById(R.id.sv_address_edit);
        mListAddressLl = (LinearLayout)view.findViewById(R.id.ll_list_address);
        mListView = (ListView) view.findViewById(R.id.address_select_list_view);
        mAddressSelectBtn = (Button) view.findViewById(R.id.btn_select_address);
        mLoadingLv = (LoadingView) view.findViewById(R.id.lv_loading);
        mDefaultAddressCb = (CheckBox) view.findViewById(R.id.cb_default_address);
        mTipAreaTv = (TextView) view.findViewById(R.id.tv_tip_area);

        RelativeLayout headerView = (RelativeLayout) View.inflate(
                getContext(), R.layout.view_add_address_footer, null);

        mCreateAddressBtn = (Button) headerView.findViewById(R.id.btn_add_address);

        // The footer is added before setAdapter, so the ListView wraps the adapter and the add
        // button stays at the end of the list.
        mListView.addFooterView(headerView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts dragging the list, focus is taken from the focused field,
                // so a list row does not keep a field focused while it scrolls.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState && getContext() instanceof Activity) {
                    View mCurrentEditText = ((Activity) getContext()).getCurrentFocus();
                    if (mCurrentEditText != null) {
                        mCurrentEditText.clearFocus();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        mContactList = new ArrayList<Contact>();
        mAdapter = new ContactAdapter(getContext(), mContactList);
        mListView.setAdapter(mAdapter);
        mDefaultAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates mContact's default flag as soon as the box changes; checkAddressInfo
                // writes the same value again when saving.
                mContact.setDefaultFlag(isChecked ? 1 : 0);
            }
        });

        // 加载
        mLoadingLv.setOnNetWrongRefreshListener(new LoadingView
                .OnNetWrongRefreshListener() {

            @Override
            public void onRefresh() {
                // The retry button on the network-error view simply runs the list fetch again.
                getAddressListData();
            }
        });
        this.initAddAddressListener();
        // mContact starts as an empty Contact, and setDefaultAddress then reads its default flag
        // to set the checkbox.
        this.initDate();
        this.setDefaultAddress(mContact);
    }

    /**
     * Loads data for the current mode: edit fills the form from mContact, list fetches from the
     * server, and add restores the saved draft. In every mode it then builds a fresh region dialog
     * and attaches the touch handler and the select-button handler.
     */
    private void initDate() {
        if (mOptType == 0) {// 编辑地址
            initAddressView(mContact);
            this.showAddAndEdit();
        } else if (2 == mOptType) {// 地址列表
            getAddressListData();
        } else if (1 == mOptType) {// 增加地址
            // Restores the draft that saveLastModifiyAddress stored; initAddressView returns early
            // if this is null, so the form stays empty.
            mContact = AddressApi.getLastModifiedAddress();
            initAddressView(mContact);
            mLoadingLv.setVisibility(GONE);
            showAddAndEdit();
        }
        // 地址选择控件
        showAddressDialog();
        // Both the area field and its tip label open the picker, through the same touch listener.
        mArea.setOnTouchListener(mAreaTouchListener);
        mTipAreaTv.setOnTouchListener(mAreaTouchListener);

        // 地址列表中的选择按钮
        mAddressSelectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list's confirm button only notifies the host; the host reads the choice
                // through getContact.
                addressViewCallBack.onAddressChosen();
            }
        });

    }

    /**
     * Applies the same translucent background to all four form fields.
     */
    private void setItemGrap() {
        mArea.setBackgroundResource(R.color.grap_transparent_50);
        mPhone.setBackgroundResource(R.color.grap_transparent_50);
        mDetail.setBackgroundResource(R.color.grap_transparent_50);
        mName.setBackgroundResource(R.color.grap_transparent_50);
    }

    /**
     * Fills the name, phone and detail fields and the region from the contact, and makes the
     * contact the current one. A null contact leaves everything unchanged.
     */
    public void initAddressView(Contact contact) {
        if (contact == null) {
            return;
        }
        this.mContact = contact;

        mName.setText(contact.getName());
        mPhone.setText(contact.getMobile());
        mDetail.setText(contact.getAddress());

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Once the phone field has any text, all four fields get the form background
                // again.
                if (s.length() > 0) {
                    setItemGrap();
                }
                // Clears the field when it holds a text with '*' and the edit replaced fewer
                // characters than the field now holds. For example, deleting one digit from an
                // 11-character text containing '*' gives count 0, which is less than the new
                // length, so the whole field is cleared.
                if (mPhone.getText().toString().contains("*") && count < mPhone.getText().toString().length()) {
                    mPhone.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The region parts go through bulidAddress, so mAddContact matches the loaded contact and
        // a save without a new pick keeps the same region.
        this.bulidAddress(contact.getProvinceName(), contact.getProvinceCode(), contact.getCityName()
                , contact.getCityCode(), contact.getDistrictName(), contact.getDistrictCode());
        setDefaultAddress(contact);
    }

    /**
     * Shows the form and hides the list. In add mode it reloads the draft into mContact, then asks
     * the host to update the title.
     */
    private void showAddAndEdit() {
        setItemGrap();
        mEditAddressSv.setVisibility(VISIBLE);
        mListAddressLl.setVisibility(GONE);
        this.restore();
        this.changeTitle();
    }

    /**
     * 还原地址信息
     */
    private void restore() {
        if (1 == mOptType) {
            // Only mContact is replaced here; the form fields keep whatever initAddressView last
            // wrote.
            mContact = AddressApi.getLastModifiedAddress();
        }
    }

    /**
     * Fetches the saved addresses. On success it switches to list mode, rebuilds the list, rewires
     * both buttons and clears the form fields. A parse failure shows a toast, and the loading view
     * is hidden in both cases.
     */
    private void getAddressListData() {
        AddressApi.fetchAddressList(new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object result) {
                AddressList addressList = (AddressList) result;
                try {
                    showAddressList();
                    buildAddressList(addressList);
                    initAddAddressListener();
                    setAddAddressListener();
                    mPhone.setText("");
                    mDetail.setText("");
                    mName.setText("");
                } catch (Exception e) {
                    ToastUtils.showToast("收货人信息解析出错", 0);
                    e.printStackTrace();
                }
                mLoadingLv.setVisibility(GONE);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {//失败的回调
                // The network-error view is shown only if a list was loaded before; on a
                // first-load failure the current screen stays as it is.
                if (mContactList != null && mContactList.size() > 0) {
                    mLoadingLv.noNetworkShow();
                    mEditAddressSv.setVisibility(GONE);
                    mListAddressLl.setVisibility(GONE);
                }
                // Negative codes show the server message; any other code shows a generic failure
                // text.
                if (errorCode < 0) {
                    ToastUtils.showToast(errorMsg, 0);
                } else {
                    ToastUtils.showToast("获取地址失败", 0);
                }

                // Puts the save handler back, because a save click removes it before submitting.
                initAddAddressListener();
            }
        });
    }

    /**
     * Replaces the list with the server data and stores the limit. It highlights the contact whose
     * id equals mSelectId, which falls back to the current contact's id. It ends in list mode when
     * there are entries and add mode when there are none.
     */
    private void buildAddressList(AddressList addressList) throws JSONException {
        mContactList = addressList.contactList;
        mMaxSize = addressList.maxSize;

        if (mContactList != null && mContactList.size() > 0) {
            // Stays 0 when no id matches, so the first row is scrolled to, but no row is marked
            // selected.
            int currentIndex = 0;
            if (!StringUtils.isValid(mSelectId)) {
                mSelectId = mContact.getId();
            }
            for (int i = 0; i < mContactList.size(); i++) {
                Contact contact = mContactList.get(i);
                // Breaks at the first match, so with duplicate ids only the earliest one is
                // selected and becomes mContact.
                if (contact.getId().equals(mSelectId)) {
                    currentIndex = i;
                    contact.setIsSelect(true);
                    mContact = contact;
                    break;
                }
            }

            // A new adapter is created because mContactList now points to the server's list, not
            // the list the first adapter was given.
            mAdapter = new ContactAdapter(getContext(), mContactList);
            mAdapter.selectedIndex = currentIndex;
            mAdapter.listener = new ContactAdapter.ContactSelectListener() {
                @Override
                public void onSelect(Contact contact) {
                    // Picking a row makes it the current contact and remembers its id for the next
                    // rebuild, then notifies the host.
                    mContact = contact;
                    mSelectId = mContact.getId();
                    addressViewCallBack.onAddressChosen();
                }

                @Override
                public void onEdit(Contact edit) {
                    mContact = edit;
                    // Edit reuses initDate with mode 0, which fills the form from the picked
                    // contact and shows it.
                    mOptType = 0;
                    initDate();
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setSelection(currentIndex);
            mListView.setVisibility(View.VISIBLE);
            mOptType = 2;
        } else {
            mEditAddressSv.setVisibility(View.VISIBLE);
            mListAddressLl.setVisibility(View.GONE);
            mOptType = 1;
        }
    }

    /**
     * Each click removes this listener before validating, so repeated taps cannot send the request
     * twice. Every failed check and every failed request puts it back.
     */
    private void initAddAddressListener() {
        // 设置保存地址监听
        mSaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSaveBtn.setOnClickListener(null);
                // checkAddressInfo returns true on failure, so the request is sent only when all
                // the checks pass.
                if (!checkAddressInfo()) {
                    addAddress();
                }
            }
        });
    }

    private void setAddAddressListener() {
        // 添加地址的按钮
        mCreateAddressBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The add button refuses when the list already holds mMaxSize or more entries. For
                // example, with a limit of 20 and 20 saved addresses, it shows the limit toast and
                // the form is not opened.
                if (mContactList != null && mContactList.size() >= mMaxSize) {
                    ToastUtils.showToast(getContext().getString(R.string.max_address_list_size, mMaxSize), 0);
                } else {
                    mOptType = 1;
                    mContact = new Contact();
                    showAddAndEdit();
                    initDate();
                }
            }
        });
    }

    /**
     * Sends mContact as JSON and handles the reply. The Activity is passed as a Liveness only when
     * the context implements that interface; otherwise null is passed.
     */
    private void addAddress() {
        Liveness viewLife = null;
        if (getContext() instanceof Liveness) {
            viewLife = (Liveness) getContext();
        }
        AddressApi.addAddress(AddressApi.toAddJson(mContact),
                new Callbacks.SafeCallback<>(new Callbacks.Callback2() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject js = (JSONObject) result;
                        List<Contact> mList = null;
                        try {
                            // On a parse error mList stays null, and the block below is skipped.
                            mList = AddressApi.parseContacts(js.getJSONArray("contactList"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        boolean notified = false;
                        // The first returned contact becomes the current one and the host is told
                        // once. The notified flag stops the add-mode branches below from calling
                        // onAddressChosen a second time.
                        if (!CommonUtils.isEmpty2(mList)) {
                            mContact = mList.get(0);
                            if(mContact!=null){
                                mSelectId = mContact.getId();
                            }
                            addressViewCallBack.onAddressChosen();
                            notified = true;
                        }
                        if (mOptType == 0) {
                            ToastUtils.showToast("修改成功", 0);
                            getAddressListData();
                        } else if (1 == mOptType) {
                            ToastUtils.showToast("保存成功", 0);
                            // 清空缓存的地址
                            PreferenceUtils.putStringWithContext("lastModifiyAddress", "");
                            // With no list loaded yet, the add finishes with the notification
                            // alone and the list is not fetched.
                            if (mContactList == null || mContactList.size() == 0) {
                                if (!notified) {
                                    addressViewCallBack.onAddressChosen();
                                }
                            } else if (isBackPayDirect) {
                                isBackPayDirect = false;
                                if (!notified) {
                                    addressViewCallBack.onAddressChosen();
                                }
                                getAddressListData();
                            } else {
                                getAddressListData();
                            }
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // Re-enables saving before the error dialog, so the user can retry after
                        // changing fields.
                        initAddAddressListener();
                        showErrorDialog(i, s);
                    }
                }, viewLife));
    }

    /**
     * Checks the fields in order: name, phone, area, detail, then detail length. It returns true
     * and re-enables saving at the first failure. On success it hides the keyboard and writes the
     * inputs and the picked region into mContact.
     */
    private boolean checkAddressInfo() {
        String name = mName.getText().toString().trim();
        if (StringUtils.isBlank(name)) {

            ToastUtils.showToast(getContext()
                    .getString(R.string.warn_fill_the_name), 0);
            initAddAddressListener();
            return true;
        }
        String phone = mPhone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showToast(getContext()
                    .getString(R.string.warn_fill_the_phone), 0);
            initAddAddressListener();
            return true;
        }

        String area = mArea.getText().toString();
        if (StringUtils.isBlank(area)) {
            ToastUtils.showToast(getContext()
                    .getString(R.string.warn_fill_the_address_area), 0);
            initAddAddressListener();
            return true;
        }
        String detail = mDetail.getText().toString();
        if (StringUtils.isBlank(detail)) {
            ToastUtils
                    .showToast(
                            getContext().getString(
                                    R.string.warn_fill_the_address_detail), 0);
            initAddAddressListener();
            return true;
        }
        // 详细地址长度需在 5 到 120 之间
        if (StringUtils.getCharWidth(detail) < 5
                || StringUtils.getCharWidth(detail) > 120) {
            showDialog(getContext().getString(
                    R.string.warn_address_len_need_5_120));
            initAddAddressListener();
            return true;
        }

        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mName.getWindowToken(), 0);
        // Name, phone, detail and the checkbox state are copied only when the CommonUtils check
        // accepts mContact.
        if (CommonUtils.isNotEmpty(mContact)) {
            mContact.setName(name);
            mContact.setMobile(phone);
            mContact.setAddress(detail);
            mContact.setDefaultFlag(mDefaultAddressCb.isChecked()?1:0);
        }
        // 临时保存地址信息
        if (CommonUtils.isNotEmpty(mAddContact)) {
            mContact.setProvinceName(mAddContact.getProvinceName());
            mContact.setProvinceCode(mAddContact.getProvinceCode());
            mContact.setCityName(mAddContact.getCityName());
            mContact.setCityCode(mAddContact.getCityCode());
            mContact.setDistrictName(mAddContact.getDistrictName());
            mContact.setDistrictCode(mAddContact.getDistrictCode());
        }

        return false;
    }

    /**
     * Marks the contact with force-save value 2 before resubmitting; the -1989 dialog uses this.
     */
    private void saveForcedAndBack() {
        mContact.setForceSave(2);
        // 点击按钮执行的动作
        saveAndBack();
    }

    /**
     * Resubmits from the error dialogs: it runs the checks so the current inputs are copied into
     * mContact, then calls addAddress.
     */
    private void saveAndBack() {
        this.checkAddressInfo();
        addAddress();
    }


    /**
     * Message dialog with only a right button labelled R.string.good and no handler set.
     */
    private void showDialog(String s) {
        Context context = getContext();
        String rightText = getContext().getString(R.string.good);
        MessageDialog dialog = DialogFactory.getInstance().createMessageDialog(context, s, "", null, "", rightText);
        dialog.setRightButtonListener(null);
        dialog.show();
    }

    /**
     * Host callbacks: onAddressChosen after a pick or save, updateTitle on every mode change, and
     * close when going back from add mode with no saved addresses.
     */
    public interface AddressViewCallBack {
        void onAddressChosen();

        void updateTitle();

        void close();

    }

    public int getOptType() {
        return mOptType;
    }

    /** The contact chosen in the list or being edited; a host reads it on onAddressChosen. */
    public Contact getContact() {
        return mContact;
    }

    // 设置地址显示的样式
    public void setAddressViewInfo(int type, Contact contact, boolean needRefresh) {
        mOptType = type;
        if (contact == null) {
            mContact = new Contact();
        } else {
            mContact = contact;
        }
        if (mOptType == 0 || 1 == mOptType) { // 编辑和新增模式
            showAddAndEdit();
            if (mOptType == 0) {
                initAddressView(mContact);
            }
        } else if (2 == mOptType) {// 列表模式
            // In list mode an empty list also triggers a fetch. A null list only keeps the current
            // screen, unless needRefresh asks for a reload.
            if (mContactList != null) {
                if (mContactList.size() > 0) {
                    showAddressList();
                } else if (mContactList.size() == 0) {
                    showAddressList();
                    getAddressListData();
                }
            }
        }
        if (needRefresh) {
            getAddressListData();
        }
    }

    /**
     * 切换到编辑模式
     */
    public void changeEditStyle() {
        // showAddAndEdit runs while the old mode is still set; initDate then fills the form from
        // mContact in edit mode.
        showAddAndEdit();
        mOptType = 0;
        initDate();
    }

    /**
     * 切换到添加模式
     */
    public void changeAddStyle() {
        // Starts a new address: the next successful save also notifies the host, and the stored
        // draft is cleared first.
        isBackPayDirect = true;
        showAddAndEdit();
        mOptType = 1;
        PreferenceUtils.putStringWithContext("lastModifiyAddress", "");
    }

    /**
     * Returns true when it handled back itself. Edit goes to the list. Add saves a draft and then
     * either closes through the host, when there is no list, or shows the list. List mode returns
     * false, so the host handles it.
     */
    public boolean isBack() {
        if (mOptType == 0) {
            showAddressList();
            return true;
        } else if (1 == mOptType) {
            saveLastModifiyAddress();
            if (mContactList == null || mContactList.size() == 0) {
                addressViewCallBack.close();
            } else {
                showAddressList();
            }
            return true;
        }
        return false;
    }

    /**
     * 保存上次修改的地址信息
     */
    public void saveLastModifiyAddress() {
        // Only add mode stores a draft. The fields are read from the screen, not from mContact, so
        // unsaved typing is kept. The region comes from mAddContact when a pick exists.
        if (mOptType == 1) {
            Contact contact = new Contact();
            // 临时保存地址信息
            if (mAddContact != null) {
                contact.setProvinceName(mAddContact.getProvinceName());
                contact.setProvinceCode(mAddContact.getProvinceCode());
                contact.setCityName(mAddContact.getCityName());
                contact.setCityCode(mAddContact.getCityCode());
                contact.setDistrictName(mAddContact.getDistrictName());
                contact.setDistrictCode(mAddContact.getDistrictCode());
            }

            contact.setName(mName.getText().toString());
            contact.setMobile(mPhone.getText().toString());
            contact.setAddress(mDetail.getText().toString());
            // The draft is serialized as JSON under "lastModifiyAddress" only when the CommonUtils
            // check accepts the contact.
            if (CommonUtils.isNotEmpty(contact)) {
                String contactSerialallyStr = JsonParser.toJsonString(contact);
                PreferenceUtils.putStringWithContext("lastModifiyAddress", contactSerialallyStr);
            }
        }
    }


    public void setAddressViewCallBack(AddressViewCallBack viewCallBack) {
        this.addressViewCallBack = viewCallBack;
    }

    /**
     * For a contact already marked default (flag 1), the box is checked but hidden, together with
     * its tip. Any other flag shows the box unchecked.
     */
    private void setDefaultAddress(Contact contact) {
        if (contact.getDefaultFlag() != 1) {
            mDefaultAddressCb.setVisibility(VISIBLE);
            mDefaultAddressCb.setChecked(false);
            findViewById(R.id.tv_default_tip).setVisibility(View.VISIBLE);
        } else {
            mDefaultAddressCb.setVisibility(INVISIBLE);
            findViewById(R.id.tv_default_tip).setVisibility(View.INVISIBLE);
            mDefaultAddressCb.setChecked(true);
        }
    }

    /**
     * On ACTION_DOWN it builds a new picker and shows it; when the picker attaches, it preloads
     * mAddContact if that has a district code. It returns true for every event, so the area field
     * never handles touches itself.
     */
    private View.OnTouchListener mAreaTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showAddressDialog();
                AddressSelectWidget selectWidget = mSelectDialog.addressSelectWidget;
                if (selectWidget != null) {
                    selectWidget.setViewLoaderBack(new AddressSelectWidget.ViewLoaderBack() {
                        @Override
                        public void onAttachedToWindow() {
                            if (CommonUtils.isNotEmpty(mAddContact.getDistrictCode())) {
                                mSelectDialog.setContact(mAddContact);
                            }
                        }
                    });
                }
                BridgeHelper.showSafely(mSelectDialog);
            }
            return true;
        }
    };

    /**
     * Creates a new picker titled with the area label. A chosen region goes through bulidAddress
     * and closes the dialog; onClose does nothing.
     */
    private void showAddressDialog() {
        mSelectDialog =
                new AddressSelectDialog(getContext());
        mSelectDialog.titleView.setText("所在地区");
        AddressSelectWidget selectWidget = mSelectDialog.addressSelectWidget;
        if (selectWidget != null) {
            selectWidget.setSelectListener(new AddressSelectWidget.SelectListener() {
                @Override
                public void onAddressSelected(String provinceName, String provinceCode,
                                              String cityName, String cityCode,
                                              String districtName, String districtCode) {
                    bulidAddress(provinceName, provinceCode, cityName, cityCode, districtName, districtCode);
                    BridgeHelper.dismissSafely(mSelectDialog);
                }

                @Override
                public void onClose() {
                }
            });
        }
    }

    /**
     * Stores the picked region in a new mAddContact and writes its label into the area field. The
     * label is the province alone, province and city, or all three parts. When province and city
     * names are equal, the city is left out: with province "X", city "X" and district "Y", the
     * field shows "X Y".
     */
    private void bulidAddress(String provinceName, String provinceCode,
                              String cityName, String cityCode,
                              String districtName, String districtCode) {
        mAddContact = new Contact();
        mAddContact.setProvinceName(provinceName);
        mAddContact.setProvinceCode(provinceCode);
        mAddContact.setCityName(cityName);
        mAddContact.setCityCode(cityCode);
        mAddContact.setDistrictName(districtName);
        mAddContact.setDistrictCode(districtCode);

        if (StringUtils.isBlank(cityName)) {
            // 省
            mArea.setText(provinceName);
        } else if (StringUtils.isBlank(districtName)) {
            // 市,
            mArea.setText(provinceName + " " + cityName);
        } else {
            // 区
            if(StringUtils.isEqual(provinceName,cityName)){
                mArea.setText(provinceName + " " + districtName);
            }else {
                mArea.setText(provinceName + " " + cityName + " " + districtName);
            }
        }
    }

    /**
     * Every mode asks the host to update the title; the host reads the mode through getOptType.
     * Nothing is done while no callback is set.
     */
    private void changeTitle() {
        if (addressViewCallBack != null) {
            if (1 == mOptType) {
                addressViewCallBack.updateTitle();
            } else if (mOptType == 0) {
                addressViewCallBack.updateTitle();
            } else {
                addressViewCallBack.updateTitle();
            }
        }
    }

    /**
     * Switches to list mode and shows the list section without fetching anything.
     */
    private void showAddressList() {
        mEditAddressSv.setVisibility(GONE);
        mListAddressLl.setVisibility(VISIBLE);
        mOptType = 2;
        changeTitle();
    }

    /**
     * Handles a failed save by status code. -1990 clears the area and reopens the region picker.
     * -203, -206, -204 and -1988 add a button that resubmits through saveAndBack; -1988 first sets
     * force save 1. -1989 resubmits with force save 2. Other codes only set button labels. Any
     * button without a listener here gets no action from this method.
     */
    public void showErrorDialog(int status, String message) {
        if (-1990 == status) {
            ToastUtils.showToast(message, 0);
            mArea.setText("");
            showAddressDialog();
            BridgeHelper.showSafely(mSelectDialog);
            return;
        }
        String title = "";
        String rightText = "";
        MessageDialog dialog = DialogFactory.getInstance().createDialog(getContext(), message, title, "", "");
        if (-203 == status || -206 == status) {
            rightText = getContext().getString(R.string.certifica_after_pay);
            dialog.setLeftButtonText(rightText);
            dialog.setLeftButtonListener(new CommonDialog.ClickListener() {
                @Override
                public void onClick() {
                    saveAndBack();
                }
            });
            dialog.setRightButtonText(getContext().getString(R.string.try_again));
        } else if (-204 == status) {
            dialog.setRightButtonText(getContext().getString(R.string.certifica_after_pay));
            dialog.setRightButtonListener(new CommonDialog.ClickListener() {
                @Override
                public void onClick() {
                    saveAndBack();
                }
            });
        } else if (-209 == status) {
            dialog.setLeftButtonText(getContext().getString(R.string.good));
        } else if (-208 == status || -207 == status) {
            dialog.setLeftButtonText(getContext().getString(R.string.try_again));
        } else if (-1988 == status) {
            dialog.setLeftButtonText(getContext().getString(R.string.address_save_confirm));
            dialog.setLeftButtonListener(new CommonDialog.ClickListener() {
                @Override
                public void onClick() {
                    mContact.setForceSave(1);
                    saveAndBack();
                }
            });
            dialog.setRightButtonText(getContext().getString(R.string.address_edit));
            //取消保存并回到编辑状态
            dialog.setRightButtonListener(new CommonDialog.ClickListener() {
                @Override
                public void onClick() {
                    // The edit button shows the keyboard on the detail field so the user can
                    // change it.
                    KeyboardUtils.showKeyboard(mDetail);
                }
            });
        } else if (-1989 == status) {
            dialog.setLeftButtonText(getContext().getString(R.string.address_submit_continue));
            dialog.setLeftButtonListener(() -> saveForcedAndBack());
            dialog.setRightButtonText(getContext().getString(R.string.address_to_edit));
        } else {
            dialog.setLeftButtonText(getContext().getString(R.string.good));
        }
        dialog.show();
    }

}
