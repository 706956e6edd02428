/*
 * Repository with one stream that yields the server time as an unparsed string.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;

import io.reactivex.Observable;

/**
 * 服务器时间
 */

public interface ServerTimeRepository extends Module {

    Observable<String> fetchServerTime();

}
