/*
 * Registers the React Native router actions under their names as soon as it is constructed.
 */
package cn.calvavel.sdk.react.action;

import com.selterel.tga.core.ActionRegistry;

import javax.inject.Inject;

public class ReactProvider extends ActionRegistry {

    private ReactEventObserverAction reactEventObserverAction;

    @Inject
    public ReactProvider(ReactEventObserverAction reactEventObserverAction) {
        this.reactEventObserverAction = reactEventObserverAction;
        registerActions();
    }

    @Override
    public void registerActions() {
        addAction("event_action", new SendEventAction());
        addAction("sync_userinfo_action", new SyncUserInfoAction());
        addAction("entry_rn_page",new EntryReactAction());
        // The injected observer itself is registered, so subscribers added through this name share
        // the list its postEvent walks; the other actions are new for each provider.
        addAction("react_event_observer_action",reactEventObserverAction);
        addAction("rn_fragment_used_action",new RNFragmentInvokeAction());
        addAction("requireRNFragmentAction",new GetRNFragmentAction());

    }
}
