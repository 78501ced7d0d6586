/*
 * Service contract returning two nullable strings, a share id and secret.
 */
package com.allania.base.service.share

import com.quanoto.base.service.IService

interface YiupinShareService : IService {
    fun getWxAppShareId(): String?
    fun getWxAppShareSecret(): String?
}
