/*
 * Builds gift window themes from colour array resources and hands them to a ThemeListener, and
 * turns a show or hide request into a WindowListener call. Both depend on mode. With mode 0,
 * loadTheme does nothing and switchWindow shows the window. With any other mode, themes are
 * applied and switchWindow hides it. init must supply the Context before loadTheme first builds a
 * theme.
 */
package com.selterel.livecore.gift.window;

import android.content.Context;
import android.content.res.TypedArray;

import com.selterel.livecore.R;

public class GiftWindowController {
    /**
     * Starts at 1, so themes load and switchWindow hides until setMode(0) is called.
     */
    private int mode = 1;

    private GiftWindowTheme lightTheme = null;
    private GiftWindowTheme darkTheme = null;
    private Context context;

    public void setMode(int mode) {
        this.mode = mode;
    }

    private ThemeListener themeListener;
    private WindowListener windowListener;

    public void init(ThemeListener themeListener, Context context) {
        this.themeListener = themeListener;
        this.context = context;
    }

    public void loadTheme(boolean isLightTheme) {
        switch (mode) {
            case 0:
                break;
            default:
                GiftWindowTheme windowParam = null;
                if (isLightTheme) {
                    //light
                    if (lightTheme == null) {
                        // Each theme is built once per controller and reused later, but refresh
                        // runs on every call.
                        lightTheme = new GiftWindowTheme(loadColors(R.array.GIFT_WINDOW_DATA_LIGHT));
                    }
                    windowParam = lightTheme;
                } else {
                    if (darkTheme == null) {
                        darkTheme = new GiftWindowTheme(loadColors(R.array.GIFT_WINDOW_DATA_DARK));
                    }
                    windowParam = darkTheme;
                }

                windowParam.refresh();
                if (themeListener != null) {
                    themeListener.onThemeChanged(windowParam);
                }
                break;
        }
    }

    public void setWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    public void switchWindow() {
        switch (mode) {
            case 0:
                // windowListener must be set before this call, whichever branch runs.
                windowListener.onShow();
                break;
            default:
                windowListener.onHide();
                break;
        }
    }


    protected int[] loadColors(int id) {
        TypedArray array = context.getResources().obtainTypedArray(id);
        int colors[] = new int[array.length()];
        for (int i = 0, length = colors.length; i < length; i++) {
            // Index 3 holds a drawable resource id, not a colour. It falls back to the light or
            // dark send shape depending on which array is being read. Every other index is read as
            // a colour, with the light list background as the default.
            if (i == 3) {
                colors[i] = array.getResourceId(i, id == R.array.GIFT_WINDOW_DATA_LIGHT ? R.drawable.shape_gift_send_light : R.drawable.shape_gift_send_dark);
            } else {
                colors[i] = array.getColor(i, context.getResources().getColor(R.color.gift_list_bg_light));
            }
        }
        // The TypedArray must be recycled after reading so the platform can reuse it.
        array.recycle();
        return colors;
    }


    public interface ThemeListener {
        void onThemeChanged(GiftWindowTheme windowParam);
    }

    public interface WindowListener {

        void onShow();

        void onHide();
    }


}
