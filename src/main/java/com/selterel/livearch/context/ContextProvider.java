/*
 * Single-method contract for any object that can hand out an Android Context.
 */
package com.selterel.livearch.context;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
