/*
 * Fetches the message-box list from the SP host with a GET request and fills the list with each
 * box followed by a divider row. initData always asks for page 1, and the network-error retry asks
 * again for the current page, treated as 1 when not positive. Both a failed request and a null
 * parse result leave the adapter with null data.
 */
package com.allania.star.messagecenter.module.home.ui

import com.zalmefen.yiupin.R
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder
import com.quanoto.modules.brick.base.ui.list.BaseListFragment
import com.allania.star.messagecenter.module.home.holder.MsgCategoryDividerHolder
import com.allania.star.messagecenter.module.home.holder.MsgCategoryHolder
import com.allania.star.messagecenter.module.home.model.api.MsgCenterParam
import com.allania.star.messagecenter.module.home.model.rsp.MsgBox
import com.allania.star.messagecenter.module.home.model.rsp.MsgBoxDivider
import app.json2.JsonParser
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.QuanotoRequestBuilder
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.QuanotoSimpleParser
import item.MsgItem

/**
 * 消息中心：消息盒子列表（/api/notice/box/list），每个盒子下一条分割线。
 * The list loads once per refresh; it has no further pages.
 */
class MsgCenterFragment : BaseListFragment<MsgItem>() {

    companion object {
        /** The retry of the network-error view: loads the page shown now again. */
        @JvmStatic
        fun reloadCurrentPage(fragment: MsgCenterFragment) {
            // A pageNo of 0 or below becomes 1, so a retry before any page has loaded asks for the
            // first page; pageNo 2 stays 2.
            fragment.initDataByPageNo(if (fragment.pageNo > 0) fragment.pageNo else 1)
        }
    }

    override fun inflateLayoutId(): Int = R.layout.messagecenter_act_msg_list

    override fun getHolders(): MutableList<Class<out BaseViewHolder<*>>>? {
        return mutableListOf(MsgCategoryHolder::class.java, MsgCategoryDividerHolder::class.java)
    }

    override fun enableLoadMore(): Boolean = false

    override fun initData() {
        super.initData()
        initDataByPageNo(1)
    }

    override fun initDataByPageNo(pageNo: Int) {
        val builder = QuanotoRequestBuilder<MsgBox>()
        builder.host = NetConfig.sSpHost
        builder.path = MsgCenterParam.Home.path
        builder.parser = object : QuanotoSimpleParser<MsgBox>() {
            override fun onSimpleParse(rawData: String?): MsgBox? = JsonParser.parseObject(rawData, MsgBox::class.java)
        }
        builder.listener = object : QuanotoRequestEngine.OnResponseListener<MsgBox> {
            override fun onResponseSuccess(data: MsgBox?) {
                // A null result is handled like a failure: the adapter gets null rather than an
                // empty list.
                if (data != null) showBoxes(data) else setAdapterData(null)
            }

            override fun onResponseFailure(errCode: Int, errStr: String?, extra: Any?) {
                setAdapterData(null)
            }
        }
        val engine = QuanotoRequestEngine()
        engine.addRequestMethod(builder, "GET")
        engine.executeOkHttpRequest(builder)
    }

    private fun showBoxes(box: MsgBox) {
        val items = mutableListOf<MsgItem>()
        // Each box is followed by its own divider, so 3 boxes give 6 rows ending with a divider,
        // and an empty boxList gives an empty, non-null list.
        box.data.boxList.forEach {
            items.add(it)
            items.add(MsgBoxDivider())
        }
        setAdapterData(items)
    }
}
