package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.RegisterAgreementBean;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.KickoutResp;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.RoomAllGuard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.AccountDeviceInfo;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.entity.oneaccount.RiskBean;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.basedomain.entity.oneaccount.UserUpgradeBean;
import com.selterel.login.data.OauthUserInfo;

import java.util.List;

import rx.Observable;

/**
 * Account endpoints for profile, login, registration, binding and risk checks. appid is an int in
 * checkRisk, loginWithCredentials and registerAccount, but a String in loginWithPhone. The login
 * type id is a String wherever it appears. Convert values at the call site to match each
 * signature. verifyVoiceCode takes both of its arguments as Object, so the compiler checks neither.
 */
public interface UserApi extends BaseApi {

    /**
     * 通过uid获取用户头像，性别，昵称
     *
     * @param userId 用户Id
     * @return 用户信息
     */
    Observable<UserInfoBean> getUserInfo(int userId);

    /**
     * 获取用户名片数据
     */
    Observable<UserCardEntity> getUserCard(int uid, int roomId);

    /**
     * 获取房间的在线以及离线的守护列表
     */
    Observable<RoomAllGuard> getRoomGuards(int roomId, int start, int pageSize);

    /**
     * 发送短信验证码，成功或失败
     */
    Observable<BaseRsp> sendVerifyCode(ReqType reqType, String phone);

    /**
     * One账号
     * 用户升级
     *
     * @param deviceInfo 用户设备信息
     * @param token      token
     */
    Observable<AccountBaseRsp<UserUpgradeBean>> upgradeUser(AccountDeviceInfo deviceInfo, String token);

    /**
     * One账号
     * 检查风控
     * @param deviceInfo 设备信息
     * @param uid  账号
     * @param appid 应用id
     * @param type 登录方式id
     *             1-5 普通方式
     *             10/11 第三方登录
     *             13 微信登录
     */
    Observable<AccountBaseRsp<RiskBean>> checkRisk(AccountDeviceInfo deviceInfo, String uid, int appid, String type);

    /**
     * 校验手机号的语音验证码
     * @return 失败/成功
     */
    Observable<ModifyInfoRsp> verifyVoiceCode(Object phone, Object code);

    /**
     * 用户登录
     *
     * @param password 密码
     * @param appid 应用id
     * @param type 登录方式id
     *             1-5 普通方式
     *             10/11 第三方登录
     *             13 微信登录
     * @return 用户信息
     */
    Observable<UserInfoBean> loginWithCredentials(String uid, int appid, String password, String type, String token);

    /**
     * 用户注册
     * @param password 密码
     * @param appid 应用id
     * @param type 登录方式id
     *             1-5 普通方式
     *             10/11 第三方登录
     *             13 微信登录
     * @return 用户信息
     */
    Observable<UserInfoBean> registerAccount(String uid, int appid, String password, String nickName, String token, String validMsg, AccountDeviceInfo deviceInfo);

    /**
     *  检查是否需要绑定
     * @param token 登录token
     * @return 状态信息
     */
    Observable<AccountBaseRsp<BindCheckInfo>> checkBind(String token, AccountDeviceInfo deviceInfo);

    /**
     * 发送绑定的验证码
     * @param token 登录token
     * @param deviceInfo 设备信息
     * @param type phone或者mail
     * @param sendToUid 账号，手机号或者邮箱
     * @return 请求结果
     */
    Observable<AccountBaseRsp> sendBindCode(String token, AccountDeviceInfo deviceInfo, ReqType type, String sendToUid);

    /**
     * 校验第一次登录发送的验证码
     * @param uid 手机号
     * @param validMsg 验证码
     */
    Observable<BaseRsp> verifyCode(String uid, String validMsg);

    /**
     * 验证码登录
     * @param uid 手机号/邮箱
     * @param appid 应用id
     * @param type 登录方式id
     *             1-5 普通方式
     *             10/11 第三方登录
     *             13 微信登录
     * @return 用户信息
     */
    Observable<UserInfoBean> loginWithPhone(String uid, String appid, String password, String type);

    /**
     * 获取踢人关键词列表
     *
     * @return 踢人关键词列表
     */
    Observable<KickoutResp> getKickoutList();

    /**
     * The only method here whose result type comes from the login package rather than basedomain
     * entities. appId is an int.
     */
    Observable<OauthUserInfo> getOauthUserInfo(int appId);

    /**
     * One账号
     * 绑定手机号/邮箱
     * @param paramBindCheck int 2 绑定手机， 1 绑定邮箱
     * @param account 手机号，token用于校验
     * @return 帐号信息
     */
    Observable<AccountBaseRsp> bindAccount(String paramBindCheck, String account);

    /**
     * 获取房间总榜
     * @param roomId 房间号
     * @return 总榜信息
     */
    Observable<List<RankItem>> getRankList(int roomId);

    /**
     * 找回（重设）密码
     * @param phone 手机号
     * @param password 新密码
     * @return BaseRsp
     */
    Observable<BaseRsp> resetPassword(String phone, String password);

    /**
     * 获取注册协议
     * @return 注册协议
     */
    Observable<RegisterAgreementBean> getRegisterAgreement();

    /**
     * 登陆后验证升级结果是否成功，并提示。  1.验证是否绑定了手机。2.验证是否有领主资格。
     */
    Observable<AccountBaseRsp<UpgradeCheckBean>> getUpgradeCheck();

    /**
     * 同意用户协议
     */
    Observable<String> agreeUserAgreement();
}
