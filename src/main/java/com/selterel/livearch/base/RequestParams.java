/*
 * Base request-parameter type carrying only a public mIsReload flag, false by default.
 */
package com.selterel.livearch.base;

/**
 * desc: 参数基类
 */

public class RequestParams {

    public boolean mIsReload;

}
