/*
 * Exposes a TitleBarView inflated from react_title_barview to React Native as ReactTitleBarView.
 * Clicks on its left control become TitleBarClickEvent instances sent through the UIManager event
 * dispatcher. The exported constant maps the onClickBack event to the JavaScript prop of the same
 * name, so a component listens through onClickBack.
 */
package cn.calvavel.sdk.react.views.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.sdk.react.R;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.coreviews.TitleBarView;

import java.util.Map;

public class ReactTitleBarView extends SimpleViewManager<TitleBarView> {


    @Override
    public String getName() {
        return "ReactTitleBarView";
    }


    @Override
    protected TitleBarView createViewInstance(ThemedReactContext reactContext) {
        // The cast requires the layout's root element to be a TitleBarView; otherwise it throws
        // ClassCastException.
        return (TitleBarView) LayoutInflater.from(reactContext).inflate(R.layout.react_title_barview, null);
    }


    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final TitleBarView view) {
        super.addEventEmitters(reactContext, view);
        view.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the view's React tag from getId, which lets the dispatcher
                // route it to the matching component.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new TitleBarClickEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {

        return MapBuilder.<String, Object>builder()
                .put("onClickBack", MapBuilder.of("registrationName", "onClickBack"))
                .build();
    }


    @ReactProp(name = "title")
    public void setTitle(TitleBarView titleBarView, String title) {
        // An empty or null title leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setTitleText(title);
        }
    }

}
