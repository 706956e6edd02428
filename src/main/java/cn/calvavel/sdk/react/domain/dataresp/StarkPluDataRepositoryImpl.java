/*
 * Serves hot-fix metadata and file downloads through StarkPluService, using a proxy built by the
 * inherited createService. Hot-fix data comes back as an Observable with its A4BaseBean envelope
 * removed. Downloads return a raw Retrofit Call for the caller to run.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.data.api.StarkPluService;
import cn.calvavel.sdk.react.entity.A4BaseBean;
import cn.calvavel.sdk.react.entity.HotFixBean;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Func1;

public class StarkPluDataRepositoryImpl extends DataRepositoryImpl implements StarkPluDataRepository {

    @Inject
    public StarkPluDataRepositoryImpl(OkHttpManager okHttpManager,
                                      AccountContract accountCache,
                                      Map<Class<?>, String> apiMap) {
        super(okHttpManager, accountCache, apiMap);
    }

    @Override
    public Observable<HotFixBean> getHotFixInfo(String type) {
        // The request sends the fixed value "RN" as its argument. A new service proxy and client
        // are built on each call.
        return  createService(StarkPluService.class)
                .getHotfixBean("RN")
                .map(new Func1<A4BaseBean<HotFixBean>, HotFixBean>() {

                    @Override
                    public HotFixBean call(A4BaseBean<HotFixBean> bean) {
                        // When the envelope is null, subscribers receive null rather than an
                        // error.
                        return bean != null ? bean.getData() : null;
                    }
                });
    }

    @Override
    public Call<ResponseBody> downloadFile(String url) {
        // The returned Call has not been run yet. The caller must execute or enqueue it and then
        // read and close the ResponseBody.
        return createService(StarkPluService.class).downloadFile(url);
    }

}
