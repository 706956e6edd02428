package com.selterel.basedomain.biz.usecase;

/**
 * UseCase回调基类，用于返回Usecase的执行结果
 *
 */

public interface Callback2 {

}
