/*
 * Registers RCTNoDataView, a view inflated from react_list_empty. Its tvErrorMsg text starts as
 * the manager's emptyText default and is replaced whenever the emptyText prop arrives.
 */
package cn.calvavel.sdk.react.views.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.calvavel.sdk.react.R;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactNoDataView extends SimpleViewManager<View> {

    private String emptyText = "没有任何数据";

    @Override
    public String getName() {
        return "RCTNoDataView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {

        View view = LayoutInflater.from(reactContext).inflate(R.layout.react_list_empty, null);
        ((TextView) view.findViewById(R.id.tvErrorMsg)).setText(emptyText);
        return view;
    }


    /**
     * Writes straight to the view's tvErrorMsg TextView. The view must be one inflated by
     * createViewInstance for that lookup and cast to succeed.
     */
    @ReactProp(name = "emptyText")
    public void setEmptyText(View view, String text) {
        ((TextView) view.findViewById(R.id.tvErrorMsg)).setText(text);
    }
}
