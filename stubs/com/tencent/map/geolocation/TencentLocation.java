/*
 * Stand-in for the Tencent location SDK (not served): a fix as Android's LocationManager gave it,
 * with the place names Android's Geocoder found for it ("Unknown" when it found none).
 */
package com.tencent.map.geolocation;

import android.location.Address;
import android.location.Location;

/**
 * Here a class built from an Android fix and Geocoder address, whereas the SDK's TencentLocation
 * is an interface whose instances the SDK itself supplies.
 */
public class TencentLocation {

    static final String UNKNOWN = "Unknown";

    private final Location location;
    private final Address address;

    TencentLocation(Location location, Address address) {
        this.location = location;
        this.address = address;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public long getTime() {
        return location.getTime();
    }

    public String getProvince() {
        return address == null || address.getAdminArea() == null ? UNKNOWN : address.getAdminArea();
    }

    public String getCity() {
        return address == null || address.getLocality() == null ? UNKNOWN : address.getLocality();
    }

    public String getDistrict() {
        return address == null || address.getSubLocality() == null ? UNKNOWN : address.getSubLocality();
    }

    public String getStreetNo() {
        return address == null || address.getSubThoroughfare() == null ? UNKNOWN : address.getSubThoroughfare();
    }

    public String getAddress() {
        return address == null || address.getMaxAddressLineIndex() < 0 ? UNKNOWN : address.getAddressLine(0);
    }
}
