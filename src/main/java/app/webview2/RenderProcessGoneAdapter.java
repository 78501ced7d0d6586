/*
 * Presents a platform RenderProcessGoneDetail as a CoreCondition.
 */
package app.webview2;

import android.webkit.RenderProcessGoneDetail;

import app.webcore.CoreCondition;

public final class RenderProcessGoneAdapter extends CoreCondition {
    public final RenderProcessGoneDetail detail;

    public RenderProcessGoneAdapter(RenderProcessGoneDetail detail) {
        this.detail = detail;
    }

    @Override
    public final boolean isAvailable() {
        // Returns true only when the renderer crashed, and false when the system killed it.
        return this.detail.didCrash();
    }

    @Override
    public final int getPriority() {
        // Returns the renderer priority at exit as a WebView RENDERER_PRIORITY constant.
        return this.detail.rendererPriorityAtExit();
    }
}
