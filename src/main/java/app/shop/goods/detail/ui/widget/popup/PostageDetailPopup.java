/*
 * Shows a goods detail's postage note in a plain alert dialog, built fresh on each show() call
 * from the note given at construction.
 */
package app.shop.goods.detail.ui.widget.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.allania.star.goodsdetail.modules.detail.model.PostageIllustrate;

/**
 * The full postage note of a goods detail: its title and every line, closed with one button.
 */
public class PostageDetailPopup {
    private final Context context;
    private final PostageIllustrate postageIllustrate;

    public PostageDetailPopup(Context context, PostageIllustrate postageIllustrate) {
        this.context = context;
        this.postageIllustrate = postageIllustrate;
    }

    public void show() {
        // A null content gives an empty message; otherwise each element of the content goes on its
        // own line.
        String lines = postageIllustrate.getContent() == null ? ""
                : TextUtils.join("\n", postageIllustrate.getContent());
        // The button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(postageIllustrate.getTitle())
                .setMessage(lines)
                .setPositiveButton("知道了", null)
                .show();
    }
}
