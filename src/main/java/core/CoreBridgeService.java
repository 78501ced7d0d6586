package core;

import com.allania.base.service.push.IPushBizService;
import com.allania.base.service.push.model.PushMessageBodyMirror;
import com.quanoto.base.service.ServiceManager;

import push2.PushMessageHandler;

/**
 * Push handling for the bridge registry: hands each message body to the push business service.
 */
public final class CoreBridgeService implements PushMessageHandler {

    @Override
    public void handleMessage(PushMessageBodyMirror body) {
        // The push business service takes only non-null bodies.
        if (body != null) {
            ServiceManager.getService(IPushBizService.class).pushMessage(body);
        }
    }
}
