/*
 * Kept at runtime so the mapping can find the primary key field by reflection, and DbUtils reads
 * and writes that key through getIdValue and setIdValue.
 */
package com.selterel.basedomain.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段。int / long 类型的主键自增，值为 0 时由数据库生成。
 * 没有标注时，名为 id 或 _id 的字段是主键
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
