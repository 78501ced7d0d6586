/*
 * View contract adding message display to the loading-state callbacks.
 */
package mvp

import app.ui.callback.LoadingStateView

interface MvpView : LoadingStateView {
    fun showMsg(msg: String)
}
