/*
 * Reuses the phone-number input view's widgets to enter a numeric verification code. After the
 * parent's setup, the get-code button is enabled and the field accepts digits only. Clicking that
 * button increments the inherited click counter and notifies the get-code listener if one is set.
 * getCode reads the entered value back through the parent's getPhoneNumber.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalmefen.yiupin.R;

public class CodeNumberInputView extends PhoneNumberInputView {

    private String phoneNumber;

    public CodeNumberInputView(Context context) {
        super(context);
    }

    public CodeNumberInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeNumberInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CodeNumberInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Enabled unconditionally at setup; nothing in this class disables it later.
        tvGetCode.setEnabled(true);
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void setPhoneNumber(String phone) {
        phoneNumber = phone;
    }

    /**
     * A null watcher is ignored rather than added to the field.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (watcher != null) {
            etPhone.addTextChangedListener(watcher);
        }
    }

    /**
     * super.initListener is not called, so the get-code button is the only listener attached here.
     */
    @Override
    public void initListener() {
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        if (v.getId() == R.id.verify_phone_get_verification_code_tv) {
            mClickCount++;
            if (mOnGetCodeListener != null) {
                mOnGetCodeListener.onGetCodeClick();
            }
        }
    }

    /**
     * Delegates to the parent's getPhoneNumber, so the code is read the same way the parent reads
     * its number.
     */
    public String getCode() {
        return super.getPhoneNumber();
    }
}
