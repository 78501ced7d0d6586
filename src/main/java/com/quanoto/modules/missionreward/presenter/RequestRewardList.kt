/*
 * Runs one page request for the mission list and sends the outcome to the host's view. Page 1 gets
 * special handling for empty and failed results.
 */
package com.quanoto.modules.missionreward.presenter

import app.util.ToastUtils
import com.quanoto.modules.missionreward.model.MissionModel
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.ext.awaitRequest

/**
 * 功能描述：请求一页任务列表并刷新页面
 */
suspend fun requestRewardList(
    builder: NetRequest<MutableList<MissionModel>>,
    host: MissionRewardPresenterHost,
    pageNo: Int
) {
    val response = awaitRequest(builder, MissionRewardPresenterHost.MissionListParser())
    // Loading ends before the result is checked, so it stops on success and failure alike.
    host.view?.endLoading()
    if (response.code == 200) {
        val list = response.result
        if (!list.isNullOrEmpty()) {
            host.view?.showContent(list)
        } else {
            // An empty list is still passed so the view can finish the page. Only page 1 also
            // shows the empty state.
            host.view?.showContent(ArrayList())
            if (pageNo == 1) {
                host.view?.showEmptyView()
            }
        }
    } else {
        // On failure, this first toast always shows the code and message. The second toast repeats
        // the message only when it is non-empty.
        ToastUtils.showToast("code = ${response.code}, msg = ${response.message}", 0)
        if (pageNo == 1) {
            host.view?.showLoadingNoNetwork()
        }
        if (response.message.isNotEmpty()) ToastUtils.showToast(response.message, 0)
    }
}
