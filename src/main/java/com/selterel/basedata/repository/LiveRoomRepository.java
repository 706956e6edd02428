/*
 * Implements LiveApi for broadcasting on top of LiveRoomApi. Each method fetches the Retrofit
 * service through getLiveRoomApi(), calls one endpoint, and either returns its Observable
 * unchanged or maps the response into a domain value. Raw JSON is mapped through the inherited
 * entityMapper, while BaseBean-wrapped responses are reduced to their data or their code. Only
 * getLivingRoom sets schedulers and records a timing mark on the inherited requestInterceptor;
 * every other Observable runs on whatever threads the subscriber chooses.
 */
package com.selterel.basedata.repository;

import android.util.Log;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.LiveRoomApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.basedomain.entity.clean.ReconnectInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 主播互动相关
 */
public class LiveRoomRepository extends BaseRepository implements LiveApi {

    /**
     * All five collaborators go straight to BaseRepository; this class keeps no state of its own.
     */
    @Inject
    public LiveRoomRepository(HttpClientProvider serviceFactory,
                              EntityMapper entityMapper,
                              PrefStore prefStore,
                              UserSession userSession,
                              TimingInterceptor interceptor) {
        // The superclass supplies the serviceFactory, entityMapper and requestInterceptor members
        // used below.
        super(serviceFactory, entityMapper, prefStore, userSession, interceptor);
    }

    @Override
    public Observable<Integer> getHdAppPermission() {
        // No schedulers are set here, so the caller chooses the threads. The raw permission string
        // is turned into an integer code by the entity mapper.
        return getLiveRoomApi()
                .getHdAppPermission()
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // This runs on the subscriber's thread because no observeOn is set here;
                        // an exception thrown by covertAuthorityInfo arrives as onError of the
                        // returned Observable.
                        return entityMapper.covertAuthorityInfo(s);
                    }
                });
    }

    /**
     * 直播房间
     */
    @Override
    public Observable<LivingRoomInfo> getLivingRoom(Object object) {
        // The timing mark is recorded when this method is called, not when the result is
        // subscribed. A returned Observable that is subscribed twice still leaves one mark.
        requestInterceptor.markEvent("eid_request_room_status_v3", "roomstatus");
        // Subscribe and unsubscribe run on the IO scheduler. Results arrive on the Android main
        // thread, so the map below, including JSON conversion, runs on the main thread.
        return getLiveRoomApi()
                .getRoomStatus(object)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, LivingRoomInfo>() {
                    @Override
                    public LivingRoomInfo call(String json) {
                        // Logs the whole room JSON at verbose level for every emission, on the
                        // main thread.
                        Log.v("PLU", "------getSuipaiRoomInfo is " + json);
                        return entityMapper.covertLivingRoomInfo(json);
                    }
                });
    }

    @Override
    public Observable<String> createRoom() {
        // The server's answer is returned as a raw String, with no mapping and no schedulers
        // applied.
        return getLiveRoomApi()
                .createRoom();
    }

    @Override
    public Observable<String> getServerTime() {
        // The server time is the endpoint's raw String; callers must parse it themselves.
        return getLiveRoomApi()
                .getServerTime();
    }

    /**
     * 开播
     */
    @Override
    public Observable<LivingRoomInfo> startLive(StartLiveEntity startLiveEntity) {
        // Arguments are passed by position; their order must match the startLive parameters of
        // LiveRoomApi.
        return getLiveRoomApi().startLive(startLiveEntity.title,
                startLiveEntity.liveStreamType,
                startLiveEntity.longitude,
                startLiveEntity.latitude,
                startLiveEntity.address,
                startLiveEntity.phoneInfo,
                startLiveEntity.pushTypeId,
                startLiveEntity.liveSourceType,
                startLiveEntity.watchDirections,
                startLiveEntity.bitrate,
                startLiveEntity.fh,
                startLiveEntity.fw);
    }

    /**
     * 重新获取推流地址
     */
    @Override
    public Observable<ReconnectInfo> reconnectLive(String title) {
        // The title is the only argument to reGetUpStreamUrl, and the ReconnectInfo is passed
        // through without mapping.
        return getLiveRoomApi().reGetUpStreamUrl(title);
    }

    /**
     * 关播
     */
    @Override
    public Observable<LivingRoomInfo> endLive(int titleId, int watchDirections, String bitrate) {
        // Calls the endLive endpoint with the given id, watch direction and bitrate.
        return getLiveRoomApi().endLive(titleId, watchDirections, bitrate);
    }

    @Override
    public Observable<ResultBean> saveReplay(int topicId, String mediaId) {
        // Passes topicId and mediaId straight through and returns the ResultBean untouched.
        return getLiveRoomApi().saveReplay(topicId, mediaId);
    }

    @Override
    public Observable<InteractData> getInteractData() {
        // getCustomInteractives emits a BaseBean wrapper, which the map below unpacks into a new
        // InteractData.
        return getLiveRoomApi()
                .getCustomInteractives()
                .map(new Func1<BaseBean<InteractData>, InteractData>() {
                    @Override
                    public InteractData call(BaseBean<InteractData> interractible) {
                        // A new InteractData carrying the response code is always returned. The
                        // enabled and disabled lists are copied only when the response has a data
                        // payload; otherwise they keep their defaults.
                        InteractData data = new InteractData();
                        data.setCode(interractible.getCode());
                        if (interractible != null && interractible.getData() != null) {
                            // Only the enabled and not-enabled lists are taken from the payload;
                            // no other setter of data is called.
                            data.setEnabledDatas(interractible.getData().getEnabledDatas());
                            data.setNoEnabledDatas(interractible.getData().getNoEnabledDatas());
                        }
                        return data;
                    }
                });
    }

    @Override
    public Observable<UserInteractivesBean> getUserInteractives(String roomId) {
        // The roomId String goes to the endpoint unchanged, and the map below unwraps the
        // BaseBean.
        return getLiveRoomApi()
                .getUserInteractives(roomId)
                .map(new Func1<BaseBean<UserInteractivesBean>, UserInteractivesBean>() {
                    @Override
                    public UserInteractivesBean call(BaseBean<UserInteractivesBean> interaction) {
                        // A null response maps to null rather than an error.
                        return interaction == null ? null : interaction.getData();
                    }
                });
    }

    @Override
    public Observable<BaseBean<Object>> saveCustomInteractive(int id, int status) {
        // The BaseBean is returned still wrapped, so the caller reads the code and the data
        // itself.
        return getLiveRoomApi().saveCustomInteractive(id, status);
    }

    /**
     * 拒绝某个双播间直接返回code
     */
    @Override
    public Observable<Integer> rejectInvite(int roomId) {
        // The roomId goes to the rejectInvite endpoint. The map below reduces the BaseBean to its
        // code, so any data in the response is dropped.
        return getLiveRoomApi().rejectInvite(roomId)
                .map(new Func1<BaseBean<Object>, Integer>() {
                    @Override
                    public Integer call(BaseBean<Object> interaction) {
                        // A null response maps to -1; otherwise the server code is passed through
                        // unchanged.
                        return interaction == null ? -1 : interaction.getCode();
                    }
                });
    }

    /**
     * 接受某个双播间返回code
     */
    @Override
    public Observable<Integer> acceptInvite(int roomId) {
        // Mirrors rejectInvite, but calls the acceptInvite endpoint.
        return getLiveRoomApi().acceptInvite(roomId)
                .map(new Func1<BaseBean<Object>, Integer>() {
                    @Override
                    public Integer call(BaseBean<Object> interaction) {
                        // Same rule as rejecting: a null response gives -1, otherwise the server
                        // code.
                        return interaction == null ? -1 : interaction.getCode();
                    }
                });
    }

    /**
     * 获取双播邀请
     */
    @Override
    public Observable<List<UserInviteBean>> getUserInvites(int version) {
        // version goes to getInviteUsers unchanged, and the map below unwraps the invite list from
        // the BaseBean.
        return getLiveRoomApi().getInviteUsers(version)
                .map(new Func1<BaseBean<List<UserInviteBean>>, List<UserInviteBean>>() {
                    @Override
                    public List<UserInviteBean> call(BaseBean<List<UserInviteBean>> userInviteList) {
                        // A null response yields an empty list. A non-null response whose data is
                        // null yields null.
                        return userInviteList != null ? userInviteList.getData() : new ArrayList<UserInviteBean>();
                    }
                });
    }

    /**
     * Every call fetches the LiveRoomApi service from the provider again.
     */
    private LiveRoomApi getLiveRoomApi() {
        // Every endpoint call in this class goes through here, so changing how the service is
        // obtained affects them all.
        return serviceFactory.createService(LiveRoomApi.class);
    }
}
