package com.selterel.livecore.domain.repository;

import com.selterel.livearch.module.Module;

import io.reactivex.Observable;

/**
 * 服务器状态
 */

public interface ServerStateRepository extends Module {

    /**
     * 服务器状态
     */
    Observable<String> fetchServerState();

}
