/*
 * Groups the paid danmu use case and the message use case under one CompositeUseCase by passing
 * both to the base constructor. Its only method of its own, sendDanmu, sends nothing itself. It
 * only attaches the given listener to the danmu use case.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;

import javax.inject.Inject;

public class SendMessagePresenter extends CompositeUseCase<RequestParams, Callback2> {

    private SendPayDanmuUseCase danmuUseCase;
    private SendMsgUseCase msgUseCase;

    @Inject
    public SendMessagePresenter(SendPayDanmuUseCase danmuUseCase, SendMsgUseCase msgUseCase) {
        super(danmuUseCase, msgUseCase);
        this.danmuUseCase = danmuUseCase;
        this.msgUseCase = msgUseCase;
    }

    public void sendDanmu(SubMsgPresenter messageListener) {
        danmuUseCase.setMessageListener(messageListener);
    }
}
