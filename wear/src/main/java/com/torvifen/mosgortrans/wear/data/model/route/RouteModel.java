/*
 * Holds one route direction's values (region, ids, name, transport type, direction and its other
 * directions) in a mutable bean. It is filled either from a Route through that type's accessors or
 * from separate values. The fields are public and are also reachable through getters and setters,
 * so both paths read and write the same state.
 */
package com.torvifen.mosgortrans.wear.data.model.route;

import com.torvifen.mosgortrans.data.model.Route;

import java.util.List;

public class RouteModel {
    public Integer region;
    public Integer route_id;
    public String name;
    public Integer transport_type;
    public Integer dir_id;
    public String dir_name;
    /**
     * Nothing here checks that other_dirs and other_dir_names have the same length or are
     * non-null, and any of the boxed fields may also hold null.
     */
    public List<Integer> other_dirs;
    public List<String> other_dir_names;

    /**
     * Calls each matching Route accessor once and stores the results as returned, lists included.
     * A null route throws NullPointerException at the first call.
     */
    public RouteModel(Route route) {
        this.region = route.region();
        this.route_id = route.route_id();
        this.name = route.name();
        this.transport_type = route.transport_type();
        this.dir_id = route.dir_id();
        this.dir_name = route.dir_name();
        this.other_dirs = route.other_dirs();
        this.other_dir_names = route.other_dir_names();
    }
    /**
     * Stores every argument as given, including the list references, so later changes to the
     * caller's lists show through this object's getters.
     */
    public RouteModel(Integer region, Integer route_id, String name,
                      Integer transport_type, Integer dir_id, String dir_name,
                      List<Integer> other_dirs, List<String> other_dir_names) {
        this.region = region;
        this.route_id = route_id;
        this.name = name;
        this.transport_type = transport_type;
        this.dir_id = dir_id;
        this.dir_name = dir_name;
        this.other_dirs = other_dirs;
        this.other_dir_names = other_dir_names;
    }

    /**
     * The getters return boxed values, so a caller that unboxes a null region or id gets a
     * NullPointerException.
     */
    public Integer getRegion() {
        return region;
    }

    public void setRegion(Integer region) {
        this.region = region;
    }

    public Integer getRoute_id() {
        return route_id;
    }

    public void setRoute_id(Integer route_id) {
        this.route_id = route_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(Integer transport_type) {
        this.transport_type = transport_type;
    }

    public Integer getDir_id() {
        return dir_id;
    }

    public void setDir_id(Integer dir_id) {
        this.dir_id = dir_id;
    }

    public String getDir_name() {
        return dir_name;
    }

    public void setDir_name(String dir_name) {
        this.dir_name = dir_name;
    }

    public List<Integer> getOther_dirs() {
        return other_dirs;
    }

    public void setOther_dirs(List<Integer> other_dirs) {
        this.other_dirs = other_dirs;
    }

    public List<String> getOther_dir_names() {
        return other_dir_names;
    }

    public void setOther_dir_names(List<String> other_dir_names) {
        this.other_dir_names = other_dir_names;
    }
}
