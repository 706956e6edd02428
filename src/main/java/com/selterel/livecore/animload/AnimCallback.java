/*
 * Receives an animation load's outcome: a result on success, or a code with its cause on failure.
 */
package com.selterel.livecore.animload;

import com.selterel.livecore.animload.entity.AnimResult;

/**
 * 动画加载回调：onResult 带状态码和结果，onError 带错误码（非 LoadException 时为 -99）
 */
public interface AnimCallback<T> {

    void onResult(AnimResult<T> result);

    void onError(int code, Throwable throwable);
}
