package com.quanoto.modules.main.model.kula;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.statistics.track.ExposureTrack;

import java.io.Serializable;

/**
 * Base of the home rows in HomeServerModel.modelList: the separator style the row is drawn with,
 * and the exposure record its holder builds once and reuses.
 */
public class HomeRowModel implements AdapterModel, Serializable {

    private static final long serialVersionUID = 1L;

    public int styleType;
    public ExposureTrack exposureTrack;
}
