package com.selterel.basedomain.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * 自定义布局生命周期内的Dagger作用域
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LayoutScope {

}
