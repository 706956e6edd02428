/*
 * Runs one action for one request: isAsync decides between submitting an ActionTask to the
 * executor and invoking the action inline, and either way the outcome is wrapped in an
 * ActionResponse. Outside strict mode, failures become a result with status 0 and the exception's
 * message. In strict mode they are rethrown as a RuntimeException.
 */
package com.selterel.tga.core.router;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.core.AppConfig;
import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.ActionResult;

import java.util.concurrent.ExecutorService;

public class DefaultDispatcher implements Dispatcher {

    private RequestId requestId;
    private Action action;

    public DefaultDispatcher(@NonNull Action action) {
        // The id is taken once per dispatcher and stamped on the request in dispatch.
        requestId = RequestId.generate();
        this.action = action;
    }

    public static Dispatcher create(Action action) {
        return new DefaultDispatcher(action);
    }

    @Override
    public ActionResponse dispatch(ExecutorService executor, Context context, RouterRequest request) {
        request.setRequestId(requestId);

        ActionResponse.ActionResponseBuilder builder = new ActionResponse.ActionResponseBuilder();
        if (action.isAsync(context, request)) {
            try {
                builder.setPending(executor.submit(new ActionTask(context, request, action)));
            } catch (Exception e) {
                if (AppConfig.isStrictMode()) {
                    throw new RuntimeException(e);
                }
                // Reached when submit itself throws, for example a RejectedExecutionException from
                // the executor.
                builder.setResult(new ActionResult.ActionResultBuilder()
                        .setStatus(0)
                        .setMessage(e.getMessage())
                        .build());
            }
        } else {
            try {
                builder.setResult(action.invoke(context, request));
            } catch (Exception e) {
                if (AppConfig.isStrictMode()) {
                    throw new RuntimeException(e);
                }
                builder.setResult(new ActionResult.ActionResultBuilder()
                        .setStatus(0)
                        .setMessage(e.getMessage())
                        .build());
            }
        }
        ActionResponse response = builder.build();
        // Only synchronous results can carry status 6 here, because an async response still has
        // status 0 until it is awaited.
        if (response.getStatus() == 6 && AppConfig.isStrictMode()) {
            throw new RuntimeException(response.getMessage());
        }
        return response;
    }

}
