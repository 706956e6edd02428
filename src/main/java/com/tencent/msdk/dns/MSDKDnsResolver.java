/*
 * Resolves a host name by racing an HTTP query to a configured server against the system resolver,
 * each on its own worker thread, while the calling thread blocks on mLock. Workers post
 * MSG_HTTP_DNS or MSG_LOCAL_DNS to MainHandler, whose HandlerThread runs all result handling in
 * turn. Once both results arrive before the timeout, the handler cancels MSG_TIMEOUT, wakes the
 * caller and reports. If MSG_TIMEOUT fires first, it mutes the workers, picks the HTTP answer or
 * else the local one, and wakes the caller. Answers are cached per domain in the static dnsMap,
 * and init must run before getAddrByName.
 */
package com.tencent.msdk.dns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tencent.beacon.event.UserAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MSDKDnsResolver {

    /**
     * Set only by init; every config read and the IMEI lookup use it, so they need init to have
     * run first.
     */
    private Context mContext;
    private HandlerThread handlerThread;
    private Handler mHandler;

    private Runnable mHDNSRunnable;
    private Runnable mLDNSRunnable;
    private Thread mHDNSThread;
    private Thread mLDNSThread;

    /**
     * The what codes for MainHandler messages; each carries the DNSRequest it concerns in obj.
     */
    private static final int MSG_HTTP_DNS = 1;
    private static final int MSG_LOCAL_DNS = 2;
    private static final int MSG_TIMEOUT = 3;
    private static final int MSG_REFRESH_TTL = 4;

    /**
     * Monitor that getAddrByName waits on; the handler thread calls notifyAll on it after both
     * lookups finish or after a timeout.
     */
    private Object mLock;
    public HttpDnsCache mHttpDnsCache;

    /**
     * 超时时间 可以从配置文件内进行设置 时间的单位为 ms
     */
    private int mTimeOut;

    /**
     * 域名与 DNSRequest 对象对应，每个对应对象对应该域名的信息，
     * 同一个域名存在多线程访问，所以用ConcurrentHashMap
     */
    public static ConcurrentHashMap<String, DNSRequest> dnsMap;

    /**
     * Re-read from the config on each getHttpDns call; ThreadReport reads isCooperator to decide
     * whether the appID comes from the config.
     */
    private String isCooperator;
    private String keyString;
    private String keyID;

    /**
     * Written by the handler as each result arrives; both true with no timeout means the request
     * is complete, after which all are cleared again.
     */
    private boolean mHttpResponse = false;
    private boolean mLocalResponse = false;
    private boolean mTimeOutResponse = false;

    /**
     * 用于保证单例模式
     */
    private static MSDKDnsResolver instance = null;

    /**
     * Creates the single instance lazily under a class lock; the constructor starts the handler
     * thread, so that happens at most once.
     */
    public static MSDKDnsResolver getInstance() {
        if(instance == null) {
            synchronized (MSDKDnsResolver.class) {
                if(instance == null) {
                    instance = new MSDKDnsResolver();
                }
            }
        }
        return instance;
    }

    /**
     * MainHandler runs on this dedicated looper, so all result and timeout messages are handled in
     * turn on one thread.
     */
    private MSDKDnsResolver() {
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();

        mLock = new Object();

        mHandler = new MainHandler(handlerThread.getLooper());
    }

    /**
     * 查询HTTP DNS，出错时返回null
     */
    public String doHttpDns(DNSRequest request) {

        // Any exception from getHttpDns, not just IOException, becomes a null result.
        String ip = null;
        try {
            ip = getHttpDns(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     *
     * @param request
     * @return  返回查询到的IP地址
     */
    public String getHttpDns(DNSRequest request) {

        String ip = null;
        BufferedReader bufferedReader;

        // Config values are read fresh for every query, and a missing file or key yields an empty
        // string.
        isCooperator = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "IS_COOPERATOR");

        keyString = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "DNS_KEY");
        keyID = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "DNS_ID");

        //解密
        String key = HttpDns.decrypt(keyString, HttpDns.decKey);
        // The key and ID from the config are stored encrypted and are decrypted with
        // HttpDns.decKey before use.
        String ID = HttpDns.decrypt(keyID, HttpDns.decKey);


        String paramsString = null;
        String host = null;
        long ttl = 0;
        String clientIP = null;
        // An empty IS_COOPERATOR aborts with null; "true" selects the HTTP_DNS_COOPERATOR host
        // without asking for the client IP, and any other value selects HTTP_DNS with clientip=1.
        if (isCooperator == null || isCooperator.length() == 0) {
            return null;
        } else if (isCooperator.equals("true")) {
            paramsString = "&ttl=1&id=" + ID;
            host = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "HTTP_DNS_COOPERATOR");
        } else {
            paramsString = "&clientip=1&ttl=1&id=" + ID;
            host = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "HTTP_DNS");
        }

        // The domain is encrypted with the decrypted key before it goes into the query string; the
        // response lines are decrypted with the same key.
        String domain = HttpDns.encrypt(request.domain, key);
        if (host == null || host.length() == 0) {
            return null;
        }

        URL url = null;
        String         currentNetworkType = HttpDnsCache.getCurrentNetworkType(mContext);
        try {
            url = new URL("http://" + host + "/d?dn=" + domain + paramsString);

            Logger.i("HttpDns URL: " + url);

            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(mTimeOut);
            connection.setReadTimeout(mTimeOut);
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            String strLine = null;
            // 读完所有行，以最后一个合法的结果为准
            while ((strLine = bufferedReader.readLine()) != null) {
                // Every line is read, and the last line whose addresses all validate sets ip;
                // invalid lines are skipped without clearing earlier results.
                String re = HttpDns.decrypt(strLine, key);
                Logger.i("HttpDnsServer response ips are " + re);
                if(re.contains("|")){
                    String ipStr = re.substring(0,re.indexOf("|"));
                    String tempStr = re.substring(re.indexOf("|")+1,re.length());

                    if (ipStr == null || ipStr.length() == 0) {
                        continue;
                    }
                    boolean flag = false;
                    // Every semicolon-separated address must pass isIPValidity; the first failure
                    // ends the loop with flag false and the line is skipped.
                    if(ipStr.contains(";")){
                        String[] ipArray = ipStr.split(";");
                        for(int i = 0; i<ipArray.length ;i++){
                            flag = HttpDns.isIPValidity(ipArray[i]);
                            if(!flag) break;
                        }
                    }else{
                        flag = HttpDns.isIPValidity(ipStr);
                    }
                    if (!flag) {
                        continue;
                    }
                    // When the part after "|" has no comma, clientIP and ttl keep their values
                    // from an earlier line, or null and 0.
                    if(tempStr !=null && tempStr.contains(",")){

                        clientIP = tempStr.substring(0,tempStr.indexOf(","));
                        String ttlStr = tempStr.substring(tempStr.indexOf(",")+1,tempStr.length());
                        if(ttlStr !=null){
                            ttl  = Long.valueOf(ttlStr);
                        }
                    }
                    ip = ipStr;
                }else if(re.contains(",")){
                    String ipStr = re.substring(0,re.indexOf(","));
                    String ttlStr = re.substring(re.indexOf(",")+1,re.length());

                    if (ipStr == null || ipStr.length() == 0) {
                        continue;
                    }
                    boolean flag = false;
                    if(ipStr.contains(";")){
                        String[] ipArray = ipStr.split(";");
                        for(int i = 0; i<ipArray.length ;i++){
                            flag = HttpDns.isIPValidity(ipArray[i]);
                            if(!flag) break;
                        }
                    }else{
                        flag = HttpDns.isIPValidity(ipStr);
                    }
                    if (!flag) {
                        continue;
                    }
                    ttl  = Long.valueOf(ttlStr);
                    ip = ipStr;
                }
            }

            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These fields are set even when the query failed, so a failed lookup leaves clientIP null
        // and ttl 0 on the request.
        request.setType(currentNetworkType);
        request.mClientIP = clientIP;
        request.setTTL(ttl);
        Logger.i("GetHttpDns network type is " + currentNetworkType + ",ttl is " + ttl +",clientip is "+clientIP+",dns is "+ip);
        return ip;
    }

    /**
     * 本地DNS
     */
    public String doLocalDns(String domain) {

        String ip = null;
        try {
            // Only the first address from the system resolver is kept, and an unknown host yields
            // null.
            ip = InetAddress.getByName(domain).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * handler处理http dns的结果
     */

    private void processHttpDnsResult(DNSRequest msg) {

        Logger.i("processHttpDnsResult");
        // Set even when the HTTP answer is null, so an HTTP failure still counts as a response for
        // the completion check.
        mHttpResponse = true;
        if (msg.mHttpDns != null) {
            Logger.i("processHttpDnsResult lock notify");

            long httpDNSRefreshDelay = msg.getTTL();
            //清除掉此次延时刷新请求
            Logger.i("httpDNSRefreshDelay clean cache, ttl is " + httpDNSRefreshDelay);
            // Cancels any refresh already queued for this same request object, so repeated answers
            // leave at most one refresh pending.
            mHandler.removeMessages(MSG_REFRESH_TTL, msg);
            //TTL的75%时间后刷新该域名的缓存
            if (httpDNSRefreshDelay != 0) {
                // A ttl of 0 (no ttl parsed) schedules nothing; otherwise the refresh fires at 75%
                // of the ttl, e.g. ttl 60 s gives 0.75 × 60 × 1000 = 45000 ms.
                Message rMessage = Message.obtain();
                rMessage.what = MSG_REFRESH_TTL;
                rMessage.obj = msg;
                double delayFactor = 0.75;
                long delayto = (long) (httpDNSRefreshDelay * delayFactor * 1000);
                mHandler.sendMessageDelayed(rMessage, delayto);
            }

        }
        // Only the reference is dropped; the thread itself has already finished its query.
        mHDNSThread = null;
        return;
    }

    /**
     * handler处理local dns的结果
     */
    private void processLocalDnsResult(DNSRequest msg) {

        Logger.i("processLocalDnsResult");
        // A null local answer still counts as a response.
        mLocalResponse = true;
        mLDNSThread = null;
        return;
    }

    /**
     * handler处理超时的结果
     */
    private void processTimeout(DNSRequest msg) {
        Logger.i("processTimeout mTimeOut is " + mTimeOut + " lock notify");
        //超时且 DNS无返回
        mHandler.removeMessages(MSG_HTTP_DNS);
        // Drops result messages still queued, so late results don't set the response flags after
        // the timeout.
        mHandler.removeMessages(MSG_LOCAL_DNS);
        mTimeOutResponse = true;
        // Clearing these readies the next request, and mTimeOutResponse stays true until the next
        // getAddrByName, keeping the completion branch in handleMessage from running twice.
        mHttpResponse = false;
        mLocalResponse = false;

        // A lookup that never answered is recorded as having taken the full timeout.
        if (msg.mHttpDns == null) {
            msg.setHttpDnsTime(mTimeOut);
        }
        if (msg.mLocalDns == null) {
            msg.setLocalDnsTime(mTimeOut);
        }
        // The HTTP answer is preferred, and the local answer, possibly null, is used only without
        // it.
        if (msg.mHttpDns != null) {
            msg.setDNS(msg.mHttpDns);
        } else {
            msg.setDNS(msg.mLocalDns);
        }


        //让线程不再处理结果
        tryStopThread();
        // The handler must hold mLock to notify, and the caller releases it only inside wait(), so
        // this notify cannot fire before the caller waits.
        synchronized (mLock) {
            Logger.i("process timeout mLock notify");
            mLock.notifyAll();
        }
        //上报域名解析日志
        Thread rThread = new Thread(new ThreadReport(msg, false));
        // The report runs on its own thread so the handler thread isn't blocked by config reads or
        // the event call.
        rThread.start();
    }

    /**
     * 让正在运行的hdns和ldns线程不再处理结果
     */
    private void tryStopThread() {
        // The worker threads are not interrupted; clearing their flags only stops them from
        // posting results once their blocking call returns.
        if (mHDNSThread != null) {
            mHDNSThread = null;
        }
        if (mLDNSThread != null) {
            mLDNSThread = null;
        }
        if (mHDNSRunnable != null) {
            ((ThreadHttpDns) mHDNSRunnable).setFlag(false);
        }
        if (mLDNSRunnable != null) {
            ((ThreadLocalDns) mLDNSRunnable).setFlag(false);
        }
        return;
    }

    /**
     * handler对于get msg的处理
     */
    class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.i("MainHandler receive message " + msg.what);
            DNSRequest message = (DNSRequest) (msg.obj);
            // Messages without a request or domain are ignored and skip the completion check too.
            if (message == null || message.domain == null) {
                return;
            }

            switch (msg.what) {
                case MSG_HTTP_DNS:
                    processHttpDnsResult(message);
                    break;
                case MSG_LOCAL_DNS:
                    processLocalDnsResult(message);
                    break;
                case MSG_TIMEOUT:
                    processTimeout(message);
                    break;
                case MSG_REFRESH_TTL:
                    // Refresh messages also fall through to the completion check below, which does
                    // nothing unless both results arrived.
                    HttpDnsCache.httpDNSRefreshDelay(message.domain);// 更新 HTTP DNS对应的 数据
                    break;
            }
            // Runs after every message, so whichever result arrives second completes the request.
            if (mHttpResponse && mLocalResponse && !mTimeOutResponse) {//如果都没有超时切都请求完毕的话
                // A non-null HTTP answer was already copied into DNS by its worker, so only the
                // HTTP-missing case needs setting here.
                if (message.mHttpDns == null) {
                    //如果hdns没有返回 且ldns已经有返回
                    Logger.d("report at hdns is null and ldns back lock notify");
                    message.setDNS(message.mLocalDns);
                    tryStopThread();
                }  //超时之前的域名处理与上报
                // Cancelling the pending timeout stops it from overwriting this result or waking a
                // later request.
                mHandler.removeMessages(MSG_TIMEOUT);
                //唤醒等待中的调用者
                synchronized (mLock) {
                    // Wakes the caller blocked in getAddrByName, which then reads the result from
                    // dnsMap.
                    mLock.notifyAll();
                    Logger.i("handler mLock notify");
                }  //上报域名解析日志 如果超时了应该不进行上报
                Thread rThread = new Thread(new ThreadReport(message, false));
                rThread.start();
                // 因为网络请求结束了 为了安全清零
                mHttpResponse = false;
                // Clearing the flags stops the next message from completing the same request
                // again.
                mLocalResponse = false;
            }
            return;
        }
    }

    class ThreadHttpDns implements Runnable {

        private DNSRequest mHttpDnsRequest;
        /**
         * Volatile because tryStopThread writes it from the handler thread while the worker thread
         * reads it.
         */
        private volatile boolean flag = true;

        public ThreadHttpDns(DNSRequest httpDnsRequest) {
            mHttpDnsRequest = httpDnsRequest;
        }

        public void setFlag(boolean value) {
            flag = value;
            return;
        }

        @Override
        public void run() {
            // The flag is checked before and after the blocking query, so a request stopped during
            // the query posts no result.
            if (flag) {
                mHttpDnsRequest.mHttpDnsStart = System.currentTimeMillis();
                //询问HDNS
                try {
                    mHttpDnsRequest.mHttpDns = doHttpDns(mHttpDnsRequest); // 发送HTTP 请求 返回IP列表
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag) {//在发生请求之后 如果flag为false 则代表已经超时了 这个时候并不处理
                    if (mHttpDnsRequest.mHttpDns != null) {
                        // Writing the answer into DNS here makes it visible to the handler before
                        // MSG_HTTP_DNS is processed.
                        mHttpDnsRequest.setDNS(mHttpDnsRequest.mHttpDns);
                    }
                    //计算HTTPDNS的时间
                    long httpdns = System.currentTimeMillis() - mHttpDnsRequest.mHttpDnsStart;
                    // The elapsed time covers config reads, decryption and the network round trip.
                    mHttpDnsRequest.setHttpDnsTime(httpdns);
                    //向handler发送HTTPDNS的结果
                    Message msg1 = new Message();
                    // Sending this marks the HTTP side as answered in the handler, even when
                    // mHttpDns is null.
                    msg1.what = MSG_HTTP_DNS;
                    msg1.obj = mHttpDnsRequest;
                    mHandler.sendMessage(msg1);
                }
            }
        }
    }

    class ThreadLocalDns implements Runnable {

        private DNSRequest mLocalDnsRequest;
        private volatile boolean flag = true;

        public ThreadLocalDns(DNSRequest localDnsRequest) {
            mLocalDnsRequest = localDnsRequest;
        }

        public void setFlag(boolean value) {
            flag = value;
        }

        @Override
        public void run() {
            if (flag) {
                mLocalDnsRequest.mLocalDnsStart = System.currentTimeMillis();
                try {
                    //询问LDNS
                    mLocalDnsRequest.mLocalDns = doLocalDns(mLocalDnsRequest.getDomain());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the HTTP worker, this one doesn't set DNS; the handler or the timeout
                // picks the local answer.
                if (flag) {
                    //计算LOCALDNS的时间
                    long localdns = System.currentTimeMillis() - mLocalDnsRequest.mLocalDnsStart;
                    mLocalDnsRequest.setLocalDnsTime(localdns);

                    Logger.i("LocalDns is " + mLocalDnsRequest.mLocalDns + ", LocalDns cost time is " + localdns);

                    // obtainMessage targets mHandler, so sendToTarget queues it on the handler
                    // thread.
                    mHandler.obtainMessage(MSG_LOCAL_DNS, mLocalDnsRequest).sendToTarget();
                }
            }
        }
    }

    /**
     * 上报的域名信息
     */
    class ThreadReport implements Runnable {

        private DNSRequest mReportRequest;
        /**
         * True when the report is for a cache hit from getAddrByName, false for a fresh
         * resolution.
         */
        private boolean isCache = false;

        public ThreadReport(DNSRequest reportRequest, Boolean cache) {
            mReportRequest = reportRequest;
            isCache = cache;
        }

        @Override
        public void run() {
            if (mReportRequest != null) {

                // The IMEI, version and appID are filled in on this report thread just before the
                // parameters are built.
                mReportRequest.imei = getIMEI();
                mReportRequest.version = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "VERSION");
                // In cooperator mode the appID from the config replaces any appID already on the
                // request.
                if (isCooperator != null && isCooperator.equals("true")) {
                    mReportRequest.appID = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "COOPERATOR_APPID");
                }  //封装上报信息
                Map<String, String> param = new HashMap<String, String>();
                param.put("appID", mReportRequest.appID);
                param.put("openID", mReportRequest.openID);
                param.put("isCache", String.valueOf(isCache));
                param.put("dns", mReportRequest.getDNS());//返回的IP
                param.put("userID", mReportRequest.imei);//用户标识IMEI号
                param.put("sdk_Version", mReportRequest.version);//版本号从配置文件中直接读取
                param.put("netType", mReportRequest.getType());//网络制式
                param.put("ttl", mReportRequest.getTTL() + "");
                param.put("domain",mReportRequest.getDomain());//域名
                param.put("hdns_ip",mReportRequest.mHttpDns);
                param.put("ldns_ip",mReportRequest.mLocalDns);
                param.put("clientIP",mReportRequest.mClientIP);
                param.put("hdns_time",mReportRequest.getHttpDnsTime()+"");
                param.put("ldns_time",mReportRequest.getLocalDnsTime()+"");


                // Each report parameter is logged before the event is sent.
                for (Object key : param.keySet()) {
                    Logger.i(key + " : " + param.get(key));
                }
                // The consumed time counts from the original HTTP start, so for a cache hit it
                // includes the time since that first query.
                reportDNSEvent(mReportRequest.mHttpDnsStart, true, param);
            }
        }

    }

    /**
     * MSDKDnsResolver的初始化
     *
     * @param context
     */
    public void init(Context context) {
        // 获取Context
        mContext = context;

        // Must run before getAddrByName, since dnsMap stays null until then and lookups return
        // null.
        initData(mContext);

    }

    /**
     * 初始化数据
     */
    private void initData(Context context) {
        // 获取 TimeOut 和 测试开关
        mHttpDnsCache = new HttpDnsCache();
        dnsMap = new ConcurrentHashMap<String, DNSRequest>();

        // TIME_OUT is in milliseconds and serves both as the HTTP connection timeout and as the
        // overall wait before MSG_TIMEOUT.
        String timeOutText = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "TIME_OUT");
        String debug = ConfigManager.readValueByKey(mContext, ConfigManager.dnsConfigFile, "IS_DEBUG");

        // An absent or empty TIME_OUT gives a 3000 ms default.
        if (timeOutText != null && timeOutText.length() != 0) {
            mTimeOut = Integer.valueOf(timeOutText);
        } else {
            mTimeOut = 3000;//超时时间 ms
        }

        // Only the exact value "true", after trimming, turns debug logging on.
        if (debug != null && "true".equals(debug.trim())) {
            Logger.isDebug = true;
        } else {
            Logger.isDebug = false;
        }

    }


    /**
     * 获取域名对应的IP，有缓存时直接使用缓存
     *
     * @param domain 主机名
     * @return
     */
    public synchronized String getAddrByName(String domain) {

        Logger.i("getAddrByName start domain is " + domain);

        // Mutes any workers left from an earlier request so their late results are dropped.
        tryStopThread();

        DNSRequest request = new DNSRequest();

        // A null domain, or a call before init, returns null without starting a lookup.
        if (domain == null || dnsMap == null) {
            return null;
        }

        // Any cached non-null answer is returned without checking its ttl, and the report is sent
        // with isCache true.
        if (dnsMap.get(domain) != null && dnsMap.get(domain).getDNS() != null) {
            Logger.d("Get dns from cache are " + dnsMap.get(domain).getDNS());
            Thread rThread = new Thread(new ThreadReport(dnsMap.get(domain), true));//在缓存中
            rThread.start();
            return dnsMap.get(domain).getDNS();
        }

        // The empty request is cached before the lookup starts; if both lookups fail it stays with
        // a null DNS, so the next call for this domain queries again.
        dnsMap.put(domain, request);
        //每次主机名更换 需要重新设定
        dnsMap.get(domain).setDomain(domain);

        synchronized (mLock) {
            Logger.i("getAddrByName mLock");

            mTimeOutResponse = false;

            // Both workers start while the caller holds mLock, and the handler cannot notify until
            // wait() releases it.
            mHDNSRunnable = new ThreadHttpDns(request);
            mHDNSThread = new Thread(mHDNSRunnable);
            mHDNSThread.start();
            mLDNSRunnable = new ThreadLocalDns(request);
            mLDNSThread = new Thread(mLDNSRunnable);
            mLDNSThread.start();

            Logger.i("getAddrByName start4");


            //每次线程设置后需要发送MSG_TIMEOUT判决超时事宜
            mHandler.removeMessages(MSG_TIMEOUT);
            // Earlier timeouts are removed first so a stale one cannot end this request early.
            Message msg = new Message();
            msg.what = MSG_TIMEOUT;
            msg.obj = request;
            mHandler.sendMessageDelayed(msg, mTimeOut);

            try {
                // wait() has no timeout of its own, so only the handler's notifyAll releases the
                // caller.
                mLock.wait();
                Logger.i("getAddrByName start5");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Logger.d("Get dns from network are "
                + dnsMap.get(domain).getDNS()
                + ",hdns is " + dnsMap.get(domain).mHttpDns
                + ",localDns is " + dnsMap.get(domain).mLocalDns
                + ",domain is " + dnsMap.get(domain).getDomain());

        // This may be null when neither lookup produced an address before completion or timeout.
        return dnsMap.get(domain).getDNS();
    }


    /**
     * 获取IMEI号
     */
    public String getIMEI() {
        // Reads the device ID through TelephonyManager, using the Context from init.
        String ime = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return ime;
    }

    public void reportDNSEvent(long startTime,
                               boolean isSuccess, Map<String, String> params) {
        // Measures the elapsed time from the given start to now, in milliseconds.
        long consume_time = System.currentTimeMillis() - startTime;

        Logger.i("WGGetHostByName reportDNSEvent to beacon begin");
        // Sends the parameters as a "WGGetHostByName" event with the success flag, the elapsed
        // time and -1 for the size argument.
        UserAction.onUserAction(
                "WGGetHostByName", isSuccess, consume_time, -1L, params, false);
    }
}
