package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.notification.NotificationPollUseCase;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;

import javax.inject.Inject;

/**
 * Binds a NotificationPollUseCase to the given params and callback.
 */
public class RoomActionPresenter extends CompositeUseCase<NotificationPollUseCase.NotificationParams, NotificationPollUseCase.NotificationCallback> {

    private NotificationPollUseCase useCase;

    @Inject
    public RoomActionPresenter(NotificationPollUseCase useCase) {
        super(useCase);
        this.useCase = useCase;
    }

    @Override
    public void execute(NotificationPollUseCase.NotificationParams param, NotificationPollUseCase.NotificationCallback callback) {
        super.execute(param, callback);
        if (useCase != null) {
            // Polling is stopped before execute so each call starts from a stopped poller.
            useCase.unsubscribe();
            useCase.execute(param, callback);
        }
    }
}
