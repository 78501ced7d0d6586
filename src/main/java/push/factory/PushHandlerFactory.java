package push.factory;

import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import push.notification2.BigTextNotifier;
import push.notification2.InAppPushHandler;
import push.notification2.MessagePushHandler;
import push.notification2.PushHandler;

/**
 * Picks the handler that presents a push, by the show type of its content: 1 (customer-service
 * message) pops up in the app or falls back to a notification, 2 updates the message counts
 * without a notification, anything else is a system notification whose text expands.
 */
public final class PushHandlerFactory {

    public static final int SHOW_TYPE_CUSTOMER = 1;
    public static final int SHOW_TYPE_MESSAGE_COUNT = 2;

    private PushHandlerFactory() {
    }

    /**
     * Returns null for a body without content.
     */
    public static PushHandler create(PushMessageBody body) {
        PushMessageBodyContent content = body == null ? null : body.getPushMessageBodyContent();
        if (content == null) {
            return null;
        }
        switch (content.getShowType()) {
            case SHOW_TYPE_CUSTOMER:
                return new InAppPushHandler();
            case SHOW_TYPE_MESSAGE_COUNT:
                return new MessagePushHandler();
            default:
                return new BigTextNotifier();
        }
    }
}
