/*
 * Registers a native ProgressBar with React Native under the JS name "PluProgressBar", inflated
 * from a layout with its max fixed at 1000. The "progress" prop is a fraction scaled onto that
 * range, and the "progressDrawable" prop picks one of three colour drawables by a "type" string.
 */
package cn.calvavel.sdk.react.views.view.progress;

import android.view.LayoutInflater;
import android.widget.ProgressBar;

import cn.calvavel.sdk.react.R;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class PluProgressBarManager extends SimpleViewManager<ProgressBar> {
    private static final String PROGRESS = "progress";
    private static final String DRAWABLE = "progressDrawable";
    private static final String BACKGROUND_DRAWABLE = "backgroundDrawable";


    @Override
    public String getName() {
        return "PluProgressBar";
    }

    /**
     * Inflates the {@link ProgressBar}; its max is 1000 so fractional progress values can be scaled onto it.
     */
    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(reactContext).inflate(R.layout.react_progress, null);
        progressBar.setMax(1000);
        return progressBar;
    }

    @ReactProp(name = PROGRESS)
    public void setProgress(ProgressBar view,float progress){
        // Scales the fraction and truncates it: 0.5 becomes 500 and 0.9999 becomes 999, while
        // values outside 0..1 land outside the 0..1000 range.
        view.setProgress((int) (1000*progress));
    }

    @ReactProp(name = DRAWABLE)
    public void setDrawable(ProgressBar view,ReadableMap drawable){
        // A null map or any type other than "blue" or "red" falls through to the gray drawable, so
        // clearing the prop resets the bar to gray.
        String type=drawable==null?null:drawable.getString("type");
        if ("blue".equals(type)){
            view.setProgressDrawable(view.getContext().getResources().getDrawable(R.drawable.react_bg_progress_blue));
        }else if ("red".equals(type)){
            view.setProgressDrawable(view.getContext().getResources().getDrawable(R.drawable.react_bg_progress_red));
        }else {
            view.setProgressDrawable(view.getContext().getResources().getDrawable(R.drawable.react_bg_progress_gray));
        }
    }

    @ReactProp(name = BACKGROUND_DRAWABLE)
    public void setBackgroundDrawable(ProgressBar view,ReadableMap drawable){
    }

}
