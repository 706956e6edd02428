/*
 * Shows a three-page guide in a ViewPager, with the container view and begin button hidden.
 * Tapping the third guide image opens MainActivity, finishes this activity and fades between the
 * two. The UI-event and page-tracking hooks from BaseActivity are left empty.
 */
package com.selterel.tga.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private final String tag = SplashActivity.class.getSimpleName();
    private ViewPager viewPager;
    private Button beginButton;
    private View containerView;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_splash);
        setPageName(tag);
        containerView = findViewById(R.id.view_contain);
        // containerView and beginButton are hidden here and never shown again in this class. The
        // only way forward is therefore the tap on the last guide image.
        containerView.setVisibility(View.GONE);

        beginButton = (Button) findViewById(R.id.beginBtn);
        beginButton.setVisibility(View.GONE);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        List<View> viewPagerList = new ArrayList<View>();

        ImageView imageView = new ImageView(this);
        // CENTER_INSIDE scales an image down to fit the page without cropping and never enlarges
        // it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.guide_1));

        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView2.setImageDrawable(getResources().getDrawable(R.drawable.guide_2));

        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView3.setImageDrawable(getResources().getDrawable(R.drawable.guide_3));
        // Only the third image gets a click listener. The first two pages move on only by swiping.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selterel/tga/activity/SplashActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
                // Called right after finish, this swaps the default transition for a fade-in and
                // fade-out.
                SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // The order of these adds sets the page order: guide_1, then guide_2, then guide_3.
        viewPagerList.add(imageView);
        viewPagerList.add(imageView2);
        viewPagerList.add(imageView3);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onUIEvent(int what, Bundle data) {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

}
