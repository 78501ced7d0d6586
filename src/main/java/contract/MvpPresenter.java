package contract;

import mvp.MvpView;

/**
 * A presenter that takes any MvpView; the login presenters cast it to the view type they drive.
 */
public interface MvpPresenter extends mvp.MvpPresenter<MvpView> {
}
