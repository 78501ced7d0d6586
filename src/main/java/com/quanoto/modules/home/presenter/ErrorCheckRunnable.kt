/*
 * Completion action for a combined feed load: after a refresh, it shows the error state when the
 * shared error count equals the number of sources, and otherwise the empty check.
 */
package com.quanoto.modules.home.presenter

import io.reactivex.functions.Action
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ErrorCheckRunnable(val success: Boolean, val errorCount: Ref.IntRef, val list: ArrayList<*>, val presenter: HomeFeedPresenter) : Action {
    override fun run() {
        if (success) {
            if (errorCount.element == list.size) {
                presenter.view?.showErrorOrEmpty(true)
            } else {
                presenter.view?.showErrorOrEmpty(false)
            }
        }
    }
}
