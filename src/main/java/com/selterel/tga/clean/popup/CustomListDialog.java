package com.selterel.tga.clean.popup;

import android.widget.ListView;

/**
 * List dialog whose getListView returns its own listView field.
 */
public class CustomListDialog extends BaseDialog{

    private ListView listView;

    /**
     * Package-visible and mutable. Defaults to LIGHT.
     */
    static Theme DEFAULT_THEME = Theme.LIGHT;

    @Override
    public ListView getListView(){
        return listView;
    }
}
