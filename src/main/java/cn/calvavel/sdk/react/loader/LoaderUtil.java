/*
 * Builds the on-device paths for the bundle and the x86 libraries from LoaderConstant pieces,
 * reads config.json from the temp or update folder, and decides once per install whether the CPU
 * is x86. Each path method extends another one: the base path, then the version folder, then temp,
 * update or work, then a file name.
 */
package cn.calvavel.sdk.react.loader;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.utils.span.CpuUtils;

import java.io.File;
import java.io.FileInputStream;

import static cn.calvavel.sdk.react.loader.LoaderConstant.*;

/**
 * rn loader
 *
 */
public class LoaderUtil {

    /**
     * 返回app私有文件夹路径
     */
    public static String getBaseBundlePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + REAL_PATH;
    }

    /**
     * RN最外层路径 react/1.0.1/
     *
     * @return
     */
    public static String getJsBundleDir(Context context) {
        // Example: with files folder /data/x/files and version 1.0.1 this gives
        // /data/x/files/react/1.0.1, and the bundle location becomes
        // /data/x/files/react/1.0.1/work/index.android.bundle.
        return getBaseBundlePath(context) + File.separator + BUNDLE_VERSION_NAME;
    }

    /**
     * 获取bundle访问路径
     *
     * @return react/1.0.1/work/index.android.bundle
     */
    public static String getLoaderJsBundleLocation(Context context) {
        return getWorkJsLocation(context) + File.separator + REACT_FILE_NAME;
    }

    /**
     * 实际操作
     * 临时缓存目录
     *
     * @return
     */
    public static String getTempJsLocation(Context context) {
        return getJsBundleDir(context) + File.separator + TEMP_PACKAGE;
    }

    /**
     * 实际操作
     * 更新缓存目录
     *
     * @return
     */
    public static String getUpdateJsLocation(Context context) {
        return getJsBundleDir(context) + File.separator + UPDATE_PACKAGE;
    }

    /**
     * 获取加载目录
     *
     * @return work:加载
     */
    public static String getWorkJsLocation(Context context) {
        return getJsBundleDir(context) + File.separator + WORK_PACKAGE;
    }

    /**
     * react更新包URl下载过来后放在哪里
     *
     * @return
     */
    public static String getJsDownloadFilePath(Context context) {
        return getJsBundleDir(context) + File.separator + "Update.zip";
    }

    /**
     * 获取基线包的config路径
     */
    public static String getConfigFilePath(Context context) {
        // temp is where the copied React.zip is unpacked, so config.json, base.zip and service.zip
        // are looked up there.
        return getTempJsLocation(context) + File.separator + "config.json";
    }

    /**
     * 获取update目录下的config.json路径
     */
    public static String getConfigFromUpdateFilePath(Context context) {
        return getUpdateJsLocation(context) + File.separator + "config.json";
    }

    /**
     * 服务器配置包路径
     * 服务器配置包
     */
    public static String getServiceFilePath(Context context) {
        return getTempJsLocation(context) + File.separator + SERVICE_ZIP_NAME;
    }

    /**
     * base包
     */
    public static String getBaseFilePath(Context context) {
        return getTempJsLocation(context) + File.separator + BASE_ZIP_NAME;
    }

    /**
     * 从缓存路径読config.json
     */
    public static String readConfigFromCacheDir(Context context) throws Exception {
        // Returns an empty string when the file is absent. Otherwise the whole file is read into
        // one buffer sized by available() and decoded with the platform default charset.
        File file = new File(getConfigFilePath(context));
        String strJson = "";
        if (file.exists()) {
            FileInputStream is = new FileInputStream(file);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            strJson = new String(buffer);
        }
        return strJson;
    }

    /**
     * 从已经更新的路径下读config.json
     */
    public static String readConfigFromUpdateDir(Context context) throws Exception {
        // Reads the file the same way as readConfigFromCacheDir, but from the update folder.
        File file = new File(getConfigFromUpdateFilePath(context));
        String strJson = "";
        if (file.exists()) {
            FileInputStream is = new FileInputStream(file);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            strJson = new String(buffer);
        }
        return strJson;
    }

    /**
     * 当前设备是不是 x86 cpu
     */
    public static boolean isX86Cpu(Context context) {
        // The ABI is asked from CpuUtils only while the preference is empty. After that the stored
        // value is used, so the decision stays fixed after the first call.
        String cpuModel = SharedPrefsHelper.getString(context, KEY_HOUDINI, "");
        if (TextUtils.isEmpty(cpuModel)) {
            cpuModel = CpuUtils.getCpuAbi();
            SharedPrefsHelper.putString(context, KEY_HOUDINI, cpuModel);
        }
        // This is a substring test, so an ABI such as "x86_64" also counts as x86.
        return cpuModel.contains("x86");
    }

    /*
     * RN_X86.zip
     * 合成x86 so的路径
     *  files/rso/RN_500/x86
     */
    public static String getX86Path(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + RN_X86_PATH;
        // Example result: <files>/rso/RN_500/x86, the folder from which loadSo reads the x86
        // libraries.
        File file = new File(path, X86_SO_VERSION + File.separator + REACT_PACKAGE_SO);
        return file.getAbsolutePath();
    }
}
