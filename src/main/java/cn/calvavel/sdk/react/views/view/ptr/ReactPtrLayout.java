/*
 * Exposes a pull-to-refresh PtrFrameLayout to React Native as "PtrFrameLayout". When the user
 * pulls to refresh, the layout's listener dispatches a "topRefresh" event that JS receives as
 * onRefresh, and JS can send commands to start a refresh or to end one with success or failure.
 * The header view found at creation and the scroll view child found in addView are kept in fields
 * of this manager, so they refer to the most recently created layout and the most recently added
 * scroll view. The header's pull offset is published to the static current_ptr_offset.
 */
package cn.calvavel.sdk.react.views.view.ptr;

import android.view.LayoutInflater;
import android.view.View;

import cn.calvavel.ptrlayout.PluPtrHeaderView;
import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.ptrlayout.PtrState;
import cn.calvavel.sdk.react.R;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.common.SystemClock;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.scroll.ReactScrollView;
import com.selterel.utils.span.LogUtil;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactPtrLayout extends ViewGroupManager<PtrFrameLayout> {
    /**
     * Last pull offset reported by any header this manager created, or -1 until the first report.
     */
    public static int current_ptr_offset = -1;
    private ReactScrollView mReactScrollView;
    private PluPtrHeaderView pluPtrHeaderView;

    @Override
    public String getName() {
        return "PtrFrameLayout";
    }

    @Override
    protected PtrFrameLayout createViewInstance(ThemedReactContext reactContext) {
        PtrFrameLayout view = (PtrFrameLayout) LayoutInflater.from(reactContext).
                inflate(R.layout.react_view_react_ptr, null);
        pluPtrHeaderView = (PluPtrHeaderView) view.findViewById(R.id.phv_headerView);
        pluPtrHeaderView.setHeaderOffsetChangeListener(new PluPtrHeaderView.OnHeaderOffsetChangeListener() {
            @Override
            public void onOffsetChange(int offset) {
                current_ptr_offset = offset;
            }
        });
        return view;
    }

    /**
     * 开始刷新
     */
    private void handleStartRefresh(PtrFrameLayout view) {
        // Returns the tracked scroll view to its top before the layout starts refreshing; the
        // field stays null until a ReactScrollView child has been added.
        if (mReactScrollView != null) mReactScrollView.smoothScrollTo(0, 0);
        view.autoRefresh();
    }

    private static final int START_REFRESH = 1;//开始刷新

    private static final int STOP_REFRESH = 2;//结束刷新

    private static final int FAILED_REFRESH = 3;//结束刷新失败


    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final PtrFrameLayout view) {
        super.addEventEmitters(reactContext, view);
        view.setOnRefreshListener(new PtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The event carries the layout's view id, so JS routes it to this layout's
                // onRefresh handler through the mapping in
                // getExportedCustomDirectEventTypeConstants.
                reactContext.
                        getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(new RefreshEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh"))
                .build();
    }

    @ReactProp(name = "updateTimeKey")
    public void setUpdateTimeKey(PtrFrameLayout view, String updateTimeKey) {
        // Writes to the header of the most recently created layout, which is not necessarily the
        // header inside view.
        pluPtrHeaderView.setSaveUpdateTimeKey(updateTimeKey);
    }

    @ReactProp(name = "disableRefresh")
    public void setDisableRefresh(PtrFrameLayout view, boolean disable) {
        view.setRefreshDisabled(disable);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Only the start command is exported by name, while ids 2 and 3 are matched in
        // receiveCommand by number.
        return MapBuilder.of("start_refresh", START_REFRESH);
    }

    /**
     * 手动设置刷新状态
     */
    @Override
    public void receiveCommand(PtrFrameLayout root, int commandId, @Nullable ReadableArray args) {
        LogUtil.log("setRefresh"+commandId);
        switch (commandId) {
            case START_REFRESH:
                // Skips a second start while a refresh is already running, so a repeated command
                // does not call autoRefresh again.
                if (!root.isRefreshing()) {
                    handleStartRefresh(root);
                }
                break;
            case STOP_REFRESH:
                root.refreshComplete(PtrState.REFRESH_SUCCESS);//结束刷新
                break;
            case FAILED_REFRESH:
                root.refreshComplete(PtrState.REFRESH_FAILURE);//结束刷新失败
                break;
        }
    }

    @Override
    public void addView(PtrFrameLayout parent, View child, int index) {
        super.addView(parent, child, index);
        if (child instanceof ReactScrollView) {
            mReactScrollView = (ReactScrollView) child;
        }
        // Has the layout pick up its children again after each add.
        parent.updateContent();
    }
}
