/*
 * A BaseAction that carries the fixed custom event id and adds no fields or builder of its own.
 */
package com.quanoto.modules.track.ut;

import com.quanoto.modules.track.BaseAction;

public class UTCustomAction extends BaseAction {
    public static final int UT_CUSTOM_EVENT_ID = 1999;

    public UTCustomAction() {
        super(UT_CUSTOM_EVENT_ID);
    }
}
