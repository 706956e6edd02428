package cn.calvavel.sdk.react.event;

/**
 * A device event to emit to JS: name is the JS event name and par its string payload.
 */
public class EmitEvent {

    public String name;
    public String par;

    public EmitEvent(String name, String par) {
        this.name = name;
        this.par = par;
    }
}
