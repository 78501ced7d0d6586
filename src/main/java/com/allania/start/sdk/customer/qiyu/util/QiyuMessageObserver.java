/*
 * Converts incoming Unicorn shop messages into app push messages and an unread-count event, and
 * drives the SDK's chatting account from app foreground and background changes. setObserving adds
 * or removes the foreground listener, the session-list listener and the message observer together.
 * It then sets the chatting state from ActivityStack's background status; ServiceOpenCallback
 * calls it with true after login, and QiyuHelper calls it with false on logout. chattingState is
 * the shared switch: the foreground sets CHATTING_ALL, the background sets CHATTING_NONE, and
 * messageObserver acts only under CHATTING_ALL.
 */
package com.allania.start.sdk.customer.qiyu.util;

import android.text.TextUtils;

import app.share.AppContextHolder;
import app.util.ActivityStack;
import com.quanoto.app.ForegroundMonitor;
import com.allania.base.event.MsgEvent;
import com.allania.base.service.push.model.PushMessageBodyContentMirror;
import com.allania.base.service.push.model.PushMessageBodyMirror;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.pop.OnSessionListChangedListener;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.api.pop.Session;
import com.qiyukf.unicorn.api.pop.ShopInfo;

import push2.PushMessageHandler;
import service.ServiceRouter;

import java.util.List;

public final class QiyuMessageObserver {
    /**
     * 客服会话消息
     */
    public static Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        private static final long serialVersionUID = 4952462502113796401L;

        @Override
        public void onEvent(List<IMMessage> messages) {
            // Under any other state the whole batch is dropped and no count event is posted.
            if (messages == null || messages.isEmpty() || chattingState != CHATTING_ALL) {
                return;
            }

            int unreadMsgCount = 0;
            for (IMMessage message : messages) {
                // Only incoming messages of the Ysf session type go on; outgoing messages and
                // other session types are skipped.
                boolean isPopSessionMsg = message.getSessionType() == SessionTypeEnum.Ysf
                        && message.getDirect() == MsgDirectionEnum.In;
                if (!isPopSessionMsg) {
                    continue;
                }

                String sessionId = message.getSessionId();
                PushMessageBodyMirror pushMessage = null;

                // A session with no ShopInfo yields no push message and is not counted.
                ShopInfo shopInfo = POPManager.getShopInfo(sessionId);
                if (shopInfo != null) {
                    String content = message.getContent();
                    // 自定义消息
                    if (TextUtils.isEmpty(message.getContent()) && message.getAttachment() != null) {
                        // When the text is empty, the attachment's JSON stands in as content, so
                        // such messages still produce a push message.
                        content = message.getAttachment().toJson(false);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        String shopAvatar = shopInfo.getAvatar();
                        String customerName = shopInfo.getName();
                        String sourceType;

                        // The session equal to selfSessionId keeps the plain shop name as title;
                        // any other shop gets 客服 appended, so a shop named Foo is shown as Foo客服.
                        if (!TextUtils.isEmpty(sessionId) && QiyuHelper.selfSessionId.equals(sessionId)) {
                            sourceType = "slef_custoemr";
                        } else {
                            sourceType = "pop_customer";
                            customerName = customerName + "客服";
                        }

                        pushMessage = new PushMessageBodyMirror();

                        pushMessage.setTitle(customerName); // 消息标题
                        pushMessage.setAlert(content); // 消息内容
                        // The send time serves both as timestamp and, below, as message id, so two
                        // messages sent at the same time share an id.
                        pushMessage.setTimestamp(message.getTime()); // 消息发送时间

                        PushMessageBodyContentMirror pushMessageContent = new PushMessageBodyContentMirror();
                        pushMessageContent.setTitle(customerName); // 和标题一致
                        pushMessageContent.setExtraInfo(sourceType);
                        pushMessageContent.setUrl(sessionId);
                        pushMessageContent.setMsgId(message.getTime()); // 消息发送时间
                        pushMessageContent.setImgUrl(shopAvatar); // 头像
                        pushMessageContent.setShowType(1);
                        pushMessage.setPushMessageBodyContent(pushMessageContent);
                    }
                }

                if (pushMessage != null) {
                    ServiceRouter.getService(PushMessageHandler.class).handleMessage(pushMessage);
                    // Counts only messages handed to PushMessageHandler; a batch of three incoming
                    // Ysf messages, one of them from an unknown shop, yields 2.
                    ++unreadMsgCount;
                }
            }
            // Posted once per accepted batch, even when the count is 0.
            MsgEvent.MsgCount msgCount = new MsgEvent.MsgCount();
            msgCount.setMsgCount(unreadMsgCount);
            (new MsgEvent()).postMsgCountEvent(msgCount, AppContextHolder.applicationContext);
        }
    };

    /**
     * 会话列表更新或删除监听器
     */
    public static OnSessionListChangedListener sessionListListener = new OnSessionListChangedListener() {
        // Both callbacks are empty; the listener is only registered and removed together with the
        // message observer.
        @Override
        public void onSessionUpdate(List<Session> needUpdate) {
        }

        @Override
        public void onSessionDelete(String deletedSessionId) {
        }
    };

    // 初始为空，首次调用时总会注册或注销监听
    public static Boolean observing = null;

    /**
     * true stores CHATTING_NONE and sets the SDK account to MSG_CHATTING_ACCOUNT_NONE; false
     * stores CHATTING_ALL and sets it to "all". Both are changed together, so messageObserver's
     * check matches what the SDK was told.
     */
    public static void setChatting(boolean chatting) {
        if (chatting) {
            chattingState = CHATTING_NONE;
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            chattingState = CHATTING_ALL;
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }
    }

    /**
     * Starts at 0, which matches no constant, so messages are ignored until the first setChatting
     * call; onForeground treats 0 as a reason to switch to CHATTING_ALL.
     */
    public static int chattingState;
    private static final int CHATTING_ALL = 1;
    private static final int CHATTING_NONE = 2;
    private static final int CHATTING_NOTHING = 3;

    public static ForegroundMonitor.ForegroundListener loginListener = new ForegroundMonitor.ForegroundListener() {
        @Override
        public void onForeground() {
            // Skips the call when the state is already CHATTING_ALL, so repeated foreground events
            // do not reset the SDK account each time.
            if (chattingState != CHATTING_NOTHING && chattingState != CHATTING_ALL) {
                setChatting(false);
            }
        }

        @Override
        public void onBackground() {
            // The same guard for the background: an existing CHATTING_NONE needs no change.
            if (chattingState == CHATTING_NONE) {
                return;
            }
            setChatting(true);
        }
    };

    public static void setObserving(boolean isObserved) {
        // The first call always proceeds because observing starts null; later calls act only when
        // the value changes, so calling setObserving(true) twice registers once.
        if (observing == null) {
            observing = isObserved;
        } else if (observing == isObserved) {
            return;
        } else {
            observing = isObserved;
        }

        if (isObserved) {
            ForegroundMonitor.getInstance().addListener(loginListener);
        } else {
            // Removes the listener straight from the monitor's listeners collection.
            ForegroundMonitor.getInstance().listeners.remove(loginListener);
        }

        /** 注册会话列表变化监听 */
        POPManager.addOnSessionListChangedListener(sessionListListener, isObserved);
        /** 注册消息接收监听 */
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, isObserved);
        // Runs on both registration and removal, so the chatting state matches the current
        // background status after every change.
        if (ActivityStack.getBackgroundStatus()) {
            setChatting(true);
        } else {
            setChatting(false);
        }
    }
}
