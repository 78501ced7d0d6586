/*
 * Extends IShare with an invoke entry that takes a context and arguments.
 */
package com.quanoto.modules.share.core.bridge

import android.content.Context

interface IShareSubscriber : IShare {

    fun invoke(context: Context, args: Array<*>)

}
