/*
 * An EditText that puts a clear icon in the right compound-drawable slot while it has focus and
 * holds text, and empties the text when a touch lifts over that icon. It registers itself as its
 * own focus and text listener, and both callbacks call setClearIconVisible, which swaps the right
 * drawable between the stored icon and null while keeping the other three. The icon comes from the
 * right drawable set in XML if there is one, otherwise from the close resource. With
 * fixRecycleViewScroll set, touches also ask the parent not to intercept while the text can
 * scroll.
 */
package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.zalmefen.yiupin.R;

import app.util.TextFieldUtils;

/**
 * @描述 带有清除按钮的EditText：获得焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Holds the right compound drawable from XML, or the close icon if XML gave none.
     */
    private Drawable mClearDrawable;
    /**
     * Mirrors the last focus callback; onTextChanged reads it so typing changes the icon only
     * while focused.
     */
    private boolean hasFocus;
    /**
     * Inside a scrolling list: while the finger is on a field whose text can scroll, the list does
     * not take the drag over, so the text scrolls instead of the list.
     */
    public boolean fixRecycleViewScroll;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable (order left, top, right, bottom); reading it before
        // setBtnIcon lets an XML icon win over the default.
        mClearDrawable = getCompoundDrawables()[2];
        setBtnIcon(R.drawable.close);
        // Hidden at first, because the field has no focus yet.
        setClearIconVisible(false);
        // View keeps one focus listener, so a later setOnFocusChangeListener by other code
        // replaces this one and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Null or empty text keeps the icon hidden on gaining focus.
            setClearIconVisible(getText() != null && getText().length() > 0);
            TextFieldUtils.focusEditText(this);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused never reveals the icon.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fixRecycleViewScroll && getParent() != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // On touch down the parent is kept from intercepting only if the text can scroll
                // in either direction; otherwise the list drags as usual.
                getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released on up or cancel so the next gesture starts with interception allowed.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // A tap that ends on the shown icon clears the text; the event still reaches super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = getCompoundDrawables()[2].getBounds().height();
            int top = (getHeight() - height) / 2;
            // getTotalPaddingRight includes the icon and its padding, so the hit area runs from
            // where that begins to the inner padding edge, vertically the icon's height centred in
            // the view; with width 300, total right padding 60 and right padding 16, x must lie
            // between 240 and 284.
            if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()
                    && y > top && y < top + height) {
                clickAction();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBtnIcon(@DrawableRes int resId) {
        if (mClearDrawable == null) {
            // Loads only when no icon exists yet, so an XML drawable or an earlier call keeps
            // priority; bounds are set because setCompoundDrawables draws with the bounds a
            // drawable already has.
            mClearDrawable = getResources().getDrawable(resId);
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Re-reads the other three slots so changing the right one keeps any left, top or bottom
        // drawables.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void clickAction() {
        // setText triggers onTextChanged with empty text, which hides the icon while focused.
        setText("");
    }
}
