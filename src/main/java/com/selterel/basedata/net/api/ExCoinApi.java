/*
 * Declares Retrofit endpoints for resetting the Xcoin payment password and for fetching red
 * envelopes, each returning an RxJava Observable of the parsed response.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.tga.data.entity.BaseRiskBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Password reset takes three calls: resetXcoinMessage triggers the SMS, verifyXcoinVcode submits
 * the SMS code and gets back an ExCoinTokenEntity, and resetXcoinPassword posts the new password
 * with a token; the envelope calls take an Object id written by its string form.
 */
public interface ExCoinApi {
    /**
     * 重置支付密码，发送重置短信
     */
    @POST("XcoinExchange/SendResetMessage")
    Observable<BaseBean<Object>> resetXcoinMessage();

    /**
     * 提交找回密码短信验证码
     */
    @FormUrlEncoded
    @POST("XcoinExchange/VerfiyVcode")
    Observable<BaseBean<ExCoinTokenEntity>> verifyXcoinVcode(@Field("vcode") String vcode);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("XcoinExchange/ResetPassword")
    Observable<BaseBean<Object>> resetXcoinPassword(@Field("password") String password, @Field("token") String token);

    /**
     * 获取礼金红包
     */
    @GET("redenvelope/geedrawV2")
    Observable<BaseRiskBean<GiftEnvelopeBean>> getGiftEnvelope(@Query("id") Object id);

    /**
     * 获取红包详情
     */
    @GET("redenvelope/detail")
    Observable<DrawEnvelopeDetailBean> getRedEnvelopeDetail(@Query("id") Object envelopeId);
}
