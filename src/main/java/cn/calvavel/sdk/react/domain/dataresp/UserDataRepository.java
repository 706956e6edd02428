/*
 * Repository that reports a watched room so the viewing history stays in sync.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import rx.Observable;

public interface UserDataRepository extends DataRepository {
    /**
     * 同步观看历史记录
     */
    Observable<String> syncViewHistory(String roomId, String roomUsrId);
}
