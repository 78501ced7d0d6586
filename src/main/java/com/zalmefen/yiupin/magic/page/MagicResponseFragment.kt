/*
 * Lists the response's status code, reason and body as detail rows, followed by a header title row
 * and one row per header. Values come from the MagicRequest in the arguments; without responseInfo
 * the list is empty.
 */
package com.zalmefen.yiupin.magic.page

import app.magic.MagicRequestType
import app.magic.MagicRequestDetail
import app.magic.MagicRequestTitle
import com.zalmefen.yiupin.magic.model.MagicRequest

/**
 * 展示响应的Fragment
 *
 */
class MagicResponseFragment: MagicBaseFragment() {

    override fun getDataList(): List<MagicRequestType> {
        val magicRequest = arguments?.getSerializable(MagicNetworkActivity.KEY_MAGIC_REQUEST) as? MagicRequest
        val responseInfo = magicRequest?.responseInfo
        if (responseInfo != null) {
            // A null body shows as the text null, because toString is called on the nullable
            // value.
            val dataList = ArrayList<MagicRequestType>()

            // 状态码
            dataList.add(MagicRequestDetail("statusCode", responseInfo.statusCode.toString()))
            // 状态原因
            dataList.add(MagicRequestDetail("statusReason", responseInfo.statusReason))
            // body
            dataList.add(MagicRequestDetail("body", responseInfo.body.toString()))

            // 头部
            dataList.add(MagicRequestTitle("header"))
            // An empty header list still leaves the header title row in place with nothing under
            // it.
            val headers = responseInfo.headers
            if (headers.isNotEmpty()) {
                headers.forEach {
                    dataList.add(MagicRequestDetail(it.name, it.value.toString()))
                }
            }
            return dataList
        }
        return emptyList()
    }

}
