package com.selterel.tga.model;

import com.selterel.tga.db.LocationInfo;

/**
 * Pairs a LocationInfo with a name, both set by the constructor and read through getters; the
 * fields stay writable within this package.
 */
public class LocationEntry {

    LocationInfo location;
    String name;

    public LocationInfo getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public LocationEntry(LocationInfo location, String name) {
        this.location = location;
        this.name = name;
    }
}
