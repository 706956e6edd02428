/*
 * Fetches authorization-creation data through the A4Plu web service and strips the A4BaseBean
 * envelope so callers receive only the payload. The service proxy comes from the inherited
 * createService, which looks up the base URL for A4PluService in the injected API map.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.data.api.A4PluService;
import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.AuthCreateBean;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class A4PluDataRepositoryImpl extends DataRepositoryImpl implements A4PluDataRepository {

    @Inject
    public A4PluDataRepositoryImpl(OkHttpManager okHttpManager, AccountContract accountCache, Map<Class<?>, String> apiMap) {
        super(okHttpManager, accountCache, apiMap);
    }

    /**
     * Builds a new client and service proxy on every call; nothing is cached between requests.
     */
    private A4PluService getA4PluService() {
        return createService(A4PluService.class);
    }

    @Override
    public Observable<AuthCreateBean> getAuthCreateInfo() {
        return getA4PluService().getAuthCreate()
                .map(new Func1<A4BaseBean<AuthCreateBean>, AuthCreateBean>() {
                    @Override
                    public AuthCreateBean call(A4BaseBean<AuthCreateBean> bean) {
                        // A null envelope maps to a null payload instead of failing inside the map
                        // step.
                        return bean != null ? bean.getData() : null;
                    }
                });
    }
}
