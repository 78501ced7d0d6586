/*
 * Takes an error message at construction, but does not keep it as a property.
 */
package com.zalmefen.yiupin.kmm.platform_apis

class GeneralCallbackResult(
    errMsg: String
)
