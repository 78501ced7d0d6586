/*
 * Lets the user pick a delivery address and returns the pick as this screen's result under the
 * "contact" extra. On create it reads the preselected contact, then fetches the address list only
 * when the network is connected. A successful fetch replaces the list and cap and rebuilds the
 * adapter, marking the contact whose id matches mSelectId. Adding or editing opens
 * NewAddressActivity with request code 1000. A RESULT_OK from there is forwarded as this screen's
 * own result. The static helpers onAddAddressClick and reloadAddressList expose the private add
 * and fetch steps to outside listeners.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.zalmefen.yiupin.magic.dialog.ShareDialogClickListener;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.home.presenter.HomeMultiCallback;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.pay.activity.BasePayActivity;
import com.bradelor.title.TitleLayout;

import app.activity.ActivityResultCallback;
import app.address.AddressApi;
import app.address.select.ContactAdapter;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.ui.callback.Callbacks;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址
 */
public class PayAddressActivity extends BasePayActivity {

    private ListView mAddressList;
    private Button mAddressNew;
    private View mNoneAddress;
    private List<Contact> mContactList;
    /**
     * Cap on saved addresses; 20 until a successful fetch replaces it with the server's maxSize.
     */
    private int mMaxSize = 20;
    private TextView mNoneAddBtn;
    private ContactAdapter mSelectAdapter;
    /**
     * Contact to preselect; it starts empty and is replaced by the "contact" extra, or later by
     * the matching list entry.
     */
    private Contact mSelectContact = new Contact();
    /**
     * Id of the contact to mark selected. It is copied from mSelectContact on the first build
     * where it is not valid, then kept across rebuilds.
     */
    private String mSelectId;
    public static final int NEW_ADDRESS_REQUEST_CODE = 1000;
    /**
     * Shared by the add and edit launches: a RESULT_OK from the new-address screen is passed
     * straight back and this screen closes. The caller then receives the new-address data rather
     * than a pick from the list.
     */
    private ActivityResultCallback onNewAddressResult = new ActivityResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if(requestCode == NEW_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_address);
        initViews();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // mTitleLayout and mLoadingView are not declared here, so they are inherited fields bound
        // to this layout.
        mTitleLayout = (TitleLayout) findViewById(R.id.pay_address_title);
        mLoadingView = (LoadingView) findViewById(R.id.pay_address_loading);
        mAddressList = (ListView) findViewById(R.id.pay_address_list);
        mAddressNew = (Button) findViewById(R.id.pay_address_new);
        mNoneAddress = findViewById(R.id.pay_address_none);
        mNoneAddBtn = (TextView) findViewById(R.id.no_address_create_address);

        // 绑定刷新按钮事件
        setLoadingNoNetworkListener(new HomeMultiCallback(this, 3));
        // 绑定无收获地址，添加按钮事件
        mNoneAddBtn.setOnClickListener(addAddressClickListener);
        // 绑定列表添加按钮事件
        mAddressNew.setOnClickListener(addAddressClickListener);
    }

    /**
     * Field initializers run during construction, before onCreate, so this listener already exists
     * when initViews attaches it even though it is declared below.
     */
    private View.OnClickListener addAddressClickListener = new ShareDialogClickListener(this, 5);

    private void showAddAddress(View view) {
        // With the default cap of 20, a list already holding 20 contacts shows the limit toast
        // instead of opening the editor.
        if (mContactList != null && mContactList.size() >= mMaxSize) {
            ToastUtils.showToast(getString(R.string.max_address_list_size, mMaxSize), 0);
        } else {
            // A fresh empty Contact is passed so the editor starts blank.
            mSelectContact = new Contact();
            NewAddressActivity.launch(PayAddressActivity.this,
                    2, false, mSelectContact, NEW_ADDRESS_REQUEST_CODE, onNewAddressResult);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContactList = new ArrayList<Contact>();

        // Without a contact extra (the address-list link), or if the extra is not a Contact (the
        // cast throws and the error is logged), mSelectContact keeps its empty default.
        try {
            Contact curContact = (Contact) getIntent().getSerializableExtra("contact");
            if (curContact != null) mSelectContact = curContact;
        } catch (Exception e) {
            e.printStackTrace();
        }

        getAddressListData();

    }


    /**
     * 获取AddressList
     */
    private void getAddressListData() {
        // Without a connection the no-network view is shown and no request is made.
        if(!NetworkUtils.isNetworkConnected()){
            showLoadingNoNetwork();
            return;
        }

        showLoadingNoTranslate();

        AddressApi.fetchAddressList(new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object data) {
                AddressList addressList = (AddressList) data;
                PayAddressActivity.this.endLoading();
                // The fetched list and cap replace the current ones outright before the list is
                // rebuilt.
                mContactList = addressList.contactList;
                mMaxSize = addressList.maxSize;
                buildAddressList();
            }

            @Override
            public void onFail(int netCode, String msg) {
                PayAddressActivity.this.endLoading();
                // The no-network view only replaces an empty list, so a failed reload leaves
                // already loaded addresses on screen. A failure before any successful load finds
                // the empty list from initData and shows it.
                if(mContactList == null || mContactList.size() == 0){
                    // 显示无网络界面
                    showLoadingNoNetwork();
                }
                // 显示错误信息
                if (netCode<0){
                    ToastUtils.showToast(msg, 0);
                } else {
                    ToastUtils.showToast("获取地址失败", 0);
                }

            }
        });
    }


    /**
     * 创建地址列表
     */
    private void buildAddressList() {

        // Falls back to the first row when no contact matches the selected id.
        int selectIndex = 0;
        if (mContactList != null && mContactList.size() > 0) {

            mNoneAddress.setVisibility(View.GONE);

            // 已选id的校验
            if (!StringUtils.isValid(mSelectId)) {
                mSelectId = mSelectContact.getId();
            }

            // Stops at the first id match. For example, with ids a, b, c and mSelectId b,
            // selectIndex becomes 1, b is marked selected and the list scrolls to row 1.
            int i = 0;
            for (Contact contact : mContactList) {
                if (TextUtils.equals(contact.getId(), mSelectId)) {
                    mSelectContact = contact;
                    mSelectContact.setIsSelect(true);
                    selectIndex = i;
                    break;
                }
                i++;
            }

            // 创建list
            mSelectAdapter = new ContactAdapter(PayAddressActivity.this, mContactList);
            mSelectAdapter.selectedIndex = selectIndex;
            mSelectAdapter.listener = new ContactAdapter.ContactSelectListener() {
                @Override
                public void onSelect(Contact contact) {
                    mSelectContact = contact;
                    mSelectId = mSelectContact.getId();
                    // 返回确定的地址
                    Intent intent = new Intent();
                    // Uses the same "contact" key that launch writes and initData reads.
                    intent.putExtra("contact", mSelectContact);
                    PayAddressActivity.this.setResult(Activity.RESULT_OK, intent);
                    PayAddressActivity.this.finish();
                }

                @Override
                public void onEdit(Contact contact) {
                    // 编辑按钮
                    NewAddressActivity.launch(PayAddressActivity.this,
                            2, true, contact, NEW_ADDRESS_REQUEST_CODE, onNewAddressResult);

                }
            };
            mAddressList.setAdapter(mSelectAdapter);
            mAddressList.setSelection(selectIndex);

        } else {
            // For a null or empty list only the no-address view is shown; the list view keeps
            // whatever adapter it had.
            mNoneAddress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens this screen for a result, passing the current choice under the "contact" extra.
     */
    public static void launch(Context context, Contact mContact, int requestCode, ActivityResultCallback onResult) {
        RouterRequestBuilder builder = new AppRouter(context).routeActivity(PayAddressActivity.class);
        builder.putExtra("contact", mContact);
        builder.startForResult(requestCode, onResult);
    }

    // 供添加地址按钮的点击分发调用
    public static void onAddAddressClick(PayAddressActivity activity, View view) {
        activity.showAddAddress(view);
    }

    // 供无网络界面的刷新按钮调用
    public static void reloadAddressList(PayAddressActivity activity) {
        activity.getAddressListData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String getStatisticPageType() {
        return "addressListOrderPage";
    }

    @Override
    public boolean isSwipeBackDisableForever() {
        return false;
    }
}
