/*
 * Drives the bean exchange screen through three use cases and the user session. checkPasswordSet
 * reads the stored phone and reports whether one is bound, and only then asks the password use
 * case whether a password exists. loadBeansInfo fetches the exchange info. exchangeBeans submits a
 * password and amount; on success it writes the new coin balances into the cached user profile and
 * posts the coin value on the default EventBus. Every callback checks isViewAttached before
 * touching the view, since results may arrive after the view is detached.
 */
package com.selterel.tga.clean.personalmsg;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.ExBeansUseCase;
import com.selterel.basedomain.biz.GetBeansUseCase;
import com.selterel.basedomain.biz.ResultUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class ExBeansPresenter extends BasePresenter2<ExBeansView> {
    private ExBeansUseCase infoUseCase;
    private ResultUseCase checkPasswordUseCase;
    private GetBeansUseCase exchangeUseCase;
    private BaseApi userRepository;

    @Inject
    public ExBeansPresenter(PresenterDependencies presenterDependencies,
                            ExBeansUseCase infoUseCase,
                            ResultUseCase checkPasswordUseCase,
                            GetBeansUseCase exchangeUseCase,
                            BaseApi userRepository) {
        super(presenterDependencies, infoUseCase, checkPasswordUseCase, exchangeUseCase, userRepository);
        this.infoUseCase = infoUseCase;
        this.checkPasswordUseCase = checkPasswordUseCase;
        this.exchangeUseCase = exchangeUseCase;
        this.userRepository = userRepository;
    }

    public void checkPasswordSet(String uid) {
        // With no view attached nothing happens at all, not even the phone check.
        if (isViewAttached()) {
            getView().showPasswordCheckLoading();
            // A missing phone value defaults to an empty string, which TextUtils.isEmpty treats
            // the same as a stored empty value.
            String phone = PreferenceStore.getString(getContext(), "phone", "");
            Log.i("QRS", "phone:  " + phone);
            if (TextUtils.isEmpty(phone)) {
                // With no phone bound, the view is told and the password check is skipped, so
                // neither onPasswordFound nor showSetPasswordDialog follows.
                getView().onPhoneBindChecked(false);
            } else {
                getView().onPhoneBindChecked(true);

                checkPasswordUseCase.execute(new ResultUseCase.ResultParams(uid), new ResultUseCase.ResultCallback() {
                    @Override
                    public void onSuccess(boolean bool) {
                        Log.i("QRS", "exCheckHasSetPasswordUseCase  检查有无设置密码:  " + bool);
                        if (bool) {
                            //已经设置密码
                            if (isViewAttached()) {
                                getView().onPasswordFound();
                            }
                        } else {
                            //提示设置密码
                            if (isViewAttached()) {
                                getView().showSetPasswordDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        if (isViewAttached()) {
                            getView().showPasswordCheckError(exception);
                        }
                    }
                });
            }
        }
    }

    public void loadBeansInfo() {
        // Unlike checkPasswordSet, the request goes out even when no view is attached; only the
        // loading call is skipped.
        if (isViewAttached()) {
            getView().showBeansInfoLoading();
        }
        infoUseCase.execute(new RequestParams(), new ExBeansUseCase.ExBeansCallback() {
            @Override
            public void onSuccess(ExBeansInfo exBeansInfo) {
                // A null info on success produces no view call at all.
                if (exBeansInfo != null) {
                    if (isViewAttached()) {
                        getView().showBeansInfo(exBeansInfo);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().showBeansInfoError(throwable);
                }
            }
        });
    }

    public void exchangeBeans(String password, long amount) {
        // A null or empty password, or an amount of exactly zero, returns before any loading state
        // or request. Any other amount is sent, negative ones included.
        if (TextUtils.isEmpty(password) || amount == 0) {
            return;
        }
        if (isViewAttached()) {
            getView().showExchangeLoading();
        }
        exchangeUseCase.execute(new GetBeansUseCase.Params(password, amount), new GetBeansUseCase.Callback2() {
            @Override
            public void onBeansSuccess(ExBeansResultInfo info) {
                // The profile update and event below run only while a view is attached, so a
                // result that arrives after detach leaves the cached session unchanged.
                if (isViewAttached()) {
                    getView().showExchangeResult(info);
                    UserInfoBean userInfo = userRepository.getUserSession().getUserInfo();
                    UserInfoProfilesBean profiles = null;
                    if (userInfo != null) {
                        profiles = userInfo.getProfiles();
                    }

                    // Both a profile on the session user and a data payload are needed; otherwise
                    // only the result is shown.
                    if (profiles != null && info.getData() != null) {
                        profiles.setXcoin(info.getData().getXcoin());
                        //修改后的元宝余额(分)
                        double repaidAmount = ((double) info.getData().getCoin()) / 100;
                        Log.i("QRS", "元宝余额:  " + repaidAmount);
                        // Example: getCoin 12345 becomes 123.45 and is stored as "123.45". A value
                        // of 500 becomes 5.0 and is stored as "5.0", since String.valueOf of a
                        // double prints the decimal part.
                        String final_amount = String.valueOf(repaidAmount);
                        //保存元宝余额
                        profiles.setUserbalance(final_amount);
                        //保存用户信息
                        userRepository.getUserSession().saveUserInfo(userInfo);
                        // Subscribers receive the unscaled coin value as a String, for example
                        // "12345", not the divided balance saved above.
                        EventBus.getDefault().post(String.valueOf(info.getData().getCoin()));
                    }
                }
            }

            @Override
            public void onBeansFailure(ExBeansResultInfo info) {
                // A null failure info is ignored, so the view gets no call.
                if (info != null) {
                    long code = info.getCode();

                    if (isViewAttached()) {
                        // Failure codes 700003 and 700002 each get their own view call; any other
                        // code goes to showExchangeFailed.
                        if (code == 700003) {
                            getView().showWrongPassword();
                        } else if (code == 700002) {
                            getView().showPasswordNotSet();
                        } else {
                            getView().showExchangeFailed();
                        }
                    }
                }
            }

            @Override
            public void onBeansError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().showExchangeError(throwable);
                }
            }
        });

    }
}
