/*
 * A router request builder that adds nothing to RouterRequestBuilder; it passes the raw request
 * and starter straight through, giving web routes their own builder type.
 */
package com.allania.star.sdk.webview.router;

import com.quanoto.core.center.gaia.GaiaRequest;
import com.quanoto.core.center.router.RouterRequestBuilder;
import com.quanoto.core.center.router.RouterStarter;

public class WebRouterRequestBuilder extends RouterRequestBuilder {

    public WebRouterRequestBuilder(GaiaRequest rawRequest, RouterStarter routerStarter) {
        super(rawRequest, routerStarter);
    }
}
