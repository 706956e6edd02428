/*
 * Presenter base that keeps weak references to the context and to the lifecycle object it attaches
 * as its view, plus the user session and an optional varargs list of collaborators. The
 * constructor attaches the first non-null of the activity, fragment, layout or service lifecycle
 * provider, checked in that order. Subscriptions added through addSubscription and use cases among
 * the args are released by cleanup. destroy runs cleanup before it clears the view proxy and both
 * weak references.
 */
package com.selterel.tga.clean.base.mvp;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.usecase.base.BaseUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.RxUtils;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter2<V extends MvpView> extends ViewAttachPresenter<V> {
    protected CompositeSubscription compositeSubscription;
    private WeakReference<Context> contextRef;
    private WeakReference<Object> viewRef;

    /**
     * Collaborators released in releaseResources; only BaseUseCase and CompositeUseCase entries
     * are acted on.
     */
    private Object[] args;

    protected UserSession userManager;

    public BasePresenter2(PresenterDependencies dependencies, Object... args) {
        this.args = args;
        contextRef = new WeakReference<>(dependencies.getContext());
        userManager = dependencies.getUserSession();

        // If none of the four providers is non-null, no view is attached, getView returns null and
        // isViewAttached stays false.
        if (!isViewAttached()) {
            if (dependencies.getActivityLifecycleProvider() != null) {
                viewRef = new WeakReference<Object>(dependencies.getActivityLifecycleProvider());
                // The cast is unchecked, so the lifecycle object is not verified here to implement
                // V.
                attachView((V) dependencies.getActivityLifecycleProvider());
            } else if (dependencies.getFragmentLifecycleProvider() != null) {
                viewRef = new WeakReference<Object>(dependencies.getFragmentLifecycleProvider());
                attachView((V) dependencies.getFragmentLifecycleProvider());
            } else if (dependencies.getLayoutLifecycle() != null) {
                viewRef = new WeakReference<Object>(dependencies.getLayoutLifecycle());
                attachView((V) dependencies.getLayoutLifecycle());
            } else if (dependencies.getServiceLifecycle() != null) {
                viewRef = new WeakReference<Object>(dependencies.getServiceLifecycle());
                attachView((V) dependencies.getServiceLifecycle());
            }
        }
    }

    /**
     * A missing session counts as logged out rather than failing.
     */
    public boolean isLoggedIn() {
        return userManager != null && userManager.isLoggedIn();
    }

    public UserInfoBean getUserInfo(){
        return userManager.getUserInfo();
    }

    /**
     * Returns the raw attached object rather than the proxy; null after destroy or once the object
     * has been collected.
     */
    public Object getRawView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    /**
     * compositeSubscription starts null and is replaced by whatever
     * RxUtils.getNewCompositeSubIfUnsubscribed returns before each add.
     */
    protected void addSubscription(Subscription subscription){
        compositeSubscription = RxUtils.getNewCompositeSubIfUnsubscribed(compositeSubscription);
        compositeSubscription.add(subscription);
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added afterwards at
     * once; addSubscription goes through RxUtils on every call because of this.
     */
    protected void unsubscribeAll() {
        if (compositeSubscription != null)
            compositeSubscription.unsubscribe();
    }

    /**
     * BaseUseCase is tested first, so an object that is both kinds only gets unsubscribe. Nulls
     * and other types are skipped. Example: args {useCase, null, "x"} leads to a single
     * useCase.unsubscribe call.
     */
    protected void releaseResources() {
        if (args == null || args.length == 0) {
            return;
        }

        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            if (arg instanceof BaseUseCase) {
                ((BaseUseCase) arg).unsubscribe();
            } else if (arg instanceof CompositeUseCase) {
                ((CompositeUseCase) arg).unsubscribeAll();
            }
        }
    }

    /**
     * cleanup runs first, while the context and view are still reachable. super.destroy then
     * clears the proxy's view reference, and the weak references are dropped last. Afterwards
     * getContext and getRawView return null and isViewAttached is false.
     */
    @Override
    public void destroy() {
        cleanup();
        super.destroy();

        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }

        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public void cleanup() {
        releaseResources();
        unsubscribeAll();
    }
}
