package com.selterel.basedata.net.api;

import com.selterel.basedata.entity.SendVerCodeResp;
import com.selterel.basedata.entity.VerifyCodeResp;
import com.selterel.basedomain.entity.LoginResp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.PassportResp;
import com.selterel.basedomain.entity.RegisterAgreementBean;
import com.selterel.basedomain.entity.clean.KickoutResp;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.entity.oneaccount.RiskBean;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.basedomain.entity.oneaccount.UserUpgradeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountApi {
    /**
     * 获取注册协议
     */
    @GET("user/agreement")
    Observable<RegisterAgreementBean> getRegisterAgreement();

    /**
     * 语音验证码验证
     */
    @FormUrlEncoded
    @POST("mobile/voiceverify")
    Observable<ModifyInfoRsp> verifyVoiceCode(@Field("phone") Object phone, @Field("code") Object code);

    /**
     * 登录
     *
     * @param account     手机/用户名/邮箱
     * @param password    密码
     * @param device      设备类型
     * @param smsCode     手机短信验证码
     * @param version     app版本号
     * @param snChannel   渠道号
     */
    @FormUrlEncoded
    @POST("lz/login")
    Observable<AccountBaseRsp> login(@Field("account") String account, @Field("device") int device, @Field("smsCode") String smsCode, @Field("password") String password, @Field("version") String version, @Field("snChannel") String snChannel);


    /**
     * 获取短信验证码
     * @param type  类型
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("mobile/seccode")
    Observable<SendVerCodeResp> sendSeccode(@Field("type") String type, @Field("phone") String phone);

    /**
     * 检查是否需要登录验证码
     * @param deviceId 设备id
     * @param snChannel 运营渠道
     * @param device 设备类型
     * @param account 登录手机号
     * @param dfpToken 安全码
     */
    @FormUrlEncoded
    @POST("sn/checkNeedLoginVerifyCode")
    Observable<AccountBaseRsp<RiskBean>> checkLoginRisk(@Field("deviceId") String deviceId,
                                                        @Field("snChannel") String snChannel,
                                                        @Field("device") int device,
                                                        @Field("account") String account,
                                                        @Field("dfpToken") String dfpToken);

    /**
     * 手机登录
     * @param phone 登录手机号
     * @param deviceId 设备id
     * @param device 设备类型
     * @param password 登录的密码
     * @param snChannel 运营渠道
     * @param uuid 验证码标识
     * @param imageCode 图形验证码
     * @param version APP版本
     * @param dfpToken 安全码
     */
    @FormUrlEncoded
    @POST("sn/login")
    Observable<AccountBaseRsp> snLogin(@Field("phone") String phone,
                                         @Field("deviceId") String deviceId,
                                         @Field("device") int device,
                                         @Field("password") String password,
                                         @Field("snChannel") String snChannel,
                                         @Field("uuid") String uuid,
                                         @Field("imageCode") String imageCode,
                                         @Field("version") String version,
                                         @Field("dfpToken") String dfpToken);

    /**
     * 忘记密码
     *
     * @param phone     电话号码
     * @param password  新密码
     * @param password2 新密码-重复输入
     * @return 表示新密码设置成功
     */
    @FormUrlEncoded
    @POST("mobile/forget")
    Observable<PassportResp> forgetPassword(@Field("phone") String phone, @Field("password") String password, @Field("password2") String password2);

    /**
     * 获取短信验证码
     * @param phone     手机号
     * @param type      类型
     * @param deviceId  设备Id
     * @param device    渠道
     */
    @FormUrlEncoded
    @POST("lz/sendSMS")
    Observable<AccountBaseRsp> sendSms(@Field("phone") String phone, @Field("type") String type, @Field("deviceId") String deviceId, @Field("device") String device);

    /**
     * 第三方登录
     * @param from 来源
     * @param type 第三方类型
     * @param appid App应用Id
     * @param accessToken 第三方登录Token
     * @param openid 第三方登录得到的OpenId
     * @param sign 签名
     * @param t 时间戳
     */
    @FormUrlEncoded
    @POST("mobile/login")
    Observable<LoginResp> mobileLogin(@Query("from") String from,
                                      @Query("type") String type,
                                      @Query("appid") String appid,
                                      @Field("access_token") String accessToken,
                                      @Field("openid") String openid,
                                      @Field("sign") String sign,
                                      @Field("t") String t);

    /**
     * 踢线状态检查
     */
    @GET("passport/verifyLoginStatus")
    Observable<KickoutResp> getKickoutStatus();

    /**
     * 手机验证码验证
     */
    @FormUrlEncoded
    @POST("mobile/verify")
    Observable<VerifyCodeResp> verifyMobileCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * 获取迁移升级相关配置
     */
    @GET("config/upgrade")
    Observable<AccountBaseRsp<UpgradeCheckBean>> getUpgradeConfig();

    /**
     * 迁移状态获取接口
     * @param deviceId 设备ID
     * @param snChannel 渠道ID
     */
    @GET("user/upgrade")
    Observable<AccountBaseRsp<UserUpgradeBean>> getUserUpgrade(@Query("deviceId") String deviceId,
                                                               @Query("snChannel") String snChannel);

    /**
     * 验证短信验证码
     * @param phone 验证手机号
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("lz/verifySMSCode")
    Observable<AccountBaseRsp> verifySmsCode(@Field("phone") String phone,
                                       @Field("code") String code);

    /**
     * 检查绑定状态
     * @param phone 验证手机号
     * @param deviceId 设备ID
     */
    @FormUrlEncoded
    @POST("sn/checkBindStatus")
    Observable<AccountBaseRsp<BindCheckInfo>> checkBindStatus(@Field("phone") String phone,
                                                            @Field("deviceId") String deviceId);
}
