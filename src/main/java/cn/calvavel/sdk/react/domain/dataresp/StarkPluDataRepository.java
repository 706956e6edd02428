/*
 * Repository for fetching hot-fix information and for downloading files through the Stark service.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.entity.HotFixBean;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface StarkPluDataRepository extends DataRepository {

    Observable<HotFixBean> getHotFixInfo(String type);

    Call<ResponseBody> downloadFile(String url);
}
