/*
 * Asks DeviceApi.getDeviceInfo for a device record built from the fields of an AccountDeviceInfo,
 * and hands the key it returns to DeviceIdCallback. createObservable unpacks the device info from
 * DeviceIdParams into separate arguments. createSubscriber forwards the key only from a non-null
 * DeviceInfo whose isSuccess is true. The callback has only onSuccess, so unsuccessful replies and
 * errors reach no callback method.
 */
package com.selterel.basedomain.biz.device;

import android.util.Log;

import com.selterel.basedomain.api.DeviceApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.DeviceInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class DeviceIdUseCase extends RxUseCase<DeviceApi, DeviceIdUseCase.DeviceIdParams, DeviceIdUseCase.DeviceIdCallback, DeviceInfo> {
    @Inject
    public DeviceIdUseCase(DeviceApi deviceApi) {
        super(deviceApi);
    }

    @Override
    public Observable<DeviceInfo> createObservable(DeviceIdParams deviceIdParams, DeviceIdCallback callback) {
        // The params and their device info must be non-null, because their getters are called
        // without a check.
        AccountDeviceInfo deviceInfo = deviceIdParams.getDeviceInfo();
        // The arguments go in this order: type, getOdin's value, Android ID, MAC, a literal "" in
        // the fifth slot, then IMEI. This order must match getDeviceInfo's parameter list.
        return repository.getDeviceInfo(
                deviceInfo.getType(),
                deviceInfo.getOdin(),
                deviceInfo.getAndroidId(),
                deviceInfo.getMac(),
                "",
                deviceInfo.getImei()
        );
    }

    @Override
    public Subscriber<DeviceInfo> createSubscriber(DeviceIdParams deviceIdParams, final DeviceIdCallback callback) {

        return new WeakSubscriber<DeviceInfo>() {
            @Override
            public void handleNext(DeviceInfo deviceInfo) {
                super.handleNext(deviceInfo);
                // A null DeviceInfo is dropped in the same way as a missing callback, after the
                // base handler has seen it.
                if (callback == null || deviceInfo == null) {
                    return;
                }
                if (deviceInfo.isSuccess()) {
                    // The key is logged before the callback runs.
                    Log.i("LHD", "CheckDeviceIDUserCase deviceId:  " + deviceInfo.getKey());
                    callback.onSuccess(deviceInfo.getKey());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // Only the base handler runs here, since DeviceIdCallback has no method for
                // errors.
                super.handleError(throwable);
            }
        };
    }

    public interface DeviceIdCallback extends Callback2 {
        void onSuccess(String deviceId);
    }

    /**
     * Holds the single AccountDeviceInfo that createObservable unpacks into getDeviceInfo's
     * arguments.
     */
    public static class DeviceIdParams extends RequestParams {
        private AccountDeviceInfo deviceInfo;

        public DeviceIdParams(AccountDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public AccountDeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }
}
