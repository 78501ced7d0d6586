/*
 * Shows the signed-in user's saved shipping addresses in a list and opens the new-address screen
 * from it. onCreate reads the intent extras to set real-name mode and certify type, then initView
 * binds the views and, only for a logged-in account, calls initData. initData shows loading,
 * installs a fresh adapter and fetches the list asynchronously; the callback replaces mContactList
 * and mMaxSize and switches between the list container and the no-address view. Both add buttons
 * and title action 524288 check the list against mMaxSize before launching the new-address screen
 * with request code 1000, and a RESULT_OK for that code reloads everything.
 */
package com.allania.star.personalcenter.modules.address.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.AddressList;
import com.quanoto.modules.address.model.Contact;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.home.presenter.HomeCallback;

import app.account.AccountService;
import app.activity.ActivityResultCallback;
import app.address.AddressApi;
import app.ui.callback.Callbacks;
import app.click.ThrottledClickListener;
import service.ServiceRouter;
import app.share.KulaShareUtils;
import text.span.AddressIconSpan;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心模块，收货地址的同一个activity容器展示
 */
public class AddressActivity extends BaseActivity {

    private static final String TAG = "AddressActivity";
    private static final String KEY_LOCATION_PERMISSION_DENIAL_TIMES = "com.quanoto.address.LOCATION_PERMISSION_DENIAL_TIMES_" + KulaShareUtils.spdyHost;
    private static final int MAX_DENIAL_TIMES = 3;
    public static final String FROM = "MyQuanoto";

    /**
     * Passed to NewAddressActivity.launch in toNewAddressActivity; only request code 1000 together
     * with RESULT_OK reloads through initData, so a cancelled screen leaves the current list
     * untouched.
     */
    private ActivityResultCallback onNewAddressResult = (requestCode, resultCode, data) -> {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            initData();
        }
    };

    public View mNoAddressView;
    public LinearLayout listContainerLl;
    AddressAdapter mAdapter;
    private TextView mCreateAddressBt;
    private TextView mAddAddressBt;
    private ListView mListView;

    /**
     * Shared by both add buttons; with 20 contacts and mMaxSize 20 the size check is true, so the
     * limit toast shows instead of the new-address screen, while a null list skips the check and
     * always opens it.
     */
    private View.OnClickListener mAddAddressListener = new ThrottledClickListener() {
        @Override
        public final void onClickThrottled() {
            if (mContactList != null && mContactList.size() >= mMaxSize) {
                ToastUtils.showToast(getString(R.string.max_address_list_size, mMaxSize), Toast.LENGTH_SHORT);
            } else {
                toNewAddressActivity(false, null);
            }
        }
    };

    public List<Contact> mContactList = new ArrayList<>();
    /**
     * Holds 20 until the first successful fetch overwrites it with the server's maxSize.
     */
    private int mMaxSize = 20;
    private boolean mNeedRealName;
    private int mCertifyType;

    @Override
    public String getStatisticPageType() {
        return "myAddressPage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        String from = getIntent().getStringExtra("from");
        // Opening from "MyQuanoto" always forces real-name with certify type 1; otherwise the
        // "needRealName" extra picks type 0 when true and 2 when false or absent.
        if (StringUtils.isNotBlank(from) && from.equals(FROM)) {
            mCertifyType = 1;
            mNeedRealName = true;
        } else {
            mNeedRealName = getIntent().getBooleanExtra("needRealName", false);
            mCertifyType = mNeedRealName ? 0 : 2;
        }
        initView();
    }

    @Override
    public void onTitleAction(int actionId) {
        super.onTitleAction(actionId);
        switch (actionId) {
            // Repeats the add-button rule: at or above mMaxSize the toast shows and break skips
            // the launch; otherwise it falls through to open the new-address screen.
            case 524288:
                if (mContactList != null) {
                    if (mContactList.size() >= mMaxSize) {
                        ToastUtils.showToast(getString(R.string.max_address_list_size, mMaxSize), Toast.LENGTH_SHORT);
                        break;
                    }
                }
                toNewAddressActivity(false, null);
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 跳转新建页面
     */
    final void toNewAddressActivity(boolean chooseCartAddress, Contact contact) {
        // The request code 1000 here must match the check in onNewAddressResult, or a saved
        // address no longer refreshes the list.
        NewAddressActivity.launch(this, 1, chooseCartAddress, contact, 1000, onNewAddressResult);
    }

    public final class AddressAdapter extends BaseAdapter {
        public final AddressActivity activity = AddressActivity.this;
        public LayoutInflater inflater;

        public AddressAdapter() {
            inflater = LayoutInflater.from(AddressActivity.this);
        }

        @Override
        public final int getCount() {
            // A null list counts as zero rows, so the adapter can be attached before the first
            // fetch; getItem and getView index mContactList directly and rely on the ListView
            // asking only for positions below this count.
            return mContactList == null ? 0 : mContactList.size();
        }

        @Override
        public final Object getItem(int position) {
            return mContactList.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused unless its holder is flagged stale; either inflation path
            // goes through initViewHolder, so the tag read below is always a ViewHolder.
            if (convertView == null)
                convertView = initViewHolder(inflater.inflate(R.layout.personal_address_item, null));
            else if (((ViewHolder) convertView.getTag()).stale) {
                convertView = initViewHolder(inflater.inflate(R.layout.personal_address_item, null));
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            final Contact contact = mContactList.get(position);
            holder.nameView.setText(contact.getName());
            holder.phoneView.setText(contact.getMobile());
            String address = contact.getWholeAddress();
            // For the default address (flag 1) the text gets two leading spaces and the icon span
            // covers only index 0 to 1, so the icon takes the first space and the second keeps it
            // apart from the address.
            if (contact.getDefaultFlag() == 1) {
                SpannableString spannableString = new SpannableString("  " + address);
                spannableString.setSpan(new AddressIconSpan(AddressActivity.this), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.addressView.setText(spannableString);
            } else {
                holder.addressView.setText(address);
            }
            // Listeners are rebuilt on every bind because a recycled row can show a different
            // position than when it was first set up.
            holder.deleteView.setOnClickListener(new DispatchClickListener(this, convertView, position, 0));
            holder.editView.setOnClickListener(new EditAddressClickListener(this, position));
            return convertView;
        }

        @NonNull
        public final View initViewHolder(View v) {
            ViewHolder holder = new ViewHolder();
            holder.addressView = v.findViewById(R.id.address_item_address);
            holder.nameView = v.findViewById(R.id.address_item_name);
            holder.deleteView = v.findViewById(R.id.address_item_delete);
            holder.editView = v.findViewById(R.id.address_item_edit);
            holder.phoneView = v.findViewById(R.id.address_item_phone);
            holder.stale = false;
            v.setTag(holder);
            return v;
        }

        public final class ViewHolder {
            public TextView nameView;
            public TextView phoneView;
            public TextView addressView;
            public TextView editView;
            public TextView deleteView;
            public boolean stale;
        }
    }

    /**
     * Without a network the no-network state shows and the method returns before the adapter is
     * replaced, so the rows already shown remain.
     */
    private void initData() {
        if (!NetworkUtils.isNetworkConnected()) {
            showLoadingNoNetwork();
            return;
        }
        showLoadingNoTranslate();
        // A new adapter is created and set on each load; it reads the mContactList field rather
        // than keeping its own copy.
        mAdapter = new AddressAdapter();
        mListView.setAdapter(mAdapter);
        getAddressList();
    }


    private void initView() {
        listContainerLl = findViewById(R.id.address_list_container_ll);
        mTitleLayout = findViewById(R.id.address_title);
        mLoadingView = findViewById(R.id.address_info_loading);
        mNoAddressView = findViewById(R.id.address_no_address);
        mCreateAddressBt = findViewById(R.id.address_create_address);
        mCreateAddressBt.setText(getString(R.string.add_address_title));
        mCreateAddressBt.setOnClickListener(mAddAddressListener);
        mAddAddressBt = findViewById(R.id.no_address_create_address);
        mAddAddressBt.setOnClickListener(mAddAddressListener);
        mListView = findViewById(R.id.address_list_view);
        setLoadingNoNetworkListener(new HomeCallback(this, 1));
        AccountService accountService = ServiceRouter.getService(AccountService.class);
        // Logged-out users get only the layout, with no fetch and no loading state.
        if (accountService.isLoggedIn()) {
            initData();
        }
    }




    private void getAddressList() {
        AddressApi.fetchAddressList(new Callbacks.Callback2() {
            @Override
            public void onSuccess(Object result) {
                AddressList addressList = (AddressList) result;
                // Loading ends before the try block, so a failure while updating the views still
                // clears the loading indicator.
                endLoading();
                try {
                    // List and limit are replaced as a whole; because the adapter reads this
                    // field, notifyDataSetChanged shows the new list.
                    mContactList = addressList.contactList;
                    mMaxSize = addressList.maxSize;
                    if (mContactList != null && mContactList.size() > 0) {
                        mNoAddressView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        listContainerLl.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or null list shows the no-address view and hides the list.
                        mAdapter.notifyDataSetChanged();
                        listContainerLl.setVisibility(View.GONE);
                        mNoAddressView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while applying the result is only logged, so the views may
                    // stay as they were before the fetch.
                    Log.i(TAG, "收货人信息解析出错");
                }
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                endLoading();
                // A negative error code shows the description the failure callback received; zero
                // or positive codes show a fixed failure message.
                if (errorCode < 0) {
                    ToastUtils.showToast(errorDesc, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast("获取地址失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Static entry point for refreshing a given instance; it follows the same network and loading
     * rules as initData.
     */
    public static void reloadData(AddressActivity activity) {
        activity.initData();
    }

    final void parseAddressList(final JSONObject json) throws JSONException {
        // Only the field is replaced here; the view changes only on the adapter's next
        // notifyDataSetChanged, and a missing "contactList" key makes getJSONArray throw
        // JSONException to the caller.
        mContactList = AddressApi.parseContacts(json.getJSONArray("contactList"));
    }
}
