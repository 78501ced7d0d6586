package com.quanoto.modules.statistics;

import java.util.Map;

/**
 * Fills the attributes of one BaseDotBuilder report. BaseDotBuilder calls fillReport with the map
 * it is about to send; subclasses put their entries after calling super.
 */
public class DotFiller {

    public void fillReport(Map<String, String> map) {
    }
}
