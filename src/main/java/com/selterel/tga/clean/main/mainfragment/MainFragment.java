/*
 * Runs the pre-broadcast setup screen. The user edits a title of up to 12 characters, picks a game
 * category, orientation and cover, and taps start; the fragment then validates the input and
 * launches either a camera push activity or a screen-capture push activity. The current selections
 * (game, device, line, direction, display type, room info) live in fields that are filled by the
 * popup selectors through onDismiss or by MainFragmentPresenter through the view callbacks.
 * Starting runs as a chain: onClick, checkStartConditions, then (for camera games) a cover check
 * answered in setBindStatus, then showShareDialog, startPushByDevice and prepareStream, and
 * finally showStartLive, which fills the request entity and launches the push. Several steps write
 * static settings that live outside this class, such as CaptureFactory.captureMode and
 * PresetConfig.defaultStreamerType. Login and location updates arrive through EventBus
 * subscribers.
 */
package com.selterel.tga.clean.main.mainfragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.LiveDevice;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.coreviews.dialog.ToastDialog;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.data.TxcStreamProfile;
import com.selterel.streamproxy.util.AppUtils;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.streamproxy.util.RomChecker;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.QtCapturePushActivity;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;
import com.selterel.tga.clean.location.LocationActivity;
import com.selterel.tga.clean.main.LiveStartShareDiaFragment;
import com.selterel.tga.clean.main.MainActivity;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.push.QtSuiPaiPushActivity;
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity;
import com.selterel.tga.clean.push.stream.StreamBuilder;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.config.FeatureFlags;
import com.selterel.tga.model.LocationEntry;
import com.selterel.sputils.rx.RxNetUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.AllGameTypeView;
import com.selterel.tga.view.SelectView;
import com.selterel.tga.view.share.ShareParamsProvider;
import com.selterel.utils.span.ContextUtils;
import com.calvavel.screencapture.capture.CaptureFactory;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PrineRex
public class MainFragment extends MvpFragment implements MainFragmentView, SelectView.SelectCallback {

    public static final String tagName = MainFragment.class.getSimpleName();

    /**
     * Filled by initComponent. In this class it is used only for the one-time overlay-permission
     * prompt flag in showStartLive.
     */
    @Inject
    AppStorage prefStore;
    @Inject
    MainFragmentPresenter mainPresenter;
    /**
     * Used here only to show the go-to-settings dialog when the overlay permission seems to be
     * missing.
     */
    @Inject
    Navigator dialogHelper;
    @Inject
    ShareParamsProvider dataHelper;
    /**
     * Receives its rows from showPushLines with flag 5 and opens from the direction row. A pick
     * comes back through onDismiss.
     */
    private SelectView<Object> directionSelectView;
    /**
     * Receives its rows from showPushLines with flag 7.
     */
    private SelectView<Object> titledSelectView;//提示线路
    private AllGameTypeView gameTypeView;//弹出窗的显示view
    private ProgressDialog progressDialog;
    private LiveStartShareDiaFragment shareDialogFragment;
    /**
     * 清晰度信息
     */
    private DisplayTypeInfo displayTypeInfo = null;
    /**
     * 线路信息
     */
    private PushLineInfo pushLineInfo = null;
    /**
     * The selected category, assigned only in setGameType. It decides currentDevice, whether the
     * beauty frame shows and whether the product panel may show.
     */
    private AllGameTypeBean gameTypeBean = null;
    private PushDirectionInfo pushDirectionInfo = null;
    /**
     * Null until setGameType sees a camera game or a screen-record game; a game that is neither
     * leaves the previous device in place. onClick and startPushByDevice dereference it.
     */
    private LiveDevice currentDevice = null;
    private LivingRoomInfo livingRoomInfo;
    /**
     * Set when the share dialog reports that streaming has not started. onResume then calls
     * startPushByDevice, which clears the flag again.
     */
    private boolean mPendingStartAfterShareDD;
    /**
     * The shop-visibility state that was last applied, set by initData and setProductVisible.
     * onResume compares it with the presenter's isShopBound to detect a change made elsewhere.
     */
    private boolean presenterFlag = false;
    @Nullable
    @BindView(R.id.et_live_title)
    EditText etLiveTitle;
    @Nullable
    @BindView(R.id.tv_select_catalog)
    TextView tvCatalog;
    @Nullable
    @BindView(R.id.tv_select_direction)
    TextView tvDirection;
    @BindView(R.id.fram_meiyan)
    FrameLayout framMeiyan;
    @Nullable
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @Nullable
    @BindView(R.id.ll_start_text)
    TextView llStartText;
    @Nullable
    @BindView(R.id.live_location_text)
    TextView tvLocationText;
    @Nullable
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;
    @Nullable
    @BindView(R.id.rl_select_direction)
    RelativeLayout rlDirectionView;
    @Nullable
    @BindView(R.id.rl_select_cover)
    RelativeLayout rlEditCover;
    @Nullable
    @BindView(R.id.rl_select_catalog)
    RelativeLayout rlCatelogView;

    @Nullable
    @BindView(R.id.productView)
    View productView;
    @Nullable
    @BindView(R.id.totalCount)
    TextView totalCount;
    /**
     * -1 means no count has been loaded yet. Any value is stored by showPublishCount, and
     * updateMeiyanVisibility replays it when it is 0 or more.
     */
    private int productCount = -1;

    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    protected MainFragmentPresenter getPresenter() {
        return mainPresenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes a start that the share dialog deferred, so the push begins once the user comes
        // back to this screen.
        if (mPendingStartAfterShareDD) {
            startPushByDevice();
        }
        updateMeiyanVisibility();

        //商城显示权限更改后执行操作
        if (mainPresenter.isShopBound() != presenterFlag) {
            // The shop state changed while the screen was away: the product panel is re-applied,
            // the current game is saved, and the game list is reloaded so the default selection is
            // redone against the new list.
            setProductVisible(mainPresenter.isShopBound());
            if (gameTypeBean != null) {
                mainPresenter.saveLastGame(gameTypeBean);
            }
            mainPresenter.loadGameTypes(FeatureFlags.DEFAULT_TYPE);
        }
    }

    /**
     * Shows the beauty frame only when the selected game id is "119", the id of the fallback game
     * that initData builds; any other game hides it. When no game is selected nothing changes, not
     * even the product count.
     */
    public void updateMeiyanVisibility() {
        if (gameTypeBean != null) {
            if (framMeiyan != null) {
                if (gameTypeBean.getGameId().equals("119")) {
                    framMeiyan.setVisibility(View.VISIBLE);
                } else {
                    framMeiyan.setVisibility(View.GONE);
                }
            }
            if (productCount >= 0) {
                showPublishCount(productCount);
            }
        }

    }

    @Override
    protected void initData() {
        // Starts from a random title from the presenter. The counter shows its length in the
        // normal color even if that title is longer than 12.
        etLiveTitle.setText(mainPresenter.pickRandomTitle());
        tvTitleCount.setText("" + etLiveTitle.getText().length());
        tvTitleCount.setTextColor(getResources().getColor(R.color.g2));

        if (mainPresenter != null) {
            presenterFlag = mainPresenter.isShopBound();
            mainPresenter.initData();
            // Restores the game saved under the same key that onClick writes and that logout
            // clears. If none is saved, it builds a fallback with broadcast type "1" and game id
            // "119".
            AllGameTypeBean tmpGame = PreferenceStore.getObject(getActivity(), "上一次选择的游戏", AllGameTypeBean.class);
            if (tmpGame == null) {
                tmpGame = new AllGameTypeBean();
                tmpGame.setBroadcastType("1");
                tmpGame.setGameName("随拍");
                tmpGame.setIsHot("2");
                tmpGame.setGameId("119");
                Logger2.info("LHD默认选中随拍+封面");
            }
            setGameType(tmpGame);
            // Saved again at once, so the presenter's copy matches what setGameType just applied
            // before the game list loads.
            mainPresenter.saveLastGame(tmpGame);
            mainPresenter.loadGameTypes(FeatureFlags.DEFAULT_TYPE);
        }

    }

    @Override
    protected void initView(View view) {
        // The direction row stays hidden until setGameType picks a screen-record game.
        rlDirectionView.setVisibility(View.GONE);
        mainPresenter.checkHardwareEncode();
        // The popups are created here because initTitleBar attaches listeners to them and
        // dereferences them.
        directionSelectView = new SelectView<>(getActivity());
        titledSelectView = new SelectView<>(getActivity());
        titledSelectView.setTitleVisible(true);
        gameTypeView = new AllGameTypeView(getActivity());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The text captured in onTextChanged is read in afterTextChanged. The counter turns red
        // above 12, the same limit checkStartConditions enforces; for example, a 13-character
        // title shows "13" in red and is refused on start.
        etLiveTitle.addTextChangedListener(new TextWatcher() {

            private CharSequence text;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTitleCount.setText("" + text.length());
                tvTitleCount.setTextColor(getResources().getColor(R.color.g2));
                if (text.length() > 12) {
                    tvTitleCount.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });
        // Gaining focus clears the whole title, including the random one set by initData.
        etLiveTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etLiveTitle.setText("");
                }
            }
        });
        titledSelectView.setOnSelectListener(this);
        directionSelectView.setOnSelectListener(this);
        gameTypeView.setOnHandTypeSelectListener(this);

        // Reads pushLineInfo.streamType, so showLiveLine or startPushByDevice must have set a line
        // first. Type 12 selects StreamerType.TXC and 99 selects StreamerType.SELF; any other type
        // keeps the previous static default.
        framMeiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (pushLineInfo.streamType) {
                    case 12:
                        PresetConfig.defaultStreamerType = StreamerType.TXC;
                        break;
                    case 99:
                        PresetConfig.defaultStreamerType = StreamerType.SELF;
                        break;
                }
                // The shared factory is switched to the static default before the preview opens,
                // so the preview uses the same streamer as a later push.
                FactoryHolder.getInstance().getFactory().setStreamerType(PresetConfig.defaultStreamerType);

                Intent intent = new Intent();
                intent.setClass(MainFragment.this.getActivity(), SuiPaiPreviewActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A null room info is ignored, and the previous room stays in use. Otherwise the room is kept
     * for the push activities, its ids and upstream URL are written asynchronously to
     * PreferenceStore, and the static referer path is set to the room's domain.
     */
    @Override
    public void showRoomInfo(LivingRoomInfo livingRoomInfo) {
        if (livingRoomInfo != null) {
            MainFragment.this.livingRoomInfo = livingRoomInfo;
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_DOMAIN, String.valueOf(livingRoomInfo.getDomain()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_ROOM_ID, String.valueOf(livingRoomInfo.getRoomId()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_USER_ID, String.valueOf(livingRoomInfo.getUserId()));
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_UP_STREAM_URL, livingRoomInfo.getUpStreamUrl());
            AppConstants.DefaultConfig.refererPath = String.valueOf(livingRoomInfo.getDomain());
            PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_ROOM_NAME, livingRoomInfo.getRoomName());

            // The product count is requested only while the shop panel is enabled.
            if (presenterFlag) {
                mainPresenter.loadPublishCount();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_clean;
    }

    @OnClick({R.id.ll_start, R.id.rl_select_catalog, R.id.rl_select_direction, R.id.live_location_text, R.id.rl_select_cover, R.id.goProductBtn})
    public void onClick(View view) {
        // Fast repeated taps are dropped as a whole, so no branch runs twice from a double tap.
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.live_location_text:
                    mainPresenter.stopLocation();
                    getActivity().startActivity(new Intent(getActivity(), LocationActivity.class));
                    break;
                case R.id.rl_select_catalog://游戏分类
                    if (gameTypeView != null) {
                        gameTypeView.showPopup(etLiveTitle);
                    }
                    break;
                case R.id.rl_select_direction://弹出横竖排选择
                    if (directionSelectView != null) {
                        directionSelectView.showAt(etLiveTitle);
                    }
                    break;
                case R.id.rl_select_cover://单纯的这个是跳转封面的
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PhotoDisplayActivity.class);
                    // Request code 1 makes onActivityResult re-check the cover when the picker
                    // returns.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_start://开始直播
                    if (checkStartConditions()) {
                        Logger2.info("保存开播选择:   " + gameTypeBean.getGameId());
                        // The chosen game is saved only after validation passes, so a rejected
                        // start does not change what initData restores next time.
                        PreferenceStore.setObject(getActivity(), "上一次选择的游戏", gameTypeBean);

                        // Camera sessions must have a cover before starting. The progress dialog
                        // stays up until setBindStatus or showCoverError dismisses it.
                        if (currentDevice.liveDevice == LiveDevice.CAMERA) {
                            progressDialog = new ProgressDialog(activity);
                            progressDialog.setMessage("正在检查封面");
                            progressDialog.show();
                            mainPresenter.checkCoverStatus(false);
                        } else {
                            showShareDialog();
                        }
                    }
                    break;
                case R.id.goProductBtn:
                    startActivity(new Intent(getActivity(), ProductsPopularizeActivity.class));
                    break;

            }
        }
    }

    /**
     * Saves the title asynchronously for later screens. A new dialog is built only when none is
     * currently added, which keeps repeated taps from stacking dialogs.
     */
    private void showShareDialog() {

        PreferenceStore.getDefault(getActivity().getApplication()).setValueAsync(UserSession.KEY_LIVE_TITLE, etLiveTitle.getText().toString());
        if (shareDialogFragment == null || !shareDialogFragment.isAdded()) {
            shareDialogFragment = new LiveStartShareDiaFragment();
            shareDialogFragment.setCallback(new LiveStartShareDiaFragment.ShareCallback() {
                @Override
                public void onResult(boolean isLiveStreaming) {
                    // true starts the push right away; false defers it to onResume through
                    // mPendingStartAfterShareDD.
                    if (isLiveStreaming) {
                        startPushByDevice();
                    } else {
                        mPendingStartAfterShareDD = true;
                    }
                }
            });
            shareDialogFragment.show(getFragmentManager(), LiveStartShareDiaFragment.TAG);
        }
    }

    private void startPushByDevice() {
        // Cleared first so that a later onResume does not start the push a second time.
        mPendingStartAfterShareDD = false;
        if (currentDevice.liveDevice == LiveDevice.SCREENRECORD) {//录屏
            // Screen recording replaces the line with stream type 103 and capture mode 2, the same
            // pairing that showLiveLine maps, so showStartLive takes the screen-capture route. A
            // device that is neither type does nothing here.
            pushLineInfo = new PushLineInfo();
            pushLineInfo.streamType = 103;
            CaptureFactory.captureMode = 2;
            mainPresenter.prepareStream();
        } else if (currentDevice.liveDevice == LiveDevice.CAMERA) {//相机
            mainPresenter.prepareStream();
        }
    }

    @Override
    public void onDismiss(Object object, int position) {
        if (object instanceof PushDirectionInfo) {
            pushDirectionInfo = (PushDirectionInfo) object;
            tvDirection.setText(pushDirectionInfo.content);
            PreferenceStore.getDefault(getContext()).setValueAsync("push_direction", pushDirectionInfo.direction);
        } else if (object instanceof DisplayTypeInfo) {
            displayTypeInfo = (DisplayTypeInfo) object;
        } else if (object instanceof AllGameTypeBean) {
            setGameType((AllGameTypeBean) object);
            mainPresenter.setBroadcastType(gameTypeBean.getBroadcastType());
        } else if (object instanceof LiveDevice) {

        }
        if (pushDirectionInfo != null && currentDevice != null) {
            mainPresenter.updateCountdown(pushDirectionInfo.direction == PushDirectionInfo.PORTRAIT);
        }
    }

    /**
     * A camera game gets portrait direction without asking the user, shows the cover row and
     * refreshes the live line. A screen-record game shows the direction row and asks the presenter
     * for directions. A game of neither kind changes only the label and gameTypeBean.
     */
    public void setGameType(AllGameTypeBean game) {
        tvCatalog.setVisibility(View.VISIBLE);
        tvCatalog.setText(game.getGameName());
        this.gameTypeBean = game;
        if (game.isPushedByCamera()) {
            currentDevice = new LiveDevice("", "", LiveDevice.CAMERA);
            mainPresenter.refreshLiveLine();
            rlEditCover.setVisibility(View.VISIBLE);
            rlDirectionView.setVisibility(View.GONE);
            pushDirectionInfo = new PushDirectionInfo("", "", PushDirectionInfo.PORTRAIT);
        } else if (game.isPushedByLuPing()) {
            currentDevice = new LiveDevice("", "", LiveDevice.SCREENRECORD);
            rlEditCover.setVisibility(View.GONE);
            rlDirectionView.setVisibility(View.VISIBLE);
            if (mainPresenter != null) {
                mainPresenter.refreshPushDirection();
            }
        }
        updateMeiyanVisibility();

    }

    @Override
    public void onSelect(Object object, int position) {

    }

    @Override
    public void showLiveLine(PushLineInfo info, int lineSize) {
        pushLineInfo = info;
        if (pushLineInfo.streamType == 102) {
            CaptureFactory.captureMode = 1;
        } else if (pushLineInfo.streamType == 100) {
            CaptureFactory.captureMode = 3;
        } else if (pushLineInfo.streamType == 103) {
            CaptureFactory.captureMode = 2;
        }
    }

    @Override
    public void setBindStatus(boolean isBind, boolean hasCover) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (hasCover) {
            if (!isBind) {
                showShareDialog();
            }
        } else {
            ToastUtil.showToast(activity, getString(R.string.str_start_no_cover), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showCoverError() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtil.showToast(activity, "网络异常，请检查网络");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mainPresenter == null) {

        }
    }

    // 校检开播条件
    private boolean checkStartConditions() {
        if (!RxNetUtil.with(getContext()).isNetAvailable()) {
            ToastUtil.showToast(activity, getString(R.string.str_start_no_net));
        } else if (etLiveTitle.getText().length() == 0) {
            ToastUtil.showToast(activity, getString(R.string.str_start_no_title));
            etLiveTitle.setFocusableInTouchMode(true);
            etLiveTitle.requestFocus();
        } else if (etLiveTitle.getText().length() > 12) {
            ToastUtil.showToast(activity, getString(R.string.str_start_no_title_error));
            etLiveTitle.setFocusableInTouchMode(true);
            etLiveTitle.requestFocus();
        } else if (Pattern.compile("\\s").matcher(etLiveTitle.getText()).find()) {
            String sourceString = etLiveTitle.getText().toString();
            int spacessing = 0;
            for (int i = 0; i < sourceString.length(); i++) {
                char ch = sourceString.charAt(i);
                if (ch == ' ') {
                    spacessing++;
                }
            }
            if (sourceString.length() == spacessing) {
                ToastUtil.showToast(activity, getString(R.string.str_start_no_title_empty));
                etLiveTitle.setFocusableInTouchMode(true);
                etLiveTitle.requestFocus();
            } else {
                if (this.gameTypeBean == null || (this.gameTypeBean != null
                        && this.gameTypeBean.getGameId().equals("0"))) {
                    ToastUtil.showToast(activity, getString(R.string.str_start_no_category));
                } else if (pushDirectionInfo == null) {
                    ToastUtil.showToast(activity, getString(R.string.str_start_no_oritation));
                } else if (displayTypeInfo == null) {
                    ToastUtil.showToast(activity, getString(R.string.str_start_no_display));
                } else {
                    if (!Utils.isCameraCanUse()) {
                        ToastUtil.showToast(activity, getString(R.string.str_start_camera_error));
                    } else if (!AppUtils.hasAvPermissions(getContext())) {
                        ToastUtil.showToast(getString(R.string.string_no_permission));
                    } else if (Build.VERSION.SDK_INT <= 17) {
                        ToastUtil.showToast("4.2及以下机型暂不支持推流功能");
                    } else {
                        FloatWindowManager.prepare(getActivity());
                        updateMeiyanVisibility();
                        return true;
                    }
                }
            }

        } else {

            if (this.gameTypeBean == null || (this.gameTypeBean != null
                    && this.gameTypeBean.getGameId().equals("0"))) {
                ToastUtil.showToast(activity, getString(R.string.str_start_no_category));
            } else if (pushDirectionInfo == null) {
                ToastUtil.showToast(activity, getString(R.string.str_start_no_oritation));
            } else if (displayTypeInfo == null) {
                ToastUtil.showToast(activity, getString(R.string.str_start_no_display));
            } else {
                if (!Utils.isCameraCanUse()) {
                    ToastUtil.showToast(activity, getString(R.string.str_start_camera_error));
                } else if (!AppUtils.hasAvPermissions(getContext())) {
                    ToastUtil.showToast(getString(R.string.string_no_permission));
                } else if (Build.VERSION.SDK_INT <= 17) {
                    ToastUtil.showToast("4.2及以下机型暂不支持推流功能");
                } else {
                    FloatWindowManager.prepare(getActivity());
                    updateMeiyanVisibility();
                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public void showLocation(String locationText, boolean isLocation) {

        if (tvLocationText != null) {
            tvLocationText.setText(locationText);
            Drawable drawable;
            if (isLocation) {
                drawable = activity.getResources().getDrawable(R.drawable.icon_home_locate_h);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.icon_home_locate_n);
            }
            Drawable[] drawables = tvLocationText.getCompoundDrawables();
            tvLocationText.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1],
                    drawables[2], drawables[3]);
        }
    }

    @Override
    public void showPushDirection(Object object, int position) {
        onDismiss(object, position);
    }

    @Override
    public void showGameTypes(boolean isCache, List<AllGameTypeBean> data) {
        if (data != null && data.size() > 0) {
            gameTypeView.setData(data);
            if (mainPresenter != null) {
                mainPresenter.selectDefaultGame(data);
            }
        }
    }

    @Override
    public void showPushLines(int flag, List<Object> data) {
        // Flag 5 feeds the direction popup and flag 7 the titled popup; other flags are ignored.
        switch (flag) {
            case 5:
                directionSelectView.setData(data);
                break;
            case 7:
                titledSelectView.setData(data);
                break;
        }
    }

    @Override
    public void setLiveButton(boolean clickable, int resId, String text) {
        llStart.setClickable(clickable);
        llStart.setBackgroundResource(resId);
        llStartText.setText(text);
    }

    @Override
    public void showStartLive(StartLiveEntity reqEntity) {

        reqEntity.title = etLiveTitle.getText().toString();
        reqEntity.liveStreamType = String.valueOf(pushLineInfo.streamType);
        reqEntity.watchDirections = pushDirectionInfo.getDirection();
        reqEntity.pushTypeId = NumberConverter.toInt(gameTypeBean.getGameId());
        displayTypeInfo.playerType = pushLineInfo.streamType;
        Logger2.debug("线路信息: " + pushLineInfo.toString());
        Logger2.debug("清晰度信息: " + displayTypeInfo.toString());

        StreamBuilder builder = new StreamBuilder();
        builder.setAppFilePath(ContextUtils.getFilePath(getActivity(), ""));
        builder.setLandSpace(pushDirectionInfo.direction == PushDirectionInfo.LANDSPACE);

        boolean hasOverlayPermission = LayoutParamsFactory.canDrawOverlays(getContext());
        // on these ROMs the permission cannot be detected reliably, so the prompt is shown the first time
        if (RomChecker.isMiui() || RomChecker.isHuawei()) {
            try {
                // The flag defaults to true. After the first pass it is stored as false, so the
                // forced prompt appears only once; if reading or writing fails, the detected
                // permission is kept.
                boolean isFirstAppPermission = (Boolean) prefStore.getValue("first_permission_tip", true);
                if (isFirstAppPermission) {
                    hasOverlayPermission = false;
                    prefStore.putValue("first_permission_tip", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Stream type 101 launches nothing.
        if (pushLineInfo.streamType == 101) {

        } else if (pushLineInfo.streamType == 100 ||
                pushLineInfo.streamType == 103 ||
                pushLineInfo.streamType == 102) {
            // Screen capture needs SDK 21 or higher. Types 100, 102 and 103 are sent with
            // liveSourceType 128, and the start goes through either the settings dialog or
            // directly.
            if (Build.VERSION.SDK_INT < 21) {
                ToastUtil.showToast("当前系统版本过低，录屏功能最低支持安卓系统版本为5.0");
            } else {
                if (!hasOverlayPermission) {
                    dialogHelper.showGoSettingsDialog(getContext(),
                            "您可能还未设置悬浮窗权限，会导致功能不完整，请前往手机的悬浮窗权限设置页面确认权限开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    reqEntity.liveSourceType = 128;
                                    startCapture(reqEntity);
                                }
                            });
                } else {
                    reqEntity.liveSourceType = 128;
                    startCapture(reqEntity);
                }
            }
        } else {
            // The camera route needs the room info from showRoomInfo; without it no push activity
            // starts.
            if (livingRoomInfo != null) {

                // Type 12 uses the presenter's current profile and falls back to the display frame
                // rate when that is null; type 99 uses the frame rate. Other types keep the
                // previous streamer type and set no profile on the builder.
                switch (pushLineInfo.streamType) {
                    case 12:
                        PresetConfig.defaultStreamerType = StreamerType.TXC;
                        TxcStreamProfile profile = mainPresenter.getCurrentProfile();
                        if (profile != null) {
                            builder.setStreamProfile(profile);
                        } else {
                            builder.setStreamProfile(displayTypeInfo.getFrameRate());
                        }
                        break;
                    case 99:
                        PresetConfig.defaultStreamerType = StreamerType.SELF;
                        builder.setStreamProfile(displayTypeInfo.getFrameRate());
                        break;
                }
                FactoryHolder.getInstance().getFactory().setStreamerType(PresetConfig.defaultStreamerType);

                reqEntity.liveSourceType = 1;
                // Only the SELF streamer asks about the overlay permission. The push starts after
                // the user dismisses the dialog.
                if (PresetConfig.defaultStreamerType == StreamerType.SELF && !hasOverlayPermission) {
                    dialogHelper.showGoSettingsDialog(getContext(),
                            "您可能还未设置悬浮窗权限，会导致: \n \t 1. 后台推流功能不完整； \n \t 2. 连麦功能不完整； \n 请前往手机的悬浮窗权限设置页面确认权限开启",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    QtSuiPaiPushActivity.getInstance()
                                            .withRoomInfo(livingRoomInfo)
                                            .withStartLiveEntity(reqEntity)
                                            .withBuilder(builder)
                                            .start(getActivity());
                                }
                            });
                } else {
                    QtSuiPaiPushActivity.getInstance()
                            .withRoomInfo(livingRoomInfo)
                            .withStartLiveEntity(reqEntity)
                            .withBuilder(builder)
                            .startFromFragment(this);
                }
            }

        }

    }

    /**
     * Stores the capture mode, the request entity and the resolution level in the shared
     * CaptureState singleton before the capture activity reads them. The room ids and grade are
     * copied only when room info and the host activity exist; otherwise a failure toast is shown.
     */
    private void startCapture(StartLiveEntity reqEntity) {
        CaptureState.getInstance().setMode(CaptureFactory.captureMode);
        CaptureState.getInstance().setStartLiveEntity(reqEntity);
        CaptureState.getInstance().setResolutionLevel(pushDirectionInfo.direction == PushDirectionInfo.PORTRAIT,
                displayTypeInfo.videoResolutionSelf);

        if (livingRoomInfo != null && activity != null) {
            CaptureState.getInstance().setRoomId(livingRoomInfo.getRoomId());
            CaptureState.getInstance().setUserId(livingRoomInfo.getUserId());
            CaptureState.getInstance().setGrade(livingRoomInfo.getGrade());
            QtCapturePushActivity.getInstance().withRoomInfo(livingRoomInfo).startFrom(activity);
        } else {
            ToastUtil.showToast(getActivity(), "开播失败，请检查网络...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLocationTxt(LocationEntry locationInfo) {
        // Events that arrive while the presenter is missing or its view is detached are dropped.
        if (mainPresenter == null || !mainPresenter.isViewAttached()) {
            return;
        }
        if (locationInfo == null) {
            return;
        }
        String shownCity = null;
        double lat = 0;
        double lng = 0;
        // An entry without a location is still forwarded, with a null city and coordinates 0, 0,
        // together with the entry name.
        if (null != locationInfo && null != locationInfo.getLocation()) {
            shownCity = locationInfo.getLocation().getName();
            lat = locationInfo.getLocation().getLatitude();
            lng = locationInfo.getLocation().getLongitude();
        }
        mainPresenter.updateLocation(shownCity, lat, lng, locationInfo.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.selterel.basedomain.task.UserSession type) {
        Log.i("LHD", "event.getType()  =  " + type.getStatus());
        // Status 0 reloads the room info. Status 1 clears the shop cache and the saved game, so
        // the next initData falls back to the default game. Other statuses are ignored.
        if (type.getStatus() == 0) {
            if (mainPresenter != null) {
                Log.i("LHD", "登录成功，初始化用户信息");
                mainPresenter.loadRoomInfo();
            }
        }
        if (type.getStatus() == 1) {
            if (mainPresenter != null) {
                HostShopEntity.clearCache();
                PreferenceStore.setObject(getActivity(), "上一次选择的游戏", null);
                ToastUtil.showToast(getContext(), getResources().getString(R.string.logout_tip));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the cover picker from onClick, so the cover is checked again. Code 100
        // refreshes the display type for camera and screen-record games, and for camera games also
        // the live line.
        if (requestCode == 1) {
            if (mainPresenter != null) {
                mainPresenter.checkCoverStatus(false);
            }
        } else if (requestCode == 100) {
            if (mainPresenter != null && gameTypeBean != null) {
                if (gameTypeBean.isPushedByCamera()) {
                    mainPresenter.refreshLiveLine();
                    mainPresenter.refreshDisplayType();
                } else if (gameTypeBean.isPushedByLuPing()) {
                    mainPresenter.refreshDisplayType();
                }
            }
        }
    }

    /**
     * Returns "" when no game is selected.
     */
    public String getBroadcastType() {
        if (gameTypeBean == null) {
            return "";
        }
        return gameTypeBean.getBroadcastType();
    }

    @Override
    public void showShopCertify(boolean visible, boolean hasCert) {
        MainActivity host = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()) : null;
        if (host != null) {
            host.setTranslucentStatus(visible);
        }

        setProductVisible(visible && hasCert);
    }

    @Override
    public void showPublishCount(int count) {
        productCount = count;
        if (productView == null || totalCount == null || count < 0) {
            return;
        }

        HostShopEntity.isEBuyType = gameTypeBean != null;

        productView.setVisibility(presenterFlag && HostShopEntity.isEBuyType ? View.VISIBLE : View.GONE);
        totalCount.setText(getString(R.string.product_total_count, count));
    }

    /**
     * Records the flag for onResume and showPublishCount. Hiding takes effect at once; showing
     * only requests the count, and showPublishCount then decides whether the panel appears.
     */
    public void setProductVisible(boolean visible) {
        presenterFlag = visible;
        if (productView != null) {
            if (!visible) {
                productView.setVisibility(View.GONE);
            } else {
                if (mainPresenter != null) {
                    mainPresenter.loadPublishCount();
                }
            }
        }
    }

}
