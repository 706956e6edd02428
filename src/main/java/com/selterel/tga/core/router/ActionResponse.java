/*
 * Response returned by a dispatcher, in one of two modes. Built with a finished ActionResult, it
 * already holds the payload, status and message. Built with a Future, status and message stay
 * unset until awaitPayload waits for the Future. awaitPayload turns waiting failures into status
 * values, so getStatus and getMessage describe the last outcome, and cancel interrupts a pending
 * action.
 */
package com.selterel.tga.core.router;

import android.os.Looper;
import android.support.annotation.Nullable;

import com.selterel.tga.core.AppConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.log.AppLog;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ActionResponse {

    private ResultPayload payload;
    private String message;
    private int status;
    private int code;
    private Future<ActionResult> pending;
    /**
     * Stays true unless the builder receives a finished result, so a response built only from a
     * Future remains async.
     */
    private boolean async = true;
    /**
     * Fixed 30-second wait for pending results.
     */
    private int timeoutMs = 30000;

    private ActionResponse() {
    }

    // For async actions, blocks until the pending result arrives or the timeout elapses.
    @Nullable
    public ResultPayload awaitPayload() {
        try {
            if (!async) {
                return payload;
            }
            // In strict mode this exception is caught below, given status 1 and rethrown to the
            // caller.
            if (Looper.getMainLooper() == Looper.myLooper() && AppConfig.isStrictMode()) {
                throw new RuntimeException("the async action can not run the MainThread");
            }
            // Example: an action running longer than 30000 ms ends in TimeoutException, status 16
            // and a null payload; the task keeps running unless cancel is called.
            ActionResult result = pending.get(timeoutMs, TimeUnit.MILLISECONDS);
            payload = toPayload(result);
            AppLog.logError("code : " + status + "  msg: " + message);
            return payload;
        } catch (CancellationException e) {
            // Reached after cancel was called on the pending task.
            status = 9;
            message = e.getMessage();
            AppLog.logError("code : " + status + "  msg: " + message);
        } catch (ExecutionException e) {
            // An exception thrown by the action's invoke arrives wrapped here.
            status = 1;
            message = e.getMessage();
            AppLog.logError("code : " + status + "  msg: " + message);
        } catch (TimeoutException e) {
            status = 16;
            message = e.getMessage();
            AppLog.logError("code : " + status + "  msg: " + message);
        } catch (Exception e) {
            status = 1;
            message = e.getMessage();
            if (AppConfig.isStrictMode() && e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            AppLog.logError("code : " + status + "  msg: " + message);
        }
        return null;
    }

    public void cancel() {
        if (pending != null) {
            pending.cancel(true);
        }
    }

    /**
     * Also copies status, message and code from the result onto this response, which is how
     * getStatus reflects a finished action.
     */
    private ResultPayload toPayload(ActionResult actionResult) {
        ResultPayload payload = new ResultPayload();
        payload.headers = actionResult.getHeaders();
        payload.data = actionResult.getData();
        status = actionResult.getStatus();
        message = actionResult.getMessage();
        code = actionResult.getCode();
        return payload;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public static class ResultPayload {
        private Map<String, String> headers;
        private Map<String, Object> data;

        public Map<String, Object> getData() {
            return data;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }

    /**
     * Setting a result makes the response synchronous and fills it at build time; otherwise the
     * pending Future is kept for awaitPayload.
     */
    public static class ActionResponseBuilder {

        private ActionResult result;
        private Future<ActionResult> pending;

        public ActionResponseBuilder() {
        }

        public ActionResponseBuilder setResult(ActionResult result) {
            this.result = result;
            return this;
        }

        public ActionResponseBuilder setPending(Future<ActionResult> pending) {
            this.pending = pending;
            return this;
        }

        public ActionResponse build() {
            ActionResponse response = new ActionResponse();
            if (result != null) {
                response.async = false;
                response.payload = response.toPayload(result);
            }
            response.pending = pending;
            return response;
        }
    }


}
