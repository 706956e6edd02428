/*
 * Bridges the React Native props gradle and anchorName to MedalView badges. The setters record the
 * values, and onAfterUpdateTransaction applies them once per update through setMedalResource and
 * setMedalText, reading only the per-view maps.
 */
package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.coreviews.medal.MedalView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 *
 * 等级徽章
 *
 */
public class ReactMedalView extends SimpleViewManager<MedalView> {

    /**
     * Last level and name set through this manager; each badge's own values are kept per view
     * in the maps below.
     */
    private int level;
    private String anchorName;
    /**
     * Weak keys let a badge's entries be dropped once the view is no longer referenced elsewhere.
     */
    private final Map<MedalView, Integer> levels = new WeakHashMap<>();
    private final Map<MedalView, String> anchorNames = new WeakHashMap<>();
    @Override
    public String getName() {
        return "PLUReactMedalView";
    }

    @Override
    protected MedalView createViewInstance(ThemedReactContext reactContext) {
        return new MedalView(reactContext);
    }


    @ReactProp(name = "gradle")
    public void setLevel(MedalView medalView,int level){
        this.level=level;
        levels.put(medalView, level);
    }

    @ReactProp(name = "anchorName")
    public void setAnchorName(MedalView medalView,String anchorName){
        this.anchorName=anchorName;
        anchorNames.put(medalView, anchorName);
    }


    @Override
    protected void onAfterUpdateTransaction(MedalView view) {
        super.onAfterUpdateTransaction(view);
        if (view != null) {
            // If gradle was never set for this view, the level falls back to 0; a missing
            // anchorName is passed on as null.
            Integer viewLevel = levels.get(view);
            view.setMedalResource(viewLevel != null ? viewLevel : 0);
            view.setMedalText(anchorNames.get(view));
        }

    }
}
