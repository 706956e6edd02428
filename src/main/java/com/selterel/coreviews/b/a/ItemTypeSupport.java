package com.selterel.coreviews.b.a;

/**
 * getLayoutId receives the value getItemType returned, so both must agree on the type values.
 */
public interface ItemTypeSupport<T> {
    /**
     * Returns the item type for the given {@code position}.
     */
    int getItemType(int position, T item);

    /**
     * Returns the layout id for the given {@code viewType}.
     */
    int getLayoutId(int viewType);
}
