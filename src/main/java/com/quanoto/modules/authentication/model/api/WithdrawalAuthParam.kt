/*
 * Request parameters for shopkeeper withdrawal identity checks: one type saves real-name and ID
 * card details, the other queries them by account. Each pairs a fixed path constant with
 * obtainNetParams, which copies its fields into a new string map.
 */
package com.quanoto.modules.authentication.model.api

import java.io.Serializable

interface WithdrawalAuthParam {
    data class AuthInfoSave(
            var shopkeeperAccount: String = "",
            var realName: String = "",
            var idCardNum: String = "",
            var idCardFrontUrl: String = "",
            var idCardOppositeUrl: String = ""
    ) : AuthBaseNetParam, Serializable {
        companion object {
            const val path = "/api/user/shopkeeper"
        }

        /**
         * Builds a fresh map on every call, so changes to the var fields appear only in maps built
         * afterwards, and empty-string defaults go into the map unchanged.
         */
        override fun obtainNetParams(): MutableMap<String, String> {
            return mutableMapOf<String, String>().apply {
                put("shopkeeperAccount", shopkeeperAccount)
                put("realName", realName)
                put("idCardNum", idCardNum)
                put("idCardFrontUrl", idCardFrontUrl)
                put("idCardOppositeUrl", idCardOppositeUrl)
            }
        }
    }


    data class AuthInfoQuery(
            var shopkeeperAccount: String = ""
    ) : AuthBaseNetParam, Serializable {
        companion object {
            const val path = "/api/user/shopkeeper/authInfo"
        }

        override fun obtainNetParams(): MutableMap<String, String> {
            return mutableMapOf<String, String>().apply {
                put("shopkeeperAccount", shopkeeperAccount)
            }
        }
    }

}
