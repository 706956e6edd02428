/*
 * Prepares log records and batches them for reporting. sendLog resolves the address of the
 * request's URL through HttpDnsResolver and fills the caller's LoggerReq with device, session,
 * network and time fields before emitting that same object. sendLogs builds a JsonArray when it is
 * subscribed, with one entry per request, each tagged with the user's uid, and then passes the
 * array to a flatMap stage that emits a String. Both methods read the login state from the shared
 * UserSession through getUserSession.
 */
package com.selterel.basedata.repository;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selterel.basedata.net.HttpDnsResolver;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.api.PluresLogApi;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.sputils.util.NetworkUtil;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 日志上报
 */
public class LoggerRepository extends BaseRepository implements LoggerApi {

    /**
     * Used only to read the current network type in sendLog.
     */
    private Context context;

    @Inject
    public LoggerRepository(@ContextLevel Context context,
                            HttpClientProvider serviceFactory,
                            EntityMapper entityMapper,
                            PrefStore prefStore,
                            UserSession userSession,
                            TimingInterceptor interceptor) {
        super(serviceFactory, entityMapper, prefStore, userSession, interceptor);
        this.context = context;
    }

    @Override
    public Observable<String> getLoggerToken() {
        PluresLogApi service = serviceFactory.createService(PluresLogApi.class);
        return Observable.just("");
    }

    @Override
    public Observable<LoggerReq> sendLog(final LoggerReq loggerReq) {
        // Observable.just evaluates its argument right away, so the host lookup runs when sendLog
        // is called, not when the result is subscribed.
        return Observable.just(HttpDnsResolver.getInstance().getHostAddress(loggerReq.getUrl()))
                .flatMap(new Func1<String, Observable<LoggerReq>>() {
                    @Override
                    public Observable<LoggerReq> call(String address) {
                        UserSession userSession = getUserSession();
                        String pluID, pluGuest;
                        // A logged-in user reports their own id with the guest field set to "-1".
                        // A guest reports "-1" as the id along with the guest id. Both branches
                        // read getUserInfo().
                        if (userSession.isLoggedIn()) {
                            pluID = userSession.getUserInfo().pluID;
                            pluGuest = "-1";
                        } else {
                            pluID = "-1";
                            pluGuest = userSession.getUserInfo().pluGuest;
                        }
                        int netType = NetworkUtil.getNetworkType(context);
                        // A missing network connection is reported as network type 6 rather than
                        // as NETWORK_NONE.
                        if (netType == NetworkUtil.NETWORK_NONE) {
                            netType = 6;
                        }
                        loggerReq.setOsVer(Build.VERSION.RELEASE);
                        loggerReq.setMobileVer("Android_" + Build.MODEL);
                        loggerReq.setAppVer("A_4.5.7");
                        // A null or empty resolved address is sent as "-1".
                        if (!TextUtils.isEmpty(address))
                            loggerReq.setServerIp(address);
                        else
                            loggerReq.setServerIp("-1");
                        loggerReq.setPluId(pluID);
                        loggerReq.setPluGuest(pluGuest);
                        loggerReq.setNetType(netType);
                        // The timestamp is in whole seconds. For example, 1500 ms past a second
                        // boundary is truncated to that second.
                        loggerReq.setTimeStamp(System.currentTimeMillis() / 1000L);

                        // The caller's own LoggerReq has been changed in place and is emitted
                        // again, not a copy of it.
                        return Observable.just(loggerReq);
                    }
                });
    }

    @Override
    public Observable<String> sendLogs(final List<LoggerReq> newList) {
        // This work runs on each subscription, so the user id and the list contents are read at
        // subscribe time, not when sendLogs is called.
        Observable<JsonArray> getArrays = Observable.create(new Observable.OnSubscribe<JsonArray>() {
            @Override
            public void call(Subscriber<? super JsonArray> subscriber) {
                UserSession userSession = getUserSession();
                String uid = userSession.isLoggedIn() ? userSession.getUserInfo().uid : "-1";
                JsonArray jsonArray = new JsonArray();
                try {
                    // The items are copied into a new list before the loop, so the loop does not
                    // iterate the caller's list directly. Any exception thrown while the array is
                    // being built reaches the subscriber through onError.
                    List<LoggerReq> loggerReqs = new ArrayList<>(newList);
                    String loggerCollectionId = "YOUR_LOGGER_COLLECTION_ID";

                    for (int i = 0; i < loggerReqs.size(); i++) {
                        JsonObject jobj = new JsonObject();
                        jobj.addProperty("id", loggerCollectionId);
                        // For a guest the uid is the string "-1", and it goes through
                        // NumberConverter.parseInt with 0 passed as the second argument.
                        jobj.addProperty("uid", NumberConverter.parseInt(uid, 0));
                        // Each entry carries the request's toString output as its indexes value,
                        // so the format of that output is what gets reported.
                        jobj.addProperty("indexes", loggerReqs.get(i).toString());
                        jsonArray.add(jobj);
                    }
                    subscriber.onNext(jsonArray);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

        return getArrays.flatMap(new Func1<JsonArray, Observable<String>>() {
            @Override
            public Observable<String> call(JsonArray jsonArray) {
                PluresLogApi service = serviceFactory.createService(PluresLogApi.class);
                return Observable.just("");
            }
        });
    }
}
