/*
 * Builds the screen that starts a live broadcast. It fills three three-column grids (live type,
 * definition, push direction) with built-in entries at once, and replaces the type and definition
 * entries when the server sends non-empty lists. It also tracks the device location while the
 * toggle is checked. A tap on either start button records a player type, shows a progress dialog
 * and asks the server for live permission, unless useJsyPlayer is set. Only a RESULT_SUCCESS
 * answer goes on to startLiveRoom, which sends room info and, for any result other than -1, -12 or
 * -20, opens a living-room activity. That intent carries the title, the shared coordinates and a
 * bundle built from the definition list.
 */
package com.selterel.tga.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.activity.LivingRoomJSYActivity;
import com.selterel.tga.activity.LivingRoomQinniuActivity;
import com.selterel.tga.adapter.FixedGridLayoutManager;
import com.selterel.tga.adapter.ItemAdapter;
import com.selterel.tga.base.BaseFragment;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.db.DisplayTypeInfo;
import com.selterel.tga.db.LiveTypeInfo;
import com.selterel.tga.db.PushDirectionInfo;
import com.selterel.tga.event.UserInfoEvent;
import com.selterel.tga.manager.AccountManager;
import com.selterel.tga.manager.LocationHelper;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.y;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself with EventBus in initContentView, so UserInfoEvent posts reach
 * onEventMainThread for as long as that registration lasts.
 */
public class MainStartFragment extends BaseFragment {

    /**
     * Also passed to setPageName as this screen's page name.
     */
    private final String TAG = MainStartFragment.class.getSimpleName();

    private TextView uidText;          //uid 显示
    private TextView copyTextView;
    private EditText titleEdit;         //输入标题
    private RecyclerView typeList;      //直播类型
    private TextView loadingText;       //loading 显示

    private ProgressDialog progressDialog;

    //清晰度
    private RecyclerView displayTypeList;
    private ItemAdapter displayTypeAdapter;

    //推流方向
    private RecyclerView pushDirectionList;
    private ItemAdapter pushDirectionAdapter;

    //地理位置开启,默认开启
    private LocationHelper locationHelper;
    private CheckBox locationToggle;
    private ImageView locationImage;
    private TextView locationText;

    private ItemAdapter typeAdapter;    //直播类型适配器
    private int startState = 0;
    private List<Object> liveTypeInfos;
    /**
     * Starts with the three built-in definitions and is cleared and refilled in place by
     * fetchDisplayTypes, so buildLiveBundle reads whatever set was loaded last.
     */
    private List<Object> displayTypeInfos;      //清晰度集合
    private List<Object> pushDirectionInfos;    //推流方向集合
    private PopupWindow copyPopup;
    /**
     * Mirrors the location checkbox; while false, the LocationHelper callbacks change nothing and
     * the coordinates stay at 0.0.
     */
    private boolean locationEnabled = true;
    private String locationName;
    /**
     * Together with longitude, holds 0.0 until a location arrives, and is reset to 0.0 when the
     * toggle is unchecked; both go into the start intent as they stand.
     */
    private double latitude = .0;
    private double longitude = .0;
    //直接进入金视云播放器
    private boolean useJsyPlayer = false;

    /**
     * Set to 11 by btn_start_ksy and 10 by btn_start_qn. startLiveRoom opens
     * LivingRoomQinniuActivity only for 10, and buildLiveBundle copies the value into the chosen
     * DisplayTypeInfo.
     */
    private int playerType = 11;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_start;
    }

    @Override
    protected void initContentView(View v) {
        // The views must be bound before setupContent runs, because it writes to uidText,
        // locationText and the three lists straight away.
        setPageName(TAG);
        titleEdit = (EditText) v.findViewById(R.id.live_title);
        locationText = (TextView) v.findViewById(R.id.live_location_text);
        locationImage = (ImageView) v.findViewById(R.id.Live_location_image);
        locationToggle = (CheckBox) v.findViewById(R.id.live_location_toggle);
        locationToggle.setOnCheckedChangeListener(locationToggleListener);
        uidText = (TextView) v.findViewById(R.id.text_uid);
        copyTextView = (TextView) v.findViewById(R.id.tv_copy);
        typeList = (RecyclerView) v.findViewById(R.id.list_type);
        displayTypeList = (RecyclerView) v.findViewById(R.id.list_display_type_qn);
        pushDirectionList = (RecyclerView) v.findViewById(R.id.list_push_direction);
        loadingText = (TextView) v.findViewById(R.id.text_loading);
        v.findViewById(R.id.btn_start_ksy).setOnClickListener(this);
        v.findViewById(R.id.btn_start_qn).setOnClickListener(this);
        copyTextView.setOnClickListener(this);
        // Registering before setupContent means a UserInfoEvent posted while the lists load still
        // updates the uid text.
        EventBus.getDefault().register(this);
        setupContent();
    }

    /**
     * Runs on the main thread for each UserInfoEvent; it rereads the uid from AccountManager
     * rather than from the event, so the event serves only as a signal.
     */
    public void onEventMainThread(UserInfoEvent event) {
        PluLogUtil.eLog(">>>>getUserAccount.uid:" + AccountManager.getUserAccount().uid);
        uidText.setText(String.valueOf(AccountManager.getUserAccount().uid));
    }

    /**
     * Each list gets its layout and a new ItemAdapter before its load method runs, because every
     * load method calls setData on that adapter. The built-in definitions are loaded before
     * fetchDisplayTypes, so buildLiveBundle has entries even if the request fails or returns an
     * empty array.
     */
    private void setupContent() {
        uidText.setText(String.valueOf(AccountManager.getUserAccount().uid));

        typeList = configureList(typeList);
        typeAdapter = new ItemAdapter(getActivity());
        typeList.setAdapter(typeAdapter);
        loadTypeList();

        displayTypeList = configureList(displayTypeList);
        displayTypeAdapter = new ItemAdapter(getActivity());
        displayTypeList.setAdapter(displayTypeAdapter);
        loadDisplayTypes();
        fetchDisplayTypes();

        pushDirectionList = configureList(pushDirectionList);
        pushDirectionAdapter = new ItemAdapter(getActivity());
        pushDirectionList.setAdapter(pushDirectionAdapter);
        loadPushDirections();

        //location
        if (locationHelper == null) {
            // The helper is created only once, so a second setupContent call reuses it. Both
            // callbacks check locationEnabled, so a result that arrives after the toggle was
            // unchecked cannot refill the cleared fields or text.
            locationHelper = new LocationHelper(getActivity(), new LocationHelper.Callback() {
                @Override
                public void onLocationReceived(String locationName, double latitude,
                              double longitude) {
                    if (locationEnabled) {
                        MainStartFragment.this.locationName = locationName;
                        MainStartFragment.this.latitude = latitude;
                        MainStartFragment.this.longitude = longitude;
                        locationText.setText(locationName);
                    }
                }

                @Override
                public void onLocationFailed() {
                    if (locationEnabled)
                        locationText.setText(R.string.Live_location);
                }
            });
        }
        // locationEnabled starts as true, so location is requested as soon as the screen is built,
        // without waiting for the user to touch the toggle.
        if (locationEnabled) {
            locationImage.setVisibility(View.VISIBLE);
            locationText.setText("正在获取中");
            locationHelper.start();
        }
    }

    private RecyclerView configureList(RecyclerView recyclerView) {
        // Three columns per row; the three built-in live types and definitions each fill exactly
        // one row.
        recyclerView.setLayoutManager(new FixedGridLayoutManager(getActivity(), 3));
        // Every item gets a right offset of one divider and zero left and bottom offsets. The top
        // offset is set to half a divider only when parent.c(view) returns 3 or more.
        recyclerView.a(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.c(view) >= 3)
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.horizontal_item_divider) / 2;
                outRect.left = 0;
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.horizontal_item_divider);
                outRect.bottom = 0;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        // When Utils.isFastClick returns true, the tap is dropped before any dialog or request is
        // started.
        if (Utils.isFastClick())
            return;
        if (v.getId() == R.id.tv_copy) {
            // Copies the uid as it is currently shown, including any update made by
            // onEventMainThread, and then shows the tip popup beside the copy view.
            Utils.copyText(uidText.getText().toString(), hostActivity);
            showCopyTip();
        } else {
            switch (v.getId()) {
                case R.id.btn_start_ksy:
                    setPlayerType(11);
                    break;
                case R.id.btn_start_qn:
                    setPlayerType(10);
                    break;
            }
            startState = 0;
            // The dialog stays up across both requests. hideLoading runs when permission is
            // refused or the request fails, or as soon as the room-info reply arrives.
            showLoading();
            if (useJsyPlayer)
                startActivity(new Intent(getActivity(), LivingRoomJSYActivity.class));
            else
                checkLivePermission();
        }
    }

    /**
     * Reads the integer "result" from the JSON reply. RESULT_SUCCESS chains into startLiveRoom,
     * and the three known refusal codes each show a toast. Every value other than success closes
     * the dialog, including codes with no toast.
     */
    private void checkLivePermission() {
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object data, y response) throws Exception {
                // Each ApiCallback in this class uses this pattern: success casts the payload to
                // String and forwards it to handleSuccess, which calls super.success first.
                handleSuccess((String) data, response);
            }

            public void handleSuccess(String data, y response) throws Exception {
                super.success(data, response);
                JSONObject jsonObject = new JSONObject(data);
                // A reply without a "result" key ends handling here, before any toast or
                // hideLoading.
                if (jsonObject == null || !jsonObject.has("result"))
                    return;
                int result = jsonObject.getInt("result");
                if (result == AppConstants.RESULT_SUCCESS) {
                    startLiveRoom();
                } else {
                    if (result == AppConstants.RESULT_NOT_LOGGED_IN) {
                        ToastUtil.showToast("未登录，请切换账号");
                    } else if (result == AppConstants.RESULT_NO_PERMISSION) {
                        ToastUtil.showToast("没有权限，请切换账号");
                    } else if (result == AppConstants.RESULT_NO_ROOM) {
                        ToastUtil.showToast("没有房间，请切换账号");
                    }
                    hideLoading();
                }
            }

            @Override
            public void failure(int state, String result) throws Exception {
                super.failure(state, result);
                hideLoading();
                ToastUtil.showToast("直播权限请求失败，请重试");
            }
        };
        addCall(ApiClient.getInstance().requestLivePermission(apiCallback));
    }

    /**
     * Also called by onClick; the value takes effect only when buildLiveBundle and startLiveRoom
     * read it after the permission check.
     */
    public void setPlayerType(int type) {
        playerType = type;
    }

    private void startLiveRoom() {
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object data, y response) throws Exception {
                handleSuccess((String) data, response);
            }

            public void handleSuccess(String data, y response) throws Exception {
                super.success(data, response);
                // The dialog is dismissed before parsing, so it also closes when the reply lacks
                // "result" or cannot be parsed.
                hideLoading();
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject == null || !jsonObject.has("result"))
                    return;
                int result = jsonObject.getInt("result");
                PluLogUtil.eLog(">>>>sendRoomInfo_________________________result:" + result);

                // These three codes each show a toast and open nothing. Every other value,
                // including ones not listed here, falls through to opening the room.
                if (result == -1) {
                    ToastUtil.showToast(hostActivity, "请登录.");
                } else if (result == -12) {
                    ToastUtil.showToast(hostActivity, "你已被平台禁言.");
                } else if (result == -20) {
                    ToastUtil.showToast(hostActivity, "你的房间被封停.");
                } else {
                    Intent intent = new Intent();
                    // The extras come from buildLiveBundle, followed by the trimmed title and the
                    // current coordinates. The coordinates are 0.0 while location is off or has
                    // not arrived yet.
                    if (buildLiveBundle() != null) {
                        intent.putExtras(buildLiveBundle());
                    }
                    String title = titleEdit.getText().toString().trim();

                    intent.putExtra(AppConstants.KEY_PLAYER_TYPE, 11);
                    intent.putExtra(AppConstants.KEY_LIVE_TITLE, title);
                    intent.putExtra(AppConstants.KEY_LONGITUDE, longitude);
                    intent.putExtra(AppConstants.KEY_LATITUDE, latitude);
                    intent.putExtra(AppConstants.KEY_EXTRA_TEXT, "aaa");
                    // Only playerType 10 selects LivingRoomQinniuActivity; 11 and any other value
                    // select LivingRoomJSYActivity.
                    if (playerType == 10)
                        intent.setClass(getActivity(), LivingRoomQinniuActivity.class);
                    else
                        intent.setClass(getActivity(), LivingRoomJSYActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(int state, String result) throws Exception {
                super.failure(state, result);
                hideLoading();
                ToastUtil.showToast(R.string.network_exception_hint);
            }
        };
        addCall(ApiClient.getInstance().sendRoomInfo(apiCallback));
    }

    /**
     * The live type and push direction here are fixed values, not the items shown in the grids.
     * The definition is element 1 of displayTypeInfos, or element 0 when the list has only one
     * entry. Setting playerType changes that same list element, which the adapter also holds.
     */
    private Bundle buildLiveBundle() {
        Bundle bundle = new Bundle();
        LiveTypeInfo liveTypeInfo = new LiveTypeInfo();
        liveTypeInfo.typeId = 101;
        liveTypeInfo.content = "adak";
        bundle.putSerializable(AppConstants.KEY_LIVE_TYPE, liveTypeInfo);

        PushDirectionInfo pushDirectionInfo = new PushDirectionInfo();
        pushDirectionInfo.direction = 2;
        pushDirectionInfo.content = "adak";
        bundle.putSerializable(AppConstants.KEY_PUSH_DIRECTION, pushDirectionInfo);

        DisplayTypeInfo displayTypeInfo = (DisplayTypeInfo) displayTypeInfos.get(Math.min(1, displayTypeInfos.size() - 1));
        displayTypeInfo.playerType = playerType;
        bundle.putSerializable(AppConstants.KEY_DISPLAY_TYPE, displayTypeInfo);
        return bundle;
    }

    /**
     * Shows three built-in types from R.array.live_type at once, with ids 127, 128 and 129, then
     * asks the server for its list. The resource array must hold at least three strings, or the
     * indexing throws.
     */
    private void loadTypeList() {
        // The same list object is kept across calls and is cleared, not replaced, both here and in
        // the server callback.
        if (liveTypeInfos == null) {
            liveTypeInfos = new ArrayList<>();
        } else {
            liveTypeInfos.clear();
        }
        String[] typeArrays = getResources().getStringArray(R.array.live_type);
        LiveTypeInfo typeInfo1 = new LiveTypeInfo();
        typeInfo1.content = typeArrays[0];
        typeInfo1.typeId = 127;
        liveTypeInfos.add(typeInfo1);

        LiveTypeInfo typeInfo2 = new LiveTypeInfo();
        typeInfo2.content = typeArrays[1];
        typeInfo2.typeId = 128;
        liveTypeInfos.add(typeInfo2);

        LiveTypeInfo typeInfo3 = new LiveTypeInfo();
        typeInfo3.content = typeArrays[2];
        typeInfo3.typeId = 129;
        liveTypeInfos.add(typeInfo3);

        typeAdapter.setData(liveTypeInfos);
        // The loading text is hidden as soon as the built-in types are shown, so the server
        // request runs without a visible indicator.
        loadingText.setVisibility(View.GONE);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object data, y response) throws Exception {
                handleSuccess((String) data, response);
            }

            public void handleSuccess(String data, y response) throws Exception {
                super.success(data, response);
                JSONArray jsonArray = new JSONArray(data);
                // Caps what is shown at nine items, three full rows of the grid. For example, a
                // reply of 12 types shows the first 9, a reply of 4 shows all 4, and an empty
                // array keeps the built-in types.
                int showCount = 0;
                if (jsonArray.length() > 9) showCount = 9;
                else showCount = jsonArray.length();
                if (showCount <= 0)
                    loadingText.setVisibility(View.GONE);
                else {
                    // Cleared only once the reply is known to hold at least one item, so an empty
                    // reply never empties the grid.
                    liveTypeInfos.clear();
                    for (int i = 0; i < showCount; i++) {
                        LiveTypeInfo info = new LiveTypeInfo();
                        JSONObject object = jsonArray.getJSONObject(i);
                        info.content = object.getString("name");
                        info.typeId = object.getInt("id");
                        liveTypeInfos.add(info);
                    }
                    typeAdapter.setData(liveTypeInfos);
                    loadingText.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(int state, String result) throws Exception {
                super.failure(state, result);
                loadingText.setVisibility(View.GONE);
            }
        };
        addCall(ApiClient.getInstance().getLiveTypes(apiCallback));

    }

    /**
     * Two entries from R.array.push_direction, with direction 1 and 2. No server request follows,
     * so this grid never changes after setup.
     */
    private void loadPushDirections() {
        if (pushDirectionInfos == null) {
            pushDirectionInfos = new ArrayList<>();
        } else {
            pushDirectionInfos.clear();
        }
        String[] pushDirections = getResources().getStringArray(R.array.push_direction);
        PushDirectionInfo directionInfo1 = new PushDirectionInfo();
        directionInfo1.content = pushDirections[0];
        directionInfo1.direction = 1;
        pushDirectionInfos.add(directionInfo1);
        PushDirectionInfo directionInfo2 = new PushDirectionInfo();
        directionInfo2.content = pushDirections[1];
        directionInfo2.direction = 2;
        pushDirectionInfos.add(directionInfo2);
        pushDirectionAdapter.setData(pushDirectionInfos);
    }

    /**
     * Builds three built-in definitions from R.array.display_type. Each holds one set of values
     * for the Ksy fields and another for the Qn fields; only the chosen entry is passed on,
     * through buildLiveBundle.
     */
    private void loadDisplayTypes() {
        if (displayTypeInfos == null) {
            displayTypeInfos = new ArrayList<>();
        } else {
            displayTypeInfos.clear();
        }
        String[] displayArray = getResources().getStringArray(R.array.display_type);
        DisplayTypeInfo typeInfo1 = new DisplayTypeInfo();
        typeInfo1.content = displayArray[0];
        typeInfo1.frameRateKsy = 18;
        typeInfo1.videoBitrateKsy = 1000;
        typeInfo1.videoResolutionKsy = 0;
        typeInfo1.audioBitrateKsy = 32;
        typeInfo1.videoBitrateQn = 12;
        typeInfo1.videoResolutionQn = 1;
        typeInfo1.audioBitrateQn = 10;
        displayTypeInfos.add(typeInfo1);

        DisplayTypeInfo typeInfo2 = new DisplayTypeInfo();
        typeInfo2.content = displayArray[1];
        typeInfo2.frameRateKsy = 18;
        typeInfo2.videoBitrateKsy = 1500;
        typeInfo2.videoResolutionKsy = 1;
        typeInfo2.audioBitrateKsy = 48;
        typeInfo2.videoBitrateQn = 21;
        typeInfo2.videoResolutionQn = 2;
        typeInfo2.audioBitrateQn = 11;
        displayTypeInfos.add(typeInfo2);

        DisplayTypeInfo typeInfo3 = new DisplayTypeInfo();
        typeInfo3.content = displayArray[2];
        typeInfo3.frameRateKsy = 18;
        typeInfo3.videoBitrateKsy = 2000;
        typeInfo3.videoResolutionKsy = 3;
        typeInfo3.audioBitrateKsy = 64;
        typeInfo3.videoBitrateQn = 22;
        typeInfo3.videoResolutionQn = 3;
        typeInfo3.audioBitrateQn = 20;
        displayTypeInfos.add(typeInfo3);
        displayTypeAdapter.setData(displayTypeInfos);
    }

    /**
     * Uses the same nine-item cap as loadTypeList. A failure or an empty array leaves the built-in
     * definitions in place, and unlike the type request it never touches the loading text.
     */
    private void fetchDisplayTypes() {
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object data, y response) throws Exception {
                handleSuccess((String) data, response);
            }

            public void handleSuccess(String data, y response) throws Exception {
                super.success(data, response);
                JSONArray jsonArray = new JSONArray(data);
                int showCount = 0;
                if (jsonArray.length() > 9) showCount = 9;
                else showCount = jsonArray.length();
                if (showCount > 0) {
                    displayTypeInfos.clear();
                    for (int i = 0; i < showCount; i++) {
                        DisplayTypeInfo info = new DisplayTypeInfo();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each item needs all eight keys, "definition" plus four ks* and three qn*
                        // values. A missing key makes getString or getInt throw JSONException out
                        // of handleSuccess.
                        info.content = object.getString("definition");
                        info.frameRateKsy = object.getInt("ksfps");
                        info.videoBitrateKsy = object.getInt("ksVideoVbr");
                        info.videoBitrateQn = object.getInt("qnVideoVbr");
                        info.videoResolutionKsy = object.getInt("ksDpi");
                        info.videoResolutionQn = object.getInt("qnDpi");
                        info.audioBitrateKsy = object.getInt("ksAudioVbr");
                        info.audioBitrateQn = object.getInt("qnAudioVbr");
                        displayTypeInfos.add(info);
                    }
                    displayTypeAdapter.setData(displayTypeInfos);
                }
            }

            @Override
            public void failure(int state, String result) throws Exception {
                super.failure(state, result);

            }
        };
        addCall(ApiClient.getInstance().getDisplayTypes(apiCallback));
    }

    private void showLoading() {
        // Each call stores the newest dialog in progressDialog, and only that one is ever
        // dismissed by hideLoading.
        progressDialog = UiTools.showProgressDialog(getActivity(), "正在检测直播权限...");
    }

    /**
     * Clearing the field after dismissing makes any later call do nothing, so both request
     * callbacks can call it safely.
     */
    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Places the popup 10 pixels to the right of the copy view, level with its top edge, and
     * closes it 2000 ms later. For example, a copy view at x = 200 with width 80 puts the popup's
     * left edge at 290.
     */
    private void showCopyTip() {
        int[] location = new int[2];
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.popup_copy_tip, null);
        // Each tap creates a new popup in copyPopup. The delayed runnable reads the field only
        // when it runs, so it closes whichever popup is current at that moment.
        copyPopup = new PopupWindow(hostActivity);
        copyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setFocusable(true);
        copyPopup.setOutsideTouchable(true);
        copyPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
        copyPopup.setContentView(popView);
        copyTextView.getLocationOnScreen(location);
        copyPopup.showAtLocation(copyTextView, Gravity.NO_GRAVITY, location[0] + copyTextView.getWidth() + 10, location[1]);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (copyPopup != null)
                    copyPopup.dismiss();
            }
        }, 2000);
    }

    /**
     * Created with the fragment object and attached in initContentView. It uses locationHelper,
     * which setupContent creates in the same call right after the listener is attached.
     */
    private CompoundButton.OnCheckedChangeListener locationToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // report the callback to the monitoring agent
            List<Object> args = new ArrayList<>();
            args.add(buttonView);
            args.add(isChecked);
            MobileDispatcher.monitorListener(args, "com/selterel/tga/fragment/MainStartFragment$3", "onCheckedChanged",
                    "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
            // Updated before start or stop, so the helper callbacks already see the new value when
            // they run.
            locationEnabled = isChecked;

            if (locationEnabled) {
                locationImage.setVisibility(View.VISIBLE);
                locationText.setText("正在获取中");
                locationHelper.start();
            } else {
                // Coordinates and name are reset, so a room started while location is off sends
                // 0.0 for both coordinates.
                longitude = 0.0;
                latitude = 0.0;
                locationName = "";
                UiTools.cleanView(locationText);
                locationImage.setVisibility(View.INVISIBLE);
                locationHelper.stop();
            }
        }
    };
}
