/*
 * Lets a floating window be dragged. A touch-down records the window's layout position and the raw
 * screen point, and each move shifts the window by the finger's offset from that point, then
 * pushes the new layout to the WindowManager.
 */
package hong.monitor2;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class FloatDragListener implements View.OnTouchListener {

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private int startX, startY;
    private float downRawX, downRawY;

    FloatDragListener(WindowManager.LayoutParams layoutParams,WindowManager windowManager) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = layoutParams.x;
                startY = layoutParams.y;

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a window at x=100 with the finger down at rawX=300 and moved to
                // rawX=350 gets x=150.
                layoutParams.x = startX + (int) (event.getRawX() - downRawX);
                layoutParams.y = startY + (int) (event.getRawY() - downRawY);
                windowManager.updateViewLayout(v, layoutParams);
                break;
        }
        // Returning false leaves every event to the view's own handling as well.
        return false;
    }
}
