/*
 * Handles each item from the merged sources of HomeFeedPresenter.loadFeed. Failures add one to the
 * shared error count that ErrorCheckRunnable compares at completion. A failure is a NetError, a
 * non-200 response or a 200 response without a HomeFeedListModel. A feed page is appended to the
 * view's goodsList, and the no-more state is updated.
 */
package com.quanoto.modules.home.presenter

import io.reactivex.functions.Consumer
import com.quanoto.modules.home.model.HomeFeedListModel
import com.quanoto.modules.home.model.IHomeType
import com.quanoto.modules.net.ext.ResponseData
import com.quanoto.modules.shopkeeper.model.NetError
import kotlin.jvm.internal.Ref

class FeedResponseConsumer(val presenter: HomeFeedPresenter,
                           val errorCount: Ref.IntRef): Consumer<Any?> {
    override fun accept(object_: Any?) {
        // Items of any other type, such as the JSONObject the header and activity sources emit,
        // pass through untouched.
        when (object_) {
            is NetError -> {
                presenter.view?.logError(object_.code, object_.errorMsg)
                errorCount.element++
            }
            is ResponseData<*> -> {
                if (object_.code == 200) {

                    val result = object_.result
                    if (result is HomeFeedListModel) {
                        presenter.view?.run {
                            // A page of 0 marks a fresh load, so the old goods are dropped before
                            // the new ones are appended.
                            if (page == 0) {
                                goodsList.clear()
                            }
                            val feeds: List<IHomeType> = result.feeds()
                            if (feeds.isNotEmpty()) {
                                // page counts loaded feeds, not pages: 4 new feeds on top of 8
                                // makes it 12.
                                page += feeds.size
                                goodsList.addAll(feeds)
                            }
                            // More pages remain while page is below totalSize, e.g. 20
                            // loaded of 45 keeps hasMore true.
                            if (page < result.totalSize) {
                                setNoMore(false)
                                hasMore = true
                            } else {
                                setNoMore(true)
                                hasMore = false
                            }
                            updateList()
                        }
                    } else {
                        // A 200 response whose result is null or of another type counts as a
                        // failed source.
                        presenter.view?.logError(-1, "request result == null !!!")
                        errorCount.element++
                    }
                } else {
                    presenter.view?.logError(object_.code, object_.message)
                    errorCount.element++
                }
            }
        }
    }
}
