/*
 * Binds four action names, including "js_restart", to new action instances when registerActions
 * runs. "personCenterJump" gets its own PersonCenterJumpAction, separate from the one in
 * PersonCenterProvider.
 */
package com.selterel.tga.clean.md;

import com.selterel.tga.core.ActionRegistry;

public class ReactMainProvider extends ActionRegistry {
    @Override
    public void registerActions() {
        addAction("personCenterJump", new PersonCenterJumpAction());
        addAction("pushMainAction", new PushMainJumpAction());
        addAction("pushStartLive", new PushStartLiveAction());
        addAction("js_restart", new JsRestartAction());
    }
}
