/*
 * Bundles an account cache, a context and the activity and fragment lifecycle providers into one
 * holder so they travel as a single argument. Each is read back through a getter, and nothing can
 * replace them after construction.
 */
package cn.calvavel.sdk.react.dagger.provide;

import android.content.Context;

import com.selterel.tga.data.cache.AccountContract;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class PresenterProvide {
    private AccountContract accountCache;
    private ActivityLifecycleProvider activityLifecycleProvider;
    private FragmentLifecycleProvider fragmentLifecycleProvider;
    private Context context;

    /**
     * The fragment provider comes before the activity provider here, the reverse of the field
     * order. No argument is checked, so a null passed in comes back from its getter.
     */
    public PresenterProvide(AccountContract accountCache, Context context,FragmentLifecycleProvider fragmentLifecycleProvider, ActivityLifecycleProvider activityLifecycleProvider) {
        this.accountCache = accountCache;
        this.context = context;
        this.activityLifecycleProvider = activityLifecycleProvider;
        this.fragmentLifecycleProvider = fragmentLifecycleProvider;
    }

    public AccountContract getAccountCache() {
        return accountCache;
    }

    public ActivityLifecycleProvider getActivityLifecycleProvider() {
        return activityLifecycleProvider;
    }

    public FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return fragmentLifecycleProvider;
    }

    public Context getContext() {
        return context;
    }
}
