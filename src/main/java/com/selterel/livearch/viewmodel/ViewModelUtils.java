package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class ViewModelUtils {


    /**
     * Provide a ViewModel object that is used to save configuration data in the event of configuration changes,if FragmentManager has been destroyed,
     * null will  return
     *
     * @param fragmentActivity for life-cycle owner
     * @param modelClass       a ViewModel subClass
     * @param <T>              viewModel type
     * @return viewModel with type t
     */
    @Nullable
    public static <T extends ViewModel> T obtainViewModel(FragmentActivity fragmentActivity, Class<T> modelClass) {
        // Null is returned when the activity is null or its FragmentManager is destroyed.
        // Otherwise ViewModelProviders returns the same instance for the same class and activity.
        T viewModel = null;
        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                viewModel = ViewModelProviders.of(fragmentActivity)
                        .get(modelClass);
            }
        }
        return viewModel;
    }

    @Nullable
    public static <T extends ViewModel> T obtainViewModel(@Nullable Context context, Class<T> modelClass) {
        T viewModel = null;
        // Any context that is not a FragmentActivity, including null, yields null.
        if (context instanceof FragmentActivity) {
            viewModel = obtainViewModel((FragmentActivity) context, modelClass);
        }
        return viewModel;
    }
}
