/*
 * A payload-free topRefresh event that ReactPtrLayout dispatches; dispatch sends it to the view's
 * tag with a null argument.
 */
package cn.calvavel.sdk.react.views.ptr;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class RefreshEvent extends Event<RefreshEvent> {

    public RefreshEvent(int viewId, long timestampMs) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
