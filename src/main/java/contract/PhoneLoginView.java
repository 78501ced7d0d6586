package contract;

/**
 * The phone login screen: adds the result of fetching the phone number.
 */
public interface PhoneLoginView extends InviteMvpView {
    void onFetchPhoneSuccess(String encryptPhone);

    void onFetchPhoneFailed(int errorCode, String message);
}
