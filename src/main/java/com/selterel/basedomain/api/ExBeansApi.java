/*
 * Declares the bean-exchange calls: read the exchange info, submit an exchange with the user
 * token, then fetch its result by token and a long time value.
 */
package com.selterel.basedomain.api;

import com.selterel.basedomain.entity.ExBeansInfo;
import com.selterel.basedomain.entity.ExBeansResultInfo;
import com.selterel.basedomain.entity.ResultBean;

import rx.Observable;

public interface ExBeansApi extends BaseApi {
    /**
     * 获取粮票汇率、兑换结果、
     * 用户粮票兑换接口抽离到Interact里了
     */
    Observable<ExBeansInfo> getExBeans();

    /**
     * 卡粮票
     *
     * @param token 用户token
     */
    Observable<ResultBean> exchangeBeans(String token);

    /**
     * 获取卡粮票结果
     *
     * @param token user token
     */
    Observable<ExBeansResultInfo> getExBeansResult(String token, long time);
}
