/*
 * Bridges a JS gradient component to LinearGradientView. Each prop setter converts a ReadableArray
 * into a plain array and hands it to the view, which rebuilds its LinearGradient shader whenever a
 * prop or its size changes and paints it in onDraw. Points stay as fractions until the shader is
 * built, so the gradient follows resizes.
 */
package cn.calvavel.sdk.react.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * View manager exposed to JS as "BVLinearGradient": a container painted with a linear gradient.
 * colors are the processed colour ints, locations their stops from 0 to 1 (even spread when
 * absent), and startPoint/endPoint the gradient line as [x, y] fractions of the view's size (top
 * to bottom when absent).
 */
public class LinearGradientManager extends ViewGroupManager<LinearGradientManager.LinearGradientView> {

    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected LinearGradientView createViewInstance(ThemedReactContext reactContext) {
        return new LinearGradientView(reactContext);
    }

    @ReactProp(name = "colors")
    public void setColors(LinearGradientView view, ReadableArray colors) {
        // A null colors prop becomes an empty array, which clears the shader instead of failing.
        int[] values = new int[colors == null ? 0 : colors.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = colors.getInt(i);
        }
        view.setColors(values);
    }

    @ReactProp(name = "locations")
    public void setLocations(LinearGradientView view, ReadableArray locations) {
        // Null is kept rather than replaced, because LinearGradient spreads the colours evenly
        // when locations is null.
        float[] values = null;
        if (locations != null) {
            values = new float[locations.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = (float) locations.getDouble(i);
            }
        }
        view.setLocations(values);
    }

    @ReactProp(name = "startPoint")
    public void setStartPoint(LinearGradientView view, ReadableArray startPoint) {
        // The defaults {0,0} and {0,1} give a top-to-bottom gradient when a point is missing.
        view.setStartPoint(toPoint(startPoint, 0f, 0f));
    }

    @ReactProp(name = "endPoint")
    public void setEndPoint(LinearGradientView view, ReadableArray endPoint) {
        view.setEndPoint(toPoint(endPoint, 0f, 1f));
    }

    private static float[] toPoint(ReadableArray point, float x, float y) {
        // Fewer than two entries fall back to the default, and entries past the second are
        // ignored; [0.5] alone, for example, gives the default.
        if (point == null || point.size() < 2) {
            return new float[]{x, y};
        }
        return new float[]{(float) point.getDouble(0), (float) point.getDouble(1)};
    }

    /**
     * Paints the gradient under its children.
     */
    public static class LinearGradientView extends ReactViewGroup {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int[] colors = new int[0];
        private float[] locations;
        private float[] startPoint = {0f, 0f};
        private float[] endPoint = {0f, 1f};

        public LinearGradientView(Context context) {
            super(context);
            // ViewGroups skip onDraw by default; without this flag the gradient would never be
            // painted.
            setWillNotDraw(false);
        }

        public void setColors(int[] colors) {
            this.colors = colors;
            updateShader();
        }

        public void setLocations(float[] locations) {
            this.locations = locations;
            updateShader();
        }

        public void setStartPoint(float[] startPoint) {
            this.startPoint = startPoint;
            updateShader();
        }

        public void setEndPoint(float[] endPoint) {
            this.endPoint = endPoint;
            updateShader();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The shader is built in pixels, so it must be rebuilt on resize; before layout, width
            // and height are 0 and the gradient collapses to a point.
            updateShader();
        }

        /**
         * A gradient needs two colours, and locations, when given, one stop for each colour.
         */
        private void updateShader() {
            // Three colours with two locations, for example, clear the shader, and nothing is
            // painted until the counts match.
            if (colors.length < 2 || (locations != null && locations.length != colors.length)) {
                paint.setShader(null);
            } else {
                // Fractions are scaled to pixels here: a 200x100 view with startPoint [0,0] and
                // endPoint [1,0] runs from (0,0) to (200,0), left to right. CLAMP extends the end
                // colours beyond the line.
                paint.setShader(new LinearGradient(
                        startPoint[0] * getWidth(), startPoint[1] * getHeight(),
                        endPoint[0] * getWidth(), endPoint[1] * getHeight(),
                        colors, locations, Shader.TileMode.CLAMP));
            }
            // Runs after every change, a cleared shader included, so the old gradient isn't left
            // on screen.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (paint.getShader() != null) {
                // Drawn in onDraw, before dispatchDraw paints the children, so the gradient stays
                // behind them.
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            }
        }
    }
}
