package contract;

/**
 * The WeChat login screen: adds opening the protocol page to the shared login results.
 */
public interface LoginView extends InviteMvpView {
    void onProtocolUrlFetched(String url);
}
