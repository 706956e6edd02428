/*
 * Exposes a plain TextView to React Native as PluTextView. Each prop setter acts on the view at
 * once rather than collecting values for a later update step. New views ellipsize at the end, so
 * text that does not fit is truncated at its end.
 */
package cn.calvavel.sdk.react.views.view;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.span.DensityUtil;

public class ReactTextView extends SimpleViewManager<TextView> {

    private static final String MODULE_NAME = "PluTextView";

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactProp(name = "textSize")
    public void setTextSize(TextView view,int fontSize){
        // The size is converted from sp to pixels here and set with COMPLEX_UNIT_PX, so Android
        // does not scale it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getInstance().sp2px(fontSize));
    }

    @ReactProp(name = "text")
    public void setText(TextView view,String text){
        LogUtil.debug("ttt-------"+text);

        // Empty or null text leaves the previous text in place. Otherwise the string is parsed as
        // HTML, so tags such as <b> are rendered and entities are decoded.
        if (!TextUtils.isEmpty(text)) {
            view.setText(Html.fromHtml(text));
        }
    }

    @ReactProp(name = "textColor")
    public void setTextColor(TextView view,String color){
        // Only strings starting with # reach Color.parseColor, e.g. "#ff0000". Names such as "red"
        // are ignored here, and malformed hex after # still makes parseColor throw
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(color)&&color.startsWith("#")) {
            view.setTextColor(Color.parseColor(color));
        }
    }


    @ReactProp(name = "lineNumber")
    public void setLineNumber(TextView view,int line){

        view.setMaxLines(line);
    }

    /**
     * maxWidth and minWidth are passed on as raw pixels, unlike textSize, which is converted.
     */
    @ReactProp(name = "maxWidth")
    public void setMaxWidth(TextView view,int maxWidth){
        view.setMaxWidth(maxWidth);
    }

    @ReactProp(name = "minWidth")
    public void setMinWidth(TextView view,int width){
        view.setMinWidth(width);
    }

    @ReactProp(name = "direction")
    public void setTextAlign(TextView view,int align){

        // 0, 1 and 2 map to left, center and right; any other value keeps the current gravity.
        if (align==0) {
            view.setGravity(Gravity.LEFT);
        }else if (align==1){
            view.setGravity(Gravity.CENTER);
        }else if (align==2){
            view.setGravity(Gravity.RIGHT);
        }
    }



    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        TextView textView=new TextView(reactContext);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
