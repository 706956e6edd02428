/*
 * Service lifecycle points a ServiceLifecycle can end streams on.
 */
package com.selterel.tga.clean.rx.liftcycle;

public enum ServiceEvent {
    ONCREATE,
    ONSTARTCOMMAND,
    ONBIND,
    ONUNBIND,
    ONREBING,
    ONDESTORY
}
