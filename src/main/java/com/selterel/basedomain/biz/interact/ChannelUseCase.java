/*
 * Asks the inherited repository to create a channel for a pair of room and channel ids, then hands
 * the resulting InteractChannelBean or error to ChannelCallback. The generic overrides cast to
 * ChannelParams and ChannelCallback, then delegate to fetchChannel and the typed createSubscriber.
 * No reply code is inspected here, and each emitted bean is passed on unchanged.
 */
package com.selterel.basedomain.biz.interact;

import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ChannelUseCase extends RxUseCase<InteractApi, RequestParams, Callback2, Object>{

    @Inject
    public ChannelUseCase(InteractApi api) {
        super(api);
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback2) {
        // These casts throw ClassCastException for any other RequestParams or Callback2 subtype.
        ChannelParams enterParams = (ChannelParams) params;
        ChannelCallback callback = (ChannelCallback) callback2;
        return createSubscriber(enterParams, callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback2) {
        ChannelParams enterParams = (ChannelParams) params;
        ChannelCallback callback = (ChannelCallback) callback2;
        return fetchChannel(enterParams, callback);
    }

    public Observable<InteractChannelBean> fetchChannel(ChannelParams params, ChannelCallback callback) {
        // The callback is unused. roomId goes first and channelId second.
        return repository.createChannel(params.roomId, params.channelId);
    }

    public Subscriber<InteractChannelBean> createSubscriber(final ChannelParams params, final ChannelCallback callback) {
        return new WeakSubscriber<InteractChannelBean>() {
            @Override
            public void handleNext(InteractChannelBean interactChannelBean) {
                // The WeakSubscriber base handler runs before the callback, and a null bean is
                // forwarded as it is.
                super.handleNext(interactChannelBean);
                if (callback != null) {
                    callback.onChannelLoaded(interactChannelBean);
                }
            }

            @Override
            public void handleError(Throwable e) {
                // The full Throwable reaches onChannelError, unlike the exchange use cases, which
                // drop it.
                super.handleError(e);
                if (callback != null) {
                    callback.onChannelError(e);
                }
            }
        };
    }

    public static class ChannelParams extends RequestParams {
        public int roomId;
        public int channelId;

        /**
         * Arguments are taken as roomId then channelId, the reverse of CountParams.
         */
        public ChannelParams(int roomId, int channelId) {
            this.roomId = roomId;
            this.channelId = channelId;
        }
    }

    public interface ChannelCallback extends Callback2 {
        void onChannelError(Throwable e);
        void onChannelLoaded(InteractChannelBean bean);
    }
}
