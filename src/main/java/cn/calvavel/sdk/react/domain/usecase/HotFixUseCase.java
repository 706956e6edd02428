/*
 * Fetches the current React bundle update offer from StarkPluDataRepository; ReactDownloadUseCase
 * consumes it to decide whether to download.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.ReactConstants;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.entity.HotFixBean;

import javax.inject.Inject;

import rx.Observable;

/**
 * Asks the backend which React bundle update, if any, is offered.
 */
public class HotFixUseCase {

    private StarkPluDataRepository repository;

    @Inject
    public HotFixUseCase(StarkPluDataRepository repository) {
        this.repository = repository;
    }

    /**
     * Emits the offered update; the item is null when the answer carries no data.
     */
    public Observable<HotFixBean> getHotFixInfo() {
        // The hotfix type is a fixed constant, so every caller asks about the same kind of
        // package.
        return repository.getHotFixInfo(ReactConstants.Common.HOTFIX_TYPE);
    }
}
