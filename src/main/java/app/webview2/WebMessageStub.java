/*
 * Minimal WebMessage subclass for API level 23, constructed with null data.
 */
package app.webview2;

import android.annotation.TargetApi;

@TargetApi(23)
public final class WebMessageStub extends android.webkit.WebMessage {
    protected WebMessageStub() {
        super(null);
    }

    @Override
    public final String getData() {
        throw null;
    }
}
