/*
 * Turns a stream of single log requests into batched uploads. Each request is folded into a
 * LoggerList cached under "key_logers". Once the list holds enough entries, a batch is taken out,
 * held in pendingLogs, the rest is written back, and the batch is sent through LoggerApi.sendLogs.
 * A failed send merges the batch back into the cache; a successful one drops it. A new batch
 * replaces pendingLogs, so one transformer tracks only one batch at a time.
 */
package com.selterel.basedomain.biz.logger;

import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.config.AppConstants.LiveConfig;
import com.selterel.basedomain.entity.clean.logger.LoggerList;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Collects log requests in the local cache and uploads them in batches.
 */
public class LoggerUploadTransformer implements Observable.Transformer {

    private LoggerApi repository;
    /**
     * When set, size limits are skipped. Incoming requests are not added to the cached list, any
     * non-empty list is uploaded, and a batch takes every entry.
     */
    private boolean ignoreSize = false;//是否忽略条数限制

    /**
     * Entries taken out of the cached list for the upload in flight; null when nothing is pending.
     */
    private Map<String, LoggerReq> pendingLogs;

    public LoggerUploadTransformer(LoggerApi repository, boolean ignoreSize) {
        this.repository = repository;
        this.ignoreSize = ignoreSize;
    }

    @Override
    public Object call(Object o) {
        return uploadLogs((Observable<LoggerReq>) o);
    }

    /**
     * @param hasError {@code true} after a successful upload, {@code false} to put the pending
     *                 logs back into the cache.
     */
    public void clearPending(boolean hasError) {

        // If no batch was taken, for example because the filter dropped every list, this does
        // nothing.
        if (pendingLogs == null) {
            return;
        }
        if (!hasError) {
            // The batch is merged into the list as it is now in the cache, so entries recorded
            // while the upload ran are kept.
            LoggerList loggerList = loadLoggerList();
            // 合并替换掉放回的请求
            loggerList.putDatas(pendingLogs);
            repository.getCacheApi().putObject("key_logers", loggerList);
        }
        pendingLogs.clear();
        pendingLogs = null;
    }

    private LoggerList loadLoggerList() {
        LoggerList loggerList = repository.getCacheApi().getObject("key_logers", LoggerList.class);
        // A missing entry, or one without a map, starts an empty insertion-ordered list, so later
        // steps never see a null map.
        if (loggerList == null || loggerList.getMap() == null) {
            loggerList = new LoggerList(new LinkedHashMap<>());
        }
        return loggerList;
    }

    public Observable<String> uploadLogs(Observable<LoggerReq> logObservable) {
        return logObservable
                .map(new Func1<LoggerReq, LoggerList>() {
                    @Override
                    public LoggerList call(LoggerReq loggerReq) {
                        return recordLog(loggerReq);
                    }

                    public LoggerList recordLog(LoggerReq loggerReq) {
                        LoggerList loggerList = loadLoggerList();
                        if (!ignoreSize) {
                            // Below LiveConfig.pageSize, a known key only bumps that entry's
                            // count, a new key adds an entry, and the list is saved. At or above
                            // that size, updateData is applied and nothing is saved here.
                            if (loggerList.getNum() < LiveConfig.pageSize) {
                                Logger2.error("当前错误" + loggerList.getMap().size());
                                if (loggerList.containsKey(loggerReq.getKey())) {
                                    Logger2.error("该错误已存在");
                                    loggerList.addNum(loggerReq.getKey());
                                } else {
                                    Logger2.error("发现新错误");
                                    loggerList.putData(loggerReq);
                                }
                                repository.getCacheApi().putObject("key_logers", loggerList);
                            } else {
                                loggerList.updateData(loggerReq);
                            }
                        }
                        return loggerList;
                    }
                })
                .filter(new Func1<LoggerList, Boolean>() {
                    @Override
                    public Boolean call(LoggerList loggerList) {
                        return shouldUpload(loggerList);
                    }

                    public Boolean shouldUpload(LoggerList loggerList) {
                        Logger2.error("当前错误数" + loggerList.getNum() + "当前上传标识--" + LiveConfig.batchSize);
                        // Without ignoreSize and with batchSize 10, a list counting 9 is held back
                        // and one counting 10 goes on to upload.
                        return ignoreSize ? loggerList.getNum() > 0 : loggerList.getNum() >= LiveConfig.batchSize;
                    }
                })
                .map(new Func1<LoggerList, List<LoggerReq>>() {
                    @Override
                    public List<LoggerReq> call(LoggerList loggerList) {
                        return takeBatch(loggerList);
                    }

                    public List<LoggerReq> takeBatch(LoggerList loggerList) {
                        List<LoggerReq> loggerReqs = new ArrayList<>();
                        List<String> labels = new ArrayList<>();
                        pendingLogs = new LinkedHashMap<>();
                        Iterator<Map.Entry<String, LoggerReq>> iterator = loggerList.getMap().entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, LoggerReq> entry = iterator.next();
                            // The check runs before adding, so without ignoreSize a batch can
                            // reach batchSize + 1 entries; with batchSize 10, the loop takes 11
                            // and stops at the 12th.
                            if (loggerReqs.size() > LiveConfig.batchSize && !ignoreSize) {
                                break;
                            }
                            labels.add(entry.getKey());
                            loggerReqs.add(entry.getValue());
                        }
                        // The taken entries are removed and the remainder is saved at once, so
                        // until clearPending runs the batch lives only in pendingLogs.
                        pendingLogs = loggerList.removeData(labels);
                        repository.getCacheApi().putObject("key_logers", loggerList);
                        return loggerReqs;
                    }
                })
                .flatMap(new Func1<List<LoggerReq>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<LoggerReq> loggerList) {
                        return sendBatch(loggerList);
                    }

                    public Observable<String> sendBatch(List<LoggerReq> loggerList) {
                        return repository.sendLogs(loggerList);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Puts the pending batch back before the error reaches the subscriber.
                        onError(throwable);
                    }

                    public void onError(Throwable error) {
                        // 失败时把pendingLogs重新放回LoggerList中
                        clearPending(false);
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        onSuccess(s);
                    }

                    public void onSuccess(String s) {
                        // Passing true drops pendingLogs without writing it back.
                        clearPending(true);
                    }
                });
    }


}
