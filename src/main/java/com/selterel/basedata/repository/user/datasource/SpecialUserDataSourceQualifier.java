/*
 * Qualifier annotation. Two bindings of one type are told apart only by this string, so the value
 * at the binding and at the injection point must match exactly.
 */
package com.selterel.basedata.repository.user.datasource;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Tells the two user id sources apart: "manager" loads the ids from the server, "cached" reads
 * them from the user caches.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SpecialUserDataSourceQualifier {
    String value();
}
