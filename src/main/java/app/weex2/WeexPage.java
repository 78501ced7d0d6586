/*
 * Common contract for a Weex page, implemented by the activity-hosted and fragment-hosted pages;
 * onCreate sets up the state that loadBundle needs.
 */
package app.weex2;

public interface WeexPage {
    String getBundleId();

    String getPageUrl();

    boolean isUsingAssetFile();

    boolean isUsingJsUrl();

    void loadBundle();

    void onCreate();

    void onDestroy();

    void onRenderError(String errorCode, String errorMessage);

    void showContainer();
}
