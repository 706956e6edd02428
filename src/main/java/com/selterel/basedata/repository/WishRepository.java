/*
 * Implements WishApi by forwarding each call straight to WishService, with the same arguments in
 * the same order. Each method returns the service's Observable unchanged, so no mapping,
 * defaulting or error handling happens at this layer.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.api.WishService;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.basedomain.entity.wish.GetWishItems;
import com.selterel.basedomain.entity.wish.SaveWishResult;
import com.selterel.basedomain.entity.wish.WishHistory;

import javax.inject.Inject;

import rx.Observable;

public class WishRepository extends BaseRepository implements WishApi {

    @Inject
    public WishRepository(HttpClientProvider api, EntityMapper entityMapper, PrefStore prefStore, UserSession userSession, TimingInterceptor interceptor) {
        super(api, entityMapper, prefStore, userSession, interceptor);
    }

    /**
     * Looks the service up through serviceFactory on every call instead of keeping a field, so
     * each method uses whatever createService returns at that moment.
     */
    private WishService wishApi() {
        return serviceFactory.createService(WishService.class);
    }

    @Override
    public Observable<HostMissionEntity> getHostMission(int userId) {
        // userId is an int here while the other methods take String ids, and it is passed through
        // untouched.
        return wishApi().getHostMissionStatus(userId);
    }

    @Override
    public Observable<SaveWishResult> saveWish(String songId, String wishUrl, String content) {
        // songId, wishUrl and content are not checked here. Null or empty values go to the service
        // as given.
        return wishApi().saveWish(songId, wishUrl, content);
    }

    @Override
    public Observable<GetWishItems> getWishItems(String publish) {
        // The publish value is forwarded as a String exactly as received.
        return wishApi().getWishItems(publish);
    }

    @Override
    public Observable<WishHistory> getWishHistory(String songId, int pageNo, int pageSize) {
        // pageNo and pageSize are forwarded unchanged, so the service decides whether pages count
        // from zero or one.
        return wishApi().getWishHistory(songId, pageNo, pageSize);
    }
}
