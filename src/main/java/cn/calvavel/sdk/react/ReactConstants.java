/*
 * Collects the string keys, event names, storage names and process-wide settings shared by the
 * react package. KEY_PAGE_MAP, KEY_PAGE_PARAMS and KEY_PAGE_NO match the literal keys the
 * builders' parsers pass to BundleHelper, so renaming one side breaks that fallback lookup.
 */
package cn.calvavel.sdk.react;

public class ReactConstants {
    public static final String KEY_SCREEN_ID = "screenID";//发送给js页面的标识。
    public static final String KEY_PAGE_MAP = "pageMap";//rn内部跳转到其他原生页面，需要从js端获取的数据
    public static final String KEY_PAGE_PARAMS = "pageParams";//activity之间跳转传递的参数
    public static final String KEY_IS_LOGIN = "isLogin";//rn直接跳到需要登录的原生页面，传递是否已登录的信息，已登录为true，未登录为false。
    public static final String KEY_ACCOUNT_INFO = "accountInfo";//进入js的信息
    public static final String KEY_APP_VERSION_NAME = "appVersionName";//进入js的信息
    public static final String KEY_PAGE_NO = "pageNo";
    public static final String KEY_RN_CURRENT_MD5 = "key_current_react_md5";
    public static final String DBNAME = "db_plu";
    public static final int DBVERSION = 1;
    public static final String COMPONENT_NAME = "SelterelPushReact";

    /**
     * Process-wide mutable settings: isDebugJS starts false and the strings start null until some
     * code assigns them, so readers should allow for null.
     */
    public static class CommonSet{
        public static boolean isDebugJS = false;
        public static String failedReason = null;
        public static String failedSeconds = null;
        public static String agreementText = null;
    }

    /**
     * js调用java原生方法event
     */
    public interface EventKey {
        String REGISTER_SUCCESS_EVENT = "registerSuccessEvent";//进入js请求的方法,获取注册成功号
        String LOGIN_EVENT = "loginEvent";//进入js请求的方法,获取登录的accountinfo

        String LOGOUT_EVENT = "logoutEvent";//退出进入js的方法
        String SCREEN_ON_RESUME = "screenOnResumeAction";
        String SCREEN_ON_PAUSE = "screenOnPauseAction";

    }

    /**
     * android调用JsActivity原生方法获取设备定位方式
     */
    public interface LocationEvent {
        /**
         * Event name, together with the keys for the location text and the isOpen flag that go
         * with it.
         */
        String LOCATION_EVENT = "push_location";
        String LOCATION_STR = "location_str";
        String ISOPEN = "isOpen";
    }

    /**
     * js调用java原生方法action
     */
    public interface Action {
        String UPDATE_ACCOUNT_EVENT = "update_account";
    }

    public interface PageNo {
    }

    public interface Common {
        String HOTFIX_TYPE = "RN";
        String BUNDLE_DIR = "react";//文件存储目录
    }
}
