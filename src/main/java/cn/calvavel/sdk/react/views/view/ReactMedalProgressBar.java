/*
 * Bridges the React Native props text, maxNum and currentNum to MedalProgressBar views. The
 * setters only record values in weak maps keyed by the view, so a view's entries can be dropped
 * once the view itself is collected. onAfterUpdateTransaction then pushes all three values to the
 * bar together, once per update.
 */
package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Prop values are held per view. Every bar it updates receives its own most recently set text,
 * max and current values.
 */
public class ReactMedalProgressBar extends SimpleViewManager<MedalProgressBar> {

    private final Map<MedalProgressBar, String> texts = new WeakHashMap<>();
    private final Map<MedalProgressBar, Integer> maxNums = new WeakHashMap<>(), currentNums = new WeakHashMap<>();

    @Override
    public String getName() {
        return "ReactMedalProgressBar";
    }

    @Override
    protected MedalProgressBar createViewInstance(ThemedReactContext reactContext) {
        return new MedalProgressBar(reactContext);
    }


    @ReactProp(name = "text")
    public void setText(MedalProgressBar medalProgressBar,String text){
        texts.put(medalProgressBar, text);
    }

    @ReactProp(name = "maxNum")
    public void setMax(MedalProgressBar medalProgressBar,int maxNum){
        maxNums.put(medalProgressBar, maxNum);
    }


    @ReactProp(name = "currentNum")
    public void setCurrent(MedalProgressBar medalProgressBar,int currentNum){
        currentNums.put(medalProgressBar, currentNum);
    }


    @Override
    protected void onAfterUpdateTransaction(MedalProgressBar view) {
        super.onAfterUpdateTransaction(view);
        if (view!=null){
            // A prop never sent yields null from its map. Max and progress then fall back to 0,
            // while a missing text is passed on as null.
            Integer maxNum = maxNums.get(view), currentNum = currentNums.get(view);
            view.setText(texts.get(view));
            view.setMax(maxNum != null ? maxNum : 0);
            view.setProgress(currentNum != null ? currentNum : 0);
        }

    }
}
