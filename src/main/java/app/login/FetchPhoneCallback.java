package app.login;

import app.ui.callback.Callbacks;

import contract.PhoneLoginView;

/**
 * Delivers the result of a phone-number fetch to a LoginPresenter's view. The view must also
 * implement PhoneLoginView, or the casts throw ClassCastException.
 */
public final class FetchPhoneCallback implements Callbacks.Callback2 {
    public final LoginPresenter presenter;

    public FetchPhoneCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        final String phone = (String) obj;
        // Loading ends before the result is delivered, on both the success and the failure path.
        presenter.view.endLoading();
        ((PhoneLoginView) presenter.view).onFetchPhoneSuccess(phone);
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.endLoading();
        ((PhoneLoginView) presenter.view).onFetchPhoneFailed(code, msg);
    }
}
