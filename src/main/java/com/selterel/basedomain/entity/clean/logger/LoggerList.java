/*
 * Holds cached request-error logs in a LinkedHashMap keyed by LoggerReq.getKey(), so insertion
 * order is kept. A new error goes in through putData, and a repeated one only raises its counter
 * through addNum or updateData. An upload takes a batch out with removeData, and putDatas can put
 * it back.
 */
package com.selterel.basedomain.entity.clean.logger;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地缓存、等待上传的请求错误日志，按 LoggerReq.getKey() 去重；同一个错误再次出现时只增加它的次数
 */
public class LoggerList {

    private LinkedHashMap<String, LoggerReq> map;

    public LoggerList(LinkedHashMap<String, LoggerReq> map) {
        this.map = map;
    }

    public Map<String, LoggerReq> getMap() {
        return map;
    }

    /**
     * 缓存中不同错误的条数
     */
    public int getNum() {
        return map == null ? 0 : map.size();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    /**
     * 已有的错误再出现一次
     */
    public void addNum(String key) {
        LoggerReq loggerReq = map.get(key);
        if (loggerReq != null) {
            loggerReq.addNumber();
        }
    }

    public void putData(LoggerReq loggerReq) {
        map.put(loggerReq.getKey(), loggerReq);
    }

    /**
     * 缓存已满时只给已有的错误计数，新的错误不再加入
     */
    public void updateData(LoggerReq loggerReq) {
        // Unknown keys are ignored, so this never adds a new distinct error.
        if (containsKey(loggerReq.getKey())) {
            addNum(loggerReq.getKey());
        }
    }

    /**
     * 取出这些 key 的日志
     *
     * @return 取出的日志，保持原来的顺序
     */
    public Map<String, LoggerReq> removeData(List<String> keys) {
        Map<String, LoggerReq> removed = new LinkedHashMap<>();
        for (String key : keys) {
            // Keys that are not present are skipped, so the returned map can hold fewer entries
            // than keys.
            LoggerReq loggerReq = map.remove(key);
            if (loggerReq != null) {
                removed.put(key, loggerReq);
            }
        }
        return removed;
    }

    /**
     * 放回日志，同一个 key 以放回的为准
     */
    public void putDatas(Map<String, LoggerReq> datas) {
        // An entry with the same key is replaced, including any count it gathered while the batch
        // was out.
        map.putAll(datas);
    }
}
