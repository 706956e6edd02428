package cn.calvavel.sdk.react.views.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.calvavel.sdk.react.R;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactNoDataView extends SimpleViewManager<View> {

    /**
     * Refers to the TextView of the most recently created view, not to the view passed in later
     * calls.
     */
    private TextView tvErrorMsg;
    /**
     * Shown until JavaScript sets emptyText.
     */
    private String emptyText = "没有任何数据";

    @Override
    public String getName() {
        return "RCTNoDataView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {

        View view = LayoutInflater.from(reactContext).inflate(R.layout.react_list_empty, null);
        tvErrorMsg = (TextView) view.findViewById(R.id.tvErrorMsg);
        return view;
    }


    @ReactProp(name = "emptyText")
    public void setEmptyText(View view, String text) {
        emptyText = text;
    }


    @Override
    protected void onAfterUpdateTransaction(View view) {
        super.onAfterUpdateTransaction(view);
        // Writes the stored text to the TextView saved in createViewInstance.
        tvErrorMsg.setText(emptyText);
    }
}
