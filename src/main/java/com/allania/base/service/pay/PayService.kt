/*
 * Service contract exposing a single Boolean check on an optional Context.
 */
package com.allania.base.service.pay

import android.content.Context

import com.quanoto.base.service.IService

interface PayService : IService {
    fun checkIsH5PayUI(context: Context?): Boolean
}
