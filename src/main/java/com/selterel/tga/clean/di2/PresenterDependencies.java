package com.selterel.tga.clean.di2;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycle;
import com.trello.rxlifecycle.a_2;
import com.trello.rxlifecycle.b;

/**
 * Read-only holder passing the repository, context and lifecycle objects to presenters. All six
 * are set once in the constructor and have no setters.
 */
public class PresenterDependencies {
    private UserSession repository;
    private Context context;
    private ServiceLifecycle lifecycleProvider;
    private a_2 rxLifecycle;
    private b rxLifecycleTransformer;
    private LayoutLifecycle lifecycleSubject;


    /**
     * Parameter order differs from field order: the transformer comes before rxLifecycle, and
     * lifecycleProvider comes last. No argument is null-checked.
     */
    public PresenterDependencies(UserSession repository, Context context, b rxLifecycleTransformer, a_2 rxLifecycle, LayoutLifecycle lifecycleSubject, ServiceLifecycle lifecycleProvider) {
        this.repository = repository;
        this.context = context;
        this.lifecycleProvider = lifecycleProvider;
        this.rxLifecycle = rxLifecycle;
        this.rxLifecycleTransformer = rxLifecycleTransformer;
        this.lifecycleSubject = lifecycleSubject;
    }

    public UserSession getRepository() {
        return repository;
    }

    public ServiceLifecycle getLifecycleProvider() {
        return lifecycleProvider;
    }

    public a_2 getRxLifecycle() {
        return rxLifecycle;
    }

    public b getRxLifecycleTransformer() {
        return rxLifecycleTransformer;
    }

    public LayoutLifecycle getLifecycleSubject() {
        return lifecycleSubject;
    }

    public Context getContext() {
        return context;
    }
}
