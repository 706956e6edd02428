/*
 * Implements the domain UserApi: phone-code login, credential login, registration, SMS and voice
 * code checks, device binding and risk checks, OAuth authorization through LoginManager, and
 * profile, rank, guard and user-card lookups. AccountApi, UserService and DeviceApi are created on
 * demand through serviceFactory. The three login paths (phone code, credentials, registration)
 * each end in getUserInfo(). That call fetches the profile with flag 49038, which writes it to
 * AppData's account manager and userSession, and the transformers then mark the session logged in.
 * Calls that need a device id first go through getDeviceId, which uses a configured token if there
 * is one and calls bindDevice otherwise.
 */
package com.selterel.basedata.repository;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.exception.TgaException;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.api.AccountApi;
import com.selterel.basedata.net.client.api.UserService;
import com.selterel.basedata.net.client.api.device.DeviceApi;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.LoginResp;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.entity.PassportResp;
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
import com.selterel.basedomain.entity.oneaccount.DeviceInfo;
import com.selterel.basedomain.entity.oneaccount.RiskBean;
import com.selterel.basedomain.entity.oneaccount.UpgradeCheckBean;
import com.selterel.basedomain.entity.oneaccount.UserUpgradeBean;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.login.LoginCallback;
import com.selterel.login.LoginManager;
import com.selterel.login.data.OauthUserInfo;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.data.AppData;
import com.selterel.tga.data.entity.UserInfoProfilesBean;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserDataRepository2 extends BaseRepository implements UserApi {


    /**
     * Maps passport-style responses to the shared BaseRsp through entityMapper. request,
     * verifyCode and resetPassword use it.
     */
    private Func1<PassportResp, BaseRsp> passportConverter = new Func1<PassportResp, BaseRsp>() {
        @Override
        public BaseRsp call(PassportResp passportResp) {
            return entityMapper.convertPassPortResp(passportResp);
        }
    };
    /**
     * getOauthUserInfo installs its callback on this manager before authorize and clears it when
     * the subscriber unsubscribes.
     */
    private LoginManager loginManager;

    @Inject
    public UserDataRepository2(HttpClientProvider client, EntityMapper mapper, PrefStore prefStore, UserSession localStore, TimingInterceptor timingInterceptor, LoginManager loginManager) {
        super(client, mapper, prefStore, localStore, timingInterceptor);
        this.loginManager = loginManager;
    }

    private AccountApi getAccountApi() {
        return serviceFactory.createService(AccountApi.class);
    }

    /**
     * 49038 is the only flag value for which getUserInfo(int) persists the profile. Every caller
     * of this overload, including all the login transformers, therefore stores what it receives.
     */
    public Observable<UserInfoBean> getUserInfo() {
        return getUserInfo(49038);
    }

    /**
     * @param info 用户信息
     */
    public void saveUserInfo(UserInfoBean info) {
        // A null bean is ignored completely: neither the logged-in flag nor the stored profile
        // changes.
        if (null != info) {
            // The domain bean is copied field by field into AppData's own UserInfoBean type. Some
            // names change on the way: access_token becomes token, and isHasAggreeAgreement
            // becomes hasAgreeAgreement.
            com.selterel.tga.data.entity.UserInfoBean userInfoBean = new com.selterel.tga.data.entity.UserInfoBean();
            userInfoBean.setUid(info.uid);
            userInfoBean.setPluID(info.pluID);
            userInfoBean.setPluGuest(info.pluGuest);
            userInfoBean.setAvatar(info.avatar);
            userInfoBean.setUsername(info.username);
            userInfoBean.setNickname(info.nickname);
            userInfoBean.setSession_id(info.session_id);
            userInfoBean.setToken(info.access_token);
            userInfoBean.setLogin(info.isLogin);
            userInfoBean.setCnz_guid(info.cnz_guid);
            userInfoBean.setSex(info.sex);
            userInfoBean.setGeocode(info.geocode);
            userInfoBean.setNewGrade(info.newGrade);
            userInfoBean.setHasAgreeAgreement(info.isHasAggreeAgreement());
            // A profiles object is always attached, even when the source has none. Readers of the
            // stored bean then get a default-constructed profile, not null.
            userInfoBean.setProfiles(new UserInfoProfilesBean());
            // More renames here: subscriptedcount becomes SubscribedCount, myliveroomcount becomes
            // LiveRoomCount, and userbalance becomes UserBalance.
            if (info.profiles != null) {
                userInfoBean.getProfiles().setPhone(info.profiles.phone);
                userInfoBean.getProfiles().setUserBalance(info.profiles.userbalance);
                userInfoBean.getProfiles().setSubscribedCount(info.profiles.subscriptedcount);
                userInfoBean.getProfiles().setLiveRoomCount(info.profiles.myliveroomcount);
                userInfoBean.getProfiles().setRoomId(info.profiles.roomId);
                userInfoBean.getProfiles().setUserExp(info.profiles.userexp);
                userInfoBean.getProfiles().setVipType(info.profiles.viptype);
            }
            // The logged-in flag is set before the save, so it stays true even if updateUserInfo
            // below throws.
            AppData.getInstance().getAccountManager().setLogin(true);
            // Exceptions from updateUserInfo are printed and swallowed, so callers of
            // saveUserInfo, and the Observable chain in getUserInfo, never see them.
            try {
                AppData.getInstance().getAccountManager().updateUserInfo(userInfoBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Observable<KickoutResp> getKickoutList() {
        return getAccountApi().getKickoutStatus();
    }

    /**
     * Every flag value emits the profile, but only the exact value 49038 also writes it to AppData
     * and userSession.
     */
    @Override
    public Observable<UserInfoBean> getUserInfo(final int flag) {
        return getUserService()
                .getCurrentUserProfile(flag)
                .doOnNext(new Action1<UserInfoBean>() {
                    @Override
                    public void call(UserInfoBean userInfo) {
                        if ((flag & 0x2000) == 8192) {
                        }
                        if ((flag & 0x100) == 256) {
                        }
                        // AppData gets the copy built by saveUserInfo, and only after that does
                        // userSession get the emitted bean itself. Both happen in doOnNext, before
                        // subscribers receive the bean.
                        if (flag == 49038) {
                            saveUserInfo(userInfo);
                            userSession.saveUserInfo(userInfo);
                        }
                    }
                });
    }


    @Override
    public Observable<OauthUserInfo> getOauthUserInfo(final int loginType) {
        // Turns LoginManager's callback-based authorization into an Observable. Each subscription
        // installs a callback and starts authorize, and the result arrives later through that
        // callback.
        return Observable.create(new Observable.OnSubscribe<OauthUserInfo>() {
            @Override
            public void call(final Subscriber<? super OauthUserInfo> subscriber) {
                subscriber.onStart();
                // The callback is set before authorize is called, so a result that authorize
                // delivers synchronously still reaches this subscriber.
                loginManager.setCallback(new LoginCallback() {
                    @Override
                    public void onComplete(OauthUserInfo oauthUserInfo, HashMap<String, Object> hashMap) {
                        if (null != oauthUserInfo) {
                            // Only openId, access token, nickname and avatar are copied into a new
                            // OauthUserInfo. Other fields of the provider's object and the hashMap
                            // extras are dropped.
                            OauthUserInfo oauthInfo = new OauthUserInfo();
                            oauthInfo.setOpenId(oauthUserInfo.getOpenId());
                            oauthInfo.setAccessToken(oauthUserInfo.getAccessToken());
                            oauthInfo.setNickname(oauthUserInfo.getNickname());
                            oauthInfo.setAvatar(oauthUserInfo.getAvatar());
                            subscriber.onNext(oauthInfo);
                            subscriber.onCompleted();
                        } else {
                            // A null result becomes an error built with builder value 2 and no
                            // message.
                            subscriber.onError(new TgaException.Builder(2).build());
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancellation completes without emitting anything, so subscribers see an
                        // empty sequence, not an error.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        subscriber.onError(throwable);
                    }
                });
                loginManager.authorize(loginType);
                // Unsubscribing calls clearCallback on loginManager, which removes the callback
                // installed above.
                subscriber.add(new Subscription() {
                    @Override
                    public void unsubscribe() {
                        loginManager.clearCallback();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public Observable<BaseRsp> sendVerifyCode(ReqType reqType, String phone) {
        // entityMapper turns the domain ReqType into the code type the endpoint expects, and
        // passportConverter reduces the reply to BaseRsp.
        return serviceFactory.createService(AccountApi.class)
                .sendSeccode(entityMapper.getVercodeType(reqType), phone)
                .map(passportConverter);
    }

    @Override
    public Observable<UserInfoBean> loginWithPhone(String phone, String vercode, String tickect, String extra) {
        AccountApi apiService = serviceFactory.createService(AccountApi.class);
        // cacheKey is the current time in whole seconds, so 12345678 ms gives "12345". It is sent
        // as its own parameter. It is also passed, with ticket and extra and "||" separators, to
        // NumberConverter.join, and the joined value is signed.
        String cacheKey = System.currentTimeMillis() / 1000 + "";
        return apiService
                .mobileLogin("app", phone, vercode, extra, tickect, NumberConverter.sign(NumberConverter.join(tickect, "||", extra, "||", cacheKey)), cacheKey)
                .compose(new LoginResultTransformer(phone));
    }

    @Override
    public Observable<RegisterAgreementBean> getRegisterAgreement() {
        return getAccountApi().getRegisterAgreement();
    }

    @Override
    public Observable<ModifyInfoRsp> verifyVoiceCode(Object phone, Object vercode) {
        return serviceFactory.createService(AccountApi.class)
                .verifyVoiceCode(phone, vercode);
    }

    @Override
    public Observable<List<RankItem>> getRankList(int roomId) {
        return serviceFactory.createService(UserService.class).getSportRankList(roomId);
    }

    @Override
    public Observable<UserCardEntity> getUserCard(int roomId, int userId) {
        return serviceFactory.createService(UserService.class).getUserCardInfo(roomId, userId);
    }

    @Override
    public Observable<RoomAllGuard> getRoomGuards(int roomId, int uid, int type) {
        return serviceFactory.createService(UserService.class)
                .getRoomGuards(roomId, uid, type);
    }

    @Override
    public Observable<AccountBaseRsp> sendBindCode(final String phone, AccountDeviceInfo info, final ReqType reqType, final String extra) {
        // The device id is resolved first, so sendSms is only called once an id exists. A failed
        // bindDevice errors the whole chain before any SMS request.
        return getDeviceId(info)
                .flatMap(new Func1<String, Observable<AccountBaseRsp>>() {
                    @Override
                    public Observable<AccountBaseRsp> call(String deviceId) {
                        // StatusCheckTransformer lets only code 0 responses through and turns
                        // every other code into an error.
                        return getAccountApi().sendSms(phone, entityMapper.getVercodeType(reqType), deviceId, extra)
                                .compose(new StatusCheckTransformer());
                    }
                });
    }

    @Override
    public Observable<AccountBaseRsp<UserUpgradeBean>> upgradeUser(AccountDeviceInfo info, final String snChannel) {
        // Unlike sendBindCode, the upgrade response comes back without a status check, so callers
        // must inspect its code themselves.
        return getDeviceId(info)
                .flatMap(new Func1<String, Observable<AccountBaseRsp<UserUpgradeBean>>>() {
                    @Override
                    public Observable<AccountBaseRsp<UserUpgradeBean>> call(String deviceId) {
                        Log.i("LHD", "getUserUpgradeInfo  >>>  " + deviceId + "  snChannel:  " + snChannel);
                        return getAccountApi().getUserUpgrade(deviceId, snChannel);
                    }
                });
    }

    @Override
    public Observable<BaseRsp> verifyCode(String phone, String code) {
        return getAccountApi().verifyMobileCode(phone, code).map(passportConverter);
    }

    @Override
    public Observable<AccountBaseRsp> bindAccount(String phone, String code) {
        // This uses the same status check as sendBindCode: a non-zero code becomes an error
        // carrying that code and message.
        return getAccountApi().verifySmsCode(phone, code)
                .compose(new StatusCheckTransformer());
    }

    @Override
    public Observable<AccountBaseRsp<RiskBean>> checkRisk(AccountDeviceInfo info, final String account, final int accountType, final String vistorId) {
        return getDeviceId(info)
                .flatMap(new Func1<String, Observable<AccountBaseRsp<RiskBean>>>() {
                    @Override
                    public Observable<AccountBaseRsp<RiskBean>> call(String deviceId) {
                        return !TextUtils.isEmpty(deviceId) ? getAccountApi().checkLoginRisk(deviceId, account, accountType, vistorId, AppConfig.AppInfo2.appChannel) : null;
                    }
                });
    }

    @Override
    public Observable<UserInfoBean> loginWithCredentials(String account, int accountType, String password, String vcode, String extra) {
        // The third login argument is always sent as an empty string. UserInfoTransformer fetches
        // and persists the profile only when the code is 0.
        return getAccountApi()
                .login(account, accountType, "", password, vcode, extra)
                .compose(new UserInfoTransformer());
    }

    @Override
    public Observable<UserInfoBean> registerAccount(String account, int accountType, String vistor_id, String password, String alias, String vcode, AccountDeviceInfo info) {
        // Registration goes through the snLogin endpoint with the resolved device id, info's uuid
        // and the app channel. It then gets the same profile handling as credential login.
        return getDeviceId(info)
                .flatMap(new Func1<String, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(String deviceId) {
                        return !TextUtils.isEmpty(deviceId) ? getAccountApi()
                                .snLogin(account, deviceId, accountType, vistor_id, password, info.getUuid(), alias, vcode, AppConfig.AppInfo2.appChannel)
                                .compose(new UserInfoTransformer()) : null;
                    }
                });
    }

    /**
     * Yields a single device identifier. If AppConfig.AppInfo2.token is non-empty, that token is
     * emitted with no network call. Otherwise the device is registered with bindDevice and the key
     * from a successful reply is emitted. info is read only on the second path. The key is not
     * written back to AppConfig here, so while the token stays empty, each call repeats
     * bindDevice.
     */
    private Observable<String> getDeviceId(AccountDeviceInfo info) {
        Observable<String> observable;
        if (!TextUtils.isEmpty(AppConfig.AppInfo2.token)) {
            observable = Observable.just(AppConfig.AppInfo2.token);
        } else {
            Log.i("LHD", "userdatarepositoryimpl getDeviceID");
            // Type, odin, Android id, MAC and IMEI come from info, and the fifth argument is
            // always an empty string.
            observable = getDeviceApi().bindDevice(info.getType(), info.getOdin(), info.getAndroidId(), info.getMac(), "", info.getImei())
                    .flatMap(new Func1<DeviceInfo, Observable<String>>() {
                        @Override
                        public Observable<String> call(DeviceInfo deviceInfo) {
                            Log.i("LHD", "getDeviceID   1111  ");
                            // A null or unsuccessful DeviceInfo becomes an error built with
                            // builder value 2, and that error ends every chain waiting on the
                            // device id.
                            if (deviceInfo != null && deviceInfo.isSuccess()) {
                                Log.i("LHD", "getDeviceID   2222  " + deviceInfo.getKey());
                                return Observable.just(deviceInfo.getKey());
                            }
                            return Observable.error(new TgaException.Builder(2).build());
                        }
                    });
        }
        return observable;
    }

    private DeviceApi getDeviceApi() {
        return serviceFactory.createService(DeviceApi.class);
    }

    @Override
    public Observable<BaseRsp> resetPassword(String phone, String code) {
        return getAccountApi().forgetPassword(phone, code, code).map(passportConverter);
    }

    @Override
    public Observable<AccountBaseRsp<BindCheckInfo>> checkBind(final String account, AccountDeviceInfo info) {
        // The bind status is returned without a status check, as in upgradeUser.
        return getDeviceId(info)
                .flatMap(new Func1<String, Observable<AccountBaseRsp<BindCheckInfo>>>() {
                    @Override
                    public Observable<AccountBaseRsp<BindCheckInfo>> call(String deviceId) {
                        return getAccountApi().checkBindStatus(account, deviceId);
                    }
                });
    }

    @Override
    public Observable<AccountBaseRsp<UpgradeCheckBean>> getUpgradeCheck() {
        return getAccountApi().getUpgradeConfig();
    }

    private UserService getUserService() {
        return serviceFactory.createService(UserService.class);
    }

    @Override
    public Observable<String> agreeUserAgreement() {
        // The raw String reply is passed through as is; nothing is stored locally.
        return getUserService().agreeUserAgreement();
    }

    /**
     * Converts an account response into the stored user. On code 0 it fetches the profile with
     * flag 49038, which persists it. It then marks the user logged in and returns what
     * userSession reads back. A non-zero code errors with that code and message. A null
     * response errors with code 1 and a null message.
     */
    class UserInfoTransformer implements Observable.Transformer<AccountBaseRsp, UserInfoBean> {

        @Override
        public Observable<UserInfoBean> call(Observable<AccountBaseRsp> loginRespObservable) {
            return loginRespObservable.
                    flatMap(new Func1<AccountBaseRsp, Observable<UserInfoBean>>() {
                        @Override
                        public Observable<UserInfoBean> call(AccountBaseRsp accountBaseRsp) {
                            Logger2.error(accountBaseRsp + "----accountBase");
                            int errorCode = 1;
                            String errorMessage = null;
                            if (null != accountBaseRsp) {
                                if (accountBaseRsp.getCode() == 0) {
                                    return getUserInfo()
                                            .map(new Func1<UserInfoBean, UserInfoBean>() {
                                                @Override
                                                public UserInfoBean call(UserInfoBean userInfoBean) {
                                                    // The profile is saved again to userSession
                                                    // here, and the read-back value is returned, so
                                                    // callers get the stored form.
                                                    userSession.setLoggedIn(true);
                                                    userSession.saveUserInfo(userInfoBean);
                                                    return userSession.getUserInfo();
                                                }
                                            });
                                }
                                errorCode = accountBaseRsp.getCode();
                                errorMessage = accountBaseRsp.getMessage();
                            }
                            return Observable.error(new TgaException.Builder(2)
                                    .setMessage(errorMessage)
                                    .setErrorCode(errorCode)
                                    .build());
                        }
                    });
        }
    }

    /**
     * Passes code 0 responses through unchanged. Any other code becomes an error carrying that
     * code and message. A null response becomes an error with code 1 and an empty message, where
     * UserInfoTransformer uses a null message.
     */
    class StatusCheckTransformer implements Observable.Transformer<AccountBaseRsp, AccountBaseRsp> {

        @Override
        public Observable<AccountBaseRsp> call(Observable<AccountBaseRsp> loginRespObservable) {
            return loginRespObservable.
                    flatMap(new Func1<AccountBaseRsp, Observable<AccountBaseRsp>>() {
                        @Override
                        public Observable<AccountBaseRsp> call(AccountBaseRsp accountBaseRsp) {
                            Logger2.error("statusCheckTransformer..." + accountBaseRsp);
                            int errorCode = 1;
                            String errorMessage = "";
                            if (null != accountBaseRsp) {
                                if (accountBaseRsp.getCode() == 0) {
                                    return Observable.just(accountBaseRsp);
                                }
                                errorCode = accountBaseRsp.getCode();
                                errorMessage = accountBaseRsp.getMessage();

                            }
                            return Observable.error(new TgaException.Builder(2)
                                    .setMessage(errorMessage)
                                    .setErrorCode(errorCode)
                                    .build());
                        }
                    });
        }
    }

    /**
     * Handles the LoginResp from phone login, where success comes from isSuccess, not from a
     * numeric code. On success it loads the profile with getUserInfo(), marks the session logged
     * in, saves the profile to userSession and returns the read-back value. Otherwise it errors
     * with the response status and error_msg. A null response gives -1 and a null message.
     */
    private class LoginResultTransformer implements Observable.Transformer<LoginResp, UserInfoBean> {

        private String loginName;

        public LoginResultTransformer(String loginName) {
            this.loginName = loginName;
        }

        @Override
        public Observable<UserInfoBean> call(Observable<LoginResp> loginRespObservable) {
            return loginRespObservable.
                    flatMap(new Func1<LoginResp, Observable<UserInfoBean>>() {
                        @Override
                        public Observable<UserInfoBean> call(LoginResp loginResp) {
                            int errorCode = -1;
                            String errorMessage = null;
                            if (null != loginResp) {
                                // Status and message are captured before the success check, so a
                                // failed response reports the server's values, not the -1 default.
                                errorCode = loginResp.getStatus();
                                errorMessage = loginResp.getError_msg();
                                if (loginResp.isSuccess()) {
                                    return getUserInfo()
                                            .map(new Func1<UserInfoBean, UserInfoBean>() {
                                                @Override
                                                public UserInfoBean call(UserInfoBean userInfoBean) {
                                                    userSession.setLoggedIn(true);
                                                    userSession.saveUserInfo(userInfoBean);
                                                    return userSession.getUserInfo();
                                                }
                                            });
                                }
                            }
                            return Observable.error(new TgaException.Builder(2)
                                    .setMessage(errorMessage)
                                    .setErrorCode(errorCode)
                                    .build());
                        }
                    });
        }
    }

}
