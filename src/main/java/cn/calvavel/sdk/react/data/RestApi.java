/*
 * Holds the app's endpoint base addresses as static strings built in three layers. EnvPrefix holds
 * environment prefixes, HostEnvPrefix picks one prefix per service, and Url joins a Protocol
 * scheme, that prefix and a fixed host into each address. Every value is fixed when its class is
 * first initialized, so order matters: any change to EnvPrefix must happen before HostEnvPrefix is
 * first touched. APP_ID and the Url fields are writable statics shared by every reader.
 */
package cn.calvavel.sdk.react.data;

public class RestApi {

    /**
     * Not final, so it is never inlined; readers see whatever value was last assigned.
     */
    public static int APP_ID = 4001;

    /**
     * These fields are writable, but HostEnvPrefix copies them only once. Reassigning one after
     * HostEnvPrefix is initialized changes no address.
     */
    public static class EnvPrefix {
        /**
         * Being a final compile-time constant, this is inlined into any class that uses it. None
         * of the shown hosts read it.
         */
        public static final String FINAL_PRODUCE = "";
        public static String TEST = "";
        public static String TEST1 = "";
        public static String TEST2 = "";
        public static String PRODUCE = "";
        public static String TEST_ADMIN = "";
        public static String ADMIN = "";
        public static String RC = "";
    }

    //协议头
    public interface Protocol {
        /**
         * Compile-time constants, but each Url value is still joined at runtime because its
         * HostEnvPrefix part is not constant.
         */
        String HTTP = "http://";
        String HTTPS = "https://";
    }

    public interface EnvironmentSuffix {
        String CN = "cn";
        String DEV = "dev";
    }


    /**
     * Interface fields are implicitly static final. Each copies its EnvPrefix field once, when the
     * interface is initialized on first access to any field, including from Url's initializer.
     */
    public interface HostEnvPrefix {
        //Client服务 A4
        String A4plu = EnvPrefix.PRODUCE;
        String ApiCdnApp = EnvPrefix.PRODUCE;
        String ApiPlu = EnvPrefix.PRODUCE;
        String A2Plu = EnvPrefix.PRODUCE;
        //直播回放
        String ApiVPlu = EnvPrefix.PRODUCE;
        //评论
        String CommentPlu = EnvPrefix.PRODUCE;
        //配置中心
        String ConfigApi = EnvPrefix.PRODUCE;
        //Feed 流
        String FeedApi = EnvPrefix.PRODUCE;
        //GIFT
        String GiftApi = EnvPrefix.PRODUCE;
        //Loger服务
        String LogerCorp = EnvPrefix.PRODUCE;
        //直播详情
        String LiveApi = EnvPrefix.TEST;
        //直播推流
        String LiveStream = EnvPrefix.PRODUCE;
        //Log客户端的地址
        String Loger = EnvPrefix.PRODUCE;
        //Login
        String LoginPlu = EnvPrefix.PRODUCE;
        String MbCdnTga = EnvPrefix.PRODUCE;
        //微服务
        String MICRO = EnvPrefix.PRODUCE;
        String MbgoPlu = EnvPrefix.PRODUCE;
        String MbTga = EnvPrefix.PRODUCE;
        //支付
        String Pay = EnvPrefix.PRODUCE;
        //QQvip
        String QQVipApi = EnvPrefix.PRODUCE;
        //房间
        String RoomApicdnPlu = EnvPrefix.PRODUCE;
        //排行榜
        String RankApi = EnvPrefix.PRODUCE;
        String StartApiCdn = EnvPrefix.PRODUCE;
        //Spam
        String SpamApi = EnvPrefix.PRODUCE;

        //搜索服务
        String SearchApiPlu = EnvPrefix.PRODUCE;
        /**
         * One of the few entries bound to a prefix other than PRODUCE, along with LiveApi and
         * UserApi. Changing PRODUCE alone leaves these hosts as they are.
         */
        String StartApiPlu = EnvPrefix.TEST;
        //User Center
        String UserApi = EnvPrefix.TEST2;
        //热更新接口的域名
        String UpdatePluLive = RestApi.EnvPrefix.PRODUCE;
        //Star
        String StarApi = EnvPrefix.PRODUCE;

        String VideoSelterel = EnvPrefix.PRODUCE;
        //排行榜请求的跟地址

        String RankPlu = EnvPrefix.PRODUCE;
        String AdminPushPlu = EnvPrefix.PRODUCE;
        /**
         * A separate field from ApiCdnApp even though Url joins both to the same host. Pointing
         * one at another prefix does not move the other.
         */
        String ApiCdnAppPlu = EnvPrefix.PRODUCE;
        /**
         * TaskUPlu, TaskDotUPlu and TaskuSelteRel are separate fields, and Url joins all three to
         * the same host.
         */
        String TaskUPlu = EnvPrefix.PRODUCE;
        String TaskDotUPlu = EnvPrefix.PRODUCE;
        String StarkPlu = EnvPrefix.PRODUCE;
        //统计上传接口的域名
        String OrionPlu = EnvPrefix.PRODUCE;
        //上传图片接口的域名
        String UploadPlu = EnvPrefix.PRODUCE;
        //活动中心的地址
        String EVENTAPI = EnvPrefix.PRODUCE;
        String TESTADMIN = EnvPrefix.PRODUCE;
        String SettingSelteRel = EnvPrefix.PRODUCE;
        //IM的域名
        String IM = EnvPrefix.PRODUCE;
        //微服务MService的域名
        String MService = EnvPrefix.PRODUCE;
        String UserApiPlu = EnvPrefix.PRODUCE;
        //用户任务接口
        String TaskuSelteRel = EnvPrefix.PRODUCE;

        String SportsApiPlu = EnvPrefix.PRODUCE;

    }


    /**
     * Each field is computed once, when Url is initialized, as scheme + HostEnvPrefix value + host
     * literal. For a prefix p, LiveApi becomes Protocol.HTTP + p + its host. The fields can be
     * reassigned directly at runtime, but they are never recomputed.
     */
    public static class Url {
        //Client服务 A4
        public static String A4Plu = Protocol.HTTPS + HostEnvPrefix.A4plu + "a4.livesite.example/";
        /**
         * Shares the A4plu prefix with A4Plu but uses another scheme and another domain.
         */
        public static String A4Plucn = Protocol.HTTP + HostEnvPrefix.A4plu + "a4.liveportal.example/";
        public static String ApiCdnApp = Protocol.HTTP + HostEnvPrefix.ApiCdnApp + "apicdn.app.liveportal.example/";
        public static String ApiVPlu = Protocol.HTTP + HostEnvPrefix.ApiVPlu + "videoapi.livesite.example/";

        public static String ApiPlu = Protocol.HTTP + HostEnvPrefix.ApiPlu + "api.livesite.example/";
        public static String A2Plu = Protocol.HTTP + HostEnvPrefix.A2Plu + "a2.livesite.example/";
        public static String CommentPlu = Protocol.HTTP + HostEnvPrefix.CommentPlu + "comment.livesite.example/";
        public static String ConfigApi = Protocol.HTTP + HostEnvPrefix.ConfigApi + "configapi.livesite.example/";
        public static String FeedApi = Protocol.HTTP + HostEnvPrefix.FeedApi + "feedapi.livesite.example/";
        public static String GiftApi = Protocol.HTTP + HostEnvPrefix.GiftApi + "giftapi.livesite.example/";

        public static String LiveApi = Protocol.HTTP + HostEnvPrefix.LiveApi + "liveapi.livesite.example/";
        //直播在线推流接口域名
        public static String LiveStream = Protocol.HTTP + HostEnvPrefix.LiveStream + "livestream.livesite.example/";
        public static String LogerCorp = Protocol.HTTP + HostEnvPrefix.LogerCorp + "playerlog.livesite.example/";
        public static String Loger = Protocol.HTTP + HostEnvPrefix.Loger + "loger.logsite.example/";

        public static String LoginPlu = Protocol.HTTPS + HostEnvPrefix.LoginPlu + "login.livesite.example/";

        public static String MbgoPlu = Protocol.HTTP + HostEnvPrefix.MbgoPlu + "mbgo.livesite.example/";
        public static String MbCdnTga = Protocol.HTTP + HostEnvPrefix.MbCdnTga + "mbcdntga.livesite.example/";
        //微服务
        public static String MICRO = Protocol.HTTP + HostEnvPrefix.MICRO + "micro.livesite.example/";
        public static String MbTga = Protocol.HTTP + HostEnvPrefix.MbTga + "mbtga.livesite.example/";

        public static String Pay = Protocol.HTTPS + HostEnvPrefix.Pay + "pay.livesite.example/";

        public static String QQVipApi = Protocol.HTTP + HostEnvPrefix.QQVipApi + "qqvipapi.livesite.example/";

        public static String RoomApicdnPlu = Protocol.HTTP + HostEnvPrefix.RoomApicdnPlu + "roomapicdn.livesite.example/";
        //排行榜
        public static String RankApi = Protocol.HTTP + HostEnvPrefix.RankApi + "rankapi.livesite.example/";
        public static String StartApiCdn = Protocol.HTTP + HostEnvPrefix.StartApiCdn + "starapicdn.livesite.example/";
        public static String SearchApiPlu = Protocol.HTTP + HostEnvPrefix.SearchApiPlu + "searchapi.livesite.example/";
        public static String StartApiPlu = Protocol.HTTP + HostEnvPrefix.StartApiPlu + "starapi.livesite.example/";
        public static String SpamApi = Protocol.HTTP + HostEnvPrefix.SpamApi + "spamapi.livesite.example/";
        public static String UserApi = Protocol.HTTP + HostEnvPrefix.UserApi + "userapi.livesite.example/";
        public static String UpdatePluLive = Protocol.HTTP + HostEnvPrefix.UpdatePluLive + "updatelive.liveportal.example/";
        public static String VideoSelteRel = Protocol.HTTP + HostEnvPrefix.VideoSelterel + "api.v.livesite.example/";
        public static String RankPlu = Protocol.HTTP + HostEnvPrefix.RankPlu + "rank.liveportal.example/";
        public static String AdminPushPlu = Protocol.HTTP + HostEnvPrefix.AdminPushPlu + "thor.livesite.example/";
        public static String ApiCdnAppPlu = Protocol.HTTP + HostEnvPrefix.ApiCdnAppPlu + "apicdn.app.liveportal.example/";
        public static String TaskUPLU = Protocol.HTTP + HostEnvPrefix.TaskUPlu + "tasku.livesite.example/";
        /**
         * Same host literal as TaskUPLU and TASKU_SELTEREL. The three differ only in which prefix
         * field they read.
         */
        public static String USERTASKDOTUPLU = Protocol.HTTP + HostEnvPrefix.TaskDotUPlu + "tasku.livesite.example/";
        public static String StarkPlu = Protocol.HTTPS + HostEnvPrefix.StarkPlu + "stark.livesite.example/";
        public static String EventApiPlu = Protocol.HTTP + HostEnvPrefix.EVENTAPI + "eventapi.livesite.example/";
        /**
         * Ends in a path rather than a slash, so it names a full endpoint, not a base to append
         * relative paths to.
         */
        public static String OrionPlu = Protocol.HTTP + HostEnvPrefix.OrionPlu + "orion.liveportal.example/v1/collect";
        public static String UploadPlu = Protocol.HTTP + HostEnvPrefix.OrionPlu + "upload.liveportal.example/";
        public static String SettingSelteRel = Protocol.HTTP + HostEnvPrefix.SettingSelteRel + "setting.livesite.example/";

        //推送的测试环境的地址
        public static String JpushTestApi = "http://thor.liveportal.example/";
        public static String IM = Protocol.HTTP + HostEnvPrefix.IM + "imapi.livesite.example/";
        public static String MServiceSelterel = Protocol.HTTP + HostEnvPrefix.MService + "mservice.livesite.example/";
        public static String USERAPIPLU = Protocol.HTTP + HostEnvPrefix.UserApiPlu + "userapi.liveportal.example/";
        public static String TASKU_SELTEREL = Protocol.HTTP + HostEnvPrefix.TaskuSelteRel + "tasku.livesite.example/";
        public static String SPORTSAPI = Protocol.HTTP + HostEnvPrefix.SportsApiPlu + "sportsapi.livesite.example/";
        /**
         * A fixed literal with a full path. The prefix layers never change it.
         */
        public static String SPORT_QUIZ = "http://sportsapi.livesite.example/game/RedirectUrl";

    }
}
