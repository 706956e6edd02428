/*
 * Sends a danmu through an Observable; all six arguments are Object, so the compiler checks none.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.clean.SendDanmuResBean;

import rx.Observable;

public interface DanmuApi extends BaseApi{

    Observable<SendDanmuResBean> sendDanmu(Object uid, Object roomId, Object token, Object sex, Object content, Object groupId);
}
