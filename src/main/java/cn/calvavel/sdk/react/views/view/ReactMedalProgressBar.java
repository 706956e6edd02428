package cn.calvavel.sdk.react.views.view;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Prop values are held on the manager, not per view. Every bar it updates receives the most
 * recently set text, max and current values.
 */
public class ReactMedalProgressBar extends SimpleViewManager<MedalProgressBar> {

    private String text;
    /**
     * Both are 0 until JavaScript sets them.
     */
    private int maxNum,currentNum;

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
        this.text=text;
    }

    @ReactProp(name = "maxNum")
    public void setMax(MedalProgressBar medalProgressBar,int maxNum){
        this.maxNum=maxNum;
    }


    @ReactProp(name = "currentNum")
    public void setCurrent(MedalProgressBar medalProgressBar,int currentNum){
        this.currentNum=currentNum;
    }


    @Override
    protected void onAfterUpdateTransaction(MedalProgressBar view) {
        super.onAfterUpdateTransaction(view);
        // Pushes all three stored values together at the end of the transaction.
        if (view!=null){
            view.setText(text);
            view.setMax(maxNum);
            view.setProgress(currentNum);
        }

    }
}
