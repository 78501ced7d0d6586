/*
 * Callback that takes one action of a BaseAction subtype and tracks it.
 */
package com.quanoto.modules.track.ut;

import com.quanoto.modules.track.BaseAction;

public interface UTActionCallback<T extends BaseAction> {
    void track(T action);
}
