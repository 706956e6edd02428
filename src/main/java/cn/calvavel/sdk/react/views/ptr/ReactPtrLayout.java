/*
 * Exposes a pull-to-refresh PtrFrameLayout to React Native. createViewInstance inflates the layout
 * and records the header's pull offset in a static field. addEventEmitters turns each native
 * refresh into a topRefresh event, which the exported constants map to the JS onRefresh prop. JS
 * starts a refresh with the start_refresh command, and receiveCommand can also end one with
 * success or failure. addView remembers a ReactScrollView child, so that starting a refresh first
 * scrolls it back to the top.
 */
package cn.calvavel.sdk.react.views.ptr;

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
     * These ids are matched in receiveCommand; getCommandsMap publishes the name start_refresh for
     * id 1.
     */
    private static final int START_REFRESH = 1;
    private static final int STOP_REFRESH = 2;
    private static final int FAILED_REFRESH = 3;


    /**
     * Each holds whichever view this manager added or created most recently.
     */
    private ReactScrollView mReactScrollView;
    private PluPtrHeaderView pluPtrHeaderView;
    /**
     * Written by the header's offset listener; it stays -1 until the first offset change.
     */
    public static int current_ptr_offset = -1;// 当前下拉的距离


    @Override
    public String getName() {
        return "PtrFrameLayout";
    }

    @Override
    protected PtrFrameLayout createViewInstance(ThemedReactContext reactContext) {
        PtrFrameLayout ptrFrameLayout = (PtrFrameLayout) LayoutInflater.from(reactContext).inflate(R.layout.react_view_react_ptr, null);
        pluPtrHeaderView = (PluPtrHeaderView) ptrFrameLayout.findViewById(R.id.phv_headerView);
        pluPtrHeaderView.setHeaderOffsetChangeListener(new PluPtrHeaderView.HeaderOffsetChangeListener() {
            @Override
            public void onOffsetChange(int offset) {
                current_ptr_offset = offset;
            }
        });
        return ptrFrameLayout;
    }

    /**
     * Scrolls the content to its top before autoRefresh, so the header appears above the start of
     * the list.
     */
    private void handleStartRefresh(PtrFrameLayout ptrFrameLayout) {
        if (mReactScrollView != null) {
            mReactScrollView.smoothScrollTo(0, 0);
        }
        ptrFrameLayout.autoRefresh();
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final PtrFrameLayout view) {
        super.addEventEmitters(reactContext, view);

        // Each native refresh callback becomes a RefreshEvent, keyed by this view's id and sent
        // through the UIManagerModule event dispatcher.
        view.setOnRefreshListener(new PtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(
                        new RefreshEvent(view.getId(), SystemClock.nanoTime()));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name topRefresh to the JS prop onRefresh.
        return MapBuilder.<String, Object>builder()
                .put("topRefresh", MapBuilder.of("registrationName", "onRefresh")).build();
    }

    @ReactProp(name = "updateTimeKey")
    public void setUpdateTimeKey(PtrFrameLayout frameLayout, String key) {
        // Uses the header saved at creation rather than looking it up inside frameLayout.
        pluPtrHeaderView.setSaveUpdateTimeKey(key);
    }

    @ReactProp(name = "disableRefresh")
    public void setDisableRefresh(PtrFrameLayout frameLayout, boolean disable) {
        frameLayout.setRefreshDisabled(disable);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("start_refresh", START_REFRESH);//name与command方法id的一对一映射
    }

    /**
     * JS层命令回调
     */
    @Override
    public void receiveCommand(PtrFrameLayout root, int commandId, @Nullable ReadableArray args) {
        LogUtil.log("setRefresh" + commandId);
        switch (commandId) {
            case START_REFRESH:
                // Skipping this while a refresh is running keeps a second start from interrupting
                // the current one.
                if (!root.isRefreshing())
                    handleStartRefresh(root);
                break;
            case STOP_REFRESH:
                // Ends the refresh and hands the header a success or failure state to show.
                root.refreshComplete(PtrState.REFRESH_SUCCESS);
                break;
            case FAILED_REFRESH:
                root.refreshComplete(PtrState.REFRESH_FAILURE);
                break;
        }
    }

    @Override
    public void addView(PtrFrameLayout parent, View child, int index) {

        super.addView(parent, child, index);

        // Only a ReactScrollView child is kept for scrolling; other children are added without
        // being remembered.
        if (child instanceof ReactScrollView) {
            mReactScrollView = (ReactScrollView) child;// 滚动视图显示初始化
        }

        // Called after every add, so the layout picks up the newly attached child as content.
        parent.updateContent();
    }
}
