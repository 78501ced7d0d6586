/*
 * An abstract EditText that shows a right-side icon while it is focused and non-empty, and calls
 * the subclass's clickAction when a touch is released on that icon. When fixRecycleViewScroll is
 * set, it also freezes the layout of its nearest RecyclerView ancestor while the icon is pressed.
 * The freeze is released when the gesture ends or is cancelled. As in init, the view is its own
 * focus and text listener.
 */
package com.quanoto.base.ui.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;

import app.util.TextFieldUtils;
import app.util.DebugLog;

/**
 * @描述 右边带有图标的EditText
 */
public abstract class RightDrawableEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public static final String TAG = "RightDrawableEditText";

    /**
     * Right-hand icon. It comes from XML when set there, otherwise from the close icon via
     * setBtnIcon.
     */
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    /**
     * 决定是否修复列表滚动抖动
     */
    public boolean fixRecycleViewScroll = false;

    public RightDrawableEditText(Context context) {
        this(context, null);
    }

    public RightDrawableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RightDrawableEditText(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Freezes or unfreezes the nearest RecyclerView ancestor's layout. Any Throwable is logged
     * under TAG instead of propagating.
     */
    private void fixKeyboardListScroll(boolean isFrozen) {
        try {
            if (!fixRecycleViewScroll) {
                return;
            }
            RecyclerView parentList = findParentRecycleView(getParent());
            if (parentList != null) {
                parentList.setLayoutFrozen(isFrozen);
            }
        } catch (Throwable e) {
            DebugLog.logErrorException(TAG, e);
        }
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        setBtnIcon(R.drawable.close);
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Walks up the parent chain recursively and returns the first RecyclerView. It returns null on
     * reaching the end of the chain or a parent whose class is named DecorView.
     */
    public RecyclerView findParentRecycleView(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if (parent.getClass().getSimpleName().equals("DecorView")) {
            return null;
        }

        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        } else {
            return findParentRecycleView(parent.getParent());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucs) {
        this.hasFoucs = hasFoucs;
        if (hasFoucs) {
            setClearIconVisible(hasFoucs && getText().length() > 0);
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
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs for every action. Inside the icon, ACTION_UP runs clickAction and
        // unfreezes, and any other action freezes. The area is the strip between the total right
        // padding and the plain right padding, within the icon's height centred vertically.
        if (getCompoundDrawables()[2] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = getCompoundDrawables()[2].getBounds().height();
            int top = (getHeight() - height) / 2;

            boolean touchable = x > getWidth() - getTotalPaddingRight()
                    && x < (getWidth() - getPaddingRight());

            if (touchable) {
                touchable = y > top
                        && y < top + height;

                if (touchable) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        clickAction();
                        fixKeyboardListScroll(false);
                    } else {
                        fixKeyboardListScroll(true);
                    }
                }
            }
        }

        // The gesture ending anywhere, or being cancelled, always unfreezes the list.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            fixKeyboardListScroll(false);
        }

        // Every event still reaches EditText's own handling, so the field's normal touch behaviour
        // runs as well.
        return super.onTouchEvent(event);
    }

    public void setBtnIcon(@DrawableRes int resId) {
        // Only fills a missing icon, so later calls change nothing. Bounds are needed because
        // setCompoundDrawables uses them.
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

    /**
     * Runs when a touch is released inside the icon area; the subclass decides what happens.
     */
    public abstract void clickAction();
}
