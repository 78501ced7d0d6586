package contract;

/**
 * Presenter of the invite-code screen; its view is an InviteCodeMvpView.
 */
public interface InviteMvpPresenter extends MvpPresenter {
}
