/*
 * Supplies the app-wide object graph for a Dagger component. It provides a table pairing each
 * network API interface with its host URL, a table of request paths that need an eid type, the set
 * of OkHttp interceptors, a Dispatcher thread pool, storage accessors and a single-thread
 * scheduler for the local message queue. Most other methods bind a domain interface from
 * basedomain.api to a concrete class from basedata.repository, so callers depend on the interface
 * while Dagger builds the class. Every provider is @ApplicationScope, so within one component each
 * binding is built once and then shared. Some bindings chain: UserInfoStore becomes UserSession,
 * which LoginCookieJar receives, and CacheManager becomes PrefStore, which UnknownMsgTypes
 * receives.
 */
package com.selterel.basedata.di;

import android.content.Context;

import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedata.net.client.api.A2HostApi;
import com.selterel.basedata.net.api.AccountApi;
import com.selterel.basedata.net.client.api.ApiVService;
import com.selterel.basedata.net.client.api.AppCdnApi;
import com.selterel.basedata.net.client.api.BirthdayService;
import com.selterel.basedata.net.api.ChatApi;
import com.selterel.basedata.net.client.api.CorpLogApi;
import com.selterel.basedata.net.api.DeviceActivityApi;
import com.selterel.basedata.net.api.ExCoinApi;
import com.selterel.basedata.net.api.ExCoinInfoApi;
import com.selterel.basedata.net.client.api.ImService;
import com.selterel.basedata.net.client.api.InteractService;
import com.selterel.basedata.net.api.LiveRoomApi;
import com.selterel.basedata.net.api.LiveStatusApi;
import com.selterel.basedata.net.api.MiscApi;
import com.selterel.basedata.net.client.api.OrionCollectApi;
import com.selterel.basedata.net.api.OssApi;
import com.selterel.basedata.net.client.api.PayApi;
import com.selterel.basedata.net.client.api.PlainThorApi;
import com.selterel.basedata.net.client.api.PluresLogApi;
import com.selterel.basedata.net.client.api.RankPageApi;
import com.selterel.basedata.net.client.api.RankService;
import com.selterel.basedata.net.api.RoomApi;
import com.selterel.basedata.net.api.RoomBlockApi;
import com.selterel.basedata.net.api.RoomInfoApi;
import com.selterel.basedata.net.api.RoomManagerApi;
import com.selterel.basedata.net.client.api.SearchApi;
import com.selterel.basedata.net.client.api.SpamApi;
import com.selterel.basedata.net.client.api.StarApi;
import com.selterel.basedata.net.api.SubscriptionApi;
import com.selterel.basedata.net.api.SuixingpaiApi;
import com.selterel.basedata.net.client.api.ThorApi;
import com.selterel.basedata.net.api.UpStreamApi;
import com.selterel.basedata.net.api.UrlConfig;
import com.selterel.basedata.net.client.api.WishService;
import com.selterel.basedata.net.interceptor.CacheControlInterceptor;
import com.selterel.basedata.net.interceptor.CommonParamInterceptor;
import com.selterel.basedata.net.interceptor.DnsInterceptor;
import com.selterel.basedata.net.interceptor.HostRedirectInterceptor;
import com.selterel.basedata.net.interceptor.LogInterceptor;
import com.selterel.basedata.net.interceptor.RequestParamsInterceptor;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.repository.RoomManagerRepository;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.BirthdayRepository;
import com.selterel.basedata.repository.BlockUserRepository;
import com.selterel.basedata.repository.ChatRepository;
import com.selterel.basedata.repository.UpStreamRepository;
import com.selterel.basedata.repository.CoverRepository;
import com.selterel.basedata.repository.DanmuRepository;
import com.selterel.basedata.repository.EnvelopeRepository;
import com.selterel.basedata.repository.ExBeansRepository;
import com.selterel.basedata.repository.InteractRepository;
import com.selterel.basedata.repository.FeedRepository;
import com.selterel.basedata.repository.GlobalSettingRepository;
import com.selterel.basedata.repository.LiveRoomRepository;
import com.selterel.basedata.repository.LikeCountRepository;
import com.selterel.basedata.repository.LoggerRepository;
import com.selterel.basedata.repository.OpenNoticeRepository;
import com.selterel.basedata.repository.RankRepository;
import com.selterel.basedata.repository.RoomInfoRepository;
import com.selterel.basedata.repository.RoomJoinRepository;
import com.selterel.basedata.repository.RoomLiveStateRepository;
import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedata.repository.ShareRepository;
import com.selterel.basedata.repository.UserDataRepository2;
import com.selterel.basedata.repository.VipConfigRepository;
import com.selterel.basedata.repository.WeekStarRepository;
import com.selterel.basedata.repository.WishRepository;
import com.selterel.basedata.repository.device.DeviceRepository;
import com.selterel.basedata.repository.im.ImRemoteRepository;
import com.selterel.basedata.repository.im.ImRepository;
import com.selterel.basedata.repository.user.UserRepository;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedata.storage.UserInfoStore;
import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.api.CountApi;
import com.selterel.basedomain.api.CoverApi;
import com.selterel.basedomain.api.DanmuApi;
import com.selterel.basedomain.api.DeviceApi;
import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.api.FeedApi;
import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.api.JoinRoomApi;
import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.api.LiveStateApi;
import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.api.RankApi;
import com.selterel.basedomain.api.TokenApi;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.api.WeekStarApi;
import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.security.sign.ParamSigner;
import com.selterel.basedomain.security.sign.RequestSigner;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import dagger.Module;
import dagger.Provides;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.internal.Util;

/**
 * The module holds no fields, so every provider depends only on its arguments. Dagger calls these
 * methods to satisfy injection requests, and EidRequestMapFactory calls provideEidRequests
 * directly.
 */
@Module
public class AppModule {

    /**
     * Builds a new HashMap per call, but the scope makes the component call it once and hand the
     * same map to every consumer, so a caller that mutates it changes it for all. Keys are Class
     * objects, so a lookup matches only the exact interface. The CoverApi, DanmuApi and DeviceApi
     * keys are written fully qualified because basedomain.api has interfaces with the same simple
     * names, and those are bound to repositories further down.
     */
    @ApplicationScope
    @Provides
    Map<Class<?>, String> provideClassNames() {
        // There are 38 puts and all their keys differ, so no put overwrites an earlier one. Hosts
        // are shared, though: UpStreamApi and StarApi both get starApiUrl, and DeviceActivityApi
        // and SuixingpaiApi both get starkUrl. A class never put here gets null from get.
        Map<Class<?>, String> urlConfig = new HashMap<>();
        // The map stores the String each HostUrls field holds at the moment this runs. Because the
        // scope runs it once, reassigning a HostUrls field later does not change the map.
        urlConfig.put(com.selterel.basedata.net.client.api.CoverApi.class, UrlConfig.HostUrls.a4Url);
        urlConfig.put(OssApi.class, UrlConfig.HostUrls.apiUrl);
        urlConfig.put(AccountApi.class, UrlConfig.HostUrls.loginUrl);
        urlConfig.put(com.selterel.basedata.net.client.api.UserService.class, UrlConfig.HostUrls.userApiUrl);
        urlConfig.put(SubscriptionApi.class, UrlConfig.HostUrls.feedApiUrl);
        urlConfig.put(LiveRoomApi.class, UrlConfig.HostUrls.liveApiUrl);
        urlConfig.put(MiscApi.class, UrlConfig.HostUrls.configApiUrl);
        urlConfig.put(LiveStatusApi.class, UrlConfig.HostUrls.liveStreamUrl);
        urlConfig.put(com.selterel.basedata.net.client.api.DanmuApi.class, UrlConfig.HostUrls.giftApiUrl);
        urlConfig.put(ChatApi.class, UrlConfig.HostUrls.mbtgaUrl);
        urlConfig.put(RoomInfoApi.class, UrlConfig.HostUrls.roomApiCdnUrl);
        urlConfig.put(RankService.class, UrlConfig.HostUrls.rankApiUrl);
        urlConfig.put(RoomApi.class, UrlConfig.HostUrls.mbgoUrl);
        urlConfig.put(PluresLogApi.class, UrlConfig.HostUrls.logerPluresUrl);
        urlConfig.put(CorpLogApi.class, UrlConfig.HostUrls.logerCorpUrl);

        urlConfig.put(PayApi.class, UrlConfig.HostUrls.payUrl);
        urlConfig.put(UpStreamApi.class, UrlConfig.HostUrls.starApiUrl);
        urlConfig.put(ApiVService.class, UrlConfig.HostUrls.apiVSelterelUrl);
        urlConfig.put(RankPageApi.class, UrlConfig.HostUrls.rankUrl);
        urlConfig.put(ThorApi.class, UrlConfig.HostUrls.thorUrl);
        urlConfig.put(RoomBlockApi.class, UrlConfig.HostUrls.a1Url);
        urlConfig.put(A2HostApi.class, UrlConfig.HostUrls.a2Url);

        urlConfig.put(AppCdnApi.class, UrlConfig.HostUrls.apicdnAppSelterelUrl);
        urlConfig.put(SearchApi.class, UrlConfig.HostUrls.searchApiUrl);
        urlConfig.put(SpamApi.class, UrlConfig.HostUrls.spamApiUrl);
        urlConfig.put(StarApi.class, UrlConfig.HostUrls.starApiUrl);
        urlConfig.put(BirthdayService.class, UrlConfig.HostUrls.taskuUrl);//生日请求在这里
        urlConfig.put(DeviceActivityApi.class, UrlConfig.HostUrls.starkUrl);
        urlConfig.put(ExCoinApi.class, UrlConfig.HostUrls.eventApiUrl);

        urlConfig.put(OrionCollectApi.class, UrlConfig.HostUrls.orionCollectUrl);
        urlConfig.put(PlainThorApi.class, UrlConfig.HostUrls.plainThorUrl);
        urlConfig.put(RoomManagerApi.class, UrlConfig.HostUrls.settingUrl);
        urlConfig.put(ImService.class, UrlConfig.HostUrls.imApiUrl);
        urlConfig.put(InteractService.class, UrlConfig.HostUrls.mserviceUrl);
        urlConfig.put(SuixingpaiApi.class, UrlConfig.HostUrls.starkUrl);

        urlConfig.put(WishService.class, UrlConfig.HostUrls.taskuBackupUrl);
        // ExCoinApi and ExCoinInfoApi go to two different event hosts, eventApiUrl and
        // eventApiSecureUrl.
        urlConfig.put(ExCoinInfoApi.class, UrlConfig.HostUrls.eventApiSecureUrl);
        urlConfig.put(com.selterel.basedata.net.client.api.device.DeviceApi.class, UrlConfig.HostUrls.ssetUrl); // 设备信息

        return urlConfig;
    }

    /**
     * 设置需要eid的请求的各自eid类型
     * 多个请求加多个
     */
    @ApplicationScope
    @Provides
    Map<String, String> provideEidRequests() {
        // Lookup by path is exact string equality. With only one path listed, every other request
        // path yields null here.
        Map<String, String> eidRequests = new HashMap<>();
        eidRequests.put("/user/getCurrentUserInfo", "eid_request_xxxx");
        return eidRequests;
    }

    /**
     * Like the repository bindings below, this returns the injected implementation unchanged, so
     * any injection point asking for the interface gets the repository. The scope caches it, so
     * all of them share one instance.
     */
    @Provides
    @ApplicationScope
    BlockUserApi provideBlockUserApi(BlockUserRepository blockUserRepository) {
        return blockUserRepository;
    }

    /**
     * Collects the seven interceptors, each built by Dagger from its own class. A HashSet keeps no
     * insertion order, so the order of the adds below does not decide the order in which a
     * consumer iterates the set. Scoped, so every consumer receives this one set and the same
     * interceptor instances.
     */
    @ApplicationScope
    @Provides
    Set<Interceptor> provideInterceptors(CommonParamInterceptor commonParamInterceptor
            , RequestParamsInterceptor requestParamsInterceptor
            , TimingInterceptor timingInterceptor
            , LogInterceptor logInterceptor
            , HostRedirectInterceptor hostRedirectInterceptor
            , DnsInterceptor dnsInterceptor
            , CacheControlInterceptor cacheControlInterceptor) {
        Set<Interceptor> results = new HashSet<>();
        results.add(commonParamInterceptor);
        results.add(requestParamsInterceptor);
        results.add(timingInterceptor);
        results.add(logInterceptor);
        results.add(dnsInterceptor);
        results.add(cacheControlInterceptor);
        results.add(hostRedirectInterceptor);
        return results;
    }


    @ApplicationScope
    @Provides
    public AppStorage provideAppStorage(@ContextLevel Context context) {
        return AppStorage.getInstance(context);
    }

    /**
     * Same pattern as above, through PreferenceStore.getDefault with the qualified Context.
     */
    @ApplicationScope
    @Provides
    public PreferenceStore providePreferenceStore(@ContextLevel Context context) {
        return PreferenceStore.getDefault(context);
    }

    /**
     * Exposes CacheManager as PrefStore. UnknownMsgTypes further down receives this same instance.
     */
    @ApplicationScope
    @Provides
    public PrefStore providePrefStore(CacheManager cacheManager) {
        return cacheManager;
    }

    /**
     * UserInfoStore serves as the UserSession, and the cookie jar below is built on it.
     */
    @ApplicationScope
    @Provides
    UserSession provideUserSession(UserInfoStore userInfoStore) {
        return userInfoStore;
    }

    /**
     * Constructs the LoginCookieJar from the session and TaskListener. The scope makes the whole
     * component share one jar, backed by the one UserInfoStore.
     */
    @Provides
    @ApplicationScope
    LoginCookieJar provideLoginCookieJar(UserSession userSession, TaskListener taskListener) {
        return new LoginCookieJar(userSession, taskListener);
    }

    /**
     * Binds RequestSigner as the ParamSigner implementation.
     */
    @Provides
    @ApplicationScope
    ParamSigner provideParamSigner(RequestSigner requestSigner) {
        return requestSigner;
    }

    /****** repository start******/
    @ApplicationScope
    @Provides
    WeekStarApi provideWeekStarApi(WeekStarRepository weekStarRepository) {
        return weekStarRepository;
    }

    @ApplicationScope
    @Provides
    AppConfigApi provideAppConfigApi(GlobalSettingRepository globalSettingRepository) {
        return globalSettingRepository;
    }

    @ApplicationScope
    @Provides
    BaseApi provideBaseApi(BaseRepository baseRepository) {
        return baseRepository;
    }

    /**
     * TokenApi is backed by RoomManagerRepository, so token calls reach that class.
     */
    @ApplicationScope
    @Provides
    TokenApi provideTokenApi(RoomManagerRepository roomManagerRepository) {
        return roomManagerRepository;
    }

    /**
     * UserApi comes from UserDataRepository2, while UserTypeApi further down comes from
     * user.UserRepository. These are two separate classes.
     */
    @ApplicationScope
    @Provides
    UserApi provideUserApi(UserDataRepository2 userRepository) {
        return userRepository;
    }

    @ApplicationScope
    @Provides
    WishApi provideWishApi(WishRepository wishRepository) {
        return wishRepository;
    }

    @ApplicationScope
    @Provides
    FeedApi provideFeedApi(FeedRepository feedRepository) {
        return feedRepository;
    }

    @ApplicationScope
    @Provides
    CountApi provideCountApi(LikeCountRepository likeCountRepository) {
        return likeCountRepository;
    }

    @ApplicationScope
    @Provides
    LiveApi provideLiveApi(LiveRoomRepository liveRoomRepository) {
        return liveRoomRepository;
    }

    @ApplicationScope
    @Provides
    AnchorApi provideAnchorApi(RoomInfoRepository roomInfoRepository) {
        return roomInfoRepository;
    }

    @ApplicationScope
    @Provides
    LiveStateApi provideLiveStateApi(RoomLiveStateRepository roomLiveStateRepository) {
        return roomLiveStateRepository;
    }

    @ApplicationScope
    @Provides
    VipApi provideVipApi(VipConfigRepository vipConfigRepository) {
        return vipConfigRepository;
    }

    @ApplicationScope
    @Provides
    DanmuApi provideDanmuApi(DanmuRepository danmuRepository) {
        return danmuRepository;
    }

    @ApplicationScope
    @Provides
    JoinRoomApi provideJoinRoomApi(RoomJoinRepository roomJoinRepository) {
        return roomJoinRepository;
    }

    @ApplicationScope
    @Provides
    com.selterel.basedomain.api.ShareApi provideShareApi(ShareRepository shareRepository) {
        return shareRepository;
    }

    /**
     * This CoverApi is the basedomain interface; the basedata client CoverApi is the one keyed in
     * the host map.
     */
    @ApplicationScope
    @Provides
    CoverApi provideCoverApi(CoverRepository coverRepository) {
        return coverRepository;

    }

    @ApplicationScope
    @Provides
    RankApi provideRankApi(RankRepository rankRepository) {
        return rankRepository;
    }


    /**
     * OnlineUserApi is backed by ChatRepository.
     */
    @ApplicationScope
    @Provides
    OnlineUserApi provideOnlineUserApi(ChatRepository chatRepository) {
        return chatRepository;
    }

    @ApplicationScope
    @Provides
    LoggerApi provideLoggerApi(LoggerRepository loggerRepository) {
        return loggerRepository;
    }

    @ApplicationScope
    @Provides
    UserTypeApi provideUserTypeApi(UserRepository userRepository) {
        return userRepository;
    }

    /**
     * Unlike the bindings around it, this constructs a new UnknownMsgTypes around the PrefStore,
     * which is the CacheManager bound above.
     */
    @ApplicationScope
    @Provides
    public UnknownMsgTypes provideUnknownMsgTypes(PrefStore prefStore) {
        return new UnknownMsgTypes(prefStore);
    }


    @ApplicationScope
    @Provides
    CaptureApi provideCaptureApi(UpStreamRepository upStreamRepository) {
        return upStreamRepository;
    }

    @ApplicationScope
    @Provides
    InStationApi provideInStationApi(RoomRepository roomRepository) {
        return roomRepository;
    }

    @ApplicationScope
    @Provides
    public InteractApi provideInteractApi(InteractRepository interactRepository) {
        return interactRepository;
    }

    @ApplicationScope
    @Provides
    public NoticeApi provideNoticeApi(OpenNoticeRepository noticeRepository) {
        return noticeRepository;
    }

    /**
     * ImApi and ImDao below are backed by two different classes, ImRemoteRepository and
     * im.ImRepository.
     */
    @ApplicationScope
    @Provides
    ImApi provideImApi(ImRemoteRepository imRemoteRepository) {
        return imRemoteRepository;
    }

    @ApplicationScope
    @Provides
    ImDao provideImDao(ImRepository imRepository) {
        return imRepository;
    }

    /**
     * Pool for OkHttp calls. The 10 core threads stay alive, and more start under load and
     * end after 60 ms idle. A SynchronousQueue holds no tasks, so each call needs an idle or new
     * thread. The pool sets no thread bound of its own; the Dispatcher's request limits cap how
     * many calls run at once. Threads are named "OkHttp Dispatcher" and are not daemon
     * threads.
     */
    @ApplicationScope
    @Provides
    public Dispatcher provideDispatcher() {
        // Scoped, so every consumer of Dispatcher shares this one executor and its threads.
        return new Dispatcher(new ThreadPoolExecutor(10, Integer.MAX_VALUE, 60, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false)));
    }

    /**
     * BirthdayApi comes from BirthdayRepository. The network interface mapped to taskuUrl in the
     * host map is BirthdayService, a separate type.
     */
    @ApplicationScope
    @Provides
    BirthdayApi provideBirthdayApi(BirthdayRepository birthdayRepository) {
        return birthdayRepository;
    }

    @ApplicationScope
    @Provides
    EnvelopeApi provideEnvelopeApi(EnvelopeRepository envelopeRepository) {
        return envelopeRepository;
    }


    @Provides
    @ApplicationScope
    ExBeansApi provideExBeansApi(ExBeansRepository exBeansRepository) {
        return exBeansRepository;
    }

    /**
     * 设备相关
     */
    @ApplicationScope
    @Provides
    DeviceApi provideDeviceApi(DeviceRepository deviceRepository) {
        return deviceRepository;
    }

    /**
     * Builds the LocalMsgQueue with a Scheduler2 that hands each DrainTask to a single-thread
     * executor. As a result, drain tasks run one at a time, off the caller's thread, in the order
     * schedule is called.
     */
    @ApplicationScope
    @Provides
    public LocalMsgQueue provideMessageBus() {
        LocalMsgQueue.Scheduler2 scheduler = new LocalMsgQueue.Scheduler2() {
            // The executor is created once per Scheduler2 instance, and the scope makes that one
            // per component. Its worker comes from the Executors default thread factory, so it is
            // a non-daemon thread.
            private Executor executor = Executors.newSingleThreadExecutor();

            @Override
            public void schedule(LocalMsgQueue.DrainTask task) {
                // execute queues the task and returns, so schedule does not wait for the drain to
                // run.
                executor.execute(task);
            }
        };
        return new LocalMsgQueue(scheduler);
    }
}
