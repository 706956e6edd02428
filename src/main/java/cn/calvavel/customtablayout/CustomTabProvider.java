/*
 * Pager adapters implement this to build their own tab view for each page position.
 */
package cn.calvavel.customtablayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter that draws its own tabs; the tab layouts ask it for the tab of each page.
 */
public interface CustomTabProvider {

    View createTabView(int position, ViewGroup parent);
}
