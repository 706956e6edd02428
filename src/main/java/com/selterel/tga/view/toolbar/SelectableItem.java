/*
 * Callbacks a menu item receives when it becomes selected or another item does.
 */
package com.selterel.tga.view.toolbar;

public interface SelectableItem {

    void onClick(int position);

    void onUnselected(int position);

}
