/*
 * Contract for a use case run with a request parameter, with an optional response callback.
 */
package cn.calvavel.sdk.react.domain.base;

public interface UseCaseGroup<R extends BaseReqParameter, C extends BaseCallback> {

    void execute(R parameter);

    void execute(R parameter, C callback);

    void setRspCallback(C callback);

    void release();
}
