/*
 * Holds the ordered list of menu items that ToolLayout.selectItem walks by index.
 */
package com.selterel.tga.view.toolbar;

import java.util.ArrayList;
import java.util.List;

public class MenuItemHolder {
    private List<MenuItem> items = new ArrayList<>();

    public List<MenuItem> getItems() {
        // Returns the live list, so additions by callers change what selection iterates.
        return items;
    }
}
