/*
 * Passes getAuthCreateInfo() straight through to the injected repository, with no threading,
 * caching or error handling of its own; callers subscribe and choose schedulers themselves.
 */
package cn.calvavel.sdk.react.domain.usecase;

import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepository;
import cn.calvavel.sdk.react.entity.AuthCreateBean;

import javax.inject.Inject;

import rx.Observable;

/**
 * Asks the backend whether the user may create a live room.
 */
public class AuthCreateUseCase {

    private A4PluDataRepository repository;

    @Inject
    public AuthCreateUseCase(A4PluDataRepository repository) {
        this.repository = repository;
    }

    public Observable<AuthCreateBean> getAuthCreateInfo() {
        return repository.getAuthCreateInfo();
    }
}
