/*
 * A vertical wheel picker that draws a list of strings around a selected item, scaling and fading
 * each row by its distance from the centre. Dragging changes offsetY. Once the drag passes half a
 * row spacing (2.8 × minTextSize), the selection moves one row. In loop mode this rotates the list
 * in place and leaves selectedIndex fixed; otherwise selectedIndex itself moves. On release, a
 * Timer task posts to a Handler every 10 ms, and each message steps offsetY 10 px toward zero;
 * when it reaches zero the listener gets the selected string. Nothing is drawn until onMeasure has
 * sized the rows from the view height.
 */
package com.selterel.tga.clean.personpage.wish.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    /**
     * Kept by reference from setData, and rotated in place in loop mode, so the caller's list is
     * reordered too.
     */
    private List<String> items;
    private int selectedIndex;
    /**
     * Also the text size of the centred item; replaced by viewHeight / 7 in onMeasure.
     */
    private float itemHeight = 80.0f; // 每个字体高度
    /**
     * Set to itemHeight / 2.2 after measuring. Rows are spaced 2.8 × this apart: with a view 700
     * px high, itemHeight is 100, minTextSize is about 45.5 and the spacing is about 127.3.
     */
    private float minTextSize = 40.0f;
    private float maxAlpha = 255.0f;
    private float minAlpha = 120.0f;
    private int viewHeight;
    private int viewWidth;
    /**
     * Vertical drag offset of the whole wheel. During a drag it stays within about half a row
     * spacing, because crossing that shifts the selection and removes a full row from it.
     */
    private float offsetY = 0.0f; // 当前滑动偏移
    private float lastY;
    private boolean measured = false; // onMeasure方法是否已经调用
    private Paint mainPaint;
    private Paint subPaint;
    private Paint linePaint;
    /**
     * One timer serves the view's whole life; each settle schedules a new task on it.
     */
    private Timer timer;
    /**
     * Non-null only while a settle is running. The handler uses it as a flag, so the listener is
     * told only once per settle.
     */
    private InertiaTask scrollTask;
    private OnSelectListener listener;
    private boolean isLoop = true;
    /**
     * When false, dispatchTouchEvent drops every touch before onTouchEvent sees it.
     */
    private boolean canScroll = true;
    private Context context;
    public interface OnSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (null != listener) {
            // Called only when a settle ends, so it reports the item under the centre at that
            // moment.
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setData(List<String> items) {
        this.items = items;
        // The starting selection is a quarter of the way into the list; for example, 12 items
        // select index 3. No rotation happens here, even in loop mode.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int index) {
        selectedIndex = index;
        // In loop mode the list is rotated so the chosen item lands at index size / 2. For
        // example, with 10 items and index 8, distance is -3, so three items move from front to
        // end and the index becomes 5, still pointing at the same string. Outside loop mode the
        // index is just stored.
        if (isLoop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    moveFirstToEnd();
                    selectedIndex --;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    moveLastToFront();
                    selectedIndex ++;
                }
            }

        }
        invalidate();
    }

    public void setSelected(String s) {
        // Selects the first item equal to s. With no match, nothing changes and no redraw is
        // requested.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(s)) {
                setSelected(i);
                break;
            }
        }
    }

    private void moveFirstToEnd() {
        // Does nothing outside loop mode, so the touch handler can call it whatever isLoop is.
        if(isLoop){
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void moveLastToFront() {
        if(isLoop){
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before initPaints, which reads the paint colours through this context.
        this.context=context;
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        itemHeight = viewHeight / 7.0f;
        minTextSize = itemHeight / 2.2f;
        // Marks the sizes as valid, so onDraw can start drawing.
        measured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();

        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setStyle(Paint.Style.FILL);
        mainPaint.setTextAlign(Paint.Align.CENTER);
        mainPaint.setColor(ContextCompat.getColor(context, R.color.text1));
        subPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subPaint.setStyle(Paint.Style.FILL);
        subPaint.setTextAlign(Paint.Align.CENTER);
        subPaint.setColor(ContextCompat.getColor(context, R.color.text2));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(ContextCompat.getColor(context,R.color.text3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before measuring, viewHeight and viewWidth are still 0, so drawing waits.
        if (!measured)
            return;
        drawContent(canvas);

    }

    /**
     * 绘制显示的内容
     */
    private void drawContent(Canvas canvas) {
        // 根据index绘制view
        float scale = computeCurve(viewHeight / 4.0f, offsetY);
        // The scale runs from 1 at the centre down to 0 at a quarter of the view height away; the
        // size and alpha interpolate between their minimum and maximum. For example, with a view
        // 700 px high and offsetY 87.5, the scale is 1 − 0.5² = 0.75.
        float size = minTextSize + (itemHeight - minTextSize) * scale;
        mainPaint.setTextSize(size);
        mainPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = mainPaint.getFontMetricsInt();
        // fmi.top is negative and fmi.bottom positive, so subtracting their average puts the
        // glyphs' vertical middle on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, mainPaint);
        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            // Draws every item above the selection, not only visible ones; rows beyond the curve's
            // range get scale 0, so they use minTextSize and minAlpha.
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
        //绘制上下两个分割线
        drawDividers(canvas, x);
    }

    /**
     * @param canvas
     * @param position 距离selectedIndex的差值
     * @param type     1表示向下绘制，-1表示向上绘制
     */
    private void drawItem(Canvas canvas, int position, int type) {
        // Distance of this row from the centre: one row spacing per position, plus the offset in
        // the row's direction. Dragging down (positive offsetY) moves rows below away from the
        // centre and rows above toward it.
        float d = 2.8f * minTextSize * position + type * offsetY;
        float scale = computeCurve(viewHeight / 4.0f, d);
        float size = minTextSize + (itemHeight - minTextSize) * scale;
        subPaint.setTextSize(size);
        subPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        // type flips the distance, so rows above are drawn at the centre minus d.
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = subPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * position), (float) (viewWidth / 2.0), baseline, subPaint);
    }
    /**
     * 绘制上下两条分割线
     * @param canvas
     * @param startX  分割线中心的x坐标
     * */
    private void drawDividers(Canvas canvas,float startX){
        // The dividers use fixed pixel offsets: 100 px either side of centre and 50 px above and
        // below a point 6 px under the middle. They do not follow the row size.
        float x1=startX-100;
        float y1=viewHeight / 2.0f+6-50;
        float x2=startX+100;
        float y2=viewHeight / 2.0f+6-50;
        canvas.drawLine(x1,y1,x2,y2,linePaint);//上分割线
        float x4=startX-100;
        float y4=viewHeight / 2.0f+6+50;
        float x5=startX+100;
        float y5=viewHeight / 2.0f+6+50;
        canvas.drawLine(x4,y4,x5,y5,linePaint);//下分割线
    }
    /**
     * Returns 1 − (d / maxDis)², clamped at 0, so the sign of d does not matter. For example, d =
     * maxDis / 2 gives 0.75, and any |d| ≥ maxDis gives 0.
     */
    private float computeCurve(float maxDis, float d) {
        // 距中心越远缩放越小，超出maxDis时为0
        d = (float) (1.0 - Math.pow(d / maxDis, 2.0));
        return d < 0.0f ? 0.0f : d;
    }

    /**
     * Runs on the Timer's thread and only posts an empty message, so offsetY and the redraws are
     * changed only in scrollHandler.
     */
    class InertiaTask extends TimerTask {
        Handler handler;

        public InertiaTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Each tick moves offsetY 10 px toward zero; within 10 px it snaps to 0. For example, 35 goes
     * to 25, 15, 5 and then 0, which is four ticks, about 40 ms.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 惯性滑动
            if (Math.abs(offsetY) < 10.0f) {
                offsetY = 0.0f;
                // The null check makes notification happen once. Any late message that arrives
                // after the task is cancelled just redraws at 0.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // offsetY / |offsetY| is the sign, so this subtracts 10 in the offset's own
                // direction.
                offsetY = offsetY - offsetY / Math.abs(offsetY) * 10;
            }
            invalidate();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger movement since the previous event; lastY is reset at the end of
                // each branch.
                offsetY += (event.getY() - lastY);
                // A downward drag past half a row spacing brings the previous item to the centre.
                if (offsetY > minTextSize * 2.8f / 2.0f) {
                    // Outside loop mode, the first item cannot move further down. The offset keeps
                    // growing without a shift, and the settle pulls it back on release.
                    if (!isLoop && selectedIndex == 0) {
                        lastY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!isLoop){
                        selectedIndex--;
                    }
                    moveLastToFront();
                    // Takes off a full row so the new centre item stays under the finger. For
                    // example, an offset of 70 with a spacing of 127.3 becomes −57.3.
                    offsetY -= minTextSize * 2.8f;
                } else if (offsetY < (-minTextSize * 2.8f / 2.0f)) {
                    if(selectedIndex==items.size()-1){
                        lastY = event.getY();
                        invalidate();
                        return true;
                    }
                    if(!isLoop){
                        selectedIndex++;
                    }
                    moveFirstToEnd();
                    offsetY += minTextSize * 2.8f;
                }
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Release starts the settle, which eases the remaining offset back to 0.
                startSettle();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    /**
     * 处理触摸down时把之前的惯性滑动停掉
     *
     * @param event
     */
    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            // Cancelling here stops a running settle without notifying, because only the handler's
            // snap path notifies. The new drag carries on from the current offset.
            scrollTask.cancel();
            scrollTask = null;
        }
        lastY = event.getY();
    }

    /**
     * 触摸up后开始滑到指定位置
     */

    private void startSettle() {
        // Already at rest: no task is started and the listener is not called.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new InertiaTask(scrollHandler);
        // Starts right away and repeats every 10 ms until the handler cancels it.
        timer.schedule(scrollTask, 0, 10);
    }
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(!canScroll)
            return canScroll;
        return super.dispatchTouchEvent(event);
    }
    public void setIsLoop(boolean isLoop) {
        // Affects only later moves; a selection already made is not re-centred.
        this.isLoop = isLoop;
    }
}
