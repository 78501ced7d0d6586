/*
 * Serializable bean with a single public flag, h5TrackConfigEnable, which starts false.
 */
package com.quanoto.modules.track.h5;

import java.io.Serializable;

public class TrackKpmByStoreBean implements Serializable {
    private static final long serialVersionUID = -8882573204024024235L;

    public boolean h5TrackConfigEnable = false;
}
