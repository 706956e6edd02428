package cn.calvavel.sdk.react.event;

/**
 * Asks the React hosts to open the React Native developer options dialog.
 */
public class ReactOnKeyUpEvent {
}
