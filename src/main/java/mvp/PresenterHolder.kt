package mvp

/**
 * Marker only: PresenterBinder binds a view only when its own class declares this directly.
 */
interface PresenterHolder<P : MvpPresenter<*>>
