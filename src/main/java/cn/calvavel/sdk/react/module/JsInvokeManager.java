/*
 * React Native JavaScript module interface; calls made on it from Java are sent to the JS side
 * under this interface's name.
 */
package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * JS module that receives the app's events: the event name and its JSON string payload.
 */
public interface JsInvokeManager extends JavaScriptModule {

    void sendEvent(String eventName, String eventParams);
}
