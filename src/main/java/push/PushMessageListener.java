package push;

import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * Receives each push message that the push channel delivers.
 */
public interface PushMessageListener {

    void handleMessage(PushMessageBody pushMessageBody);
}
