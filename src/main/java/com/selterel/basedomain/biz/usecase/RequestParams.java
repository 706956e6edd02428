/*
 * Base for request parameters; every subclass inherits the reload flag.
 */
package com.selterel.basedomain.biz.usecase;

/**
 * UseCase请求数据封装基类
 *
 */

public class RequestParams {
    public boolean mIsReload;
}
