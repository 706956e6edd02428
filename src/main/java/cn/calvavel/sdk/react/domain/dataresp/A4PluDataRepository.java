/*
 * Repository that fetches authorization-creation data, unwrapped from its response envelope.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import cn.calvavel.sdk.react.entity.AuthCreateBean;

import rx.Observable;

public interface A4PluDataRepository extends DataRepository {

    Observable<AuthCreateBean> getAuthCreateInfo();
}
