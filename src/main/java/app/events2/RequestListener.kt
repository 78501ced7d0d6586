/*
 * Receives either a list of MagicRequest objects or an integer code.
 */
package app.events2

import com.zalmefen.yiupin.magic.model.MagicRequest

interface RequestListener {
    fun onRequests(requests: ArrayList<MagicRequest>)

    fun onCode(code: Int)
}
