/*
 * Shows a province, city and district picker as a dialog pinned to the bottom of the screen at
 * full screen width. The constructor inflates the layout, configures the picker and wires the
 * close button. setContact can then seed the picker's starting selection from a Contact. It
 * returns the dialog, so it can be chained after construction.
 */
package com.allania.star.personalcenter.modules.address.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.address.model.Contact;

import app.address.AddressDatabase.AddressItem;

import app.util.ScreenUtils;

import personal.address.AddressDismissListener;

/**
 * 收货地址选择，弹窗的样式，UI处理
 *
 */
public final class AddressSelectDialog extends Dialog {

    /**
     * These are public so callers can reach the picker, close button and title after construction;
     * the constructor looks up all three.
     */
    public AddressSelectWidget addressSelectWidget;
    public ImageButton         closeButton;
    public TextView            titleView;

    /**
     * 窗体控件样式设置
     *
     * @param context context
     */
    public AddressSelectDialog(@NonNull Context context) {
        super(context, R.style.dialog_normal);
        // This must run before addContentView below, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(getContext()).inflate(R
                .layout.address_selected_dialog, null);
        // The width is the full screen width in pixels, and the height wraps the inflated content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
        addContentView(view, layoutParams);
        // 省市区选择的主要控件
        addressSelectWidget = view.findViewById(R.id.address_select_view);
        // The picker's own title is hidden here; the dialog shows its title in titleView instead.
        addressSelectWidget.buildTitleVisable(View.GONE);
        addressSelectWidget.setShowCitySame(false);
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.address_dialog_title);
        TextView limitNoticeView = findViewById(R.id.address_limit_notice);
        // The close button's click is handled by AddressDismissListener, which is given this
        // dialog.
        closeButton.setOnClickListener(new AddressDismissListener(AddressSelectDialog.this));
    }

    /**
     * 设置默认的选中的起始地址
     *
     * @param contact contact
     * @return AddressSelectDialog
     */
    public final AddressSelectDialog setContact(Contact contact) {
        // If either value is null, the picker's current default is left untouched and the dialog
        // is still returned for chaining.
        if (addressSelectWidget == null) {
            return this;
        }
        if (contact == null) {
            return this;
        }
        AddressItem provinceItem = new AddressItem(contact.getProvinceName(), contact.getProvinceCode());
        AddressItem cityItem = new AddressItem(contact.getCityName(), contact.getCityCode());
        AddressItem districtItem = new AddressItem(contact.getDistrictName(), contact.getDistrictCode());
        // Each level is passed as a name and code pair built from the contact's matching getters.
        addressSelectWidget.setDefaultAddress(provinceItem, cityItem,districtItem);
        return this;
    }
}
