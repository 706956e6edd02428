/*
 * Declares Retrofit endpoints that read Xcoin info and password status and perform an Xcoin
 * exchange.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.basedomain.entity.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getPasswordStatus sends the user id as a URL query value, while exchangeXcoin posts the password
 * and a long xcoin amount as form fields in the request body.
 */
public interface ExCoinInfoApi {


    /**
     * 查询Xcoin信息
     */
    @GET("XcoinExchange/GetXcoinInfo")
    Observable<ExBeansInfo> getXcoinInfo();


    /**
     * 查询密码是否设置
     */
    @GET("XcoinExchange/GetPasswordStatus")
    Observable<ResultBean> getPasswordStatus(@Query("userId") String userId);

    /**
     * 兑换Xcoin
     *
     * @param password 兑换密码
     * @param xcoin    兑换数
     */
    @FormUrlEncoded
    @POST("XcoinExchange/Exchange")
    Observable<ExBeansResultInfo> exchangeXcoin(@Field("password") String password, @Field("xcoin") long xcoin);

}
