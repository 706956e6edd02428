package com.selterel.androidcomponent.lifecycle;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity base of the components; its getLifecycle() moves with the activity, so presenters can
 * observe it.
 */
public abstract class LifecycleActivity extends AppCompatActivity {
}
