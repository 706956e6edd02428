/*
 * Gives a panel its view, dismissal, opening a page by URL, and a loading-state toggle.
 */
package com.selterel.pkroom.pk.callback;

import android.content.Context;
import android.view.View;

public interface PkPanelCallback {
    View getView();

    void dismiss();

    void openPage(Context context, String url);

    void setLoading(boolean isLoading);
}
