/*
 * Holds the view for invite-code screens. attachView casts it to InviteCodeMvpView, so any other
 * MvpView throws.
 */
package app.login;

import contract.InviteCodeMvpView;
import contract.InviteMvpPresenter;
import mvp.MvpView;

public final class InvitePresenter implements InviteMvpPresenter {
    public InviteCodeMvpView view;

    @Override
    public final void attachView(MvpView view) {
        this.view = (InviteCodeMvpView) view;
    }
}
