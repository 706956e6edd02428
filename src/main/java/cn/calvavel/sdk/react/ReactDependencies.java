/*
 * Holds the account cache passed to its @Inject constructor, so an injection graph can build it
 * and callers can read the cache back.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountContract;

import javax.inject.Inject;

public class ReactDependencies {
    private AccountContract accountCache;

    @Inject
    public ReactDependencies(AccountContract accountCache) {
        this.accountCache = accountCache;
    }

    public AccountContract getAccountCache() {
        return accountCache;
    }
}
