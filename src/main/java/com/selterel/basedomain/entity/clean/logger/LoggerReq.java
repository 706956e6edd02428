/*
 * Describes one network request problem and serializes it as a '||'-separated report line. Every
 * field starts at a -1 sentinel, except num, which starts at 1, and each constructor fills only a
 * subset of fields. toString() resolves hostName through DomainResolver and turns null or empty
 * strings into -1, so the column layout stays fixed. getKey() and equals(LoggerReq) offer two ways
 * to match repeated reports, and addNumber() counts how many reports one entry stands for.
 */
package com.selterel.basedomain.entity.clean.logger;

import android.text.TextUtils;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.codec.DomainResolver;
import com.selterel.sputils.util.Logger2;

public class LoggerReq extends RequestParams {
    //ip
    private String ip = "-1";
    //会员id
    private String mid = "-1";
    //玩家id
    private String pluId = "-1";
    //玩家GUID
    private String pluGuest = "-1";
    //系统版本
    private String osVer = "-1";
    //网络类型
    private int netType = -1;
    //应用版本
    private String appVer = "-1";
    //手机型号
    private String mobileVer = "-1";
    //错误码
    private int errCode = -1;
    //服务器ip
    private String serverIp = "-1";
    //userAgent
    private String userAgent = "-1";
    //xCId
    private String xCId = "-1";
    //action
    private String action = "-1";
    //referer
    private String referer = "-1";
    //域名
    private String hostName = "-1";
    //header cache-control
    private String cache = "-1";
    //contentType
    private String cType = "-1";
    //contentLength
    private String cLength = "-1";
    /**
     * reson is fixed by the two short constructors, 2 with an hType and 5 with a message; the full
     * constructor and setReson accept any value.
     */
    private int hType = -1;
    private int reson = -1;
    //错误信息
    private String message = "-1";
    //url
    private String url = "-1";
    //时间戳
    private long timeStamp = -1;
    //合并次数
    private int num = 1;

    /**
     * Only stored and returned through isIgoneSize(); it takes no part in toString(), getKey() or
     * equals().
     */
    private boolean igoneSize;

    /**
     * Assigns fields directly, so a null argument replaces the -1 default. toString() later prints
     * such a null string as -1, but getKey() and equals() see the raw null.
     */
    public LoggerReq(int errCode, String userAgent, String xCId, String action, String referer, String hostName, String cache, String cType, String cLength, int hType, int reson, String url) {
        this.errCode = errCode;
        this.userAgent = userAgent;
        this.xCId = xCId;
        this.action = action;
        this.referer = referer;
        this.hostName = hostName;
        this.cache = cache;
        this.cType = cType;
        this.cLength = cLength;
        this.hType = hType;
        this.reson = reson;
        this.url = url;

    }

    /**
     * Leaves every other field at its default, including errCode -1 and message "-1".
     */
    public LoggerReq(String hostName, String url, int hType) {
        setHostName(hostName);
        setUrl(url);
        sethType(hType);
        setReson(2);
    }

    /**
     * Leaves errCode and hType at -1, so reports built this way differ from the hType
     * constructor's only in message and reson.
     */
    public LoggerReq(String hostName, String url, String message) {
        setHostName(hostName);
        setUrl(url);
        setMessage(message);
        setReson(5);
    }

    /**
     * Leaves every report field at its default, so the values must be filled in through the
     * setters.
     */
    public LoggerReq(boolean igoneSize) {
        this.igoneSize = igoneSize;
    }

    public void setIgoneSize(boolean igoneSize) {
        this.igoneSize = igoneSize;
    }

    public boolean isIgoneSize() {
        return igoneSize;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public void setPluGuest(String pluGuest) {
        this.pluGuest = pluGuest;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setMobileVer(String mobileVer) {
        this.mobileVer = mobileVer;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setxCId(String xCId) {
        this.xCId = xCId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public void setcLength(String cLength) {
        this.cLength = cLength;
    }

    public void sethType(int hType) {
        this.hType = hType;
    }

    public void setReson(int reson) {
        this.reson = reson;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * num counts the report itself as 1, so two calls make it 3; the count is written as the last
     * column of toString().
     */
    public void addNumber() {
        this.num++;
    }

    /**
     * Maps null and "" to "-1", matching the field defaults, so no string column is blank. The int
     * and long columns bypass this and print as they are.
     */
    private String getValue(String v) {
        return TextUtils.isEmpty(v) ? "-1" : v;
    }


    /**
     * Resolves hostName on every call, so each toString() goes through the DomainResolver
     * singleton and writes an error-level log line. The domain column holds the resolved name, not
     * hostName, and falls back to -1 when resolution gives null or empty. There are twenty-four
     * columns in all.
     */
    @Override
    public String toString() {
        String domainAddr = DomainResolver.getInstance().resolve(hostName);
        Logger2.error("解析后的域名" + domainAddr);
        StringBuffer sb = new StringBuffer();
        sb.append(getValue(ip)).append("||").
                append(getValue(mid)).append("||").
                append(getValue(pluId)).append("||").
                append(getValue(pluGuest)).append("||").
                append(getValue(osVer)).append("||").
                append(netType).append("||").
                append(getValue(appVer)).append("||").
                append(getValue(mobileVer)).append("||").
                append(errCode).append("||").
                append(getValue(serverIp)).append("||").
                append(getValue(userAgent)).append("||").
                append(getValue(xCId)).append("||").
                append(getValue(action)).append("||").
                append(getValue(referer)).append("||").
                append(getValue(domainAddr)).append("||").
                append(getValue(cache)).append("||").
                append(getValue(cType)).append("||").
                append(getValue(cLength)).append("||").
                append(hType).append("||").
                append(reson).append("||").
                append(getValue(message)).append("||").
                append(getValue(url)).append("||").
                append(timeStamp).append("||").
                append(num);
        return sb.toString();
    }


    /**
     * Joins the values without separators, so distinct reports can collide: errCode 1 with reson
     * 23 and errCode 12 with reson 3 both begin "123". A null url or message appears as "null".
     */
    public String getKey() {
        StringBuffer sb = new StringBuffer();
        sb.append(errCode).append(reson).append(url).append(message);
        return sb.toString();
    }

    /**
     * Overloads rather than overrides Object.equals, so hash-based collections and equals(Object)
     * callers still compare by identity. It compares errCode, reson and url and, unlike getKey(),
     * ignores message.
     */
    public boolean equals(LoggerReq reqModel) {
        if (null == reqModel) return false;
        return errCode == reqModel.errCode &&
                reson == reqModel.reson &&
                url.equals(reqModel.url);
    }

}
