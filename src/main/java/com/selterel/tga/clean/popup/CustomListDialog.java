/*
 * A BaseDialog with a LIGHT default theme that overrides getListView to return its own listView
 * field.
 */
package com.selterel.tga.clean.popup;

import android.content.Context;
import android.widget.ListView;

public class CustomListDialog extends BaseDialog{

    private ListView listView;

    static Theme DEFAULT_THEME = Theme.LIGHT;

    public CustomListDialog(Context context) {
        super(context);
    }

    @Override
    public ListView getListView(){
        return listView;
    }
}
