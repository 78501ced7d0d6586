/*
 * Home-list row for the navigation area's loading state; state starts at loading and can be set to
 * the network-error code.
 */
package com.quanoto.modules.main.model.kula;

import java.io.Serializable;

public class NavigatorLoadingModel extends HomeRowModel implements Serializable {

    private static final long serialVersionUID = -4344731455973992283L;

    public static final int STATE_LOADING = 1;
    public static final int STATE_NET_ERROR = 2;

    public int state = STATE_LOADING;
}
