/*
 * Decides from an argument array whether a web option may be added.
 */
package com.quanoto.modules.share.core.bridge

interface IWebOptionInterceptor {

    fun optionWebCanAdd(args: Array<*>): Boolean

}
