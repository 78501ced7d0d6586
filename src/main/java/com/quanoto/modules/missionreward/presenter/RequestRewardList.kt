package com.quanoto.modules.missionreward.presenter

import app.base.common.util.AppUtils
import app.base.common.util.ToastUtil
import app.base.framework.logic.mission.MissionRewardPresenterHost
import app.base.framework.net.RequestBuilder
import com.quanoto.modules.missionreward.model.MissionModel

/**
 * 功能描述：请求一页任务列表并刷新页面
 */
suspend fun requestRewardList(
    builder: RequestBuilder<MutableList<MissionModel>>,
    host: MissionRewardPresenterHost,
    pageNo: Int
) {
    val response =
        AppUtils.requestList<MutableList<MissionModel>>(
            builder,
            MissionModel::class.java
        )
    // Loading ends before any branch, so success and failure both stop the indicator.
    host.view?.endLoading()
    if (response.code == 200) {
        val list = response.data
        if (!list.isNullOrEmpty()) {
            host.view?.showContent(list)
        } else {
            // An empty list is still delivered so the view can finish the page; only page 1 also
            // shows the empty state.
            host.view?.showContent(ArrayList())
            if (pageNo == 1) {
                host.view?.showEmptyView()
            }
        }
    } else {
        ToastUtil.show("code = ${response.code}, msg = ${response.msg}", 0)
        if (pageNo == 1) {
            host.view?.showLoadingNoNetwork()
        }
        if (response.msg.isNotEmpty()) ToastUtil.show(response.msg, 0)
    }
}
