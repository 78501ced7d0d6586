/*
 * Declares loading-state hooks for a view: two show variants and an end call.
 */
package app.ui.callback;

public interface LoadingStateView {

    void showLoadingTranslate();

    void showLoadingNoNetwork();

    void endLoading();
}
