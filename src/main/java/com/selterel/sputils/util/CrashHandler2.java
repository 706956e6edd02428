/*
 * Writes a crash report to external storage when a thread dies from an uncaught exception, then
 * passes the exception on. init builds the single instance, whose constructor saves the current
 * default handler and installs itself in its place, so getInstance returns null until init runs.
 * uncaughtException writes the file through dumpCrashLog and writeDeviceInfo, then calls the saved
 * handler, or kills the process when there was none.
 */
package com.selterel.sputils.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description :异常捕获控制器
 */
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    /**
     * Computed once, when the class loads.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/selterel_crash/log/";
    private static CrashHandler2 instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;

    public CrashHandler2(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The application context is kept, not the one passed in.
        this.appContext = context.getApplicationContext();
    }

    public static CrashHandler2 getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new CrashHandler2(context);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            dumpCrashLog(e);
            onCrashHandled();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        e.printStackTrace();
        // Passing on to the saved handler keeps whatever it did with crashes before this one was
        // installed.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(t, e);
        else
            android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void dumpCrashLog(Throwable ex) throws IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.w("CrashHandler", "sdcard unmounted,skip dump exception");
            return;
        }
        File dir = new File(LOG_DIR);
        if (!dir.exists())
            dir.mkdirs();

        final long currentTime = System.currentTimeMillis();
        final String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(currentTime));
        // File names are timed to the second, so two crashes in the same second get one name and
        // FileWriter replaces the earlier file.
        final File file = new File(LOG_DIR + "crash"
                + (new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")).format(new Date(currentTime)) + ".txt");

        // Any failure here, including a package lookup error in writeDeviceInfo, is only logged,
        // so the crash still reaches the saved handler.
        try {
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            writer.println(time);
            writeDeviceInfo(writer);
            writer.println();
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e("CrashHandler", "dump crash info failed");
        }

    }

    private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        writer.print("App Version: ");
        writer.print(pi.versionName);
        writer.print('_');
        writer.println(pi.versionCode);

        writer.print("OS Version: ");
        writer.print(Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);

        writer.print("Vendor: ");
        writer.println(Build.MANUFACTURER);

        writer.print("Model: ");
        writer.println(Build.MODEL);

        writer.print("CPU ABI: ");
        writer.println(Build.CPU_ABI);
    }

    private void onCrashHandled() {

    }


}
