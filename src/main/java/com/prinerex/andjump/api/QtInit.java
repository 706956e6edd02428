package com.prinerex.andjump.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the class whose module gets the generated injector table (the Qt*Initializer classes).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface QtInit {
}
