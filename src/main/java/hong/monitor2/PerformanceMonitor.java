/*
 * Collects runtime statistics for one process and pushes them to a MonitorView overlay.
 * startMonitoring shows and starts the view, posts a Choreographer frame callback that feeds a
 * FrameRateSampler, launches a background loop and registers a battery receiver; stopMonitoring
 * undoes these steps. Each loop tick reads CPU, memory, traffic and device data, repaints the
 * battery values cached by the receiver's listener, and then sleeps. The CPU fields keep the
 * previous sample, so usage comes from deltas between ticks.
 */
package hong.monitor2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Choreographer;

import hong.single.battery.BatteryListener;
import hong.single.battery.LZBroadcastReceiver;
import hong.single.cpu.CpuStatReader;
import hong.single.fps.FrameRateCallback;
import hong.single.fps.FrameRateSampler;
import hong.single.memory.MemoryStatReader;
import hong.monitor.AppInfoLoader;
import hong.monitor.AppTraffic;
import hong.monitor.CpuUsageReader;
import hong.monitor.DeviceInfo;
import hong.monitor.DoubleMath;

public class PerformanceMonitor {

    private Context context;
    private FrameRateSampler frameRateSampler;
    private FrameRateCallback frameCallback;
    private DeviceInfo deviceInfoReader;

    /**
     * Loop sleep time in milliseconds. The frame sampler gets this value once, in the constructor,
     * so a later setInterval changes only the loop.
     */
    private long interval = 1000;
    /**
     * Stays 0 until setPid is called, and 0 passes the non-negative check in getCpuUsage.
     */
    private int pid;
    private volatile boolean running = false;
    /**
     * A loop thread exits once this no longer refers to it, so a quick stop followed by start
     * leaves only the newest loop running.
     */
    private volatile Thread loopThread;

    private boolean monitoring = false;
    private static PerformanceMonitor instance;
    private double cpuWork = 0;
    private double cpuTotal = 0;
    /**
     * Both start at 0, so the first reading compares the cumulative counters against zero.
     */
    private double lastCpuWork = 0;
    private double lastCpuTotal = 0;


    private int batteryLevel;
    private int batteryStatus;
    private String batteryHealth;
    private int batteryTemperature;
    private LZBroadcastReceiver batteryReceiver = new LZBroadcastReceiver();
    private boolean charging = false;
    private String deviceName;
    private float temperature;

    private MonitorView view;

    private boolean useFrameCallback = true; //是否使用Choreographer统计fps
    private boolean cpuEnabled = true;
    private boolean memEnabled = true;
    private boolean tempEnabled = true;
    private boolean statusEnabled = true;
    private boolean netEnabled = true;

    public PerformanceMonitor(Context c) {
        this.context = c;

        frameRateSampler = new FrameRateSampler(interval);
        frameCallback = new FrameRateCallback(frameRateSampler);
        view = new MonitorView(context);
        frameCallback.setListener(view);

        deviceInfoReader = new DeviceInfo(context);

        // Level and health always reach the view, while temperature and status reach it only when
        // their flags are set. Every value is cached so the loop can repaint it on each tick.
        batteryReceiver.setBatteryListener(new BatteryListener() {
            @Override
            public void onLevelChanged(int level) {
                batteryLevel = level;
                if (view != null) {
                    view.showBatteryLevel(level);
                }
            }

            @Override
            public void onTemperatureChanged(int temp) {
                batteryTemperature = temp;
                if (view != null && tempEnabled) {
                    view.showBatteryTemperature(temp);
                }
            }

            @Override
            public void onStatusChanged(int status, boolean c) {
                batteryStatus = status;
                charging = c;
                if (view != null && statusEnabled) {
                    view.showBatteryStatus(status, c);
                }
            }

            @Override
            public void onHealthChanged(String health) {
                batteryHealth = health;
                if (view != null) {
                    view.showBatteryHealth(health);
                }
            }
        });
    }

    /**
     * Creation is double-checked under the class lock, and only the Context from the first call is
     * kept.
     */
    public static void initInstance(Context c) {
        if (instance == null) {
            synchronized (PerformanceMonitor.class) {
                if (instance == null) {
                    instance = new PerformanceMonitor(c);
                }
            }
        }
    }

    public static PerformanceMonitor getInstance(Context c) {
        initInstance(c);
        return instance;
    }

    public void start() {
        if (!running) {
            if (useFrameCallback) {
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
            running = true;
            loopThread = new Thread(monitorLoop);
            loopThread.start();
        }
    }

    Runnable monitorLoop = new Runnable() {
        @Override
        public void run() {
            while (running && Thread.currentThread() == loopThread) {
                if (cpuEnabled) {
                    reportCpuUsage(pid);
                }
                if (memEnabled) {
                    reportMemory(context, pid);
                }

                if (netEnabled) {
                    reportNetwork();

                    // The device name and the CpuUsageReader value are refreshed only while
                    // network reporting is enabled.
                    deviceName = deviceInfoReader.getDeviceName();
                     temperature=CpuUsageReader.readCpuUsage();
                    if (view != null) {
                        view.showDeviceName(deviceName);
                        view.showTemperature(temperature);
                    }
                }

                if (view != null && statusEnabled) {
                    view.showBatteryStatus(batteryStatus, charging);
                }
                if (view != null && tempEnabled) {
                    view.showBatteryTemperature(batteryTemperature);
                }
                // tickCount starts at 1 and rises after each sleep, so the view is hidden on ticks
                // 60, 120 and so on.
                if (tickCount%60==0) {
                    Log.i("LSHD", "写入一次文件: "+tickCount);

                    hideView();

                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                tickCount++;
            }
        }
    };
    private int tickCount=1;
    public void stop() {
        if (running) {
            if (useFrameCallback) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
            // Clearing the flag ends the loop after its current sleep; the thread is neither
            // interrupted nor joined.
            running = false;
        }
    }

    private void reportCpuUsage(int pid) {
        String cpuStr = getCpuUsage(pid);
        Log.i("LHD", "usage:  " + cpuStr);
        if (view != null) {
            view.showCpuUsage(cpuStr);
        }
    }

    public String getCpuUsage(int pid) {
        String cpuStr = "";
        // A negative pid returns an empty string and leaves the stored samples untouched.
        if (pid >= 0) {
            //读取进程的cpu情况
            String[] pidRes = CpuStatReader.readProcessStat(pid);
            if (pidRes != null) {
                // Fields 1 and 2 of the process stat are summed as the process CPU time. If the
                // read returns null, the old value stays, which gives a zero delta.
                cpuWork = Double.parseDouble(pidRes[1]) + Double.parseDouble(pidRes[2]);
            }
            //读取系统的cpu情况
            String[] cpuRes = CpuStatReader.readSystemStat();
            if (cpuRes != null) {
                cpuTotal = 0;
                // The system total sums every field from index 2 onward, and it is reset first so
                // it does not accumulate across calls.
                for (int i = 2; i < cpuRes.length; i++) {
                    cpuTotal += Double.parseDouble(cpuRes[i]);
                }
            }

            //计算cpu使用率
            double perc;
            // Usage is 100 times the process delta over the system delta, with scale 2 passed to
            // the divider and the result clamped to 0..100. For example, 50 process ticks over
            // 1000 system ticks gives 5.0. An unchanged system total yields 0 instead of a
            // division by zero.
            if ((cpuTotal - lastCpuTotal) != 0) {
                perc = DoubleMath.divide(100 * (cpuWork - lastCpuWork), cpuTotal - lastCpuTotal, 2);
                if (perc < 0) {
                    perc = 0;
                } else if (perc > 100) {
                    perc = 100;
                }
            } else {
                perc = 0;
            }
            //保存上一次的进程cpu时间、系统cpu总时间
            lastCpuWork = cpuWork;
            lastCpuTotal = cpuTotal;
            cpuStr +=String.valueOf(perc);
        }
        return cpuStr;
    }

    private void reportMemory(Context context, int pid) {
        long usedMegPss = MemoryStatReader.readPss(context, pid)[2];
        long usedMemPrivateDirty = MemoryStatReader.readPrivateDirty(context, pid)[2];
        if (view != null) {
            view.showMemPss(usedMegPss);
            view.showMemPrivateDirty(usedMemPrivateDirty);
        }
    }

    private void reportNetwork() {
        // Traffic is read for one fixed package name rather than for pid, and both raw byte counts
        // go to the view.
        AppTraffic traffic = AppInfoLoader.loadAppInfo("com.selterel.streamer", context);
        Log.i("LCHD", traffic.getAppName()+"<<<<<<上传流量 = " + traffic.getUploadMB() + " 下载流量 = " + traffic.getDownloadMB());
        if (view != null) {
            view.showTraffic(traffic.getUploadBytes(), traffic.getDownloadBytes());
        }
    }


    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMonitoring() {
        showView();
        view.start();
        start();
        monitoring = true;

        //注册电池监听广播
        if (statusEnabled | tempEnabled) {
            // The receiver is registered only when status or temperature display is enabled.
            context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public void stopMonitoring() {
        hideView();
        view.stop();
        stop();
        monitoring = false;
        // Because | binds tighter than &&, this reads as non-null and (status or temperature),
        // which matches the condition used to register.
        if (batteryReceiver != null && statusEnabled | tempEnabled) {
            context.unregisterReceiver(batteryReceiver);
        }
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void setPid(int p) {
        this.pid = p;
    }

    public void showView() {
        view.show();
    }

    public void hideView() {
        view.hide();
    }

}
