package com.allania.star.messagecenter.module.detail.ui

import adapter.holder.DefaultItemListener
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListActivity
import com.quanoto.modules.track.exposure.ExposureHelper
import com.quanoto.base.ui.EmptyView
import com.allania.star.messagecenter.module.detail.MsgDetailContract.IMsgDetailView
import com.allania.star.messagecenter.module.detail.holder.MsgDetailListHolder
import com.allania.star.messagecenter.module.detail.model.api.MsgDetailParam
import com.allania.star.messagecenter.module.detail.model.rsp.MsgDetail
import com.allania.star.messagecenter.module.detail.presenter.BoxTypeUnReadConsumer
import com.allania.star.messagecenter.module.detail.presenter.DetailPresenter
import com.allania.star.messagecenter.module.detail.presenter.MsgDetailResultConsumer
import com.allania.star.messagecenter.module.detail.presenter.MsgPageResultConsumer
import com.allania.star.messagecenter.module.home.model.rsp.MsgList
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import mvp.PresenterBinding
import mvp.PresenterHolder
import com.allania.base.net.RxRequestManager
import com.allania.base.net.RxRequestManager.check as ApiObserver
import app.crop.task.AppRouter

@PresenterBinding(presenterClz = DetailPresenter::class)
class MsgDetailListActivity : BaseListActivity<MsgList>(), IMsgDetailView, PresenterHolder<DetailPresenter> {

    /**
     * Empty when the intent has no boxName extra; used as the title and in the empty-view text.
     */
    val msgName by lazy { intent?.getStringExtra("boxName") ?: "" }


    /**
     * Sent as boxType in every page request; empty when the extra is missing.
     */
    private val msgType by lazy { intent?.getStringExtra("boxType") ?: "" }

    private lateinit var presenter: DetailPresenter

    private fun initEmptyView(msgName: String) {
        val emptyView = EmptyView(this)
        emptyView.setEmptyData(R.drawable.ic_no_msg_view, "暂无$msgName")
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        mLoadingView?.setEmptyView(emptyView)
    }

    override fun bindListView(): RecyclerView? {
        // Exposure tracking is registered only when the base class supplies a list.
        return super.bindListView()?.apply {
            //使用曝光封装库，自动处理曝光
            ExposureHelper.registerInjector(this@MsgDetailListActivity, this)
        }
    }

    override fun bindView() {
        super.bindView()

        mTitleLayout.setTitleText(msgName)
        initEmptyView(msgName)
        // Retry after a network failure reloads the current page rather than starting from the
        // first.
        this.setLoadingNoNetworkListener {
            this@MsgDetailListActivity.initDataByPageNo(pageNo)
        }
        adapter?.actionListener = object : DefaultItemListener() {
            override fun onBindPayload(holder: BaseViewHolder<*>?, position: Int, sender: Int, payload: Any?) {
                // Only String payloads are routed as links; any other payload is ignored.
                when (payload) {
                    is String -> {
                        //唯一跳转
                        AppRouter(this@MsgDetailListActivity).route(payload).start()
                    }
                }
            }
        }
    }

    override fun initPresenter(p: DetailPresenter) {
        this.presenter = p
    }

    /**
     * 是否自动加载更多
     */
    override fun enableAutoLoadMore(): Boolean {
        return true
    }

    /**
     * 是否需要加载更多
     */
    override fun enableLoadMore(): Boolean {
        return true
    }

    /**
     * 绑定列表 ItemDecoration
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * 页面唯一标识
     */
    override fun getStatisticPageType(): String {
        return "messageListPage"
    }

    /**
     * 绑定自己布局
     */
    override fun inflateLayoutId(): Int {
        return R.layout.messagecenter_act_msg_list
    }


    /**
     * 告诉给子类，当前列表对应的holder是什么
     */
    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>>? {
        return mutableListOf(MsgDetailListHolder::class.java)
    }

    /**
     * Shows the empty view installed by initEmptyView.
     */
    override fun showEmptyView() {
        mLoadingView?.emptyShow()
    }

    /**
     * 按照pageNo请求对应页码的数据
     *
     * @param pageNo
     */
    override fun initDataByPageNo(pageNo: Int) {
        // The page number is sent as text, e.g. page 2 becomes "2".
        val msgList = MsgDetailParam.MsgList(boxType = msgType, page = pageNo.toString())
        val observable = RxRequestManager.getOb("/api/notice/message/list", msgList, MsgDetail::class.java)
            .compose(ApiObserver(presenter.mView, true))
        // Results go to MsgDetailResultConsumer and errors to MsgPageResultConsumer, both for the
        // same page number; completion does nothing.
        observable.doOnNext(BoxTypeUnReadConsumer(pageNo, msgType))
            .subscribe(MsgDetailResultConsumer(pageNo, presenter), MsgPageResultConsumer(presenter, pageNo, 0), Functions.EMPTY_ACTION)
    }

    override fun showMsgDetailView(msgDetailList: MutableList<MsgList>) {
        setAdapterData(msgDetailList)

    }
}
