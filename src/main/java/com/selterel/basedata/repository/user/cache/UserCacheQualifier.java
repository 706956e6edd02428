/*
 * Qualifier annotation whose string value separates injection bindings of the same type. Runtime
 * retention keeps it visible to reflection.
 */
package com.selterel.basedata.repository.user.cache;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Tells the per-type user caches apart; the value names the user type the cache holds.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface UserCacheQualifier {
    String value();
}
