/*
 * Login view that also receives the encrypted phone fetch outcome.
 */
package com.allania.star.login;

public interface ILoginPhoneView extends IBaseLoginView{
    void onFetchPhoneSuccess(String encryptPhone);

    void onFetchPhoneFailed(int errorCode, String message);
}
