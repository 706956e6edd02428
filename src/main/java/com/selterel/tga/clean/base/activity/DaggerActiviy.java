/*
 * Adds injector setup ahead of BaseActivity's onCreate. initComponent builds an ActivityComponent
 * for this activity and stores buildComponent's result as component; initDependencies runs next,
 * and both run before super.onCreate. createComponent separately builds an
 * ActivityInjectorComponent and keeps it in daggerComponent. onDestroy drops both references after
 * the base teardown.
 */
package com.selterel.tga.clean.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.di.provider.ActivityModule2;

public abstract class DaggerActiviy<C extends ComponentBase> extends BaseActivity {

    C component;
    ActivityInjectorComponent daggerComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The component is built before initDependencies so the dependency hook can use it, and
        // both run before BaseActivity.onCreate calls initInjector, initData and initView.
        initComponent();
        initDependencies();
        super.onCreate(savedInstanceState);
    }


    /**
     * 在 super.onCreate 之前调用
     */
    protected void initDependencies(){};

    public void initComponent() {
        ActivityComponent activityComponent = App.getInstance().getComponent()
                .createActivityComponent(new ActivityModule2(this));
        component = buildComponent(activityComponent);
    }

    public ActivityInjectorComponent createComponent() {
        // Each call creates a fresh activity component and overwrites daggerComponent; the
        // returned injector is not cached between calls.
        daggerComponent = App.getInstance().getComponent()
                .createActivityComponent(new ActivityModule2(this)).getActivityInjector();
        return daggerComponent;
    }

    @NonNull
    public C buildComponent(@NonNull final ActivityComponent activityComponent) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        daggerComponent = null;
        component = null;
    }
}
