/*
 * Immutable snapshot of one tracked object. It holds a device id, route and direction, current and
 * next positions both as coordinates and as linear positions, speed, azimuth, a handicapped flag,
 * a state and a transport type.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface GeoObject {

    Long dev_id();

    Integer route_id();

    Integer dir_id();

    Integer t1();

    Integer t2();

    String name();

    Coords pos();

    Double curLinearPos();

    Double nextLinearPos();

    Coords nextPos();

    Integer curRouteIdx();

    Boolean in_zone();

    Integer datetime();

    Integer speed();

    Integer azimuth();

    Boolean handicapped();

    GeoObjectState state();

    TransportTypes transport_type();
}
