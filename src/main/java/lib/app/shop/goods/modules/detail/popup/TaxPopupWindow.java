package lib.app.shop.goods.modules.detail.popup;

import android.app.AlertDialog;
import android.content.Context;

import com.allania.base.model.buy.TaxInfo;

/**
 * The tax note of a goods detail: its tag as the title and its tax line as the text, closed with
 * one button.
 */
public class TaxPopupWindow {
    private final Context context;
    private final TaxInfo taxInfo;

    public TaxPopupWindow(Context context, TaxInfo taxInfo) {
        this.context = context;
        this.taxInfo = taxInfo;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(taxInfo.tag)
                .setMessage(taxInfo.taxTitle)
                .setPositiveButton("知道了", null)
                .show();
    }
}
