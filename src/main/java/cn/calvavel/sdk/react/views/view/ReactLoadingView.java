/*
 * Registers RCTLoadingView with React Native as a view manager without props. Each instance
 * inflates react_loading_layout with no parent, so the root's layout_ attributes are not applied.
 */
package cn.calvavel.sdk.react.views.view;

import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class ReactLoadingView extends SimpleViewManager<View> {


    @Override
    public String getName() {
        return "RCTLoadingView";
    }


    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return LayoutInflater.from(reactContext).inflate(R.layout.react_loading_layout,null);
    }


}
