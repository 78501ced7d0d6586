/* Stand-in for com.ut.mini.IUTPageTrack (UT analytics SDK, not served to this build): a page that names itself to the tracker. */
package com.ut.mini;

import java.util.Map;

public interface IUTPageTrack {
    String getPageName();

    String getReferPage();

    Map<String, String> getPageProperties();
}
