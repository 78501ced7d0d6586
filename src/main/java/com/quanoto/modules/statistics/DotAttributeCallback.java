package com.quanoto.modules.statistics;

import java.util.Map;

/**
 * A report filler whose subclasses override the step they fill: the attributes of the event, of a
 * page flow, or extra attached ones. All three run, in that order, on the same map.
 */
public class DotAttributeCallback extends DotFiller {

    @Override
    public void fillReport(Map<String, String> map) {
        fillAttributes(map);
        fillFlowAttributes(map);
        attachAttributes(map);
    }

    public void fillAttributes(Map<String, String> map) {
    }

    public void fillFlowAttributes(Map<String, String> map) {
    }

    public void attachAttributes(Map<String, String> map) {
    }
}
