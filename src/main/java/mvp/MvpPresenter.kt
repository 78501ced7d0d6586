/*
 * Presenter contract; PresenterBinder calls attachView right after instantiation.
 */
package mvp

interface MvpPresenter<V : MvpView> {
    fun attachView(mvpView: V)
}
