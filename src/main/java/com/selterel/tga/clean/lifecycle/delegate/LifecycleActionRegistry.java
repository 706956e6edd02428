/*
 * Registers the two lifecycle router actions under the names activity_lifecycle and
 * fragment_lifecycle.
 */
package com.selterel.tga.clean.lifecycle.delegate;

import com.selterel.tga.core.ActionRegistry;

public class LifecycleActionRegistry extends ActionRegistry {

    @Override
    public void registerActions() {
        this.addAction("activity_lifecycle",new ActivityLifecycleAction());
        this.addAction("fragment_lifecycle",new FragmentLifecycleAction());
    }
}
