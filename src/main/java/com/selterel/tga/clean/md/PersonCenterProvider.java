/*
 * Binds the names "personCenterJump" and "VersionInfo" to their actions when registerActions runs.
 */
package com.selterel.tga.clean.md;

import com.selterel.tga.core.ActionRegistry;

public class PersonCenterProvider extends ActionRegistry {
    @Override
    public void registerActions() {
        addAction("personCenterJump", new PersonCenterJumpAction());
        addAction("VersionInfo", new PushVersionAction());
    }
}
