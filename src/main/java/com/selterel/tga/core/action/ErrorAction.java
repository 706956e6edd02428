/*
 * Synchronous action that only reports a fixed status and message; the router uses it for unknown
 * providers or actions.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

public class ErrorAction extends BaseAction {

    private String message = "not found the action";
    private int code = 2;

    public ErrorAction() {
    }

    public ErrorAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) {
        // The code field becomes the result's status, so the no-argument form yields status 2.
        return new ActionResult.ActionResultBuilder()
                .setStatus(code)
                .setMessage(message)
                .build();
    }
}
