/*
 * Holds KAO_LA, a copy of KLBaseConfig.Host taken when this class initializes.
 */
package com.quanoto.base.net;

import com.quanoto.base.app.KLBaseConfig;

public class StringConstants {

    public static final String KAO_LA = KLBaseConfig.Host;

    static {
        String startOrder = KLBaseConfig.START_ORDER;
    }
}
