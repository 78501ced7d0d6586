/*
 * Holds the views of one selectable price row and drives its look. bindView looks up the child
 * views and installs a touch listener, setChecked switches the icon and text colors between
 * selected and unselected, setEditing swaps the fixed price text for an editable field and shows
 * or hides the soft keyboard, and setEarn fills the description. The checked flag is the state
 * they share: the touch listener and setChecked both read it, and the listener interfaces let a
 * holder learn of a selection. bindView has to run before any other method, because every view
 * field is null until then.
 */
package com.allania.star.modules.raiselayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalmefen.yiupin.R;

import app.util.KeyboardUtils;

/**
 * 佣金优先
 */
public final class RaisePriceItem {

    /**
     * 输入框隐藏监听
     */
    public interface OnEditHideListener {

        void onEditHide();
    }

    public View rootView;  // 整个条目布局

    public ImageView selectIcon; // 选中图标
    public TextView titleView; // 标题

    public TextView descriptionView; // 描述
    public TextView rmbView; // 人民币符号
    public TextView priceText; // 金额文本
    public EditText priceEdit; // 金额输入框

    public final Context context;
    /**
     * Starts false, and setChecked returns early when the state does not change, so calling
     * setChecked(false) on a fresh item does not apply the unselected colors.
     */
    public boolean checked = false; // 是否选中

    public OnEditHideListener listener;

    /**
     * Told when a touch on the row selects it.
     */
    public OnSelectedListener onSelectedListener;

    public RaisePriceItem(Context context) {
        this.context = context;
    }

    /**
     * 收起金额输入框的软键盘
     */
    public final void hideKeyboard() {
        // Uses the window token of priceEdit, so bindView must have run first; flag 0 asks for no
        // special hide behavior.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(priceEdit.getWindowToken(), 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindView(View itemView) {
        this.rootView = itemView;
        this.selectIcon = itemView.findViewById(R.id.imageView_select);
        this.titleView = itemView.findViewById(R.id.textView_title);
        this.descriptionView = itemView.findViewById(R.id.textView_description);
        this.rmbView = itemView.findViewById(R.id.textView_rmb);
        this.priceText = itemView.findViewById(R.id.text_price);
        this.priceEdit = itemView.findViewById(R.id.edit_price);

        // A touch on an unchecked row checks it and tells onSelectedListener; the touch goes on.
        itemView.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN on an unchecked row counts, so a second touch on a checked row does
            // not call onSelectedListener again; unchecking happens only through
            // setChecked(false).
            if (event.getAction() == MotionEvent.ACTION_DOWN && !checked) {
                setChecked(true);
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected();
                }
            }
            // Returning false leaves the event unconsumed, so the row and its children still get
            // the rest of the gesture.
            return false;
        });
    }

    /**
     * 设置描述文案，可编辑时加上前缀
     */
    public final void setEarn(String price, boolean isEditEnable) {
        if (isEditEnable) {
            // For example, price "12.5" with editing enabled shows "赚 ¥ 12.5"; without editing,
            // "12.5" is shown as given.
            price = "赚 ¥ " + price;
        }
        descriptionView.setText(price);
    }

    /**
     * 切换金额文本与输入框
     */
    public final void setEditing(boolean isSelected) {
        // Exactly one of priceText and priceEdit is visible at a time.
        if (isSelected) {
            priceText.setVisibility(View.GONE);
            priceEdit.setVisibility(View.VISIBLE);
            // Focus goes to the field before the keyboard is requested, since the keyboard types
            // into the focused view.
            priceEdit.requestFocus();

            KeyboardUtils.showKeyboard(priceEdit);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(View.GONE);

            hideKeyboard(); // 收起软键盘
        }
    }

    /**
     * 选中选择框
     */
    public final void setChecked(boolean isSelected) {
        // Calls that repeat the current state are ignored, so styling is reapplied only on a real
        // change.
        if (isSelected != this.checked) {
            this.checked = isSelected;
            if (isSelected) {
                selectIcon.setImageResource(R.drawable.business_icon_selected);
                descriptionView.setTextColor(ContextCompat.getColor(context, R.color.color_e63900));
                rmbView.setTextColor(ContextCompat.getColor(context, R.color.color_212121));
                priceText.setTextColor(ContextCompat.getColor(context, R.color.color_212121));
                priceEdit.setTextColor(ContextCompat.getColor(context, R.color.color_212121));
            } else {
                selectIcon.setImageResource(R.drawable.business_icon_unselected);
                descriptionView.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                rmbView.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                priceText.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
                priceEdit.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC));
            }
        }
    }

    /**
     * 佣金优先方法点击
     */
    public interface OnCommissionClickListener {
    }

    /**
     * Told when the row is selected by a touch.
     */
    public interface OnSelectedListener {
        void onSelected();
    }

    /**
     * Told of every edit of the custom price, after priceText has been updated.
     */
    public interface OnTextChangeListener {
        void onTextChanged(Editable editable);
    }
}
