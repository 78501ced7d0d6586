/*
 * Holds the request path constant for the message-centre home list endpoint.
 */
package com.allania.star.messagecenter.module.home.model.api

import androidx.annotation.Keep
import java.io.Serializable

interface MsgCenterParam {

    @Keep
    class Home : Serializable {
        companion object {
            const val path: String = "/api/notice/box/list"
        }
    }
}
