/*
 * Describes one candidate place as a Serializable bean. The list that shows the places owns the
 * selected and lastSelected marks, and getName falls back to the address for display.
 */
package com.selterel.tga.db;

import java.io.Serializable;

/**
 * A place the streamer can show with the live: its name, address and coordinates, and whether it
 * is the chosen or the last chosen one in the list.
 */
public class LocationInfo implements Serializable {

    private String name;
    private String address;
    /**
     * Unset coordinates read 0.0, so a place never given a position reports 0,0 rather than no
     * position.
     */
    private double latitude;
    private double longitude;
    /**
     * The two flags are independent booleans. Nothing here keeps only one item selected, so
     * whoever marks an item must clear the others.
     */
    private boolean selected;
    private boolean lastSelected;

    /**
     * The name, or the address for a place that was given only an address (MainPresenter's fix).
     */
    public String getName() {
        // With both name and address null this returns null. An empty name is not null, so it is
        // returned as it is.
        return name != null ? name : address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(boolean lastSelected) {
        this.lastSelected = lastSelected;
    }
}
