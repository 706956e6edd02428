/*
 * Repository base type that exposes the account cache it was built with.
 */
package cn.calvavel.sdk.react.domain.dataresp;

import com.selterel.tga.data.cache.AccountContract;

public interface DataRepository {

    AccountContract getAccountCache();
}
