// Stand-in for the platform's hidden com.android.internal.util.Predicate: gone from the Android
// release Robolectric runs here, while Fresco 1.3's memory caches (the PK page's images) still
// name it.
package com.android.internal.util;

/**
 * A test on one value.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
