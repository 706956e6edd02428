/*
 * Declares one Retrofit GET for an auth-create result. The call runs when its Observable is
 * subscribed.
 */
package cn.calvavel.sdk.react.data.api;

import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.AuthCreateBean;

import retrofit2.http.GET;

import rx.Observable;

/**
 * description:负责获取a4的数据
 */
public interface A4PluService {

    @GET("api/auth/create")
    Observable<A4BaseBean<AuthCreateBean>> getAuthCreate();

}
