/*
 * Pairs a Module with an int priority and orders the pairs so that larger priorities sort first.
 */
package com.selterel.tga.core;

import android.support.annotation.NonNull;

public class PrioritizedModule implements Comparable{
    private Module module;
    private int priority;

    @Override
    public int compareTo(@NonNull Object another) {
        return this.comparePriority((PrioritizedModule) another);
    }

    public PrioritizedModule(Module module, int priority) {
        this.module = module;
        this.priority = priority;
    }

    public Module getModule() {
        return module;
    }

    public int comparePriority(@NonNull PrioritizedModule prioritizedModule) {
        // Other minus own: with own 10 and other 3 this gives 3 - 10 = -7, so the module with 10
        // sorts first.
        return prioritizedModule.priority - priority;
    }
}
