/*
 * Wraps an action, its context and its request in a Callable so the dispatcher can submit it to
 * the executor. call simply invokes the action, and any exception it throws reaches the caller of
 * the Future's get wrapped in an ExecutionException.
 */
package com.selterel.tga.core.router;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.ActionResult;

import java.util.concurrent.Callable;

public class ActionTask implements Callable<ActionResult> {

    private RouterRequest request;
    private Context context;
    private Action action;

    @Override
    public ActionResult call() throws Exception {
        return invokeAction();
    }

    public ActionTask(Context context, RouterRequest request, @NonNull Action action) {
        this.context = context;
        this.request = request;
        this.action = action;
    }

    public ActionResult invokeAction() throws Exception {
        return action.invoke(context, request);
    }


}
