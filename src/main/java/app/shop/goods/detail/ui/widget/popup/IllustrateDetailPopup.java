package app.shop.goods.detail.ui.widget.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.allania.base.model.buy.GoodsIllustrate;

/**
 * The detailed service notes of a goods (for example its return rules): the title and every
 * detail line, closed with one button.
 */
public class IllustrateDetailPopup {
    private final Context context;
    private final GoodsIllustrate illustrate;

    public IllustrateDetailPopup(Context context, GoodsIllustrate illustrate) {
        this.context = context;
        this.illustrate = illustrate;
    }

    public void show() {
        String lines = illustrate.getDetailContents() == null ? ""
                : TextUtils.join("\n", illustrate.getDetailContents());
        new AlertDialog.Builder(context)
                .setTitle(illustrate.getTitle())
                .setMessage(lines)
                .setPositiveButton("知道了", null)
                .show();
    }
}
