/*
 * Fetches a logger token and uploads logs, either one LoggerReq at a time or as a list.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.logger.LoggerReq;

import java.util.List;

import rx.Observable;

public interface LoggerApi extends BaseApi {
    Observable<String> getLoggerToken();

    Observable<LoggerReq> sendLog(LoggerReq log);

    Observable<String> sendLogs(List<LoggerReq> logs);
}
