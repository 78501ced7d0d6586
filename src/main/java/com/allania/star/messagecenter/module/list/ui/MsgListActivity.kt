/*
 * Shows one message box as a paged list, taking the box type, title and tracking ids from the
 * launching intent. Each page is requested from the notice list API. The response goes to
 * consumers that are handed the presenter, so rendering returns through the IMsgListView methods.
 * Tapping a detail item logs a click and then routes to its jump link.
 */
package com.allania.star.messagecenter.module.list.ui

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListActivity
import com.quanoto.modules.track.exposure.ExposureHelper
import com.quanoto.modules.track.ut.UTTrackHelper
import com.quanoto.base.ui.EmptyView
import com.allania.star.messagecenter.module.detail.presenter.MsgPageResultConsumer
import com.allania.star.messagecenter.module.home.holder.MsgItemDetailHolder
import com.allania.star.messagecenter.module.home.model.rsp.MsgDetailData
import com.allania.star.messagecenter.module.home.model.rsp.MsgDetailModel
import com.allania.star.messagecenter.module.list.MsgListContract
import com.allania.star.messagecenter.module.list.presenter.ListClearUnReadConsumer
import com.allania.star.messagecenter.module.list.presenter.MsgListErrorConsumer
import com.allania.star.messagecenter.module.list.presenter.MsgListPresenter
import io.reactivex.internal.functions.Functions
import adapter.holder.DefaultItemListener
import item.MsgItem
import mvp.PresenterBinding
import mvp.PresenterHolder
import com.allania.base.net.RxRequestManager
import com.allania.base.net.RxRequestManager.check as ApiTransformer
import app.crop.task.AppRouter

/**
 * 消息中心-列表
 * @ClassName MsgListActivity
 */
@PresenterBinding(presenterClz = MsgListPresenter::class)
class MsgListActivity : BaseListActivity<MsgItem>(), PresenterHolder<MsgListPresenter>, MsgListContract.IMsgListView {
    /**
     * Set by initPresenter, and initDataByPageNo reads it, so loading a page before injection
     * throws.
     */
    private lateinit var presenter: MsgListPresenter

    private val msgName by lazy {
        intent?.getStringExtra("boxName")
    }

    private val msgType by lazy {
        // A missing intent or extra gives 0, which is still sent as the request type.
        intent?.getIntExtra("boxType", 0) ?: 0
    }

    private val pageType by lazy {
        intent?.getStringExtra("str_statistic_type")
    }

    /**
     * A null or empty value falls back to "platform_message_card" when a click is tracked.
     */
    private val itemSpmc: String? by lazy {
        intent?.getStringExtra("item_spmc")
    }

    private fun initEmptyView() {
        val mEmptyView = EmptyView(this)
        mEmptyView.setEmptyData(
            R.drawable.ic_no_msg_view,
            "暂无消息")
        mEmptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // showEmptyView reveals this view later; if there is no loading view, nothing is attached.
        mLoadingView?.setEmptyView(mEmptyView)
    }

    override fun bindListView(): RecyclerView? {
        val listView = super.bindListView()
        listView?.apply {
            // Exposure tracking is registered only when the base class created a list.
            ExposureHelper.registerInjector(this@MsgListActivity, this)
        }
        return listView
    }

    override fun bindView() {
        super.bindView()
        // Without a non-empty box name, the layout keeps its default title.
        if (!TextUtils.isEmpty(msgName)) {
            mTitleLayout.setTitleText(msgName)
        }
        // Retrying after a network error reloads the current page number, not page one.
        mLoadingView?.setOnNetWrongRefreshListener { initDataByPageNo(pageNo) }
        initEmptyView()
        adapter?.apply {
            actionListener = object : DefaultItemListener() {
                override fun onBindPayload(
                    holder: BaseViewHolder<*>?,
                    position: Int,
                    action: Int,
                    item: Any?
                ) {
                    // Only MsgDetailModel items track and navigate; other payloads are ignored.
                    if (item is MsgDetailModel) {
                        val spmC: String = if (TextUtils.isEmpty(itemSpmc))
                            "platform_message_card" else itemSpmc!!
                        UTTrackHelper.trackClick(
                            this@MsgListActivity,
                            spmC,
                            (position + 1).toString(),
                            item.scm,
                            null
                        )
                        AppRouter(this@MsgListActivity).route(item.jumpLink).start()
                    }
                }
            }
        }
    }

    override fun initDataByPageNo(pageNo: Int) {
        val listPresenter = presenter
        val type = msgType
        // All values are strings; box type 2 on page 1 sends type=2, page=1, size=10.
        val params: MutableMap<String, String> = ArrayMap()
        params["type"] = type.toString()
        params["page"] = pageNo.toString()
        params["size"] = "10"
        RxRequestManager.getOb(
            "/api/notice/app/list",
            params,
            MsgDetailData::class.java
        )
            .compose(ApiTransformer(listPresenter.mView, true))
            .doOnNext(ListClearUnReadConsumer(pageNo, listPresenter, type))
            .subscribe(
                MsgPageResultConsumer(listPresenter, pageNo, 1),
                MsgListErrorConsumer(listPresenter, pageNo),
                Functions.EMPTY_ACTION
            )
    }

    /**
     * Receives the presenter instance used by every later page request.
     */
    override fun initPresenter(p: MsgListPresenter) {
        presenter = p
    }

    override fun getStatisticPageType(): String? {
        // A null statistic type from the intent defers to the base class value.
        return pageType ?: super.getStatisticPageType()
    }

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>>? =
        mutableListOf(MsgItemDetailHolder::class.java)

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Returning null adds no divider between items.
        return null
    }

    override fun inflateLayoutId() =R.layout.messagecenter_act_msg_list

    /**
     * Lets consumers turn paging off or on at runtime, while the no-argument override below
     * enables it at setup.
     */
    override fun enableLoadMore(enable: Boolean) {
        refreshLayout?.setEnableLoadMore(enable)
    }

    override fun enableLoadMore() = true

    override fun showEmptyView() {
        mLoadingView?.emptyShow()
    }

    override fun showMsgView(msgList: List<MsgItem>) {
        // Copies the list into a mutable one before handing it to the adapter.
        setAdapterData(msgList.toMutableList())
    }

    override fun showNoMoreDataView() {
        // Ends the current load-more and tells the refresh layout that no more pages exist.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }
}
