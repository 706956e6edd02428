/*
 * Holds the names the loader shares: the asset archive names, the folder names under the app files
 * folder, the preference keys and the list of native libraries. LoaderUtil joins the path pieces
 * into paths such as react/<version>/work.
 */
package cn.calvavel.sdk.react.loader;

import java.util.Arrays;
import java.util.List;

/**
 * RN资源常量
 */
public class LoaderConstant {
    /**
     * Preference key under which LoaderUtil caches the device CPU ABI string.
     */
    public static final String KEY_HOUDINI = "rn_cpu_houdini";
    public static final String FLAG_SUCCESS_UNZIP_FILE = "flag_unzip_success.json";
    public static final String REACT_PACKAGE_SO = "x86";
    public static final String RN_X86_PATH = "rso";
    public static final String REACT_X86_ZIP = "RN_X86.zip";
    public static String BASE_ZIP_NAME = "base.zip";
    public static String SERVICE_ZIP_NAME = "service.zip";
    public static String WORK_PACKAGE = "work";           //顶部路径每个包文件夹名字
    public static String TEMP_PACKAGE = "temp";
    public static String UPDATE_PACKAGE = "update";
    public static String KEY_CURRENT_ZIP_TIME = "rn_current_zip_time";
    public static String KEY_CURRENT_USED_VERSION = "rn_current_used_version";
    public static final String REACT_FILE_NAME = "index.android.bundle";
    public static final String REAL_PATH = "react";                 //bundle真实保存文件夹
    /**
     * Both stay blank until ReactNativeManager.setConfig assigns them, and every bundle path
     * includes the version.
     */
    public static String BUNDLE_ZIP_NAME = "";
    public static String BUNDLE_VERSION_NAME = "";    //react的版本
    /**
     * The x86 folder must hold at least this many files before extraction is skipped; the check
     * counts every file there.
     */
    public static final int REACT_X86_SO_COUNT = 10;            //rn的so个数
    public static boolean canAssetsBundleChanged = false;
    public static String REACT_COPYED_ZIPNAME = "React.zip";       //复制到files/react下面的名字
    public static final String X86_SO_VERSION ="RN_500";

    //要加载的 lib so库 名字 .so
    public static final List<String> SO_SOURCES = Arrays.asList(
            "gnustl_shared",
            "icu_common",
            "jsc",
            "glog",
            "glog_init",
            "folly_json",
            "fb",
            "yoga",
            "reactnativejni");

}
