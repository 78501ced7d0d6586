package app.track;

import android.app.Application;
import android.content.Context;

import com.quanoto.modules.track.BaseAction;

/**
 * The app's fixed hosts, user-agent tags and switches, and the tracking handler that
 * TrackDispatcher sends through. InitTask sets the values and the real handler at start; until
 * then tracked actions are dropped.
 */
public final class DefaultTrackHandler implements TrackHandler {
    public static final DefaultTrackHandler INSTANCE = new DefaultTrackHandler();

    public static final String HOST = "shop.example";
    public static final String USER_AGENT_TAG = " Android_distApp/";
    /** The event fired into a web page when its share button is tapped. */
    public static final String SHARE_EVENT = "share";

    public static String domain = HOST;
    /** The host of the app's server API. */
    public static String host = "m.shop.example";
    public static String userAgentTag = USER_AGENT_TAG;
    public static String userAgentName = " Android_distApp";
    /** The JS method a page must hold for the share event to go to it. */
    public static String shareMethodName = SHARE_EVENT;
    /** True when 403 replies from the app's server are handled as a security-gateway block. */
    public static boolean enabled = true;
    public static boolean altGatewayEnabled;
    public static boolean watermarkEnabled;
    public static String ordersPath = "";
    public static String appMessageType = "";
    public static String monitorHost = "";
    public static String appCode = "";
    /** The handler that really reports; set by InitTask. */
    public static TrackHandler trackHandler;

    private DefaultTrackHandler() {
    }

    /**
     * The user-agent suffix; the tag and name that requests and web views append follow it.
     */
    public static void setUserAgentSuffix(String suffix) {
        userAgentTag = suffix;
        String name = suffix;
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        userAgentName = name;
    }

    public static void setBsgDomain(boolean bsgDomain) {
        enabled = bsgDomain;
    }

    @Override
    public void init(Application app) {
        if (trackHandler != null) {
            trackHandler.init(app);
        }
    }

    @Override
    public void send(Context context, BaseAction action) {
        if (trackHandler != null) {
            trackHandler.send(context, action);
        }
    }
}
