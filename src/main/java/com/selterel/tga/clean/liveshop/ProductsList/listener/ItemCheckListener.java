/*
 * Callback reporting an item's checked state and the current selection count.
 */
package com.selterel.tga.clean.liveshop.ProductsList.listener;

public interface ItemCheckListener {
    void onItemChecked(boolean isChecked, int selectCount);
}
