/*
 * Provides room reads to the domain InStationApi, all through a UserService that the inherited
 * serviceFactory creates. The room message-content request is built as a parameter map and signed
 * by paramSigner before it is sent. In-station messages are paged by the last seen id. The current
 * room's detail arrives as a raw string and is turned into DetailRoomInfo by entityMapper.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.api.UserService;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.entity.clean.DetailRoomInfo;
import com.selterel.basedomain.entity.clean.MyInStationMessageEntity;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.security.sign.ParamSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class RoomRepository extends BaseRepository implements InStationApi {


    /**
     * Used only by getMessageContent. No other request here is signed.
     */
    private ParamSigner paramSigner;

    @Inject
    public RoomRepository(ParamSigner paramSigner, HttpClientProvider client, EntityMapper mapper, PrefStore prefStore, UserSession localStore, TimingInterceptor timingInterceptor) {
        super(client, mapper, prefStore, localStore, timingInterceptor);
        this.paramSigner = paramSigner;
    }

    private UserService getUserService() {
        return serviceFactory.createService(UserService.class);
    }

    @Override
    public Observable<String> getMessageContent(final int roomId) {
        UserService userService = getUserService();
        Map<String, String> params = new HashMap<>();
        // The room id goes in as a decimal string, so 1024 becomes "1024". Together with the fixed
        // pagetype "live", these two entries are the whole map handed to paramSigner.sign. Its
        // output is what getOnlineOtv receives.
        params.put("roomid", roomId + "");
        params.put("pagetype", "live");
        return userService.getOnlineOtv(paramSigner.sign(params));
    }

    @Override
    public Observable<List<MyInStationMessageEntity>> getInStationMessages(long lastId) {
        // lastId goes to the service unchanged, and the emitted list is not filtered or sorted
        // here.
        return getUserService().getLastMessages(lastId);
    }

    @Override
    public Observable<DetailRoomInfo> getRoomDetail() {
        // The endpoint emits a raw String, and the conversion runs inside map for each emission.
        // An exception thrown by covertDetailRoomInfo therefore reaches subscribers as onError,
        // not as a crash at the call site.
        return serviceFactory.createService(UserService.class)
                .getCurrentRoomInfo()
                .map(new Func1<String, DetailRoomInfo>() {
                    @Override
                    public DetailRoomInfo call(String s) {
                        return entityMapper.covertDetailRoomInfo(s);
                    }
                });
    }
}
