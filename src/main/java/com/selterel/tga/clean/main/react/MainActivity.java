package com.selterel.tga.clean.main.react;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.calvavel.sdk.react.PushReactLogic;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.basedomain.entity.oneaccount.PersonCenterBean;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivityRouter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.ActivityComponent;
import com.selterel.tga.clean.event.ValueEvent;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.selterel.tga.clean.location.LocationActivity;
import com.selterel.tga.clean.main.MainPresenter;
import com.selterel.tga.clean.main.MainSubcomponent;
import com.selterel.tga.clean.main.MainView;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.push.PushHelper;
import com.selterel.tga.common.LiveConfig;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.model.LocationEntry;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.OpenNoticeDialog;
import com.mivaro.live.base.authority.util.PermissionUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面-react主框架
 */
public class MainActivity extends MvpActivity implements MainView {

    public static final String TAG = MainActivity.class.getSimpleName();

    @Inject
    MainPresenter presenter;
    @Inject
    PreferenceStore dataStore;

    private OpenNoticeDialog openNoticeDialog;

    private long lastBackPressTime;
    private boolean imHasUnread;
    private boolean hasUnreadNotice;

    public static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @NonNull
    @Override
    public ComponentBase buildComponent(@NonNull ActivityComponent activityComponent) {
        return createMainComponent(activityComponent);
    }

    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    public MainPresenter getPresenter() {
        return presenter;
    }

    @NonNull
    public MainSubcomponent createMainComponent(@NonNull ActivityComponent activityComponent) {
        MainSubcomponent mainSubcomponent = activityComponent.getMainComponent();
        mainSubcomponent.inject(this);
        return mainSubcomponent;
    }


    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PermissionUtils.requestPermissions(this, null, 1, PERMISSIONS);
        PreferenceStore.getDefault(App.getAppContext()).setValueAsync("versionId", "4.5.7");
        mainFragment = new ReactMainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, mainFragment, ReactMainFragment.TAG).addToBackStack(TAG).commitAllowingStateLoss();
        ((MainPresenter) presenter).loadInitialData();

        ((MainPresenter) presenter).initUpdate();
        ((MainPresenter) presenter).loadActivityCenter();
        ((MainPresenter) presenter).refreshMessageBadge();
        checkBindStatus();
        ((MainPresenter) presenter).initLocation();

        ((MainPresenter) presenter).checkPermissionAgreement();
    }



    @Override
    public void showOfflineMsgCount(long unreadCount) {
        setTranslucentStatus(unreadCount != 0);
    }

    @Override
    public void showMessageBadge(boolean isToRead) {
    }

    @Override
    public void showLocation(String locationName, boolean locationOpen) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("location_str", locationName);
            jsonObject.put("isOpen", locationOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionRouter.getInstance().execute(this, new RouterRequest.RouterRequestBuilder()
                .setProvider("reactprovider")
                .setAction("event_action")
                .putExtra("eventName", "push_location")
                .putExtra("eventParams", jsonObject.toString())
                .build());

    }

    @Override
    public void showActivityCenterState(boolean activityState) {
    }

    @Override
    public void showOpenNotice(List<OpenNoticeBean> noticeBeans) {
        if (openNoticeDialog == null) {
            openNoticeDialog = new OpenNoticeDialog(activity);
            openNoticeDialog.enqueueNotices(noticeBeans);
            openNoticeDialog.setOnNoticesFinishedListener(new OpenNoticeDialog.OnNoticesFinishedListener() {
                @Override
                public void onFinished() {
                    if (dataStore.getFlagOr("is_first_launch", true)) {
                        dataStore.setValueAsync("is_first_launch", false);
                        showUploadCoverDialog();
                    }
                }
            });
        }
        openNoticeDialog.show();
    }

    /**
     * 设置是否有消息未读
     */
    private void setTranslucentStatus(boolean isTranslucent) {
        if (imHasUnread && !isTranslucent) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg_has_unread", isTranslucent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionRouter.getInstance().execute(this, new RouterRequest.RouterRequestBuilder()
                .setProvider("reactprovider")
                .setAction("event_action")
                .putExtra("eventName", "push_msg")
                .putExtra("eventParams", jsonObject.toString())
                .build());
    }

    /**
     * 刷新获取离线消息的总数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshLoadUnreadMSG(ValueEvent event) {
        if (presenter != null && ((MainPresenter) presenter).isLoggedIn()) {
            if (event != null) {
                hasUnreadNotice = event.getValue() > 0;
                if (!imHasUnread) {
                    setTranslucentStatus(hasUnreadNotice);
                }
            }
        }
    }

    /**
     * im聊天消息未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void imUnreadMessage(ImReadChangedEvent event) {
        if (presenter != null && ((MainPresenter) presenter).isLoggedIn() && event != null) {
            imHasUnread = event.getUnreadCount() != event.getReadCount() && event.getUnreadCount() > 0;
            if (!hasUnreadNotice) {
                setTranslucentStatus(imHasUnread);
            }
        }
    }

    private ReactMainFragment mainFragment;

    /**
     * 定位
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocationTxt(LocationEntry entry) {
        if (presenter != null && ((MainPresenter) presenter).isLocationEnabled() && entry != null) {
            double lat = 0;
            double lng = 0;
            String address = null;
            if (entry != null && entry.getLocation() != null) {
                address = entry.getLocation().getName();
                lat = entry.getLocation().getLatitude();
                lng = entry.getLocation().getLongitude();
            }
            ((MainPresenter) presenter).updateLocation(address, lat, lng, entry.getName());
        }
    }

    private void checkBindStatus() {
        if (((MainPresenter) presenter).isLoggedIn()) {
            int tag = ((MainPresenter) presenter).getUserInfo().getBindStatus();
            Log.i("BIND", "bindStatus  =  " + tag);
            if (tag == AppConfig.AppFlags.guestType) {
                ((MainPresenter) presenter).checkUpgradeAccount(this);
            }
        }
    }

    /**
     * @Description: 显示上传封面的Dialog
     */
    private void showUploadCoverDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        dialog.setMessage(getString(R.string.upload_cover_tips));
        dialog.setNegativeButton(getString(R.string.know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.go_upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PhotoDisplayActivityRouter.getInstance().startFromActivity(com.selterel.tga.clean.main.react.MainActivity.this);
            }
        });
        dialog.create().show();
    }

    private void openPermissionSettings() {
        Navigator.openAdvancedChoice(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            ToastUtil.showToast("权限异常，请打开存储及设备权限！！！");
        }
        if (!CaptureState.running && !LiveConfig.landscape) {
            if (presenter != null) {
                ((MainPresenter) presenter).loadOpenNotice();
            }
            PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(mainFragment.getUuid());
        } else {
            Intent intent = new Intent("cn.calvavel.pluLive.desktop.Start");
            activity.sendBroadcast(intent, "cn.calvavel.pluLive.permission.BROADCAST");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CaptureState.running = false;
        LiveConfig.landscape = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment == null || fragment instanceof ReactMainFragment) {
                handleBackPress();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > 2000) {
            ToastUtil.showToast(activity, activity.getString(R.string.string_press_back));
            lastBackPressTime = now;
        } else {
            stopCaptureService();
            finish();
        }
    }

    private void stopCaptureService() {
        Intent intent = new Intent(this, CaptureService.class);
        stopService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushHelper pushHelper) {
        MyDialog.Builder builder = new MyDialog.Builder(activity);
        builder.setTitleRes(R.string.tips);
        builder.setMessage(getString(R.string.living_toast_poor_net3));
        builder.setConfirmButton(getString(R.string.go_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPermissionSettings();
                dialog.dismiss();
            }
        });
        builder.setCancelButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindCheckInfo bindCheckInfo) {
        ((MainPresenter) presenter).checkAccountBinding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpGraade(PersonCenterBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getTag())) {
            String tag = bean.getTag();
            if (tag.equals("versionUpgrade")) {
                ((MainPresenter) presenter).checkUpdate();
            } else if (tag.equals("pushLocation")) {
                ((MainPresenter) presenter).startLocationUpdates();
                startActivity(new Intent(MainActivity.this, LocationActivity.class));
            }
        }
    }

}
