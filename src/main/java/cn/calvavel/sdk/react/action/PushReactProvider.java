/*
 * Registers LocationAction under the name push_location when the registry asks for its actions.
 */
package cn.calvavel.sdk.react.action;

import com.selterel.tga.core.ActionRegistry;

public class PushReactProvider extends ActionRegistry {
    @Override
    public void registerActions() {
        addAction("push_location",new LocationAction());
    }
}
