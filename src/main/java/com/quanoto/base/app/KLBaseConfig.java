/*
 * Holds mutable static defaults for hosts, paths, user-agent suffixes, the JS message key and
 * tracking setup. They are read as globals and can be reassigned at startup.
 */
package com.quanoto.base.app;

import com.quanoto.modules.track.ITrackActionMotion;
import com.quanoto.modules.track.QuanotoTrackActionMotion;

public class KLBaseConfig {

    public static boolean Is_KuLa = false;

    public static String Host                     = "shop.example";

    public static String SP_HOST                  = "sp.shop.example";

    public static String START_ORDER              = "/orders.html";

    public static String RequestEngine_UA_SUFFIX  = "";

    public static String WebView_UA = " quanotoApp/";

    public static String JS_CheckMethod_Key = "quanoto_appmessage";

    /**
     * Created eagerly when this class first loads.
     */
    public static ITrackActionMotion TrackActionMotion = new QuanotoTrackActionMotion();

    public static String Track_Key = "YOUR_TRACK_KEY";
}
