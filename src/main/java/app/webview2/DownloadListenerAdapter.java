/*
 * Forwards platform download-start events, with all five arguments unchanged, to a c_2 listener.
 * An event is dropped silently when no listener is set.
 */
package app.webview2;

import android.webkit.DownloadListener;

public final class DownloadListenerAdapter implements DownloadListener {
	public com.uc.webview.export.c_2 listener;

	public DownloadListenerAdapter(com.uc.webview.export.c_2 listener) {
        this.listener = listener;
	}

    @Override
    public final void onDownloadStart(
        String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The field is public and not final, so the code reads it once into a local; the null
        // check and the call then use the same reference.
        com.uc.webview.export.c_2 listener = this.listener;
        if (listener != null) {
            listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
	}
}
