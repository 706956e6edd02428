/*
 * Model for the general section of the configuration, filled by parse from the agent-app/general
 * element. String settings are overwritten on every parse and become null when their tag is
 * absent, except cloudTimer, which falls back to its built-in default. Atomic flags and counts
 * keep their previous value when a tag is missing. The four package maps are synchronized with
 * comma-separated lists, so reloads both add and drop entries. getSubmitIntervalSeconds overrides
 * the configured interval when is_sdk is set.
 */
package com.ixnodor.agent.app.conf;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Node;

/**
 * 通用配置，对应配置文件中的 agent-app/general 节点
 */
public class MGeneral extends MModel {

    /**
     * Default address, which parse restores when the cloudTimer tag is missing or blank.
     */
    public String cloudTimer = "http://portal.vendor.example/server_clock";
    /**
     * 应用的名称.
     */
    private String applicationName;
    /**
     * 邮件配置
     */
    private String lanAlertEmail;

    //是否启用SSL
    private AtomicBoolean enableSSL = new AtomicBoolean(false);

    // 是否开启审计
    private AtomicBoolean enableAudit = new AtomicBoolean(false);

    // 是否开启浏览器监控
    private AtomicBoolean enableBrowserMonitoring = new AtomicBoolean(false);

    // 是否开启监控
    private AtomicBoolean enableAgent = new AtomicBoolean(false);

    // 日志报告限制
    private AtomicInteger logLimitMB = new AtomicInteger();

    private AtomicBoolean maxNumInstructionsEnable = new AtomicBoolean(false);

    public AtomicBoolean clearTopPerSnapshot = new AtomicBoolean(false);//每次info信息向服务端发送后，是否把top值清零

    /**
     * Both start at 11 and are replaced only by a numeric tag of the same name.
     */
    private AtomicInteger maxNumInstructions = new AtomicInteger(11);//最多指令数

    private AtomicInteger submitIntervalSeconds = new AtomicInteger(11);//信息发送间隔时间，单位为秒

    /**
     * 是否开启Gjson
     */
    public AtomicBoolean goJson = new AtomicBoolean(false);

    /**
     * 发送方式
     */
    public String sendMethod;

    /**
     * 下载地址
     */
    public String download;

    /**
     * JS注入的参考包目录
     */
    public Map<String, Integer> contextPaths4JSInjection = new ConcurrentHashMap<>();

    /**
     * 接口截取的参考包目录
     */
    public Map<String, Integer> contextPaths4Interception = new ConcurrentHashMap<String, Integer>();

    /**
     * 包目录：代表当前用户的空间程序代码包
     */
    public Map<String, Integer> userCodePackage = new ConcurrentHashMap<String, Integer>();

    /**
     * 黑名单
     */
    public Map<String, Integer> blackList = new ConcurrentHashMap<String, Integer>();

    /**
     * 需要往前端注入的js
     */
    public String javaScriptToinject;

    /**
     *
     * 是sdk还是host，区别是内部的时间间隔
     */
    public boolean is_sdk = false;

    /**
     * 获取这个应用的名称
     *
     * @return 应用程序的名字
     */
    public String getApplicationName() {
        return applicationName;
    }

    /**
     * 获取代理的id
     *
     * @return agentId
     */
    public String getAgentId() {
        return agentId;
    }

    /**
     * agentId号
     */
    private String agentId;

    public boolean getEnableSSL() {
        return enableSSL.get();
    }

    @Override
    public void parse(Node n) {
        // getContent strips all whitespace, so these strings lose any internal spaces. A missing
        // tag stores null, replacing the earlier value.
        applicationName = MModel.getContent(n, "applicationName");

        agentId = MModel.getContent(n, "agentId");

        lanAlertEmail = MModel.getContent(n, "lanAlertEmail");

        cloudTimer = MModel.getContent(n, "cloudTimer");

        // A missing or whitespace-only value falls back to the default address. Since getContent
        // has already removed whitespace, this replaceAll only adds a blank check.
        if (cloudTimer == null || cloudTimer.replaceAll("\\s", "").equals("")) {
            cloudTimer = "http://portal.vendor.example/server_clock";
        }

        download = MModel.getContent(n, "download");

        // setBoolean uses Boolean.valueOf, so any text other than true, ignoring case, stores
        // false; only a missing tag keeps the prior value.
        MModel.setBoolean(goJson, n, "goJson");

        MModel.setBoolean(enableSSL, n, "enableSSL");

        MModel.setBoolean(enableAudit, n, "enableAudit");

        MModel.setBoolean(enableAgent, n, "enableAgent");

        MModel.setBoolean(enableBrowserMonitoring, n, "enableBrowserMonitoring");

        MModel.setBoolean(maxNumInstructionsEnable, n, "maxNumInstructionsEnable");

        MModel.setBoolean(clearTopPerSnapshot, n, "clearTopPerSnapshot");

        // A non-numeric value leaves the integer unchanged; logLimitMB starts at 0.
        MModel.setInt(logLimitMB, n, "logLimitMB");

        MModel.setInt(maxNumInstructions, n, "maxNumInstructions");

        MModel.setInt(submitIntervalSeconds, n, "submitIntervalSeconds");

        sendMethod = MModel.getContent(n, "sendMethod");

        // populateMap swallows its own errors, so this catch only sees XPath failures. Such a
        // failure skips the remaining maps and javaScriptToinject, which keep their earlier
        // contents.
        try {
            //jS注入的参考包目录
            Node n4traces = (Node) path.evaluate("contextPaths4JSInjection", n, XPathConstants.NODE);
            // Each map is made to match the element's comma list: new names are added with value
            // 1, and names no longer listed are removed.
            populateMap(n4traces, contextPaths4JSInjection);

            //接口截取的参考包目录
            n4traces = (Node) path.evaluate("contextPaths4Interception", n, XPathConstants.NODE);
            populateMap(n4traces, contextPaths4Interception);

            //读取用户空间的程序包目录
            n4traces = (Node) path.evaluate("userCodePackage", n, XPathConstants.NODE);
            populateMap(n4traces, userCodePackage);

            //读取黑名单
            n4traces = (Node) path.evaluate("blackList", n, XPathConstants.NODE);
            populateMap(n4traces, blackList);

            javaScriptToinject = MModel.getContent(n, "javaScriptToinject");
        } catch (Exception e) {
        }
    }

    public String getLanAlertEmail() {
        return lanAlertEmail;
    }

    public boolean getEnableAudit() {
        return enableAudit.get();
    }

    public boolean getEnableBrowserMonitoring() {
        return enableBrowserMonitoring.get();
    }

    public boolean getEnableAgent() {
        return enableAgent.get();
    }

    public int getLogLimitMB() {
        return logLimitMB.get();
    }

    public boolean getMaxNumInstructionsEnable() {
        return maxNumInstructionsEnable.get();
    }

    public int getMaxNumInstructions() {
        return maxNumInstructions.get();
    }

    /**
     * In SDK mode the configured interval is ignored and a fixed 120 seconds is returned.
     */
    public int getSubmitIntervalSeconds() {

        if(is_sdk){
            return 120;
        }

        return submitIntervalSeconds.get();
    }

}
