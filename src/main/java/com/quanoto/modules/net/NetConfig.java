/*
 * Holds the base hosts for network calls: the main API host built from KLBaseConfig.SP_HOST, plus
 * fixed preview, community, mobile-page and gateway hosts.
 */
package com.quanoto.modules.net;

import com.quanoto.base.app.Config;
import com.quanoto.base.app.KLBaseConfig;

public class NetConfig {

    public static final String QUANOTO_SP_HOST = KLBaseConfig.SP_HOST;

    public static final String QUANOTO_HOST = "https://" + QUANOTO_SP_HOST;
    public static final String QUANOTO_HOST_WITH_API = QUANOTO_HOST + "/api/";

    /**
     * Chosen once when the class loads; QA flavor builds use the preview host instead of
     * QUANOTO_HOST.
     */
    public static String sSpHost = Config.sConfig.isQaFlavor ? "http://preview.staging.example" : QUANOTO_HOST;
    public static String sCommunityHost = "http://community.shop.example";

    public static String getMHost(String path) {
        return "https://mobile.store.example" + path;
    }

    public static String getDistGwHost() {
        return "http://gateway.store.example";
    }

}
