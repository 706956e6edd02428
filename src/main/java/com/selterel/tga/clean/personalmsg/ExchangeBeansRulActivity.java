/*
 * Shows the exchange rules page. onCreate inflates the layout, binds the title bar and notice with
 * Butter Knife, and then sets up the title bar. Only the back action does anything; it closes the
 * page. The "live" extra controls whether the notice is visible.
 */
package com.selterel.tga.clean.personalmsg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.R;

public class ExchangeBeansRulActivity extends AppCompatActivity {
    @BindView(R.id.titleBar)
    TitleBarView mTitleBar;
    @BindView(R.id.notificationTv)
    TextView notificationTv;
    /**
     * Read from the "live" extra in initTitleBar.
     */
    private boolean isLive = false;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_beans_rul);
        // Binding must follow setContentView so that the views can be found.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        // Only the left action is handled; the other callbacks do nothing.
        mTitleBar.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickTitle() {

            }

            @Override
            public void onClickRight() {

            }


            @Override
            public void onDoubleClickTitle() {

            }

            @Override
            public void onMoreViewClick(View view) {

            }

        });
        mTitleBar.setTitleText(getResources().getString(R.string.exchange_rul));
        isLive = getIntent().getBooleanExtra("live", false);
        // The notice is GONE unless the caller passed live=true.
        if (isLive) {
            notificationTv.setVisibility(View.VISIBLE);
        } else {
            notificationTv.setVisibility(View.GONE);
        }
    }
}
