/*
 * Base activity that reports its create, resume, pause and destroy callbacks to a lifecycle
 * delegate looked up for this activity. Each report runs after the framework's own callback, and
 * all but destroy carry a tag.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.tga.lifecycle.DelegateManager;

public abstract class CollectionActivity extends BaseActivity {
    protected String mLRTag = null;

    public String getLRTag() {
        // Computed on first use from the runtime class, so each subclass gets its own simple name
        // unless it assigns mLRTag first.
        if (null == this.mLRTag) {
            this.mLRTag = this.getClass().getSimpleName();
        }
        return mLRTag;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(1, savedInstanceState, getLRTag());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(7, getLRTag());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(3, getLRTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy is reported with no tag.
        DelegateManager.getActivityDelegate(this).onLifecycleEvent(5);
    }
}
