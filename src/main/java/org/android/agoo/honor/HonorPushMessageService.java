/*
 * Receives Honor push callbacks and forwards them to the Agoo layer. A non-empty new token is
 * reported through a newly initialised NotifManager under the HONOR_TOKEN type. The content of
 * each data message is converted to bytes, tagged "honor", and passed to an AgooFactory that is
 * created on the first message and reused afterwards. Exceptions in either path are logged rather
 * than rethrown.
 */
package org.android.agoo.honor;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.bean.DataMessage;
import com.taobao.accs.utl.ALog;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;

public class HonorPushMessageService extends HonorMessageService {
    public static final String TAG = "HonorPushMessageService";

    public static final String HONOR_TOKEN = "HONOR_TOKEN";


    /**
     * Null until the first message arrives; it is then initialised with this service as context
     * and kept for later messages.
     */
    public AgooFactory agooFactory;


    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        return super.onStartCommand(intent, i, i1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        try {
            // Empty or null tokens are ignored, so nothing is reported.
            if (!TextUtils.isEmpty(token)) {
                {
                    ALog.i(TAG, "onToken", "token", token);
                    // A fresh NotifManager is created and initialised for every token report.
                    NotifManager notifManager = new NotifManager();
                    notifManager.init(getApplicationContext());
                    notifManager.reportThirdPushToken(token, HONOR_TOKEN);
                }
            }
        } catch (Throwable t) {

            ALog.e(TAG, "onToken", t);
        }
    }

    @Override
    public void onMessageReceived(DataMessage dataMessage) {
        super.onMessageReceived(dataMessage);
        try {
            String message = dataMessage.getContent();
            ALog.i(TAG, "onPushMsg", "content", message);

            if (agooFactory == null) {
                agooFactory = new AgooFactory();
                agooFactory.init(this, null, null);
            }

            // getBytes uses the platform default charset; null content throws here and is only
            // logged.
            agooFactory.msgRecevie(message.getBytes(), "honor", null);


        } catch (Throwable t) {
            ALog.e(TAG, "onPushMsg", t);
        }
    }
}
