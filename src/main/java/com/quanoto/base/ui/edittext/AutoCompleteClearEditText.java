/*
 * An AutoCompleteTextView that shows a clear icon as its right compound drawable while it has
 * focus and holds text, and empties the text when that icon is tapped. Focus and text listeners
 * registered on the view itself keep the icon in step, and touch handling hit-tests the icon area
 * before passing every event on to the normal handling.
 */
package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.DrawableRes;

import com.zalmefen.yiupin.R;

import app.util.TextFieldUtils;

import app.share.ErrorLogger;

/**
 * @描述 带有自动补全功能的自定义EditText
 */
public class AutoCompleteClearEditText extends AutoCompleteTextView implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public AutoCompleteClearEditText(Context context) {
        this(context, null);
    }

    public AutoCompleteClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public AutoCompleteClearEditText(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in XML takes
        // priority over the close icon.
        mClearDrawable = getCompoundDrawables()[2];
        setBtnIcon(R.drawable.close);
        setClearIconVisible(false);
        // The view is its own focus listener. Setting another OnFocusChangeListener replaces it
        // and stops the icon from following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(hasFocus && getText().length() > 0);
            TextFieldUtils.focusEditText(this);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused, so text set on an unfocused field leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                int top = (getHeight() - height) / 2;

                // A tap counts only inside the icon's column, between the total right padding and
                // the plain right padding, and within the icon's height centred vertically. For
                // width 300, total right padding 60, right padding 10, height 100 and icon height
                // 40, x must be 241..289 and y must be 31..69.
                boolean touchable = x > getWidth() - getTotalPaddingRight()
                        && x < (getWidth() - getPaddingRight());

                if (touchable) {
                    touchable = y > top
                            && y < top + height;

                    if (touchable) {
                        clickAction();
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void showDropDown() {
        // Exceptions from showing the dropdown are logged and swallowed rather than propagated to
        // the caller.
        try {
            super.showDropDown();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    public void setBtnIcon(@DrawableRes int resId) {
        // Only fills a missing icon, so once mClearDrawable is set, later calls change nothing.
        // Bounds are set because setCompoundDrawables draws with the drawable's own bounds.
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(resId);
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void clickAction() {
        // Clearing fires onTextChanged, which hides the icon while the field is focused.
        setText("");
    }
}
