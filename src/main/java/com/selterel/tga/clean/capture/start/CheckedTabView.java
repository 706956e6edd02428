/*
 * A three-button tab bar. Each RadioButton carries a numeric tag of 1, 2 or 3. A click reports
 * that tag to an optional listener and recolors the buttons, so the clicked one uses tabColor and
 * the others turn white. setCheckedById selects a button in code by the same tag.
 */
package com.selterel.tga.clean.capture.start;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;

public class CheckedTabView extends BaseLinearLayout {
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_center)
    RadioButton rbCenter;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    private int tabColor;
    private OnTabClickListener tabClickListener;

    public CheckedTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckedTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initTabs dereferences the three buttons, so they must already be bound when the
        // superclass constructor returns; otherwise this call throws a NullPointerException.
        initTabs();
    }

    public void initTabs() {
        tabColor = Color.parseColor("#2d3c4e");
        // These tags are the ids that onClick reports and that setCheckedById accepts. onClick
        // casts the tag to Integer, so every clickable button needs one.
        rbLeft.setTag(1);
        rbCenter.setTag(2);
        rbRight.setTag(3);
    }

    @Override
    protected int getLayout() {
        return R.layout.checked_tab_view;
    }

    @OnClick({R.id.rb_left, R.id.rb_center, R.id.rb_right})
    public void onClick(View v) {
        // The listener receives the tag, not the view id, and is called before the colors change.
        // With no listener set, a click still recolors the buttons.
        if (tabClickListener != null) {
            tabClickListener.onTabClick((Integer) v.getTag());
        }
        switch (v.getId()) {
            case R.id.rb_left:
                if (rbLeft != null) {
                    rbLeft.setTextColor(tabColor);
                    rbCenter.setTextColor(Color.WHITE);
                    rbRight.setTextColor(Color.WHITE);
                }
                break;
            case R.id.rb_center:
                if (rbCenter != null) {
                    rbCenter.setTextColor(tabColor);
                    rbLeft.setTextColor(Color.WHITE);
                    rbRight.setTextColor(Color.WHITE);
                }
                break;
            case R.id.rb_right:
                if (rbRight != null) {
                    rbRight.setTextColor(tabColor);
                    rbLeft.setTextColor(Color.WHITE);
                    rbCenter.setTextColor(Color.WHITE);
                }
                break;
        }
    }

    public void setLeftText(int text) {
        // text is a string resource id; zero or a negative value leaves the current label
        // unchanged.
        if (text > 0) {
            rbLeft.setText(getResources().getString(text));
        }
    }

    public void setCenterText(int text) {
        if (text > 0) {
            // Only the center setter changes visibility. The button is shown when a label is
            // given, and this class never hides it again.
            rbCenter.setVisibility(VISIBLE);
            rbCenter.setText(getResources().getString(text));
        }
    }

    public void setRightText(int text) {
        if (text > 0) {
            rbRight.setText(getResources().getString(text));
        }
    }

    /**
     * Tags other than 1, 2 or 3 do nothing. Unlike onClick, this neither resets the other buttons
     * to white nor notifies the listener.
     */
    public void setCheckedById(int tag) {
        switch (tag) {
            case 1:
                rbLeft.setChecked(true);
                rbLeft.setTextColor(tabColor);
                break;
            case 2:
                rbCenter.setChecked(true);
                rbCenter.setTextColor(tabColor);
                break;
            case 3:
                rbRight.setChecked(true);
                rbRight.setTextColor(tabColor);
                break;
        }
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        this.tabClickListener = l;
    }

    public interface OnTabClickListener {
        void onTabClick(int tabId);
    }
}
