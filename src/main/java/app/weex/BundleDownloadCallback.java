package app.weex;

/**
 * Receives the text of a downloaded Weex bundle, or that the download failed.
 */
public interface BundleDownloadCallback {
    void onSuccess(String template);

    void onFailed();
}
