package com.allania.star.login;

/**
 * On top of the shared login results, reports fetching the phone number.
 */
public interface LoginContract$ILoginPhoneView extends LoginContract$IBaseLoginView{
    void onFetchPhoneSuccess(String encryptPhone);

    void onFetchPhoneFailed(int errorCode, String message);
}
