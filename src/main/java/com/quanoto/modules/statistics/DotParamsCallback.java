package com.quanoto.modules.statistics;

import java.util.Map;

/**
 * A report filler that puts the parameters of the event into the map that is sent.
 */
public class DotParamsCallback extends DotFiller {

    @Override
    public void fillReport(Map<String, String> map) {
        fillParams(map);
    }

    public void fillParams(Map<String, String> paramsMap) {
    }
}
