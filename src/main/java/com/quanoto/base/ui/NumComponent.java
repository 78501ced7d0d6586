/*
 * A quantity stepper: an integer shown in a text view between a minus control and a plus control.
 * Clicks on either control, or on the optional frames around them, reach onClick. onClick either
 * changes the number locally through addOne and minusOne or, in update-after-request mode, only
 * notifies the listener and leaves the caller to set the number with setText or setInitialNum. The
 * displayed text is the only stored count, and each operation parses it again. mMax and mMin,
 * where -1 means unset, decide when each control is greyed and disabled.
 */
package com.quanoto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;

import app.util.DebugLog;

import support.Helpers;

public class NumComponent extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "NumComponent";
    private View mMinusView;
    private TextView mNumView;
    private View mAddView;
    private View mMinusFl;
    private View mPlusFl;
    private Context mContext;
    private boolean mTestB;
    private CountChangeListener mListener;
    /**
     * -1 means no upper limit, and addOne and setInitialNum test for that value explicitly; setMax
     * accepts only 0 or positive values, so it can never set -1.
     */
    private int mMax = -1;
    /**
     * -1 means unset; setMin ignores negative values, so once set this stays non-negative, and in
     * minusOne an unset -1 lets any count above 0 decrease.
     */
    private int mMin = -1;
    /**
     * When true, clicks change neither the number nor the control states; only the listener is
     * called.
     */
    private boolean mUpdateNumAfterReq;
    /**
     * Read only in addOne, where it greys the add control as soon as an increment lands exactly on
     * mMax, instead of on the next click.
     */
    private boolean mShouldDisableAdd;//是否需要disable add按钮

    private void init(Context context) {
        mContext = context;
        mShouldDisableAdd = false;
        // mTestB must already hold its final value here, which is why the attribute-reading
        // constructor sets it before calling init. Inflating with this as the root attaches the
        // views to this layout, so the later findViewById calls on this also find them.
        View inflate = LayoutInflater.from(context).inflate(mTestB ? R.layout.num_component_b : R.layout.num_component, this);
        mMinusView = inflate.findViewById(R.id.num_component_minus);
        mNumView = inflate.findViewById(R.id.num_component_num);
        mAddView = inflate.findViewById(R.id.num_component_add);
        mMinusView.setOnClickListener(this);
        mAddView.setOnClickListener(this);
        // The wrapping frames exist only in some layouts and are null otherwise, which is why
        // every enable helper checks them for null.
        mMinusFl = findViewById(R.id.num_component_minus_fl);
        if (mMinusFl != null) {
            mMinusFl.setOnClickListener(this);
        }
        mPlusFl = findViewById(R.id.num_component_add_fl);
        if (mPlusFl != null) {
            mPlusFl.setOnClickListener(this);
        }
    }

    public void setDisableAdd(boolean disables) {
        mShouldDisableAdd = disables;
    }

    private void setAddViewEnabled(boolean enabled) {
        mAddView.setEnabled(enabled);
        if (mPlusFl != null) {
            mPlusFl.setEnabled(enabled);
        }
    }

    private void setMinusViewEnabled(boolean enabled) {
        mMinusView.setEnabled(enabled);
        if (mMinusFl != null) {
            mMinusFl.setEnabled(enabled);
        }
    }

    /**
     * Only TextView instances are recoloured; any other view keeps its look but is still enabled
     * or disabled by the callers.
     */
    private void setViewTextColor(View textView, int id) {
        if (textView instanceof TextView) {
            ((TextView) textView).setTextColor(mContext.getResources().getColor(id));
        }
    }

    //添加1
    public void addOne() {
        try {
            // Empty or non-numeric text throws here, and the catch below logs the error and leaves
            // every view unchanged.
            int num = Integer.parseInt(mNumView.getText().toString().trim());
            // The count goes up when no max is set or when the max is above the current number.
            // With mMax still -1, the max branch below is skipped.
            if (mMax == -1 || mMax > num) {
                int newNum = num + 1;
                mNumView.setText(String.valueOf(newNum));
                if (mListener != null) {
                    mListener.onAddClicked();
                }
                //重新设置灰色状态
                setViewTextColor(mMinusView, R.color.text_color_black);
                // Example: mMax 5, num 4 gives newNum 5; add is greyed now only if
                // mShouldDisableAdd is set, otherwise it stays enabled until the next click
                // reaches the block below.
                if (mShouldDisableAdd && mMax == newNum) {
                    setAddViewEnabled(false);
                    setViewTextColor(mAddView, R.color.slightgray);
                }
            }
            // Uses the value read before any increment: with mMax 5 and num 5 nothing was added
            // above, so add is disabled and onMaxReached fires on this click.
            if (mMax != -1 && mMax <= num) {
                setAddViewEnabled(false);
                setViewTextColor(mAddView, R.color.slightgray);
                if (mListener != null) {
                    mListener.onMaxReached();
                }
            }
            // Compares the pre-increment value: with mMin 2, a click from 2 to 3 does not enter
            // here; with mMin unset at -1, any non-negative count does.
            if (num > mMin) {
                setMinusViewEnabled(true);
                setViewTextColor(mMinusView, R.color.text_color_black);
            }
        } catch (Exception e) {
            DebugLog.logInfoTag(TAG, "add error");
        }
    }

    /**
     * Returns -1 when the text does not parse, the same value used as the unset sentinel; unlike
     * addOne, it does not trim the text first.
     */
    public int getNum() {
        int count = -1;
        try {
            count = Integer.parseInt(mNumView.getText().toString());
        } catch (Exception e) {
            DebugLog.logInfoTag(TAG, "get count error！");
        }
        return count;
    }

    public void minusOne() {
        try {
            int num = Integer.parseInt(mNumView.getText().toString());
            // Never writes a value below 0 or below mMin; e.g. with mMin 2, a count of 3 becomes
            // 2, while a count of 2 stays unchanged.
            if (num > 0 && num > mMin) {
                mNumView.setText(String.valueOf(num - 1));
                if (mListener != null) {
                    mListener.onMinusClicked();
                }
                //重新设置灰色状态
                setViewTextColor(mAddView, R.color.text_color_black);
            }
            // Tested on the pre-decrement value: with no minimum, going from 2 to 1 disables
            // minus; with mMin 2, going from 3 to 2 disables it.
            if (num <= 1 || num <= mMin + 1) {
                setMinusViewEnabled(false);
                setViewTextColor(mMinusView, R.color.slightgray);
            }
            // With mMax unset (-1), a non-negative count never passes this test, so add is
            // recoloured above but not re-enabled here.
            if (num < mMax) {
                setAddViewEnabled(true);
                setViewTextColor(mAddView, R.color.text_color_black);
            }
        } catch (Exception e) {
            DebugLog.logInfoTag(TAG, "minus error");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_component_minus:
            case R.id.num_component_minus_fl:
                // With request mode off, the listener callbacks come from addOne or minusOne after
                // the number has changed; with it on, only the callback runs.
                if (!mUpdateNumAfterReq) {
                    minusOne();
                } else {
                    if (mListener != null) {
                        Integer.parseInt(mNumView.getText().toString().trim());
                        mListener.onMinusClicked();
                    }
                }
                break;
            case R.id.num_component_add_fl:
            case R.id.num_component_add:
                if (!mUpdateNumAfterReq) {
                    addOne();
                } else {
                    if (mListener != null) {
                        Integer.parseInt(mNumView.getText().toString().trim());
                        mListener.onAddClicked();
                    }
                }
                break;
        }
    }

    public void setUpdateNumAfterReq(boolean updateNumAfterReq) {
        mUpdateNumAfterReq = updateNumAfterReq;
    }

    //设置加减为灰色状态，不可点击
    public void setAddAndMiusAsh() {
        setViewTextColor(mMinusView, R.color.slightgray);
        setMinusViewEnabled(false);
        setViewTextColor(mAddView, R.color.slightgray);
        setAddViewEnabled(false);
    }

    //设置加减和数字为灰色，不可点击
    public void setAllAsh() {
        setAddAndMiusAsh();
        setViewTextColor(mNumView, R.color.slightgray);
    }

    //复原所有的颜色和点击事件
    public void setAllNormal() {
        setViewTextColor(mMinusView, R.color.text_color_black);
        setMinusViewEnabled(true);
        setViewTextColor(mAddView, R.color.text_color_black);
        setAddViewEnabled(true);
        setViewTextColor(mNumView, R.color.text_color_black);
    }

    //设置初始数量
    public void setInitialNum(int num) {
        // A negative value is not shown, but it is still compared with the limits below.
        if (num >= 0) {
            mNumView.setText(String.valueOf(num));
        }
        // Example: with mMax 5, a num of 5 disables add; any other value, even one above the
        // maximum, enables it.
        if (mMax != -1 && num == mMax) {
            setAddViewEnabled(false);
            setViewTextColor(mAddView, R.color.slightgray);
        } else {
            setAddViewEnabled(true);
            setViewTextColor(mAddView, R.color.text_color_black);
        }
        if (mMin != -1 && num == mMin) {
            setMinusViewEnabled(false);
            setViewTextColor(mMinusView, R.color.slightgray);
        } else {
            setMinusViewEnabled(true);
            setViewTextColor(mMinusView, R.color.text_color_black);
        }
    }

    //设置自定义最大值
    public void setMax(int max) {
        // With a maximum of 0, both controls are disabled and the text is forced to "1"; because
        // mMax is 0, the test mMax > num in addOne fails for any non-negative count.
        if (max == 0) {
            mMax = 0;
            setAddViewEnabled(false);
            setViewTextColor(mAddView, R.color.slightgray);
            setViewTextColor(mMinusView, R.color.slightgray);
            setMinusViewEnabled(false);
            mNumView.setText("1");
        } else if (max > 0) {
            mMax = max;
            int num = getNum();
            // Clamps a larger count down to max through setInitialNum, which also re-checks minus
            // against mMin; a failed parse gives -1, which never reaches this branch.
            if (num >= max) {
                setInitialNum(max);
                setViewTextColor(mAddView, R.color.slightgray);
                setAddViewEnabled(false);
            } else {
                setViewTextColor(mAddView, R.color.text_color_black);
                setAddViewEnabled(true);
            }
            // A maximum of 1 keeps add disabled even when the count is below it, e.g. 0.
            if (max == 1) {
                setViewTextColor(mAddView, R.color.slightgray);
                setAddViewEnabled(false);
            }
        }
    }

    //设置自定义最小值
    public void setMin(int min) {
        // A negative min is ignored, and the previous mMin is kept.
        if (min >= 0) {
            mMin = min;
            int num = getNum();
            // Example: min 1 and count 0 shows 1 with minus disabled, since setInitialNum sees num
            // equal to mMin; otherwise setAllNormal re-enables both controls, including add at a
            // maximum.
            if (num <= min) {
                setInitialNum(min);
                setViewTextColor(mMinusView, R.color.slightgray);
            } else {
                setAllNormal();
            }
        }
    }

    public View getAddView() {
        return mAddView;
    }

    public View getMinusView() {
        return mMinusView;
    }

    //设置监听器
    public void setListener(CountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Writes the number without touching control states or calling the listener; this suits
     * request mode, where clicks leave the number to the caller.
     */
    public void setText(int count) {
        mNumView.setText(String.valueOf(count));
    }

    public NumComponent(Context context) {
        super(context);
        init(context);
    }


    public NumComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first styleable entry, read as a boolean defaulting to false, picks the alternative
        // layout; the array is recycled in finally even if reading fails.
        TypedArray ta = context.obtainStyledAttributes(attrs, Helpers.TestAttrsStyleable);
        try {
            mTestB = ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    /**
     * Reads no attributes, so views created through this constructor always use the default
     * layout.
     */
    public NumComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * onAddClicked and onMinusClicked fire after a local change, or in place of it in request
     * mode; onMaxReached fires only from addOne when the count was already at mMax.
     */
    public interface CountChangeListener {
        void onAddClicked();

        void onMinusClicked();

        void onMaxReached();
    }
}
