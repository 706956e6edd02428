/*
 * Empty marker type that callback parameters of use-case groups must implement.
 */
package cn.calvavel.sdk.react.domain.base;

public interface BaseCallback {
}
