package com.zalmefen.yiupin.kmm.platform_apis.router

/**
 * 打开新页面成功的回调结果
 * @param eventChannel 信息接收器
 * @param errMsg 错误提示
 */
class NavigateToSuccessCallbackResult(
    eventChannel: EventChannel,
    errMsg: String
    ) {

}
