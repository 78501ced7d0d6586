package app.ui.callback;

/**
 * Loading states a view can switch between, ended by endLoading.
 */
public interface LoadingView2 {

    void showLoadingTranslate();

    void showLoadingNoNetwork();

    void endLoading();
}
