/*
 * Gives a presenter empty hooks for each step of its view's lifecycle, so a subclass overrides
 * only the steps it needs.
 */
package com.selterel.yoyo.commondep.presenter;

/**
 * A presenter that hears its view's lifecycle; the hooks do nothing unless overridden.
 */
public abstract class BasePresenter {

    public void onAttach() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
