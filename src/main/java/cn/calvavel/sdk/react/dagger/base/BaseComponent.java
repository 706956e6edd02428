package cn.calvavel.sdk.react.dagger.base;

/**
 * Marker for the components a React host injects itself with; it bounds the hosts' type argument.
 */
public interface BaseComponent {
}
