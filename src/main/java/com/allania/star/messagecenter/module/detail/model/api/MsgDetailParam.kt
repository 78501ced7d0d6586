/*
 * Describes the serializable parameters and path for requesting a page of notice messages.
 */
package com.allania.star.messagecenter.module.detail.model.api

interface MsgDetailParam {
    class MsgList(
        var boxType: String = "",
        var page: String = "1"
    ) : java.io.Serializable {
        companion object {
            const val path = "/api/notice/message/list"

        }
    }
}
