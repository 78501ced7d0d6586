/*
 * Adds nothing to InvitePresenterBase. Its attached view must be an InviteMvpView.
 */
package app.login;

public final class SimplePresenter extends InvitePresenterBase {
}
