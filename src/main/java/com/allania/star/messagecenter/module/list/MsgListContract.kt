/*
 * The view contract for the message list screen. A presenter or its consumers call it to render
 * items, show an empty state, mark the end of paging and switch load-more.
 */
package com.allania.star.messagecenter.module.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.quanoto.modules.brick.base.mvp.BaseRxView
import item.MsgItem

interface MsgListContract {
    interface IMsgListView : BaseRxView {
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        override fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event)

        fun showMsgView(msgList: List<MsgItem>)

        fun showEmptyView()

        fun showNoMoreDataView()

        fun enableLoadMore(enable: Boolean)
    }
}
