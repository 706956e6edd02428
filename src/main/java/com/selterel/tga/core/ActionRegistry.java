/*
 * Holds one provider's name-to-Action map, filled by subclasses in registerActions and read by the
 * router's lookups.
 */
package com.selterel.tga.core;

import com.selterel.tga.core.action.Action;

import java.util.HashMap;
import java.util.Map;

public abstract class ActionRegistry {

    private Map<String, Action> actions = new HashMap<>();

    public ActionRegistry() {
        // Runs before subclass field initializers, so overrides must not rely on subclass fields.
        registerActions();
    }

    public abstract void registerActions();

    public void addAction(String actionName, Action action) {
        actions.put(actionName, action);
    }

    public Map<String, Action> getActions() {
        return actions;
    }

    public Action findAction(String actionName) {
        return actions.get(actionName);
    }
}
