/*
 * Wraps one shared checklist response in a nullable data field, which defaults to null.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class ShareListResponseData( //分享列表响应数据
    var data: ShareListResponse? = null,
) : Serializable
