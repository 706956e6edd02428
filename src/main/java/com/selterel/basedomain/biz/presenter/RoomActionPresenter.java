package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.notification.NotificationPoller;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;

import javax.inject.Inject;

/**
 * Binds a NotificationPoller to the given params and callback.
 */
public class RoomActionPresenter extends CompositeUseCase<NotificationPoller.NotificationParams, NotificationPoller.NotificationCallback> {

    private NotificationPoller useCase;

    @Inject
    public RoomActionPresenter(NotificationPoller useCase) {
        super(useCase);
        this.useCase = useCase;
    }

    @Override
    public void bind(NotificationPoller.NotificationParams param, NotificationPoller.NotificationCallback callback) {
        super.bind(param, callback);
        if (useCase != null) {
            // Polling is stopped before execute so each bind starts from a stopped poller.
            useCase.stopPolling();
            useCase.execute(param, callback);
        }
    }
}
