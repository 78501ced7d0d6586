package mvp

/**
 * PresenterBinder binds a view only when its own class declares this directly; it then hands the
 * new presenter to initPresenter.
 */
interface PresenterHolder<P : MvpPresenter<*>> {
    fun initPresenter(p: P)
}
