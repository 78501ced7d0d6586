/*
 * Binds a view to its presenter by reflection. It reads the view class's PresenterBinding, creates
 * the named presenter through its no-argument constructor, and attaches the view. It then calls
 * the view's initPresenter with the presenter. Views lacking the annotation or a directly
 * implemented PresenterHolder are skipped. Failures become RuntimeException.
 */
package mvp

object PresenterBinder {
    val binder = Binder()

    class Binder {
        fun bind(viewClass: MvpView) {
            val annotation = viewClass.javaClass.annotations.firstOrNull { it is PresenterBinding } as? PresenterBinding

            val holderInterface = viewClass.javaClass.interfaces.firstOrNull { PresenterHolder::class.java.isAssignableFrom(it) }

            if (annotation == null || holderInterface == null) {
                return
            }
            try {
                @Suppress("UNCHECKED_CAST")
                val presenter = annotation.presenterClz.java.newInstance() as MvpPresenter<MvpView>
                presenter.attachView(viewClass)

                // getDeclaredMethod only finds a method declared on the view's own class.
                val initPresenter = viewClass.javaClass.getDeclaredMethod("initPresenter", MvpPresenter::class.java)
                initPresenter.isAccessible = true
                initPresenter.invoke(viewClass, presenter)
            } catch (e: Exception) {
                throw RuntimeException("PresenterBuilder Find generic failed:$e")
            }
        }
    }

}
