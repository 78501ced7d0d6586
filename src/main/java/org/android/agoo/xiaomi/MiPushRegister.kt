/*
 * Registers the device with Xiaomi's push client and installs a listener that pulls push text out
 * of notification-click intents. register returns early outside the main process. It then proceeds
 * only when checkDevice matches the build brand or force is set. In that case it first adds the
 * listener to BaseNotifyClickActivity and then calls MiPushClient.registerPush. Any throwable
 * raised during registration is logged and not rethrown.
 */
package org.android.agoo.xiaomi

import android.content.Context
import android.content.Intent
import android.os.Build
import com.taobao.accs.utl.ALog
import com.taobao.accs.utl.UtilityImpl
import com.taobao.agoo.BaseNotifyClickActivity
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushMessage
import java.util.Locale

object MiPushRegister {
    /**
     * xiaomi push init
     */
    fun register(context: Context, appId: String?, appKey: String?, force: Boolean = false) {
        try {
            if (!UtilityImpl.isMainProcess(context)) {
                ALog.e("MiPushRegistar", "register not in main process, return")
                return
            }
            // force skips the brand check, so a device whose brand is "samsung" still registers
            // when force is true.
            if(checkDevice() || force){
                ALog.i("MiPushRegistar", "register begin")
                BaseNotifyClickActivity.addNotifyListener(XiaoMiNotifyListener())
                MiPushClient.registerPush(context, appId, appKey)
            }
        } catch (e: Throwable) {
            ALog.e("MiPushRegistar", "register", e)
        }
    }
    class XiaoMiNotifyListener : BaseNotifyClickActivity.INotifyListener{
        override fun parseMsgFromIntent(intent: Intent?): String? {
            if(intent == null)
                return null
            var msg: String? = null
            try {
                // The push content is read only from a MiPushMessage extra under key_message; a
                // missing extra, another type or a read exception leaves msg null.
                val message = intent.getSerializableExtra("key_message")

                if ((message is MiPushMessage)) {
                    msg = message.content
                }
            } catch (e: Exception) {
                ALog.e("MiPushRegistar", "parseMsgFromIntent error", e)
            }
            ALog.i("MiPushRegistar", "parseMsgFromIntent", "msg", msg)
            return msg
        }

        override fun getMsgSource(): String {
            return "xiaomi"
        }

        override fun toString(): String {
            return "INotifyListener: xiaomi"
        }

    }
    /**
     * The brand is lowercased and compared ignoring case, so "XIAOMI" and "redmi" both match.
     */
    fun checkDevice() = ("Xiaomi".equals(Build.BRAND.lowercase(Locale.getDefault()),true) ||
            "Redmi".equals(Build.BRAND.lowercase(Locale.getDefault()),true))
}
