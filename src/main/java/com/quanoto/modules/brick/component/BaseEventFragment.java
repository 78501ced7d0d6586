/*
 * Base fragment that answers the EventHandler contract for nested screens. isEventTarget accepts
 * an event only when the parent fragment (if it is an EventHandler) accepts it and this fragment
 * is visible and user-visible. onEvent treats event 1 as a back press, logs it and returns false,
 * so it is not consumed. onTitleAction maps action 16 to the hosting activity's back handling.
 */
package com.quanoto.modules.brick.component;

import androidx.fragment.app.Fragment;

import com.quanoto.base.util.LogUtil;
import com.quanoto.modules.brick.event.IEventData;

import event.EventHandler;

public class BaseEventFragment extends BaseFragment implements EventHandler {
    protected final String mTag = getClass().getSimpleName();
    private String mLogTag = this.mTag;

    @Override
    public boolean onEvent(int event, IEventData data) {
        switch (event) {
            case 1:
                // onBackPressed always returns false, so event 1 is reported as not handled and
                // stays free for other handlers.
                return onBackPressed();
            default:
                return false;
        }
    }

    @Override
    public boolean isEventTarget(int event, IEventData data) {
        boolean z;
        // An EventHandler parent can veto the event for its children; a top-level fragment or a
        // non-handler parent defaults to accepting it.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof EventHandler) {
            z = ((EventHandler)parentFragment).isEventTarget(event, data);
        } else {
            z = true;
        }
        if (!z || !isVisible()) {
            return false;
        }
        return getUserVisibleHint();
    }

    private boolean onBackPressed() {
        LogUtil.i(this.mLogTag, "onBackPressed");
        return false;
    }

    @Override
    public void onTitleAction(int action) {
        switch (action) {
            case 16:
                onBackPressed();
                // The log step runs first, then the activity's own back handling runs.
                getActivity().onBackPressed();
                return;
            default:
                return;
        }
    }
}
