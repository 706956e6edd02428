package com.selterel.tga.clean.di2;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycle;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * Read-only holder passing the repository, context and lifecycle objects to presenters. All six
 * are set once in the constructor and have no setters.
 */
public class PresenterDependencies {
    private UserSession repository;
    private Context context;
    private ServiceLifecycle lifecycleProvider;
    private ActivityLifecycleProvider rxLifecycle;
    private FragmentLifecycleProvider rxLifecycleTransformer;
    private LayoutLifecycle lifecycleSubject;


    /**
     * Parameter order differs from field order: the transformer comes before rxLifecycle, and
     * lifecycleProvider comes last. No argument is null-checked.
     */
    public PresenterDependencies(UserSession repository, Context context, FragmentLifecycleProvider rxLifecycleTransformer, ActivityLifecycleProvider rxLifecycle, LayoutLifecycle lifecycleSubject, ServiceLifecycle lifecycleProvider) {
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

    public ActivityLifecycleProvider getRxLifecycle() {
        return rxLifecycle;
    }

    public FragmentLifecycleProvider getRxLifecycleTransformer() {
        return rxLifecycleTransformer;
    }

    public LayoutLifecycle getLifecycleSubject() {
        return lifecycleSubject;
    }

    public Context getContext() {
        return context;
    }
}
