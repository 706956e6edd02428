/*
 * Implements AppConfigApi by calling DeviceActivityApi through the inherited serviceFactory and
 * reshaping each reply. Every method asks for the service on each call, then attaches an anonymous
 * Func1 through map. For wrapped A4BaseBean replies, the Func1 unwraps the data. For the plain
 * string reply to the voice-chat rule call, the inherited entityMapper turns it into a Boolean.
 * The mapping code runs only when the returned Observable emits a value, and anything it throws
 * reaches the subscriber as onError.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.A4BaseBean;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.DeviceActivityApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.entity.clean.ActivityCenterBean;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.VersionInfo;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 系统配置
 */
public class GlobalSettingRepository extends BaseRepository implements AppConfigApi {

    @Inject
    public GlobalSettingRepository(HttpClientProvider api, EntityMapper entityMapper, PrefStore prefStore,
                                   UserSession userSession, TimingInterceptor interceptor) {
        super(api, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<List<GlobalSetting>> getGlobalSettings() {
        // Unwraps two levels, A4BaseBean and then BaseListItem, to reach the settings list. There
        // are no null checks. A null wrapper or null data throws a NullPointerException that map
        // delivers as onError, while a null item list is emitted as null.
        return serviceFactory.createService(DeviceActivityApi.class)
                .getDeviceSettings()
                .map(new Func1<A4BaseBean<BaseListItem<GlobalSetting>>, List<GlobalSetting>>() {
                    @Override
                    public List<GlobalSetting> call(A4BaseBean<BaseListItem<GlobalSetting>> baseBean) {
                        return toGlobalSettings(baseBean);
                    }

                    public List<GlobalSetting> toGlobalSettings(A4BaseBean<BaseListItem<GlobalSetting>> data) {
                        return data.getData().getItems();
                    }
                });
    }

    @Override
    public Observable<VersionInfo> getVersionInfo() {
        return serviceFactory.createService(DeviceActivityApi.class)
                .getSuixingpaiVersion()
                .map(new Func1<A4BaseBean<VersionInfo>, VersionInfo>() {
                    @Override
                    public VersionInfo call(A4BaseBean<VersionInfo> baseBean) {
                        return toVersionInfo(baseBean);
                    }

                    public VersionInfo toVersionInfo(A4BaseBean<VersionInfo> data) {
                        // Only this mapper guards against a null wrapper, returning null instead
                        // of throwing. A wrapper whose data is null also yields null, so
                        // subscribers must handle a null VersionInfo.
                        return data != null ? data.getData() : null;
                    }
                });
    }

    @Override
    public Observable<ActivityCenterBean> getActivityCenter(int tabId, int pageIndex, int pageSize) {
        // tabId, pageIndex and pageSize go to the request unchanged. Paging rules such as the
        // first page number belong to the service.
        return serviceFactory.createService(DeviceActivityApi.class)
                .getActivityEvents(tabId, pageIndex, pageSize)
                .map(new Func1<A4BaseBean<ActivityCenterBean>, ActivityCenterBean>() {
                    @Override
                    public ActivityCenterBean call(A4BaseBean<ActivityCenterBean> baseBean) {
                        return toActivityCenter(baseBean);
                    }

                    public ActivityCenterBean toActivityCenter(A4BaseBean<ActivityCenterBean> data) {
                        // There is no guard here, unlike in getVersionInfo. A null wrapper becomes
                        // an onError, and null data is emitted as null.
                        return data.getData();
                    }
                });
    }

    @Override
    public Observable<Boolean> checkSettingEnabled(int major) {
        // The service returns a raw String rather than a wrapper. The enabled-or-not decision is
        // left entirely to entityMapper.parseVoiceChatDeviceList, and major is used only in the
        // request.
        return serviceFactory.createService(DeviceActivityApi.class)
                .getVoiceChatRule(major)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String msg) {
                        return toVoiceChatEnabled(msg);
                    }

                    public Boolean toVoiceChatEnabled(String json) {
                        return entityMapper.parseVoiceChatDeviceList(json);
                    }
                });
    }
}
