/*
 * Shared app-wide values: fixed ids, codes and tags as final constants, plus public static fields
 * such as APP_POSITION and the test flags. Those fields act as global state that any code can read
 * and reassign. StatusBarColor groups colour ints that are parsed once, when that interface is
 * initialised.
 */
package cn.calvavel.sdk.react.util;

import android.graphics.Color;

public class Constant {

    public final static int APP_ID = 4001;
    //推流app来源
    public final static int SUIPAI_DEVICE_PC = 0;
    /**
     * Device-source codes for the stream origin, numbered 0, 2 and 4.
     */
    public final static int SUIPAI_DEVICE_ANDROID = 2;
    public final static int SUIPAI_DEVICE_IPHONE = 4;

    // sdk version
    public final static String VERSION_SDK_KSY = "1.0.0";

    // 玩法测试字段
    public static boolean useWSChat = false;
    public static boolean useHardware = false;//是否开启软硬解
    public static int linkProfile = 38;       //连麦清晰度系数
    public static boolean isFirst = true;
    public static final boolean PLAY_HARD_SPEED = false;//播放器加速标识

    public static int PLAY_TEST = -1;

    public static final String QUICK_START = "quick_start";
    public final static String LUCKY_GIFT_NOVICEBOOT = "luckygift_noviceboot";


    // gradeJoin
    public static int GRADE_JOIN = 15;
    //MANAGER_TYPE
    public static int MANAGER_TYPE = 64;

    //生日
    public static boolean isFirstBirthdayTip = true;

    /**
     * Not initialised, so it starts at 0, the same value as APP_POSITION_DEFAULT, until it is
     * assigned.
     */
    public static int APP_POSITION;
    public final static int APP_POSITION_DEFAULT = 0;
    public final static int APP_POSITION_TUILIU = 1;
    public final static int APP_POSITION_SPORT_ROOM = 2;
    public final static int APP_POSITION_USER_SPACE = 3;
    public final static int APP_POSITION_GAME_ROOM = 4;

    public static boolean SUIPAI_PUSH_STATUS = false;


    public static final String TAG_DLG_FRAGMENT = "dialogFragment";

    public static boolean SPORT_ROOM_STATUS = false;

    public static  boolean hasShowFlowDialog = true;

    public final static int TO_BOUND_MOBILE = 1;
    /**
     * DEVICE_ANDROID equals SUIPAI_DEVICE_IPHONE (both 4), so values from these two code sets are
     * not interchangeable.
     */
    public final static int DEVICE_ANDROID = 4;

    /**
     * Empty by default.
     */
    public static String TEST_PLAY_PATH = "";

    /**
     * Interface fields are implicitly public static final, so each colour below is computed by
     * Color.parseColor once, at interface initialisation, rather than being a compile-time
     * constant.
     */
    public interface StatusBarColor {
        //最终确定颜色 是否设置颜色值
        int COLOR_FRAGMENT_DEFAULT = -666;

        /**
         * 这个颜色 好使
         */
        int COLOR_SET_USEFUL = 1;

        /**
         * COLOR_SET_USEFUL and COLOR_SET_USEFUL_NOT form a 1/0 pair for whether a chosen colour
         * value is set.
         */
        int COLOR_SET_USEFUL_NOT = 0;
        /**
         * 默认设置的 状态栏颜色
         */
        int COLOR_DEFAULT = Color.parseColor("#90a4ae");

        /**
         * 白色
         */
        int COLOR_WHITE = Color.parseColor("#ffffff");

        /**
         * 金色
         */
        int COLOR_PERSONAL_YELLOW = Color.parseColor("#FFCE00");

        /**
         * 统一的app 背景颜色
         */
        int COLOR_APP_BACKGROUND = Color.parseColor("#f3f4f6");

    }

}
