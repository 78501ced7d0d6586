/*
 * Platform bridge that receives an action map and an optional result callback.
 */
package com.zalmefen.yiupin.kmm.platform_apis

interface NativeApi {

    fun callMethod(params: Map<String, Any?>, callBack: ApiCallBack?)

}
