package com.selterel.basedomain.dagger.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 区分注入的Context级别（Application / Activity）
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLevel {

}
