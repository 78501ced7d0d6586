/*
 * Routes numbered events through an activity's fragments before the activity itself.
 * dispatchActivityEvent walks the support fragment manager's list from last to first, and
 * traverseToHandleEvent descends depth-first into child fragments, so the innermost handler gets
 * the first chance. The first true result stops the walk. Back key presses, keyboard show,
 * keyboard hide and finish are sent as event types 1, 2, 3 and 4, and the activity's own onEvent
 * handles only type 1.
 */
package com.quanoto.modules.brick.component;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.quanoto.modules.brick.event.IEventData;
import com.quanoto.modules.brick.event.KeyBoardEventData;

import event.EventHandler;

import app.util.DebugLog;

import java.util.List;

/**
 * Desc: 提供处理事件的入口，有需要处理事件的Activity可以从此继承
 */
public class BaseEventActivity extends BaseActivity implements EventHandler {

    public final String TAG = getClass().getSimpleName();

    /**
     * 处理Activity上的事件，需要递归遍历所有Fragment进行处理.
     */
    private boolean traverseToHandleEvent(Fragment parent, int eventType, IEventData data) {
        DebugLog.traceEvent("TraverseEventTarget dispatch eventType:" + eventType + ";parent:" + parent);
        if (parent == null || !parent.isAdded()) {
            return false;
        }
        if (parent instanceof EventHandler) {
            // 先处理子Fragment中的事件
            List<Fragment> children = parent.getChildFragmentManager().getFragments();
            if (children != null && !children.isEmpty()) {
                // Walks backwards so the fragment at the end of the list is tried first.
                for (int i = children.size() - 1; i >= 0; --i) {
                    boolean handled = traverseToHandleEvent(children.get(i), eventType, data);
                    if (handled) {
                        return true;
                    }
                }
            }

            EventHandler target = (EventHandler) parent;
            // 再处理父Fragment中的事件
            if (target.isEventTarget(eventType, data) && target.onEvent(eventType, data)) {
                DebugLog.traceEvent("TraverseEventTarget handleEvent eventType:" + eventType + ";parent:" + parent);
                return true;
            }
        }
        return false;
    }

    /**
     * 遍历Activity分发事件，先处理Fragment中的事件，如果Fragment中的都没有处理，再由Activity上进行处理
     */
    public final boolean dispatchActivityEvent(int eventType, IEventData data) {
        DebugLog.traceEvent("TraverseEventTarget dispatch eventType:" + eventType + ";Activity:" + this);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = fragments.size() - 1; i >= 0; --i) {
                boolean handled = traverseToHandleEvent(fragments.get(i), eventType, data);
                if (handled) {
                    return true;
                }
            }
        }
        // Reached only when no fragment handled the event, and its result becomes the dispatch
        // result.
        return onEvent(eventType, data);
    }

    @Override
    public void finish() {
        // Type 4 is sent before super.finish so that attached fragments can still react. The
        // result is ignored, so finishing always goes on.
        dispatchActivityEvent(4, null);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is dispatched, and auto-repeats from a held key go to
        // super. Type 1 ends in onBackPressed and true unless a subclass changes onEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return dispatchActivityEvent(1, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onKeyboardHide(int visibleHeight) {
        KeyBoardEventData data = new KeyBoardEventData();
        data.visibleHeight = visibleHeight;
        dispatchActivityEvent(3, data);
    }

    @Override
    public void onKeyboardShow(int visibleHeight) {
        KeyBoardEventData data = new KeyBoardEventData();
        data.visibleHeight = visibleHeight;
        dispatchActivityEvent(2, data);
    }

    @Override
    public boolean isEventTarget(int eventType, IEventData data) {
        return true;
    }

    @Override
    public boolean onEvent(int eventType, IEventData data) {
        switch (eventType) {
            case 1:
                onBackPressed();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean shouldFixKeyboard() {
        return true;
    }
}
