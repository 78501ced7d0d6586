/*
 * Lists the request's url, method, cache control and body as detail rows, then a header title row
 * followed by one row per header. All values come from the MagicRequest in the fragment arguments;
 * if that or its requestInfo is missing, the list is empty.
 */
package com.zalmefen.yiupin.magic.page

import app.magic.MagicRequestType
import app.magic.MagicRequestDetail
import app.magic.MagicRequestTitle
import com.zalmefen.yiupin.magic.model.MagicRequest

/**
 * 展示请求的Fragment
 *
 */
class MagicRequestFragment: MagicBaseFragment() {

    override fun getDataList(): List<MagicRequestType> {
        // as? yields null for a missing or differently typed argument instead of throwing.
        val magicRequest = arguments?.getSerializable(MagicNetworkActivity.KEY_MAGIC_REQUEST) as? MagicRequest
        val requestInfo = magicRequest?.requestInfo
        if (requestInfo != null) {
            val dataList = ArrayList<MagicRequestType>()

            // 请求URL
            dataList.add(MagicRequestDetail("url", requestInfo.url))
            // 方法
            dataList.add(MagicRequestDetail("method", requestInfo.method))
            // 缓存控制
            dataList.add(MagicRequestDetail("cacheControl", requestInfo.cacheControl))
            // body
            dataList.add(MagicRequestDetail("body", requestInfo.body?.toString(Charsets.UTF_8) ?: "null"))

            // 头部
            dataList.add(MagicRequestTitle("header"))
            // With no headers, the header title row still appears with nothing below it.
            val headers = requestInfo.headers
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
