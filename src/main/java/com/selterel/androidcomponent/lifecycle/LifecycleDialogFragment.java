package com.selterel.androidcomponent.lifecycle;

import android.support.v4.app.DialogFragment;

/**
 * Dialog fragment base of the components; its getLifecycle() moves with the fragment.
 */
public abstract class LifecycleDialogFragment extends DialogFragment {
}
