/*
 * Records push-command events as technical-log statistics through one shared static instance. Each
 * static method first sets id and content on that instance, and for received commands also the
 * command number as position. It then fires a tech log under the pushCmd type.
 */
package com.allania.star.biz.notification.cmd;

import com.quanoto.modules.statistics.BaseDotBuilderExt;

public class PushCmdDotHelper extends BaseDotBuilderExt {
    private static final String PUSH_CMD_TYPE = "pushCmd";

    /**
     * The version and the command number are turned into strings, so the id and position fields
     * always carry decimal text.
     */
    static void pushCmdReceivedDot(int version, int cmd, String content) {
        sPushCmdDotHelper.buildId(String.valueOf(version));
        sPushCmdDotHelper.buildContent(content);
        sPushCmdDotHelper.buildPosition(String.valueOf(cmd));
        sPushCmdDotHelper.techLogDot(PUSH_CMD_TYPE, "received", null);
    }

    public static void getDbValueDot(String version, String content) {
        sPushCmdDotHelper.buildId(version);
        sPushCmdDotHelper.buildContent(content);
        sPushCmdDotHelper.techLogDot(PUSH_CMD_TYPE, "getDb", null);
    }

    /**
     * This single shared builder holds the fields set by both methods until techLogDot fires.
     */
    private final static PushCmdDotHelper sPushCmdDotHelper = new PushCmdDotHelper();
}
