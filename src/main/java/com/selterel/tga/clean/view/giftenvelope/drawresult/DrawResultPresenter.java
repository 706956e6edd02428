/*
 * Drives the draw-result dialog through two requests, opening an envelope and loading the draw
 * details, and sends their outcomes to the attached view. Each callback first checks
 * isViewAttached, so a reply that arrives after the view detaches changes nothing. sendGift does
 * not go through a use case. It posts a gift request on the default EventBus for whatever
 * subscribes to SendGiftReq.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.biz.envelope.DrawEnvelopeDetailUseCase;
import com.selterel.basedomain.biz.envelope.GiftEnvelopeUseCase;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.SendGiftUseCase;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class DrawResultPresenter extends BasePresenter2<DrawResultView> {

    private Context context;

    private GiftEnvelopeUseCase envelopeUseCase;

    private DrawEnvelopeDetailUseCase drawDetailUseCase;

    private SendGiftUseCase giftUseCase;

    @Inject
    public DrawResultPresenter(PresenterDependencies presenterDependencies,
                               GiftEnvelopeUseCase envelopeUseCase,
                               DrawEnvelopeDetailUseCase drawDetailUseCase) {
        // Both use cases are passed to the base presenter as well as kept in fields here.
        super(presenterDependencies, envelopeUseCase, drawDetailUseCase);
        this.envelopeUseCase = envelopeUseCase;
        this.drawDetailUseCase = drawDetailUseCase;
        // The context comes from the base class, so it can only be read after super has run.
        this.context = getContext();
        giftUseCase = new SendGiftUseCase();
    }

    public void openEnvelope(int number, String key) {
        if(isViewAttached()) {
            // Shows the loading state before the request starts. The callbacks below end it with
            // success true only when a non-null envelope arrives.
            getView().showLoading(true, false);
        }
        envelopeUseCase.execute(new GiftEnvelopeUseCase.Request(number, key), new GiftEnvelopeUseCase.Callback2() {
            @Override
            public void onSuccess(GiftEnvelopeBean giftEnvelopeBean) {
                if(isViewAttached()) {
                    if(giftEnvelopeBean == null) {
                        // A null envelope ends the loading state as a failure without showing a
                        // result.
                        getView().showLoading(false, false);
                    } else {
                        getView().showLoading(false, true);
                        if (giftEnvelopeBean.getContent() != null) {
                            Gifts gifts = GiftCache.getInstance().findGift(giftEnvelopeBean.getContent().getName());
                            if (gifts != null) {
                                // Fills in the gift image URL from the local gift cache before the
                                // result is shown. If the gift is not cached, the URL is left as
                                // received.
                                giftEnvelopeBean.getContent().setGiftUrl(gifts.getImageUrl());
                            }
                        }
                        getView().showSendResult(giftEnvelopeBean);
                    }
                }
            }

            @Override
            public void onEmpty() {
                if(isViewAttached()) {
                    getView().showLoading(false, false);
                    // An empty reply ends loading as a failure and then shows the error state.
                    getView().showError();
                }
            }
        });
    }

    public void loadDrawResult(int id) {
        // No loading state is shown for this request.
        drawDetailUseCase.execute(new DrawEnvelopeDetailUseCase.Request(id), new DrawEnvelopeDetailUseCase.Callback2() {
            @Override
            public void onSuccess(DrawEnvelopeDetailBean drawEnvelopeDetailBean) {
                if(isViewAttached() && drawEnvelopeDetailBean != null) {
                    // Only the content list is passed on, and a null bean is ignored.
                    getView().showDrawResult(drawEnvelopeDetailBean.getContent());
                }
            }

            @Override
            public void onEmpty() {
                if(isViewAttached()) {
                    // An empty detail reply is reported through showSendResult with null, not
                    // through showError.
                    getView().showSendResult(null);
                }
            }
        });
    }

    public void sendGift(final String domain, final String roomId, final int number) {
        // An empty domain or the string "0" means no gift is sent.
        if(!TextUtils.isEmpty(domain) && !"0".equals(domain)) {
            SendGiftReq req = new SendGiftReq(domain, roomId, number, false, false, false, null, null, null);
            // Marks the request with consume type 2 before it is posted.
            req.setCunsumeType(2);
            EventBus.getDefault().post(req);
        }
    }
}
