/*
 * Registers PluErrorView with React Native as a view manager without props. Each instance is a new
 * inflation of the react_error layout with no parent view.
 */
package cn.calvavel.sdk.react.views.view;

import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactErrorView extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "PluErrorView";
    }


    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return LayoutInflater.from(reactContext).inflate(R.layout.react_error,null);
    }


}
