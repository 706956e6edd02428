/*
 * Shows an update prompt for a VersionInfo supplied through QtUpdateActivity.inject: the version
 * label, the description, an update button that opens the version URL in a browsable activity, and
 * an ignore button. When isUpdateX() is true the prompt is forced: ignore and its divider are
 * hidden, back is swallowed, touches outside are not set to finish it, and update leaves it open.
 */
package com.selterel.tga.clean.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

public class UpdateActivity extends MvpActivity {

    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.tvIgone)
    TextView tvIgone;
    @BindView(R.id.divider)
    View divider;

    @Inject
    UpdatePresenter presenter;
    @PrineRex
    VersionInfo versionInfo;

    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    public UpdatePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        // Injection must run before the isUpdateX check, because versionInfo is filled only by
        // QtUpdateActivity.inject.
        QtUpdateActivity.inject(this);
        if (versionInfo == null || !versionInfo.isUpdateX()) {
            setFinishOnTouchOutside(true);
        }
        setContentView(R.layout.activity_update);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (versionInfo != null) {
            tvIgone.setVisibility(versionInfo.isUpdateX() ? View.GONE : View.VISIBLE);
            divider.setVisibility(versionInfo.isUpdateX() ? View.GONE : View.VISIBLE);
            tvVersion.setText("V " + versionInfo.getVersion());
            String description = versionInfo.getDescription();
            // Turns each two-character backslash-n sequence into a real line break.
            description = description.replace("\\n", "\n");
            tvContent.setText(description);
        }
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @OnClick(R.id.tvUpdate)
    public void update(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Any failure, such as a null versionInfo or no activity able to handle the URL, is
            // caught and printed; the finally block still finishes a prompt that is not forced.
            intent.setData(Uri.parse(versionInfo.getUrl()));
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if (versionInfo == null || !versionInfo.isUpdateX()) {
                this.finish();
            }
        }

    }

    @OnClick(R.id.tvIgone)
    public void ignore(View view) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes back only for a forced update; every other key and case goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && versionInfo != null && versionInfo.isUpdateX()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
