/*
 * Builds the task-list request for one task state and one page, and parses the answer into tasks.
 * attachView stores the list page in view. requestRewardList then sets up a GET with the state,
 * the page number and a page size of 10, gives it MissionListParser, and hands it on a main-thread
 * coroutine to the three-argument requestRewardList.
 */
package com.quanoto.modules.missionreward.presenter

import com.alibaba.fastjson.JSON
import com.quanoto.base.net.QuanotoResponse
import com.quanoto.modules.missionreward.inter.MissionRewardContract.IMissionRewardView
import com.quanoto.modules.missionreward.model.MissionModel
import com.quanoto.modules.net.NetConfig
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.ResponseParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mvp.MvpPresenter

/**
 * 功能描述：任务中心列表 p. Loads one page (10 tasks) of the tasks in one state and hands it to the
 * attached list page.
 */
class MissionRewardPresenterHost : MvpPresenter<IMissionRewardView> {
    var view: IMissionRewardView? = null

    override fun attachView(mvpView: IMissionRewardView) {
        view = mvpView
    }

    fun requestRewardList(state: String, pageNo: Int) {
        val builder = NetRequest<MutableList<MissionModel>>("GET", NetConfig.getDistGwHost() + "/dist/api",
                "/shop/taskreward/list")
        // All three values go as strings, so the page number is converted here: page 2 is sent as
        // "2".
        builder.params = mapOf(
                Pair("taskStatus", state),
                Pair("pageNo", pageNo.toString()),
                Pair("pageSize", "10")
        )
        builder.parser = MissionListParser()
        GlobalScope.launch(Dispatchers.Main) {
            requestRewardList(builder, this@MissionRewardPresenterHost, pageNo)
        }
    }

    /**
     * Reads the "data" array of the answer into tasks; any code but 200 is a failure with "desc".
     */
    class MissionListParser : ResponseParser<MutableList<MissionModel>>() {
        override fun parse(body: String?): QuanotoResponse<MutableList<MissionModel>> {
            val response = QuanotoResponse<MutableList<MissionModel>>()
            try {
                val json = JSON.parseObject(body)
                // A missing code, a body that parses to null, or any value but 200 gives -1. desc
                // is kept either way, so a failure still carries the server's message.
                response.mCode = if (json?.getIntValue("code") == 200) 200 else -1
                response.mMsg = json?.getString("desc")
                val data = json?.getString("data")
                // Without a data field mResult stays unset. A malformed array throws into
                // fillParseError, so parse returns a failed response instead of throwing.
                if (data != null) {
                    response.mResult = JSON.parseArray(data, MissionModel::class.java).toMutableList()
                }
            } catch (e: Exception) {
                fillParseError(response, e)
            }
            return response
        }
    }
}
