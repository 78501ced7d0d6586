/*
 * A compact single-line text chip for one SKU option, whose colours, background and clickability
 * follow a status value. The constructor fixes a 14dp text size, padding and a 28dp height with
 * wrapped width. setStatus stores the status and restyles at once. The default status field is not
 * applied in the constructor, so a new chip has no status styling until setStatus is first called.
 */
package com.allania.star.goodsdetail.modules.sku.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import app.modules.goods.detail.R;

public class SkuBtnView extends AppCompatTextView {

    /**
     * Stock-and-selection combinations, plus NO_SECTION for an option that cannot be chosen.
     */
    public enum Status {
        HAS_STORE_SELECTED, HAS_STORE_UNSELECTED, NO_STORE_SELECTED, NO_STORE_UNSELECTED, NO_SECTION
    }

    public Context mContext;
    public Status status = Status.HAS_STORE_UNSELECTED;

    public SkuBtnView(Context context) {
        super(context);
        mContext = context;
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setPadding(UiUtils.dpToPx(20), UiUtils.dpToPx(5), UiUtils.dpToPx(20), UiUtils.dpToPx(5));
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine(true);
        // Plain ViewGroup params; width wraps the text and the height is fixed.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dpToPx(28)));
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Restyles on every call, even when the status is unchanged.
     */
    public void setStatus(Status status) {
        this.status = status;
        setStyleByStatus();
    }

    /**
     * Every status sets the text colour, background and clickability together. Only NO_SECTION is
     * made non-clickable. All three no-stock and no-section states share one text colour and
     * differ only in background, while selected-with-stock uses white text.
     */
    private void setStyleByStatus() {
        switch (status) {
            case NO_STORE_SELECTED:
                setTextColor(mContext.getResources().getColor(R.color.goodsdetail_sku_no_section_text_color));
                setBackgroundResource(R.drawable.bg_sku_properties_nostore_selected);
                setClickable(true);
                break;
            case HAS_STORE_SELECTED:
                setTextColor(UiUtils.getColor(R.color.white));
                setBackgroundResource(R.drawable.bg_sku_properties_selected);
                setClickable(true);
                break;
            case NO_STORE_UNSELECTED:
                setTextColor(mContext.getResources().getColor(R.color.goodsdetail_sku_no_section_text_color));
                setBackgroundResource(R.drawable.bg_sku_properties_nostore_unselected);
                setClickable(true);
                break;
            case HAS_STORE_UNSELECTED:
                setTextColor(mContext.getResources().getColor(R.color.grey_444444));
                setBackgroundResource(R.drawable.bg_sku_properties_unselected);
                setClickable(true);
                break;
            case NO_SECTION:
                setTextColor(mContext.getResources().getColor(R.color.goodsdetail_sku_no_section_text_color));
                setBackgroundResource(R.drawable.bg_sku_properties_nosection);
                setClickable(false);
                break;
            default:
                break;

        }
    }
}
