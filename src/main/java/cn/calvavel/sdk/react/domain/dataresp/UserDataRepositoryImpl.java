/*
 * Sends view-history sync requests through UserService, using a proxy from the inherited
 * createService.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.data.api.UserService;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class UserDataRepositoryImpl extends DataRepositoryImpl implements UserDataRepository {

    @Inject
    public UserDataRepositoryImpl(OkHttpManager okHttpManager, AccountContract accountCache, Map<Class<?>, String> apiMap) {
        super(okHttpManager, accountCache, apiMap);
    }

    /**
     * Creates a new client and proxy for every request.
     */
    private UserService getService() {
        return createService(UserService.class);
    }

    @Override
    public Observable<String> syncViewHistory(String roomId, String roomUsrId) {
        // The fixed value "live" travels between the two caller-supplied ids. The server's raw
        // string reply is passed through unchanged.
        return getService().syncViewHistory(roomId, "live", roomUsrId);
    }
}
