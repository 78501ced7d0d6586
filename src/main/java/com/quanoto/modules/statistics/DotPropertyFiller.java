package com.quanoto.modules.statistics;

import java.util.Map;

/**
 * A report filler for property reports: fill puts the properties into the map that is sent.
 */
public class DotPropertyFiller extends DotFiller {

    @Override
    public void fillReport(Map<String, String> map) {
        fill(map);
    }

    public void fill(Map<String, String> properties) {
    }
}
