package com.torvifen.mosgortrans.gui.map;

import com.torvifen.mosgortrans.data.model.Station;

/**
 * Single callback that receives the Station from a map station click.
 */
public interface IMapStationClickListener{

    void onMapStationClick(Station station);

}
