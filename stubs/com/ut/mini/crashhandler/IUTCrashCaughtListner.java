/* Stand-in for com.ut.mini.crashhandler.IUTCrashCaughtListner (UT analytics SDK, not served to this build): only what this tree calls. */
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
