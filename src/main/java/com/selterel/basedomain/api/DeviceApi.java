/*
 * Looks up device info from six device properties, all passed as strings, including the SDK level.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.oneaccount.DeviceInfo;

import rx.Observable;

public interface DeviceApi extends BaseApi {

     Observable<DeviceInfo> getDeviceInfo(String model,String releaseVersion,String brand,String androidId, String macAddr, String sdkInt);
}
