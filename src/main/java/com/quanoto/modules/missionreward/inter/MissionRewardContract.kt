/*
 * Declares the callbacks a mission list screen implements: one shows loaded missions, one shows an
 * empty result.
 */
package com.quanoto.modules.missionreward.inter

import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.missionreward.model.MissionModel

/**
 * 功能描述：任务中心列表 v
 */
interface MissionRewardContract {
    interface IMissionRewardView : BaseRxView {
        fun showContent(models: MutableList<MissionModel>)
        fun showEmptyView()
    }
}
