/*
 * Two constants, the only outcomes that the end of a refresh can be reported as.
 */
package cn.calvavel.ptrlayout;

/**
 * How a refresh ended.
 */
public enum PtrState {
    REFRESH_SUCCESS,
    REFRESH_FAILURE
}
