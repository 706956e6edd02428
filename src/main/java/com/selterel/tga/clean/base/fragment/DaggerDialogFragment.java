/*
 * Builds per-fragment dependency components for a dialog fragment from the application component.
 * initComponent runs in onCreate before the superclass does, and createComponent returns null
 * unless a subclass overrides it. buildComponent creates a separate injector on demand, and
 * onDestroyView drops both references.
 */
package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selterel.tga.app.App;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.FragmentComponent;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.di.provider.FragmentModule2;

public abstract class DaggerDialogFragment<C extends ComponentBase> extends BaseDialogFragment {

    protected C component;

    FragmentInjectorComponent daggerComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses such as MvpDialogFragment can already see
        // component in their own onCreate.
        initComponent();
        super.onCreate(savedInstanceState);
    }

    public void initComponent() {
        component = createComponent(App.getInstance()
                .getComponent()
                .createFragmentComponent(new FragmentModule2(this)));
    }

    public FragmentInjectorComponent buildComponent() {
        // Each call builds a new FragmentComponent, separate from the one initComponent created.
        daggerComponent = App.getInstance().getComponent()
                .createFragmentComponent(new FragmentModule2(this)).getFragmentInjector();
        return daggerComponent;
    }

    public C createComponent(@NonNull FragmentComponent baseComponent) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        daggerComponent = null;
        component = null;
    }
}
