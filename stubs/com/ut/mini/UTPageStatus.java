/* Stand-in for com.ut.mini.UTPageStatus (UT analytics SDK, not served to this build): page states. */
package com.ut.mini;

public enum UTPageStatus {
    UT_H5_IN_WebView
}
