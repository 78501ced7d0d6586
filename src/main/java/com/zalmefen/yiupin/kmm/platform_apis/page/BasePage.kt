/*
 * Describes a page by optional lambdas for its name, lifecycle hooks, pull-down refresh, reaching
 * the bottom and events; onEvent sends UI events to those hooks, and any hook left null makes that
 * event a no-op.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

class BasePage(
    var pageName: (() -> String)? = null,
    var handleEvent: ((IContext, String, Any?) -> Unit)? = null,
    var onLoad: ((IContext, Any?) -> Unit)? = null,
    var onShow: ((IContext) -> Unit)? = null,
    var onReady: ((IContext) -> Unit)? = null,
    var onHide: ((IContext) -> Unit)? = null,
    var onUnload: (() -> Unit)? = null,
    var onPullDownRefresh: ((IContext) -> Unit)? = null,
    var onReachBottom: ((IContext) -> Unit)? = null
) {

    fun onEvent(context: IContext, type: String, param: Any?) {
        // Only "onTap" is offered to GlobalEventHandler first; the page's handler runs when that
        // returns false, for example when the param is not a map or its "type" has no registered
        // handler.
        if (type == "onTap") {
            // Global events take precedence over the page's own handler
            if (!GlobalEventHandler.handleEvent(param)) {
                handleEvent?.invoke(context, type, param)
            }
        } else if (type == "onChanged") {
            handleEvent?.invoke(context, type, param)
        } else {
            handleEvent?.invoke(context, type, param)
        }
    }
}
