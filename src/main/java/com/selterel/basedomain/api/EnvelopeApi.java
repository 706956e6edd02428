package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.ExCoinTokenEntity;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;

import rx.Observable;

/**
 * sendXcoinResetMessage and resetXcoinPassword emit BaseBean<Object>, so callers must cast the
 * payload themselves. resetXcoinPassword needs the token and the new password as strings.
 */
public interface EnvelopeApi extends BaseApi {

    /**
     * 重置支付密码，发送重置短信
     */
    Observable<BaseBean<Object>> sendXcoinResetMessage();

    /**
     * 检查 id 和 线路
     */
    Observable<GiftEnvelopeBean> getEnvelope(int userId);

    /**
     * 提交找回密码短信验证码，换取重置密码的token
     */
    Observable<BaseBean<ExCoinTokenEntity>> getExCoinToken(String vcode);

    /**
     * 重置支付密码
     */
    Observable<BaseBean<Object>> resetXcoinPassword(String token, String password);

    /**
     * 获取房间红包开宝箱过程动画等信息
     */
    Observable<DrawEnvelopeDetailBean> getEnvelopeDetail(int envelopeId);
}
