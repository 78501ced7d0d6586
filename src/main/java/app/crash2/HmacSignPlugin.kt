/*
 * Computes an HMAC-SHA1 of data under key and returns it as lower-case hex, or null when data or
 * key is empty or any step throws. As an init task for "initial_all_process" with priority -10, it
 * installs a CrashHandler as the default uncaught-exception handler. construct returns a new empty
 * ArrayList.
 */
package app.crash2

import android.content.Context
import android.text.TextUtils
import app.initial.Initializer
import app.initial.InitialTask
import com.google.gson.internal.ObjectConstructor
import log.Logger
import sign.Signer
import java.util.PriorityQueue
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HmacSignPlugin : Initializer, ObjectConstructor<Any>, Signer {

    override fun sign(context: Context?, tag: String?, key: String?, data: String?, svrKey: String?): String? {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(key)) {
            return null
        }
        return try {
            val mac = Mac.getInstance("HmacSHA1")
            val secret = SecretKeySpec(key!!.toByteArray(charset("utf-8")), "HmacSHA1")
            mac.init(secret)
            val bs = mac.doFinal(data!!.toByteArray(charset("utf-8")))
            // lower-case hex encoding of the MAC
            val cs = CharArray(bs.size shl 1)
            var k = 0
            for (b in bs) {
                // Masking after toInt() drops the sign extension of negative bytes, so each index
                // stays in 0..15; for example byte 0xA5 yields 'a' then '5'.
                cs[k++] = HEX_DIGITS[(b.toInt() and 0xf0) ushr 4]
                cs[k++] = HEX_DIGITS[b.toInt() and 0x0f]
            }
            // SHA-1 MACs are 20 bytes, so the result is always 40 hex characters.
            String(cs)
        } catch (e: Exception) {
            Logger.logException("HmacSign", "hmacSha1", e)
            null
        }
    }

    companion object {
        @JvmField
        val HEX_DIGITS =
            charArrayOf('0'.toChar(), '1'.toChar(), '2'.toChar(), '3'.toChar(), '4'.toChar(), '5'.toChar(), '6'.toChar(), '7'.toChar(), '8'.toChar(), '9'.toChar(), 'a'.toChar(), 'b'.toChar(), 'c'.toChar(), 'd'.toChar(), 'e'.toChar(), 'f'.toChar())
    }

    override fun runForProcess(processName: String) {
        val crashHandler = CrashHandler()
        // The current handler must be read before the new one is set, or previousHandler would
        // point at the crash handler itself.
        crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(mutableListOf("initial_all_process"), HmacSignPlugin::class.java.simpleName, -10, this, 4))
    }

    override fun construct(): Any {
        return ArrayList<Any>()
    }
}
