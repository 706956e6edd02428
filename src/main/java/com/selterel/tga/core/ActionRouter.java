/*
 * Routes a request to an Action by provider and action name. It looks up the provider's
 * ActionRegistry, wraps the chosen action in a fresh DefaultDispatcher, and the dispatcher runs it
 * either on a shared cached thread pool or inline. init must run once before getInstance returns a
 * router, and each response is logged before it is returned.
 */
package com.selterel.tga.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selterel.tga.core.action.Action;
import com.selterel.tga.core.action.ErrorAction;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.DefaultDispatcher;
import com.selterel.tga.core.router.Dispatcher;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.log.AppLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActionRouter {

    private Context context;
    private Map<String, ActionRegistry> registry;
    /**
     * Static and created on first dispatch, so all router calls share one cached pool.
     */
    private static ExecutorService executor;
    private static ActionRouter instance;

    private ActionRouter(Context context) {
        this.context = context;
        registry = new HashMap<>();
    }

    /**
     * Only the first call creates the router; later calls, even with another context, keep the
     * first one.
     */
    public static synchronized void init(@NonNull Context context) {
        if (instance == null) {
            instance = new ActionRouter(context);
        }
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * A null registry is ignored; a second registry under the same name replaces the first.
     */
    public void register(String name, ActionRegistry registry) {
        if (registry != null) {
            this.registry.put(name, registry);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static ActionRouter getInstance() {
        return instance;
    }

    public ActionResponse execute(Context context, RouterRequest request) {
        Dispatcher dispatcher = createDispatcher(request);
        ActionResponse response = dispatcher.dispatch(getExecutor(), context, request);
        // For async actions the response is logged before its result is awaited, so status and
        // message are still 0 and null here.
        logResult(request, response);
        return response;
    }

    /**
     * Uses the context given to init instead of one from the caller.
     */
    public ActionResponse executeWithStoredContext(RouterRequest request) {
        Dispatcher dispatcher = createDispatcher(request);
        ActionResponse response = dispatcher.dispatch(getExecutor(), context, request);
        logResult(request, response);
        return response;
    }

    private void logResult(RouterRequest request, ActionResponse response) {
        AppLog.logInfo("Provider : " + request.getProvider() + " Action : " + request.getAction()
                + "--Res--" + response.getMessage() + "---" + response.getStatus());
    }

    public Dispatcher createDispatcher(RouterRequest request) {
        return DefaultDispatcher.create(resolveAction(request));
    }

    // Falls back to an action that reports the lookup failure when provider or action is unknown.
    private Action resolveAction(RouterRequest request) {
        ActionRegistry actionRegistry = registry.get(request.getProvider());
        Action action;
        if (actionRegistry == null) {
            // Example: provider "user" with no registry yields status 4 and message "user not
            // register".
            action = new ErrorAction(4, request.getProvider() + " not register");
        } else {
            action = actionRegistry.findAction(request.getAction());
            if (action == null) {
                action = new ErrorAction(2, request.getProvider()
                        + "---" + request.getAction() + " not found");
            }
        }
        return action;
    }



}
