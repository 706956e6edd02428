/*
 * Events a SuiPaiLifecycle can end streams on; RxTransformer's default is LEAVELROOM.
 */
package com.selterel.tga.clean.rx.liftcycle;

public enum SuiPaiEvent {
    JOINROOM,
    LEAVELROOM,
    WEBSOCKET_DIS,
    WEBSOCKET_CON
}
