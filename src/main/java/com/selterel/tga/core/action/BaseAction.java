/*
 * Base for actions that always run inline on the calling thread, since isAsync returns false.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

public abstract class BaseAction implements Action {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }
}
