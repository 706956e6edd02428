/*
 * Two Retrofit calls. One is a streamed download of any URL, returned as a Call. The other is a
 * hotfix-info query keyed by type, returned as an Observable.
 */
package cn.calvavel.sdk.react.data.api;

import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.HotFixBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * description:请求下载某些后台热更新文件
 */
public interface StarkPluService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);


    @GET("api/device/hotfix")
    Observable<A4BaseBean<HotFixBean>> getHotfixBean(@Query("type") String type);

}
