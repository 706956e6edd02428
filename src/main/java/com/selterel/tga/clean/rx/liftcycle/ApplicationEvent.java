/*
 * Application callbacks that RxApp emits; RxTransformer's default end event is ONTERMINATE.
 */
package com.selterel.tga.clean.rx.liftcycle;

public enum ApplicationEvent {
    ONCREATE,
    ONTERMINATE,
    ONLOWMEMORY,
    ONTRIMMENORY
}
