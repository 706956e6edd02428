/*
 * Fetches the global setting list from AppConfigApi and writes selected entries into the
 * DataProvider cache store. createObservable first removes the stored deleteAccount value, then
 * flattens the list into single settings, runs applySetting on each and filters on its boolean
 * result. createSubscriber only forwards items to the WeakSubscriber base handler. Cache writes
 * happen as a side effect of the map step, so they take place only once the observable is
 * subscribed.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.data.DataProvider;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class GlobalSettingUseCase extends RxUseCase<AppConfigApi, RequestParams, GlobalSettingUseCase.Callback2, Boolean> {

    private UnknownMsgTypes messageHandler;

    @Inject
    public GlobalSettingUseCase(AppConfigApi remote, UnknownMsgTypes messageHandler) {
        super(remote);
        this.messageHandler = messageHandler;
    }

    /**
     * The setting id selects the action: id 22 stores the value under deleteAccount even when
     * empty, id 50 stores it under pk_setting only when non-empty, id 45 is only logged, and other
     * ids are ignored. Every path returns false.
     */
    public boolean applySetting(GlobalSetting setting) {
        int id = setting.getId();
        String value = setting.getValue();
        switch (id) {
            case 22:
                DataProvider.getInstance().getCacheStore().put("deleteAccount", value);
                break;
            case 45:
                Logger2.error(">>>GlobalSet---Black data=" + value);

                break;
            case 50:
                Logger2.error(">>>GlobalSet---pk_setting:" + value);
                if (!TextUtils.isEmpty(value)) {
                    DataProvider.getInstance().getCacheStore().put("pk_setting", value);


                }
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public Observable<Boolean> createObservable(RequestParams params, Callback2 callback) {
        // Removed before the fetch so an earlier deleteAccount entry does not remain when the new
        // list has no id 22.
        DataProvider.getInstance().getCacheStore().remove("deleteAccount");
        return repository.getGlobalSettings()
                .flatMap(new Func1<List<GlobalSetting>, Observable<GlobalSetting>>() {
                    @Override
                    public Observable<GlobalSetting> call(List<GlobalSetting> globalSettings) {
                        return Observable.from(globalSettings);
                    }
                })
                .map(new Func1<GlobalSetting, Boolean>() {
                    @Override
                    public Boolean call(GlobalSetting gs) {
                        return applySetting(gs);
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean s) {
                        Logger2.error("showDialog...." + s);
                        return s;
                    }
                });
    }

    @Override
    public Subscriber<Boolean> createSubscriber(RequestParams params, final Callback2 callback) {
        return new WeakSubscriber<Boolean>() {
            @Override
            public void handleNext(Boolean show) {
                super.handleNext(show);
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

    }
}
