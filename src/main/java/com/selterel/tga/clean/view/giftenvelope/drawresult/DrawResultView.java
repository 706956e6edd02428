/*
 * Callbacks the draw-result presenter uses to show the outcome of opening an envelope, the list of
 * draw records, the loading state and errors.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface DrawResultView extends MvpView{

    public void showSendResult(GiftEnvelopeBean giftEnvelopeBean);

    public void showDrawResult(List<DrawEnvelopeDetailBean.DrawContent> drawContentList);

    /**
     * The presenter calls this with (true, false) when a request starts, (false, true) for a
     * non-null envelope and (false, false) on failure.
     */
    public void showLoading(boolean show, boolean success);

    public void showError();
}
