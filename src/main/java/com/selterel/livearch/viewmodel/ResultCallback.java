/*
 * Receives each value delivered by an observed LiveData source.
 */
package com.selterel.livearch.viewmodel;

public interface ResultCallback<T> {
    void  onResult(T result);
}
