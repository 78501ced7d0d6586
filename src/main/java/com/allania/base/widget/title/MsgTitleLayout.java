/*
 * Adds a message badge to the title bar that follows MsgEvent posts from the application event
 * bus. The view is registered for sticky events while attached and while the element flag contains
 * the hint bit, so the latest MsgEvent arrives on registration and each later one reaches
 * onEventMainThread. updateMsg drops events older than the last accepted timestamp and saves any
 * bubble content to preferences. It then passes the strong and weak counts to showMsgNum, which
 * stores them and reduces them to mMsgNum. setMsgNum draws the badge at the position returned by
 * getHintTag.
 */
package com.allania.base.widget.title;

import android.content.Context;
import android.util.AttributeSet;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.event.MsgEvent;
import com.quanoto.modules.message.model.MessageCount;
import com.bradelor.title.TitleLayout;

import app.util.PreferenceUtils;
import app.util.StringUtils;

/**
 * 带消息提醒这功能的TitleLayout
 */

public class MsgTitleLayout extends TitleLayout {
    /**
     * 弱提示信息
     */
    private static final int WEAK_HINT_MSG = -1;
    /**
     * Preference keys under which updateMsg saves a message's bubble text and bubble type.
     */
    public static final String BUBBLE_CONTENT = "bubble_content";
    public static final String BUBBLE_MSG_TYPE = "bubble_msg_type";

    /**
     * Keys for the last strong and weak counts, rewritten on every showMsgNum call, including the
     * zero resets.
     */
    private static final String PREF_KEY_STRONG_MSG_NUM = "strong_msg_num";
    private static final String PREF_KEY_WEAK_MSG_NUM = "weak_msg_num";
    /**
     * A positive value is a strong-message count, WEAK_HINT_MSG means only weak messages exist,
     * and 0 means no badge.
     */
    private int mMsgNum = 0;
    private MsgEvent mMsgEvent;
    /**
     * Timestamp of the last accepted MessageCount. It starts at 0, so the first event with a
     * non-negative timestamp is accepted.
     */
    private long mLatestMsgReceiveTime;

    public MsgTitleLayout(Context context) {
        super(context);
    }

    public MsgTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgTitleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showMsgNum(int strongMsgNum, int weakMsgNum) {
        PreferenceUtils.putIntWithContext(PREF_KEY_STRONG_MSG_NUM, strongMsgNum);
        PreferenceUtils.putIntWithContext(PREF_KEY_WEAK_MSG_NUM, weakMsgNum);
        // Strong messages take precedence: counts (3, 7) give 3, (0, 7) give WEAK_HINT_MSG, and
        // (0, 0) or negative counts give 0.
        if (strongMsgNum > 0) {
            mMsgNum = strongMsgNum;
        } else if (weakMsgNum > 0) {
            mMsgNum = WEAK_HINT_MSG;
        } else {
            mMsgNum = 0;
        }
        setMsgNum();
    }

    /**
     * @return 是否要屏蔽红点显示
     */
    public boolean shouldHideMsg() {
        // Returning true makes setMsgNum leave the badge untouched; here it always returns false.
        return false;
    }

    private void updateMsg() {
        // 如果标题栏显示消息提示, 则显示消息数字
        if ((mTitleConfig.mElementFlag & getHintTag()) != 0) {
            if (mMsgEvent != null && mMsgEvent.getMessageCount() != null) {
                // Only strictly older events are skipped, so a redelivered event with the same
                // timestamp is processed again.
                if (mLatestMsgReceiveTime > mMsgEvent.getMessageCount().getTimeStamp()) {
                    return;
                }
                MessageCount messageCount = mMsgEvent.getMessageCount();
                mLatestMsgReceiveTime = mMsgEvent.getMessageCount().getTimeStamp();
                if (!StringUtils.isEmpty(messageCount.getBubbleContent())) {
                    PreferenceUtils.putStringWithContext(BUBBLE_CONTENT, messageCount.getBubbleContent());
                    PreferenceUtils.putIntWithContext(BUBBLE_MSG_TYPE, messageCount.getBubbleMsgType());
                    // Clearing the bubble fields on the shared event object means a later delivery
                    // of the same sticky event does not write them to preferences again.
                    mMsgEvent.getMessageCount().setBubbleContent(null);
                    mMsgEvent.getMessageCount().setBubbleMsgType(0);
                }
                showMsgNum(messageCount.getTotalStrongMessageNum(), messageCount.getTotalWeakHintMessageNum());
            } else {
                // 没有消息信息,则信息数为0
                showMsgNum(0, 0);
            }
        } else {
            // 不显示消息提示相关信息
            showMsgNum(0, 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration requires the hint bit in the element flag. Registering as sticky delivers
        // the most recent MsgEvent at once, so the badge reflects messages posted before the view
        // was attached.
        if (!HTApplication.getEventBus().isRegistered(this) && (mTitleConfig.mElementFlag & getHintTag()) != 0) {
            HTApplication.getEventBus().registerSticky(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events reaching a view that is off screen; the
        // isRegistered check covers the case where attach did not register.
        if (HTApplication.getEventBus().isRegistered(this)) {
            HTApplication.getEventBus().removeStickyEvent(this);
            HTApplication.getEventBus().unregister(this);
        }
    }

    /**
     * The event bus calls this on the main thread, so updateMsg can update views directly.
     */
    public void onEventMainThread(MsgEvent event) {
        mMsgEvent = event;
        updateMsg();
    }

    public int getMsgNum() {
        return mMsgNum;
    }

    /**
     * 设置消息提醒数字
     */
    public void setMsgNum() {
        if (shouldHideMsg()) {
            return;
        }
        int msgNum = mMsgNum;

        // 如果是有具体强消息明细数,显示消息数
        if (msgNum > 0) {
            int position = getHintTag();
            String msgNumText = "";
            // Counts above 9 show as "9+", so 12 gives "9+" and 3 gives "3". The weak case shows
            // the hint with null text, and the zero case hides it.
            if (msgNum > 9) {
                msgNumText = "9+";
            } else {
                msgNumText = String.valueOf(msgNum);
            }
            setHint(position, true, msgNumText);
        } else if (msgNum == WEAK_HINT_MSG) {
            // 弱提示消息
            setHint(getHintTag(), true, null);
        } else {
            setHint(getHintTag(), false, null);
        }
    }

    public int getHintTag() {
        // Bit mask tested against mTitleConfig.mElementFlag. It is also used as the position for
        // setHint.
        return 16384;
    }

}
