package com.selterel.tga.clean.di2;

import android.content.Context;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.rx.liftcycle.LayoutLifecycle;
import com.selterel.tga.clean.rx.liftcycle.ServiceLifecycle;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

/**
 * Read-only holder passing the user session, context and lifecycle objects to presenters. All six
 * are set once in the constructor and have no setters.
 */
public class PresenterDependencies {
    private UserSession userSession;
    private Context context;
    private ServiceLifecycle serviceLifecycle;
    private ActivityLifecycleProvider activityLifecycleProvider;
    private FragmentLifecycleProvider fragmentLifecycleProvider;
    private LayoutLifecycle layoutLifecycle;


    /**
     * Parameter order differs from field order: the fragment provider comes before the activity
     * provider, and serviceLifecycle comes last. No argument is null-checked.
     */
    public PresenterDependencies(UserSession userSession, Context context, FragmentLifecycleProvider fragmentLifecycleProvider, ActivityLifecycleProvider activityLifecycleProvider, LayoutLifecycle layoutLifecycle, ServiceLifecycle serviceLifecycle) {
        this.userSession = userSession;
        this.context = context;
        this.serviceLifecycle = serviceLifecycle;
        this.activityLifecycleProvider = activityLifecycleProvider;
        this.fragmentLifecycleProvider = fragmentLifecycleProvider;
        this.layoutLifecycle = layoutLifecycle;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public ServiceLifecycle getServiceLifecycle() {
        return serviceLifecycle;
    }

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return activityLifecycleProvider;
    }

    public FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return fragmentLifecycleProvider;
    }

    public LayoutLifecycle getLayoutLifecycle() {
        return layoutLifecycle;
    }

    public Context getContext() {
        return context;
    }
}
