/*
 * Shared base for LoginPresenter and SimplePresenter. The final attachView casts the view to
 * InviteMvpView, so any other MvpView throws.
 */
package app.login;

import androidx.annotation.NonNull;

import contract.InviteMvpView;
import contract.MvpPresenter;
import mvp.MvpView;

public class InvitePresenterBase implements MvpPresenter {
    public InviteMvpView view;

    @Override
    public final void attachView(@NonNull MvpView view) {
        this.view = (InviteMvpView) view;
    }
}
