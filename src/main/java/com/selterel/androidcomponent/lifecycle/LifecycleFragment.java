package com.selterel.androidcomponent.lifecycle;

import android.support.v4.app.Fragment;

/**
 * Fragment base of the components; its getLifecycle() moves with the fragment.
 */
public abstract class LifecycleFragment extends Fragment {
}
