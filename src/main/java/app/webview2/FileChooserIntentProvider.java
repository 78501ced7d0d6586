/*
 * Builds a chooser Intent for any openable content of the accept type given at construction.
 */
package app.webview2;

import android.content.Intent;

import com.uc.webview.export.internal.utility.p_2;

public final class FileChooserIntentProvider extends com.uc.webview.export.k_2.a_2 {
    public final String acceptType;

    public FileChooserIntentProvider(String str) {
        this.acceptType = str;
    }

    @Override
    public final Intent a() {
        // GET_CONTENT plus CATEGORY_OPENABLE limits the results to content that can be opened as a
        // stream.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        String str = this.acceptType;
        boolean noType = p_2.p(str);
        String[] strArr = new String[1];
        if (noType) {
            str = "*/*";
        }
        strArr[0] = str;
        // setTypeAndNormalize lower-cases the MIME type, so "Image/PNG" becomes "image/png".
        intent.setTypeAndNormalize(strArr[0]);
        return intent;
    }
}
