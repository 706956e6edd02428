/*
 * Event for a click on the title bar's left control. It targets the view tag given at construction
 * and reaches JavaScript as onClickBack with no payload.
 */
package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TitleBarClickEvent extends Event<TitleBarClickEvent> {

    public TitleBarClickEvent(int viewTag, long timestampMs) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "onClickBack";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }

}
