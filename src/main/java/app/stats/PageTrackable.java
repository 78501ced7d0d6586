/*
 * Lets a page report its name, page id, extra statistics and flow-tracking choice.
 */
package app.stats;

import java.util.Map;

public interface PageTrackable {

    String getPageName();

    String getSpmbPageID();

    Map<String, String> getStatisticExtraMap();

    boolean shouldFlowTrack();
}
