package app.notify

import android.content.Intent
import com.taobao.accs.utl.ALog
import com.taobao.agoo.BaseNotifyClickActivity
import org.json.JSONObject

/**
 * Reads the message of a clicked vivo notification. vivo hands the message's custom parameters to
 * the opened activity as intent extras; they are returned as one JSON object.
 */
class VivoNotifyListener : BaseNotifyClickActivity.INotifyListener {
    override fun parseMsgFromIntent(intent: Intent?): String? {
        val extras = intent?.extras ?: return null
        var msg: String? = null
        try {
            val json = JSONObject()
            for (key in extras.keySet()) {
                val value = extras.get(key)
                if (value is String) {
                    json.put(key, value)
                }
            }
            // No string extra means the intent carries no vivo message.
            if (json.length() > 0) {
                msg = json.toString()
            }
        } catch (e: Exception) {
            ALog.e("VivoRegister", "parseMsgFromIntent error", e)
        }
        return msg
    }

    override fun getMsgSource(): String {
        return "vivo"
    }

    override fun toString(): String {
        return "INotifyListener: vivo"
    }
}
