/*
 * Reads a JSON reply into a Boolean response: only code 200 passes the success field through, and
 * any other code yields false.
 */
package com.quanoto.modules.net.ext

import com.quanoto.base.net.QuanotoResponse
import com.quanoto.base.util.json.JSON
import com.quanoto.modules.net.QuanotoParser

class BooleanParser : QuanotoParser<Boolean>() {

    override fun onParse(s: String?): QuanotoResponse<Boolean> {
        val json = JSON.parseObject(s)
        val data = QuanotoResponse<Boolean>()
        // A null parse leaves mResult unset.
        json?.let {
            if (json.getIntValue("code") == 200) {
                data.mResult = json.getBoolean("success")
            } else {
                data.mResult = false
            }
        }

        return data
    }

}
