/*
 * Declares parameter types and paths for fetching red-point notice counts and for clearing them.
 */
package com.allania.star.messagecenter.module.count.model.api

interface MsgCountParam {
    /**
     * Declares no fields, only a path constant.
     */
    class MsgCount : java.io.Serializable {
        companion object {
            const val path = "/api/notice/redpoint/count"

        }
    }

    data class MsgClear(var type: String) : java.io.Serializable {
        companion object {
            const val path = "/api/notice/redpoint/count/clear"

        }
    }
}
