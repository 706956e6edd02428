/*
 * Grants and revokes room admin rights through RoomApiClient. For each response it shows toasts
 * and reports the user's resulting admin state to a single optional callback. A response of 1
 * means success; any other code shows a generic error, plus a specific message for the codes that
 * showErrorToast knows. The callback field is read when the response arrives, so a callback set
 * after the request still receives that request's result.
 */
package com.selterel.tga.common;

import com.selterel.tga.R;
import com.selterel.tga.json.AnalyticsCallback;
import com.selterel.tga.json.RoomApiClient;
import com.selterel.tga.utils.ToastUtil;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class AdminManagerImpl implements AdminApi {
    /**
     * One callback is shared by all requests, is replaced by setCallback, and may be null; each
     * use checks for null.
     */
    AdminManager.AdminCallback callback = null;


    @Override
    public void addAdmin(final String roomId, final String userId) {
        RoomApiClient.getInstance().addManager(roomId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request reports false, meaning the user is not an admin.
                ToastUtil.showToast(R.string.string_add_admin_error);
                if(callback != null){
                    callback.onResult(false, userId);
                }
            }

            @Override
            public void onNext(Integer integer) {
                handleResult(integer);
            }

            public void handleResult(Integer integer) {
                // Only 1 counts as success. For example, -901 shows the generic add-error toast
                // first and then the specific one from showErrorToast.
                if(1 == integer) {
                    ToastUtil.showToast(R.string.string_add_admin_success);
                    if(callback != null){
                        callback.onResult(true, userId);
                    }
                }else{
                    ToastUtil.showToast(R.string.string_add_admin_error);

                    showErrorToast(integer);

                    if (callback != null) {
                        callback.onResult(false, userId);
                    }
                }
            }
        });
    }

    @Override
    public void removeAdmin(final String roomId, final String userId) {
        RoomApiClient.getInstance().deleteManager(roomId, userId, new AnalyticsCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer, Response response) throws Exception {
                // Calls the base class first so its own handling still runs before the toasts.
                super.onSuccess(integer, response);
                if (1 == integer) {
                    ToastUtil.showToast(R.string.string_delete_admin_success);
                    if (callback != null) {
                        // A successful removal reports false, meaning the user is no longer an
                        // admin.
                        callback.onResult(false, userId);
                    }
                } else {
                    // Here the specific message comes before the generic error, the reverse of the
                    // order used when adding.
                    showErrorToast(integer); //处理真实返回的数据
                    ToastUtil.showToast(R.string.string_delete_admin_error);
                    if (callback != null) {
                        // A failed removal reports true, meaning the user is taken to still be an
                        // admin.
                        callback.onResult(true, userId);
                    }
                }
            }

            @Override
            public void onFailure(int code, Object data) throws Exception {
                super.onFailure(code, data);
                ToastUtil.showToast(R.string.string_delete_admin_error);
                if (callback != null) {
                    // A transport failure is reported the same way as a rejected code: the user
                    // stays an admin.
                    callback.onResult(true, userId);
                }
            }
        });
    }

    @Override
    public void setCallback(AdminManager.AdminCallback callback) {
        this.callback = callback;
    }


    /**
     * 处理错误提示
     * @param integer
     */
    private void showErrorToast(int integer) {
        // Codes not listed, such as -1 or 0, add no toast beyond the generic one the caller
        // already showed.
        switch (integer) {
            case -901:
                //重复添加
                ToastUtil.showToast(R.string.string_add_admin_again);
                break;

            case -902:
                //10名VIP用户
                ToastUtil.showToast(R.string.string_admin_count_10);
                break;
            case -903:
                //20名VIP管理
                ToastUtil.showToast(R.string.string_admin_20_vip);
                break;
            case -2:
                //输入id异常
                ToastUtil.showToast(R.string.string_admin_id_error);
                break;
        }
    }
}
