/* Stand-in for com.ut.mini.internal.UTTeamWork (UT analytics SDK, not served to this build): debug switches. */
package com.ut.mini.internal;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() { return INSTANCE; }

    public void turnOffRealTimeDebug() { }
}
