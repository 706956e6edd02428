/*
 * Drives the screen where a user sets up and starts a live stream: title, category, orientation,
 * quality preset, location and push line. On setup it asks the server whether the user may stream
 * and, on success, loads room details and the room description used for sharing. Category and
 * quality lists first show local presets, which non-empty server lists then replace; directions
 * and lines stay local. Category, direction and quality picks are saved as positions in
 * preferences and restored with clamping. Start validates input, opens the line picker, and the
 * confirmed line builds an Intent for one of two living-room activities; onPause copies a config
 * snapshot into AppConfig.
 */
package com.selterel.tga.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.adapter.CustomLinearLayoutManager;
import com.selterel.tga.adapter.ItemAdapter;
import com.selterel.tga.activity.LivingRoomJSYActivity;
import com.selterel.tga.activity.LivingRoomQinniuActivity;
import com.selterel.tga.app.App;
import com.selterel.tga.core.AccountManager;
import com.selterel.tga.core.AppConfig;
import com.selterel.tga.core.LocationHelper;
import com.selterel.tga.core.RxBus;
import com.selterel.tga.base.BaseFragment;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.db.DetailRoomInfo;
import com.selterel.tga.db.DisplayTypeInfo;
import com.selterel.tga.db.LiveTypeInfo;
import com.selterel.tga.db.LivingRoomInfo;
import com.selterel.tga.db.PushDirectionInfo;
import com.selterel.tga.db.PushLineInfo;
import com.selterel.tga.event.NetworkStateEvent;
import com.selterel.tga.event.RoomInfoChangedEvent;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.ACache;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.SelectView;
import com.selterel.tga.view.SharedView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.y;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the listener for both SelectView pickers, so onSelected and onConfirmed tell them apart
 * by the runtime type of the data they receive.
 */
public class MainFragment extends BaseFragment implements SelectView.OnSelectListener {
    private final String tag = MainStartFragment.class.getSimpleName();
    private EditText titleEdit;
    private String locationAddress;
    /**
     * Coordinates stay 0.0 until a location fix arrives, and are reset to 0 when location is
     * switched off; they are sent with the start Intent and saved into AppConfig.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private LocationHelper locationManager;
    private TextView locationText;
    private ImageView locationIcon;
    private TextView titleCountText;
    private LinearLayout shareLayout;
    private LinearLayout startLayout;
    public SharedView sharedView;

    /**
     * isStarting is only initialised here; nothing in this class reads or sets it.
     */
    private boolean isStarting = false;

    private SelectView<Object> lineSelectView;
    private SelectView<Object> resolutionSelectView;
    private int selectIndex = 0;

    /**
     * The lists are typed as Object so they can be handed to ItemAdapter and SelectView; each
     * holds a single info type (LiveTypeInfo, DisplayTypeInfo, PushDirectionInfo or PushLineInfo).
     */
    private List<Object> typeList;
    private List<Object> displayList;
    private List<Object> directionList;
    private List<Object> lineList;

    /**
     * The four selected values start null; checkInput and buildLiveBundle refuse to go on while
     * any required one is still null.
     */
    private DisplayTypeInfo selectedDisplayType = null;
    private PushLineInfo selectedLine = null;
    private LiveTypeInfo selectedLiveType = null;
    private com.selterel.tga.db.PushDirectionInfo selectedDirection = null;
    private ItemAdapter typeAdapter;
    private ItemAdapter directionAdapter;
    private ProgressDialog progressDialog;

    /**
     * Filled from the room info response and passed to the share sheet; it stays null until
     * fetchRoomInfo succeeds.
     */
    private String streamDomain;
    private RelativeLayout resolutionLayout;
    private TextView resolutionText, resolutionTextEn;

    /**
     * Static, so these flags belong to the class rather than the instance; the location on/off
     * choice therefore carries over to a recreated fragment in the same process.
     */
    private static boolean roomCreated = false;
    private static boolean locationEnabled = true;
    private RecyclerView typeRecycler;
    private RecyclerView directionRecycler;
    private TextView locationToggle;
    private String roomDesc;
    private ACache cache;
    /**
     * The subscription is made while the field is initialised, that is, when the fragment object
     * is constructed and before any view exists; it lives until onDestroy unsubscribes it. Only
     * events flagged as poor network open the warning dialog, and stream errors are swallowed.
     */
    private Subscription eventSubscription = RxBus.getInstance().toObservable(NetworkStateEvent.class)
            .subscribe(new Action1<NetworkStateEvent>() {
                @Override
                public void call(NetworkStateEvent event) {
                    if (event.isPoorNetwork()) {
                        showPoorNetDialog();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // errors are ignored
                }
            });

    public interface ViewCallback {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initContentView(View view) {
        // Views must all be looked up and both SelectViews created before initListeners runs,
        // because it registers listeners on them; initData runs last because it fills adapters and
        // sets label text.
        setPageName(tag);
        cache = ACache.get(getActivity());
        titleEdit = (EditText) view.findViewById(R.id.et_live_title);
        locationToggle = (TextView) view.findViewById(R.id.live_location_toggle);
        locationText = (TextView) view.findViewById(R.id.live_location_text);
        titleCountText = (TextView) view.findViewById(R.id.tv_title_count);
        locationIcon = (ImageView) view.findViewById(R.id.iv_location);
        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        startLayout = (LinearLayout) view.findViewById(R.id.ll_start);
        resolutionLayout = (RelativeLayout) view.findViewById(R.id.rl_select_resolution);
        resolutionText = (TextView) view.findViewById(R.id.tv_select_resolution);
        resolutionTextEn = (TextView) view.findViewById(R.id.tv_select_resolution_en);

        typeRecycler = (RecyclerView) view.findViewById(R.id.lv_type);
        directionRecycler = (RecyclerView) view.findViewById(R.id.lv_push_direction);

        sharedView = new SharedView(getActivity());

        resolutionSelectView = new SelectView<>(getActivity());
        // The quality picker hides its title and the line picker shows one; both report back to
        // this fragment through onSelected and onConfirmed.
        resolutionSelectView.setTitleVisible(false);
        lineSelectView = new SelectView<>(getActivity());
        lineSelectView.setTitleVisible(true);

        initListeners();
        initData();
    }

    private void initListeners() {
        titleEdit.addTextChangedListener(new TextWatcher() {
            // Holds the text passed to onTextChanged so afterTextChanged can read its length.
            private CharSequence nowText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nowText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count and turns it red past 12, which matches the limit
                // checkInput enforces; for example 13 characters shows "13" in red, while 12 stays
                // in the normal colour.
                titleCountText.setText(nowText.length() + "");
                titleCountText.setTextColor(getResources().getColor(R.color.g2));
                if (nowText.length() > 12) {
                    titleCountText.setTextColor(getResources().getColor(R.color.red));
                }
            }
        });

        lineSelectView.setOnSelectListener(this);
        resolutionSelectView.setOnSelectListener(this);
        locationToggle.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        resolutionLayout.setOnClickListener(this);
        UiTools.expandTouchArea(locationToggle, 15, 10, 20, 20);
    }

    private void initData() {
        checkLiveState();

        typeRecycler = setupRecyclerView(typeRecycler);
        typeAdapter = new ItemAdapter(getActivity());
        typeRecycler.setAdapter(typeAdapter);
        // The adapter is attached before loadLiveTypes because that method calls
        // typeAdapter.setData.
        typeAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, Object o, final int position) {
                // Stores the clicked category and its position, then marks only the clicked row
                // view as selected and clears every other row.
                if (o instanceof LiveTypeInfo) {
                    selectedLiveType = (LiveTypeInfo) o;
                    SharedPrefsHelper.putInt(getActivity(), "live_type", position);
                }
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeRecycler.getChildAt(i) == view) {
                        typeRecycler.getChildAt(i).setSelected(true);
                    } else {
                        typeRecycler.getChildAt(i).setSelected(false);
                    }
                }
            }
        });
        // Sets up categories straight away from local presets and asks the server for the real
        // list.
        loadLiveTypes();

        directionRecycler = setupRecyclerView(directionRecycler);
        directionAdapter = new ItemAdapter(getActivity());
        directionRecycler.setAdapter(directionAdapter);
        directionAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, Object o, final int position) {
                // Same pattern as the category list: remember the clicked direction and its
                // position, then highlight only the clicked row.
                if (o instanceof com.selterel.tga.db.PushDirectionInfo) {
                    selectedDirection = (PushDirectionInfo) o;
                    SPStorageUtil.get().putApply("push_direction", position);
                }
                for (int i = 0; i < directionList.size(); i++) {
                    if (directionRecycler.getChildAt(i) == view) {
                        directionRecycler.getChildAt(i).setSelected(true);
                    } else {
                        directionRecycler.getChildAt(i).setSelected(false);
                    }
                }
            }
        });
        initPushDirections();

        // Both methods build their lists synchronously; loadDisplayTypes also runs onSelected, so
        // the quality labels are filled before any server reply.
        loadDisplayTypes();
        initPushLines();

        // The helper is created only once per fragment instance; its callbacks ignore results
        // while location is switched off, so a late fix cannot bring back a cleared address.
        if (locationManager == null) {
            locationManager = new LocationHelper(getActivity(), new LocationHelper.LocationListener() {
                @Override
                public void onLocationSuccess(String address, double latitude, double longitude) {
                    if (locationEnabled) {
                        locationAddress = address;
                        MainFragment.this.latitude = latitude;
                        MainFragment.this.longitude = longitude;
                        locationText.setText(address);
                    }
                }

                @Override
                public void onLocationFailed() {
                    if (locationEnabled) {
                        locationText.setText(R.string.Live_location);
                    }
                }
            });
        }

        // Starts a location request at setup only when the shared flag is on; otherwise the labels
        // keep their layout defaults.
        if (locationEnabled) {
            locationIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_locate_h));
            locationText.setText("正在获取中");
            locationManager.startLocation();
        }
    }

    private RecyclerView setupRecyclerView(RecyclerView recyclerView) {
        // Vertical, non-reversed layout; setHasFixedSize tells RecyclerView that adapter changes
        // will not resize it. The same instance is returned so callers can reassign their field.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        return recyclerView;
    }

    private void checkLiveState() {
        // Checks with the server whether the user may stream. The reply is parsed as a JSON object
        // with an int "result": -1, -12 and -20 each show a toast and stop, and any other value
        // marks the room as created and chains into fetchRoomInfo. A reply without "result" does
        // nothing further.
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object o, y response) throws Exception {
                handleSuccess(((String) o), response);
            }

            public void handleSuccess(String result, y response) throws Exception {
                super.success(result, response);
                dismissProgress();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject != null && jsonObject.has("result")) {
                    int nowResult = jsonObject.getInt("result");
                    Log.i("ss", "_________________________result:" + nowResult);
                    if (nowResult == -1) {
                        ToastUtil.showToast(hostActivity, "请登录.");
                    } else if (nowResult == -12) {  //被禁言
                        ToastUtil.showToast(hostActivity, "你已被平台禁言.");
                    } else if (nowResult == -20) {  //房间被封停
                        ToastUtil.showToast(hostActivity, "你的房间被封停.");
                    } else {
                        roomCreated = true;
                        fetchRoomInfo();
                    }
                }
            }

            @Override
            public void failure(int errorCode, String msg) throws Exception {
                super.failure(errorCode, msg);
                dismissProgress();
                ToastUtil.showToast(R.string.network_exception_hint);
            }
        };
        addSubscription(ApiClient.getInstance().checkRoomState(apiCallback));
    }

    private void fetchRoomInfo() {
        // Stores the room's domain for sharing and saves room id, user id and room URL into
        // preferences as strings, then posts RoomInfoChangedEvent so other listeners can reload,
        // and finally asks for the room description.
        ApiClient.getInstance().getRoomInfo(new ApiCallback() {
            @Override
            public void success(Object o, y response) throws Exception {
                handleSuccess(((DetailRoomInfo) o), response);
            }

            public void handleSuccess(DetailRoomInfo result, y response) throws Exception {
                super.success(result, response);
                PluLogUtil.log("getRoom info --- " + result.toString());
                streamDomain = result.getDomain();
                SPStorageUtil.get().putApply(AccountManager.KEY_ROOM_ID, String.valueOf(result.getRoomId()));
                SPStorageUtil.get().putApply(AccountManager.KEY_USER_ID, String.valueOf(result.getUserId()));
                SPStorageUtil.get().putApply(AccountManager.KEY_ROOM_URL, result.getRoomUrl());
                EventBus.getDefault().post(new RoomInfoChangedEvent());
                // The room id is passed on as an int; a value of 0 makes fetchLivingRoomInfo skip
                // the request.
                fetchLivingRoomInfo(result.getRoomId());
            }

            @Override
            public void failure(int errorCode, String msg) throws Exception {
                super.failure(errorCode, msg);
                PluLogUtil.log("getRoom info --- " + msg);
            }
        });
    }

    private void fetchLivingRoomInfo(int roomId) {
        // The current time in milliseconds is sent with the request; on success only the
        // description is kept, and it later goes to the share sheet.
        if (roomId != 0) {
            ApiClient.getInstance().getLivingRoomInfo(roomId, System.currentTimeMillis(), new ApiCallback() {
                @Override
                public void success(Object object, y response) throws Exception {
                    handleSuccess((LivingRoomInfo) object, response);
                }

                public void handleSuccess(LivingRoomInfo info, y response) throws Exception {
                    super.success(info, response);
                    if (info != null) {
                        roomDesc = info.getDesc();
                    }
                }

                @Override
                public void failure(int errorCode, String msg) throws Exception {
                    super.failure(errorCode, msg);
                }
            });
        }
    }

    private void loadLiveTypes() {
        // The saved position is read before the list is rebuilt so it can be clamped against the
        // three local presets.
        int index = SharedPrefsHelper.getInt(getActivity(), "live_type", 0);
        if (typeList == null) {
            typeList = new ArrayList<>();
        } else {
            typeList.clear();
        }
        String[] types = getResources().getStringArray(R.array.live_type);
        // Three hard-coded categories, labelled from the live_type string array, are shown until
        // the server replies, so the array must have at least three entries.
        LiveTypeInfo t1 = new LiveTypeInfo();
        t1.content = types[0];
        t1.typeId = 127;
        typeList.add(t1);
        LiveTypeInfo t2 = new LiveTypeInfo();
        t2.content = types[1];
        t2.typeId = 128;
        typeList.add(t2);
        LiveTypeInfo t3 = new LiveTypeInfo();
        t3.content = types[2];
        t3.typeId = 129;
        typeList.add(t3);
        typeAdapter.setData(typeList);
        // A saved position past the end falls back to the first item; for example position 5 with
        // three items gives 5 > 2, so 0 is used.
        index = index > (typeList.size() - 1) ? 0 : index;
        selectedLiveType = (LiveTypeInfo) typeList.get(index);

        final int finalIndex = index;
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object o, y response) throws Exception {
                handleSuccess(((String) o), response);
            }

            public void handleSuccess(String result, y response) throws Exception {
                super.success(result, response);
                // At most the first 9 server entries are taken: 12 entries give len 9, 4 give len
                // 4. An empty array leaves the local presets in place, and a failed request also
                // keeps them.
                JSONArray jsonArray = new JSONArray(result);
                int len = 0;
                if (jsonArray.length() > 9) {
                    len = 9;
                } else {
                    len = jsonArray.length();
                }
                if (len > 0) {
                    typeList.clear();
                    for (int i = 0; i < len; i++) {
                        LiveTypeInfo info = new LiveTypeInfo();
                        JSONObject object = jsonArray.getJSONObject(i);
                        info.content = object.getString("name");
                        info.typeId = object.getInt("id");
                        typeList.add(info);
                    }
                }
                typeAdapter.setData(typeList);
                // The saved position is clamped again against the list as it stands now.
                int savedIndex = SharedPrefsHelper.getInt(getActivity(), "live_type", 0);
                savedIndex = savedIndex > (typeList.size() - 1) ? 0 : savedIndex;
                selectedLiveType = (LiveTypeInfo) typeList.get(savedIndex);
            }

            @Override
            public void failure(int errorCode, String msg) throws Exception {
                super.failure(errorCode, msg);
            }
        };
        addSubscription(ApiClient.getInstance().getLiveTypes(apiCallback));

    }

    private void initPushLines() {

        if (lineList == null) {
            // Reuses the existing list object on later calls so any holder of the reference sees
            // the refilled contents.
            lineList = new ArrayList<>();
        } else {
            lineList.clear();
        }

        String[] lines = getResources().getStringArray(R.array.push_line);
        String[] linesEn = getResources().getStringArray(R.array.push_line_en);
        // Two push lines in fixed order: the first has streamType 11 and the second 10. startLive
        // picks the target activity from this value.
        PushLineInfo info = new PushLineInfo();
        info.line = lines[0];
        info.lineEn = linesEn[0];
        info.streamType = 11;
        lineList.add(info);

        PushLineInfo info3 = new PushLineInfo();
        info3.line = lines[1];
        info3.lineEn = linesEn[1];
        info3.streamType = 10;
        lineList.add(info3);
    }

    private void initDisplayTypes() {

        if (displayList == null) {
            displayList = new ArrayList<>();
        } else {
            displayList.clear();
        }
        String[] types = getResources().getStringArray(R.array.display_type);
        String[] typesEn = getResources().getStringArray(R.array.display_type_en);
        // Three local quality presets, each carrying one set of frame rate, video bitrate,
        // resolution and audio bitrate for the Ksy-suffixed fields and one for the Qn-suffixed
        // fields. Labels come from two string arrays that need at least three entries each.
        DisplayTypeInfo d1 = new DisplayTypeInfo();
        d1.content = types[0];
        d1.contentEn = typesEn[0];
        d1.frameRateKsy = 18;
        d1.videoBitrateKsy = 1000;
        d1.videoResolutionKsy = 0;
        d1.audioBitrateKsy = 32;
        d1.videoBitrateQn = 12;
        d1.videoResolutionQn = 1;
        d1.audioBitrateQn = 10;
        displayList.add(d1);

        DisplayTypeInfo d2 = new DisplayTypeInfo();
        d2.content = types[1];
        d2.contentEn = typesEn[1];
        d2.frameRateKsy = 18;
        d2.videoBitrateKsy = 1500;
        d2.videoResolutionKsy = 1;
        d2.audioBitrateKsy = 48;
        d2.videoBitrateQn = 21;
        d2.videoResolutionQn = 2;
        d2.audioBitrateQn = 11;
        displayList.add(d2);

        DisplayTypeInfo d3 = new DisplayTypeInfo();
        d3.content = types[2];
        d3.contentEn = typesEn[2];
        d3.frameRateKsy = 18;
        d3.videoBitrateKsy = 2000;
        d3.videoResolutionKsy = 3;
        d3.audioBitrateKsy = 64;
        d3.videoBitrateQn = 22;
        d3.videoResolutionQn = 3;
        d3.audioBitrateQn = 20;
        displayList.add(d3);


        // Restores the saved quality position with the same clamp as the other lists, then runs
        // onSelected so the labels update and the clamped position is written back to preferences.
        int index = SharedPrefsHelper.getInt(getActivity(), "display_info", 0);
        index = index > (displayList.size() - 1) ? 0 : index;
        selectedDisplayType = (DisplayTypeInfo) displayList.get(index);
        PluLogUtil.eLog(" display info >>>> " + displayList.toString());
        onSelected(selectedDisplayType, index);
    }

    private void loadDisplayTypes() {
        // The local presets are applied synchronously first, so a usable quality is selected even
        // if the request below fails.
        initDisplayTypes();
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void success(Object o, y response) throws Exception {
                handleSuccess(((String) o), response);
            }

            public void handleSuccess(String result, y response) throws Exception {
                super.success(result, response);
                // Same 9-item cap as the category list. Each entry's label comes from
                // "definition", its English label from display_type_en at the same index, and the
                // seven numeric fields from their ks and qn keys; a missing key throws from getInt
                // or getString and stops the parse.
                JSONArray jsonArray = new JSONArray(result);
                int len = 0;
                if (jsonArray.length() > 9) {
                    len = 9;
                } else {
                    len = jsonArray.length();
                }
                if (len > 0) {
                    displayList.clear();
                    for (int i = 0; i < len; i++) {
                        DisplayTypeInfo info = new DisplayTypeInfo();
                        JSONObject object = jsonArray.getJSONObject(i);
                        info.content = object.getString("definition");
                        info.contentEn = getResources().getStringArray(R.array.display_type_en)[i];
                        PluLogUtil.log("info content en---- " + info.contentEn);
                        info.frameRateKsy = object.getInt("ksfps");
                        info.videoBitrateKsy = object.getInt("ksVideoVbr");
                        info.videoBitrateQn = object.getInt("qnVideoVbr");
                        info.videoResolutionKsy = object.getInt("ksDpi");
                        info.videoResolutionQn = object.getInt("qnDpi");
                        info.audioBitrateKsy = object.getInt("ksAudioVbr");
                        info.audioBitrateQn = object.getInt("qnAudioVbr");
                        displayList.add(info);
                    }
                    // After the server list replaces the presets, the saved position is clamped
                    // again and re-applied so the labels match the new list.
                    int index = SharedPrefsHelper.getInt(getActivity(), "display_info", 0);
                    index = index > (displayList.size() - 1) ? 0 : index;
                    selectedDisplayType = (DisplayTypeInfo) displayList.get(index);
                    onSelected(selectedDisplayType, index);
                }
            }

            @Override
            public void failure(int errorCode, String msg) throws Exception {
                super.failure(errorCode, msg);
            }
        };
        addSubscription(ApiClient.getInstance().getDisplayTypes(apiCallback));
    }

    private void initPushDirections() {

        if (directionList == null) {
            directionList = new ArrayList<>();
        } else {
            directionList.clear();
        }
        String[] directions = getResources().getStringArray(R.array.push_direction);
        // Two orientations in fixed order: the first has direction 2 and the second 1; the saved
        // "push_direction" position picks between them.
        PushDirectionInfo info = new PushDirectionInfo();
        info.content = directions[0];
        info.direction = 2;
        directionList.add(info);

        PushDirectionInfo info2 = new PushDirectionInfo();
        info2.content = directions[1];
        info2.direction = 1;
        directionList.add(info2);

        directionAdapter.setData(directionList);
        int index = SharedPrefsHelper.getInt(getActivity(), "push_direction", 0);
        index = index > (directionList.size() - 1) ? 0 : index;
        selectedDirection = (PushDirectionInfo) directionList.get(index);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving too soon after the previous one are ignored for every button.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.live_location_toggle:
                // Turning location off clears the coordinates and address so they are not sent
                // when starting, and stops the helper; turning it on asks for a fresh fix, which
                // the helper's callback writes back.
                locationEnabled = !locationEnabled;
                if (locationEnabled) {
                    locationText.setText("正在获取中");
                    locationText.setTextColor(getResources().getColor(R.color.black));
                    locationIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_locate_h));
                    locationManager.startLocation();
                    locationToggle.setText("关闭");
                } else {
                    latitude = 0;
                    longitude = 0;
                    locationAddress = "";
                    locationToggle.setText("开启");
                    locationText.setText("不显示位置");
                    locationText.setTextColor(getResources().getColor(R.color.g2));
                    locationIcon.setBackground(getResources().getDrawable(R.drawable.icon_home_locate_n));
                    locationManager.stopLocation();
                }
                break;
            // The picker gets the current displayList each time it opens, so a server list that
            // arrived later is shown.
            case R.id.rl_select_resolution:
                if (resolutionSelectView != null) {
                    resolutionSelectView.setData(displayList);
                    resolutionSelectView.showAt(resolutionLayout);
                }
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_start:
                // Starting is done in two steps: input is checked here and the line picker opens,
                // and the stream actually starts only when a line is confirmed in onConfirmed.
                if (checkInput()) {
                    selectIndex = 0;
                    if (lineSelectView != null) {
                        lineSelectView.setData(lineList);
                        lineSelectView.showAt(resolutionLayout);
                    }
                }

                break;
        }
    }

    /**
     * Returns true only when every check passes, showing a toast for the first failure. The title
     * must be 1 to 12 characters and not made only of spaces; then category, direction and quality
     * must be chosen and the camera must be usable.
     */
    private boolean checkInput() {
        boolean result = false;
        if (titleEdit.getText().length() == 0) {
            ToastUtil.showToast(hostActivity, "请填写标题");
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
        } else if (titleEdit.getText().length() > 12) {
            ToastUtil.showToast(hostActivity, "标题最多12个字");
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
        } else if (Pattern.compile("\\s").matcher(titleEdit.getText()).find()) {
            String title = titleEdit.getText().toString();
            int blankCount = 0;
            for (int i = 0; i < title.length(); i++) {
                if (title.charAt(i) == ' ') {
                    blankCount++;
                }
            }
            if (title.length() == blankCount) {
                ToastUtil.showToast(hostActivity, "标题不能为空格");
                titleEdit.setFocusableInTouchMode(true);
                titleEdit.requestFocus();
            } else if (selectedLiveType == null) {
                ToastUtil.showToast(hostActivity, "请选择分类");
            } else if (selectedDirection == null) {
                ToastUtil.showToast(hostActivity, "请选择直播方向");
            } else if (selectedDisplayType == null) {
                ToastUtil.showToast(hostActivity, "请选择清晰度");
            } else if (Utils.isCameraCanUse() == false) {
                ToastUtil.showToast(hostActivity, "摄像头打开失败，请检查是否可用");
            } else {
                result = true;
            }
        } else {
            // Titles without whitespace skip the spaces test and run the same selection and camera
            // checks.
            if (selectedLiveType == null) {
                ToastUtil.showToast(hostActivity, "请选择分类");
            } else if (selectedDirection == null) {
                ToastUtil.showToast(hostActivity, "请选择直播方向");
            } else if (selectedDisplayType == null) {
                ToastUtil.showToast(hostActivity, "请选择清晰度");
            } else if (Utils.isCameraCanUse() == false) {
                ToastUtil.showToast(hostActivity, "摄像头打开失败，请检查是否可用");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Expects selectedLine to be set, since its streamType is read directly; onConfirmed sets it
     * before calling this method.
     */
    public void startLive() {
        Intent intent = new Intent();
        // buildLiveBundle runs twice here, building a new Bundle each time; extras are added only
        // when it returns non-null.
        if (buildLiveBundle() != null) {
            intent.putExtras(buildLiveBundle());
        }
        // The title is trimmed for the Intent, though checkInput validated the untrimmed text.
        String title = titleEdit.getText().toString().trim();
        intent.putExtra(AppConstants.EXTRA_STREAM_TYPE, selectedLine.streamType);
        intent.putExtra(AppConstants.EXTRA_TITLE, title);
        intent.putExtra(AppConstants.EXTRA_LONGITUDE, longitude);
        intent.putExtra(AppConstants.EXTRA_LATITUDE, latitude);
        intent.putExtra(AppConstants.EXTRA_ADDRESS, locationAddress);
        String vendor = "七牛";

        // streamType 10 opens LivingRoomQinniuActivity and any other value opens
        // LivingRoomJSYActivity; the vendor label sent in the analytics event changes with it.
        if (selectedLine.streamType == 10) {
            intent.setClass(getActivity(), LivingRoomQinniuActivity.class);
        } else {
            intent.setClass(getActivity(), LivingRoomJSYActivity.class);
            vendor = "金山";
        }
        MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "eid_live_start", "随拍配置，线路：" + vendor +"，清晰度：" + selectedDisplayType.content);

        PluLogUtil.eLog("push info >>>   分类：" + selectedLiveType.typeId + " ,方向：" + selectedDirection.direction + " ,清晰度：" + selectedDisplayType.toString() + " ,推流线路：" + selectedLine.streamType);
        startActivity(intent);
    }

    /**
     * Adds category, direction and quality to the Bundle in that order and returns null, after a
     * toast, at the first missing value. The quality object's playerType is set from the chosen
     * line's streamType, so the quality setting carries the line choice into the started activity.
     */
    private Bundle buildLiveBundle() {
        Bundle bundle = new Bundle();
        if (selectedLiveType == null) {
            ToastUtil.showToast(hostActivity, "请选择分类");
            return null;
        }
        bundle.putSerializable(AppConstants.EXTRA_LIVE_TYPE, selectedLiveType);
        if (selectedDirection == null) {
            ToastUtil.showToast(hostActivity, "请选择直播方向");
            return null;
        }
        bundle.putSerializable(AppConstants.EXTRA_PUSH_DIRECTION, selectedDirection);
        if (selectedDisplayType == null) {
            ToastUtil.showToast(hostActivity, "请选择清晰度");
            return null;
        }
        if (selectedLine == null) {
            ToastUtil.showToast(hostActivity, "请选择推流线路");
            return null;
        }
        selectedDisplayType.playerType = selectedLine.streamType;
        bundle.putSerializable(AppConstants.EXTRA_DISPLAY_TYPE, selectedDisplayType);

        return bundle;
    }

    private void dismissProgress() {
        // The field is cleared after dismissal, so repeated calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void share() {
        // The share sheet opens only if at least one of three sharing app packages is installed;
        // it is given the stream domain, the current title and the room description, and the last
        // two may still be null if their requests have not finished.
        if (StringUtil.isPkgInstalled("com.tencent.mm", hostActivity) ||
                StringUtil.isPkgInstalled("com.tencent.mobileqq", hostActivity) ||
                StringUtil.isPkgInstalled("com.sina.weibo", hostActivity)) {
            if (sharedView != null) {
                sharedView.showShare(shareLayout, streamDomain, titleEdit.getText().toString(), roomDesc);
            }
        } else {
            ToastUtil.showToast(R.string.no_shared_app);
        }
    }


    @Override
    public void onSelected(Object data, int index) {
        // Only quality picks are handled here. The index must be valid for the display_type_en
        // array, and it is saved as "display_info" so the next launch restores it.
        if (data instanceof DisplayTypeInfo) {
            selectedDisplayType = (DisplayTypeInfo) data;
            resolutionText.setText(selectedDisplayType.content);
            resolutionTextEn.setText(getResources().getStringArray(R.array.display_type_en)[index]);
            PluLogUtil.log(" info ---- " + selectedDisplayType.toString());
            SharedPrefsHelper.putInt(getActivity(), "display_info", index);
        }
    }

    @Override
    public void onConfirmed(Object data) {
        // Only a confirmed push line starts the stream; confirmations carrying other data types
        // are ignored.
        if (data instanceof PushLineInfo) {
            selectedLine = (PushLineInfo) data;
            startLive();
        }
    }

    @Override
    public void onPause() {
        // The config snapshot is written before the superclass pause runs.
        saveLiveConfig();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the network-state subscription made at construction, so the dialog callback does
        // not outlive the fragment.
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    private void saveLiveConfig() {
        // Writes a fixed stream type of 11 and a fixed direction of 1 into AppConfig without
        // reading the user's line or direction picks, and sets playerType on the shared
        // selectedDisplayType object to 11. A later buildLiveBundle sets that field again from the
        // chosen line.
        AppConfig.streamType = 11;
        PushDirectionInfo directionInfo = new PushDirectionInfo();
        directionInfo.direction = 1;
        directionInfo.content = "land";
        AppConfig.pushDirection = directionInfo;
        AppConfig.title = titleEdit.getText().toString();
        // A negative selected position means the adapter has no selection, so the first category
        // is used instead.
        if (typeAdapter.getSelectedPosition() < 0) {
            AppConfig.liveType = (LiveTypeInfo) typeList.get(0);
        } else {
            AppConfig.liveType = (LiveTypeInfo) typeAdapter.getItem(typeAdapter.getSelectedPosition());
        }
        selectedDisplayType.playerType = 11;
        AppConfig.displayType = selectedDisplayType;
        AppConfig.latitude = latitude;
        AppConfig.longitude = longitude;
        AppConfig.address = locationAddress;
        PluLogUtil.eLog(">>>obs config save config： " + AppConfig.displayType.toString() + " ,分类： " + AppConfig.liveType.content);
    }

    private void showPoorNetDialog() {
        // Builds a one-button warning dialog whose button just dismisses it.
        MyDialog.MyDialogBuilder myDialog = new MyDialog.MyDialogBuilder(hostActivity);
        myDialog.setTitle(R.string.living_toast_title);
        myDialog.setMessage(getString(R.string.living_toast_poor_net3));
        myDialog.setButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        myDialog.create().show();
    }
}
