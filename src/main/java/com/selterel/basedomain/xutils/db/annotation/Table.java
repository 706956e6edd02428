/*
 * Kept at runtime on classes. For example, without it a class a.b.Item maps to the table a_b_Item.
 */
package com.selterel.basedomain.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表名。不写时表名为类的全名，其中的 "." 换成 "_"
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";
}
