package com.selterel.livearch.base;

/**
 * desc: 加载结果的回调，各用例的Callback都继承它
 */

public interface RequestCallback {

}
