package mvp

import app.ui.callback.LoadingView2

/**
 * PresenterBinder binds views, and showMsg takes plain message text.
 */
interface MvpView : LoadingView2 {
    fun showMsg(msg: String)
}
