/*
 * Static diagnostics helpers that write system and process state to the log. Memory figures come
 * from ActivityManager, the thread count comes from walking up to the root thread group, and CPU
 * readings come from running shell commands and reading their output. The methods share no mutable
 * state beyond two fixed command strings, so each can be called on its own. GetCpu and cpu block
 * until their child process exits and then destroy it in a finally block.
 */
package com.selterel.tga.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SystemObserve {
    private static final String TAG = SystemObserve.class.getSimpleName();
    /**
     * Command run by executeShell; everything it prints is logged as one block.
     */
    private static String check_cup = "top -s cpu -d 1 -m 10 -n 1";
    private static String check_memory = "dumpsys meminfo cn.calvavel.pluLive";
    /**
     * 查看系统内存<br/>
     */
    public static void getMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // getMemoryInfo fills this caller-supplied object in place, so it must exist before the
        // call.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        am.getMemoryInfo(memoryInfo);
        Log.i(TAG, " memoryInfo.availMem " + memoryInfo.availMem + "n");
        Log.i(TAG, " memoryInfo.lowMemory " + memoryInfo.lowMemory + "n");
        Log.i(TAG, " memoryInfo.threshold " + memoryInfo.threshold + "n");

        List<ActivityManager.RunningAppProcessInfo>  procList = am.getRunningAppProcesses();
        // pid -> 进程名，按pid排序
        Map<Integer, String> pidMap = new TreeMap<Integer, String>();
        for (ActivityManager.RunningAppProcessInfo procInfo : procList)
        {
            pidMap.put(procInfo.pid, procInfo.processName);
        }
        Iterator<Integer> iterator = pidMap.keySet().iterator();
        while (iterator.hasNext())
        {
            int pid = iterator.next();
            // Only one pid is queried per call, so the single returned Debug.MemoryInfo belongs to
            // tmp[0]. For example, pids 120 and 85 are queried as {85} and then {120}.
            int[] tmp = new int[]{pid};

            for(Debug.MemoryInfo  pidMemoryInfo: am.getProcessMemoryInfo(tmp))
            {
                Log.i(TAG, String.format("** MEMINFO in pid %d [%s] **n",
                        tmp[0],
                        pidMap.get(tmp[0])));
                // The Debug.MemoryInfo totals are reported in kilobytes.
                Log.i(TAG, " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty() + "n");
                Log.i(TAG, " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss() + "n");
                Log.i(TAG, " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty() + "n");
            }
        }
    }

    /**
     * 查看线程数<br/>
     */
    public static void getThreadSize() {
        Log.i(TAG, String.format("** getThreadSize---------------"));
        //得到当前线程的线程组
        ThreadGroup currentGroup = Thread.currentThread().getThreadGroup();

        ThreadGroup topGroup = currentGroup;
        /* 遍历线程组树，获取根线程组 */
        while (topGroup != null) {
            currentGroup = topGroup;
            //获取父线程组
            topGroup = topGroup.getParent();
        }
        // 激活的线程数加倍
        int estimatedSize = currentGroup.activeCount() * 2;
        Thread[] slackList = new Thread[estimatedSize];

        //获取根线程组的所有线程
        int actualSize = currentGroup.enumerate(slackList);
        // copy into a list that is the exact size
        Thread[] list = new Thread[actualSize];
        // Copying trims the array to actualSize, so list.length is the stored thread count.
        System.arraycopy(slackList, 0, list, 0, actualSize);
        Log.i(TAG, "Threads size is " + list.length); //打印线程数
        for (Thread thread : list) {
        }
    }

    /**
     * 获取指定包名线程的CPU信息
     *
     * @throws IOException
     */
        public static String GetCpu(String PackageName) throws IOException {
        Runtime runtime = Runtime.getRuntime();
        Process proc = runtime.exec("adb shell dumpsys cpuinfo "+" $"+PackageName);
        StringBuffer sb = new StringBuffer();
        try {
            // A nonzero exit is only logged; the output is still read afterwards and joined into
            // sb with spaces.
            if (proc.waitFor() != 0) {
                Log.i(TAG, "----0000----GetCpu----PackageName : exit value = " +proc.exitValue());
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
            	sb.append(line+" ");
            }
        } catch (InterruptedException e) {
            Log.i(TAG, "----0000----GetCpu----PackageName : " + e.toString());
        } finally {
            try {
                //强制销毁进程
                proc.destroy();
            } catch (Exception e) {
                Log.i(TAG, "----0000----GetCpu----PackageName : " + e.toString());
            }
        }
        return null;
    }

    public static double cpu(String packageN) throws IOException {
    	double  a=0;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("adb shell top -n 1"+"| grep "+packageN);
            StringBuffer sb = new StringBuffer();
            try {
                if (proc.waitFor() != 0) {
                    Log.i(TAG, "----1111----cpu----PackageName : exit value = " + proc.exitValue());
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line = null;

                while ((line = in.readLine()) != null) {
                	sb.append(line+" ");
                }
                String token=sb.toString();
                // The reading comes from a fixed window: the 43 characters before the first
                // occurrence of packageN. For a window starting "12.3 S ...", the first four
                // characters "12.3" parse to 12.3. If packageN is absent, indexOf returns -1,
                // substring throws, and the outer catch leaves a at 0.
                String token0=token.substring(token.indexOf(packageN)-43,token.indexOf(packageN));
                a=Double.parseDouble(token0.substring(0, 4).trim());
            } catch (InterruptedException e) {
                Log.i(TAG, "----1111----cpu----PackageName : " + e.toString());
            } finally {
                try {
                    //强制销毁进程
                    proc.destroy();
                } catch (Exception e) {
                    Log.i(TAG, "----1111----cpu----PackageName : " + e.toString());
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "请检查设备是否连接");
        }
        Log.i(TAG, "----1111----cpu----PackageName : " + a);
        return a;
    }

    public static void executeShell() throws IOException {
        Process mProcess = Runtime.getRuntime().exec(check_cup);
        String  result = "";
        BufferedReader errBr = new BufferedReader(new InputStreamReader(mProcess.getErrorStream()));
        BufferedReader br = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
        String line = null;
        // 读到 "null" 行即停止
        while ((line = errBr.readLine()) != null && !line.equals("null")) {
            result += line + "\n";
        }
        while ((line = br.readLine()) != null && !line.equals("null")) {
            result += line + "\n";
        }
        Log.i(TAG, result);
    }
}
