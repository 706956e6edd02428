/*
 * Screen where the user picks a live line and a display resolution from two SelectView popups, and
 * from which PcScreenServiceActivity is opened. On start, initData hands the broadcast type to
 * AdvancedChoicePresenter and asks it to load. The presenter fills the popups through showOptions
 * and replays the stored choices through onSelect and onDismiss, which are also the callbacks the
 * popups report to. Those callbacks update the labels, set CaptureFactory.captureMode and save the
 * chosen indexes in PreferenceStore, which the presenter reads back the next time the screen
 * loads.
 */
package com.selterel.tga.clean.advancedchoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.calvavel.screencapture.capture.CaptureFactory;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.streamproxy.util.RomChecker;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture_web_rtc.PcScreenServiceActivity;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.SelectView;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

@PrineRex
public class AdvancedChoiceActivity extends MvpActivity<ActivityInjectorComponent, AdvancedChoicePresenter> implements AdvancedChoiceView, SelectView.SelectCallback {

    /**
     * Filled by buildPresenter's inject call; createPresenter returns whatever this holds, so it
     * is null until buildPresenter has run.
     */
    @Inject
    AdvancedChoicePresenter presenter;

    /**
     * Shows the go-to-settings dialog when the overlay permission is missing or the first-tap tip
     * is due in onClick.
     */
    @Inject
    Navigator dialogs;
    /**
     * Only used for the first_permission_tip flag, which is read as a Boolean defaulting to true.
     */
    @Inject
    AppStorage preferences;

    private SelectView<Object> lineSelectView;
    private SelectView<Object> resolutionSelectView;
    /**
     * Last line chosen, assigned only in onSelect.
     */
    private PushLineInfo selectedLine;
    /**
     * Last display type chosen, assigned only in onDismiss.
     */
    private DisplayTypeInfo selectedDisplayType;

    /**
     * Stays null unless the launching intent carried a type; initData then passes it on, and the
     * presenter compares it with "1" and "2".
     */
    @PrineRex
    String broadcastType;

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R.id.tv_select_resolution)
    TextView tvSelectResolution;

    /**
     * Delegates to buildPresenter, so building the component also injects this activity.
     */
    @NonNull
    @Override
    public ActivityInjectorComponent buildComponent(@NonNull ActivityComponent component) {
        return buildPresenter(component);
    }

    @Override
    public AdvancedChoicePresenter createPresenter() {
        return getPresenter();
    }

    public AdvancedChoicePresenter getPresenter() {
        return presenter;
    }

    @NonNull
    public ActivityInjectorComponent buildPresenter(@NonNull ActivityComponent component) {
        ActivityInjectorComponent activityInjectorComponent = component.getActivityInjector();
        activityInjectorComponent.inject(this);
        return activityInjectorComponent;
    }

    /**
     * Injects broadcastType, sets the layout and creates both SelectViews; initView and
     * showOptions use the SelectViews without null checks, so they must exist by then.
     */
    @Override
    protected void initInjector() {
        QtAdvancedChoiceActivity.inject(this);
        setContentView(R.layout.activity_advance_choice);
        lineSelectView = new SelectView<>(activity);
        resolutionSelectView = new SelectView<>(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText(getString(R.string.advance_choice));

        // A null or empty type leaves the presenter's type null, so neither isSuipaiType nor
        // isLupingType holds and no display index is saved.
        if (!TextUtils.isEmpty(broadcastType)) {
            presenter.setBroadcastType(broadcastType);
        }
        presenter.loadData();
        // restoreSelectedLine returns at once unless showLines has already filled the presenter's
        // lines, so the line may be restored from showLines instead.
        presenter.restoreSelectedLine();
    }

    @Override
    protected void initView() {
        super.initView();
        lineSelectView.setOnSelectListener(this);
        resolutionSelectView.setOnSelectListener(this);
    }

    /**
     * Repeat clicks that Utils.isFastClick reports are dropped before the id switch.
     */
    @OnClick({R.id.rl_sui_pai_live_line, R.id.rl_resolution, R.id.rl_tou_ping})
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_sui_pai_live_line:
                if (lineSelectView != null && rlMain != null) {
                    lineSelectView.showAt(rlMain);
                }

                break;
            case R.id.rl_resolution:
                if (resolutionSelectView != null)
                    resolutionSelectView.showAt(rlMain);
                break;
            case R.id.rl_tou_ping:
                // Starts from the system overlay check; on MIUI or Huawei ROMs the first tap also
                // forces the dialog once, because the flag is stored false right after it is read
                // true, so later taps use canDrawOverlays alone.
                boolean hasPermission = LayoutParamsFactory.canDrawOverlays(this);

                if (RomChecker.isMiui() || RomChecker.isHuawei()) {
                    try {
                        if ((Boolean) (preferences.get("first_permission_tip", true))) {
                            hasPermission = false;
                            preferences.put("first_permission_tip", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // PcScreenServiceActivity is started either way; with the dialog it starts only
                // from the dialog's click listener.
                if (!hasPermission) {
                    dialogs
                            .showGoSettingsDialog(this, "您可能还未设置悬浮窗权限，会导致功能不完整，请前往手机的悬浮窗权限设置页面确认权限开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(AdvancedChoiceActivity.this.activity, PcScreenServiceActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(activity, PcScreenServiceActivity.class));
                }

                break;

        }
    }

    /**
     * Handles a resolution choice: only DisplayTypeInfo data is used, the label shows its content,
     * and the index is saved synchronously under the key matching the broadcast type; with no type
     * set nothing is saved.
     */
    @Override
    public void onDismiss(Object data, int select) {
        if (data instanceof DisplayTypeInfo) {
            selectedDisplayType = ((DisplayTypeInfo) data);
            tvSelectResolution.setText(selectedDisplayType.content);
            if (presenter.isSuipaiType()) {
                PreferenceStore.getDefault(activity).setIntSync(activity, "suipai_display_info", select);
            } else if (presenter.isLupingType()) {
                PreferenceStore.getDefault(activity).setIntSync(activity, "luping_display_info", select);
            }

        }
    }

    /**
     * Handles a line choice from the popup or from the presenter's restore. streamType 102, 100
     * and 103 set CaptureFactory.captureMode to 1, 3 and 2; any other value leaves the previous
     * mode. The index and streamType are saved asynchronously, and the index is what the presenter
     * reads back under live_line_type.
     */
    @Override
    public void onSelect(Object data, int select) {
        if (data instanceof PushLineInfo) {
            selectedLine = (PushLineInfo) data;
            if (selectedLine.streamType == 102) {
                CaptureFactory.captureMode = 1;
            } else if (selectedLine.streamType == 100) {
                CaptureFactory.captureMode = 3;
            } else if (selectedLine.streamType == 103) {
                CaptureFactory.captureMode = 2;
            }
            tvLiveName.setText(selectedLine.line);
            //选择直播线路后,选择的线路索引存入本地
            PreferenceStore.getDefault(activity).setValueAsync("live_line_type", select);
            PreferenceStore.getDefault(activity).setValueAsync("push_stream_type", selectedLine.streamType);

        }
    }

    /**
     * Routes the presenter's lists by code: 3 fills the resolution popup, 6 the line popup, and
     * other codes are ignored.
     */
    @Override
    public void showOptions(int dialogType, List<Object> types) {
        switch (dialogType) {
            case 3:
                resolutionSelectView.setData(types);
                break;
            case 6:
                lineSelectView.setData(types);
                break;
            default:
                break;
        }
    }


}
