package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.coreviews.medal.MedalView;

/**
 *
 * 等级徽章
 *
 */
public class ReactMedalView extends SimpleViewManager<MedalView> {

    /**
     * Values are held on the manager, so every badge this manager updates receives the last level
     * and name that were set.
     */
    private int gradle;
    private String anchorName;
    @Override
    public String getName() {
        return "PLUReactMedalView";
    }

    @Override
    protected MedalView createViewInstance(ThemedReactContext reactContext) {
        return new MedalView(reactContext);
    }


    @ReactProp(name = "gradle")
    public void setGradle(MedalView medalView,int gradle){
        this.gradle=gradle;
    }

    @ReactProp(name = "anchorName")
    public void setAnchorName(MedalView medalView,String anchorName){
        this.anchorName=anchorName;
    }


    @Override
    protected void onAfterUpdateTransaction(MedalView view) {
        super.onAfterUpdateTransaction(view);
        // Level and name are applied together once all props in the batch are set.
        if (view != null) {
            view.setMedalResource(gradle);
            view.setMedalText(anchorName);
        }

    }
}
