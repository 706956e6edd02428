/*
 * Stand-in for the Tencent location SDK (not served): the listener the app implements.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /**
     * @param error 0 when location holds a fix
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
