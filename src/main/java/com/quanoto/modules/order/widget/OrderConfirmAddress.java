/*
 * Address card for order confirmation that switches between an empty-address prompt and a filled
 * address block. init inflates the layout and caches the views. setData picks the block by whether
 * an OrderDetail is given, then fills in the receiver name, the joined address text and a phone
 * string built from mobile or landline parts. Click handlers are attached separately:
 * setClickListener for the filled block, addNewAddress for the empty prompt.
 */
package com.quanoto.modules.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.LogUtil;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.order.model.detail.OrderDetail;
import com.quanoto.modules.order.model.detail.OrderFormAddress;

public class OrderConfirmAddress extends LinearLayout {

    private TextView mReceiverName;
    private TextView mUserPhone;
    private TextView mShippingAddress;

    private Context mContext;

    private View mNoAddressViewContainer;
    private View mNoAddressView;

    private View mRealAddressContainer;

    public OrderConfirmAddress(Context context) {
        super(context);
        init(context);
    }

    public OrderConfirmAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderConfirmAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.ly, this);
        mReceiverName = (TextView) view.findViewById(R.id.ado);
        mUserPhone = (TextView) view.findViewById(R.id.adp);
        mShippingAddress = (TextView) view.findViewById(R.id.adq);
        mNoAddressViewContainer = view.findViewById(R.id.adl);
        mNoAddressView = view.findViewById(R.id.adm);
        // Looked up through this rather than the inflated view; inflate with this as root and
        // attach enabled returns this, so both search the same tree.
        mRealAddressContainer = this.findViewById(R.id.adk);
    }

    /**
     * Only a null order selects the empty prompt. Any non-null order goes to setAddress, which
     * reads order.orderFormAddress without a null check, so the address must already be set.
     */
    public void setData(OrderDetail order) {
        if (order != null) {
            mNoAddressViewContainer.setVisibility(View.GONE);
            mRealAddressContainer.setVisibility(View.VISIBLE);
            setAddress(order);
        } else {
            mNoAddressViewContainer.setVisibility(View.VISIBLE);
            mRealAddressContainer.setVisibility(View.GONE);
        }
    }

    private void setAddress(OrderDetail order) {
        mRealAddressContainer.setVisibility(View.VISIBLE);
        mShippingAddress.setText(getShippingAddress(order.orderFormAddress));
        mReceiverName.setText(order.orderFormAddress.getName());
        mUserPhone.setText(getPhone(order));
    }

    /**
     * Joins the non-empty parts with single spaces, province first. For example, province A, empty
     * city, district C and detail D give "A C D". An empty province with a non-empty city leaves a
     * leading space.
     */
    private String getShippingAddress(OrderFormAddress address) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address.getProvinceName())) {
            stringBuilder.append(address.getProvinceName());
        }
        if (!TextUtils.isEmpty(address.getCityName())) {
            stringBuilder.append(" ").append(address.getCityName());
        }
        if (!TextUtils.isEmpty(address.getDistrictName())) {
            stringBuilder.append(" ").append(address.getDistrictName());
        }
        if (!TextUtils.isEmpty(address.getAddressDetail())) {
            stringBuilder.append(" ").append(address.getAddressDetail());
        }
        return stringBuilder.toString();
    }

    /**
     * A non-empty mobile number wins. Otherwise a landline needs both area code and number, giving
     * areaCode-tel, or areaCode-tel-ext when an extension exists. With neither, it logs and
     * returns an empty string, which clears the phone text.
     */
    private String getPhone(OrderDetail order){
        String phone = "";
        String areaCode = order.orderFormAddress.getAreaCode();
        String tel = order.orderFormAddress.getTel();
        String ext = order.orderFormAddress.getExt();
        if (!TextUtils.isEmpty(order.orderFormAddress.getMobile())) {
            phone = order.orderFormAddress.getMobile();
        } else if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(tel)) {
            if (TextUtils.isEmpty(ext)) {
                phone = areaCode + "-" + tel;
            } else {
                phone = areaCode + "-" + tel + "-" + ext;
            }
        } else {
            LogUtil.d("Unknown phone number.");
        }

        return phone;
    }

    /**
     * Returns the decrypted id number. If decryption throws, the exception is swallowed and the
     * stored value, or an empty string when none is stored, is returned unchanged.
     */
    private String getIdCardNum(OrderDetail order) {
        String idNum = "";
        if (!TextUtils.isEmpty(order.orderFormAddress.getIdNum())) {
            idNum = order.orderFormAddress.getIdNum();
        }
        try {
            idNum = EncryptUtil.decryptIdentityByAES(idNum);
        } catch (Exception e) {
        }
        return idNum;
    }

    /**
     * Hides the view with id adn and makes the filled address block respond to clicks; the views
     * exist because every constructor runs init.
     */
    public void setClickListener(OnClickListener clickListener) {
        findViewById(R.id.adn).setVisibility(View.GONE);
        mRealAddressContainer.setOnClickListener(clickListener);
    }

    /**
     * The handler goes on the inner prompt view, not its container, so only that inner view reacts
     * to taps.
     */
    public void addNewAddress(OnClickListener newAddress) {
        mNoAddressView.setOnClickListener(newAddress);
    }
}
