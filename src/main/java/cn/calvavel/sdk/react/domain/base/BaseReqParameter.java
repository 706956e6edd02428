package cn.calvavel.sdk.react.domain.base;

/**
 *  接口参数基本类
 *  包含 是否需要刷新数据
 */

public class BaseReqParameter {
    /**
     * Public and unset by default, so it is false until a caller sets it.
     */
    public boolean mIsReload;
}
