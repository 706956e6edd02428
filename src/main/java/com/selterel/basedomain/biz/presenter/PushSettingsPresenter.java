/*
 * Loads the choices shown on the push settings screen and hands each list to a View2. execute
 * first starts two use cases, one for live types and one for display types, whose callbacks report
 * to the view when they finish. It then rebuilds four local lists without waiting on them:
 * directions, devices, lines and line options. These are built from static name and key arrays and
 * pushed to the view one by one. The lists are instance fields, cleared before each refill, so the
 * view receives the same list objects on every call.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.LiveTypeUseCase;
import com.selterel.basedomain.biz.StreamDisplayTypesFetch;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.LiveDevice;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.tga.data.DataProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PushSettingsPresenter extends CompositeUseCase<RequestParams, PushSettingsPresenter.View2> {


    /**
     * Each show method receives a complete list built by execute or returned by a use case.
     */
    public interface View2 extends Callback2 {
        void showLiveTypes(boolean show, List<LiveTypeInfo> data);

        void showDisplayTypes(List<DisplayTypeInfo> data);

        void showDevices(List<LiveDevice> data);

        void showDirections(List<PushDirectionInfo> data);

        void showLines(List<PushLineInfo> data);

        void showLineOptions(List<PushLineInfo> data);
    }

    private LiveTypeUseCase liveTypeUseCase;
    private StreamDisplayTypesFetch displayTypeUseCase;

    /**
     * Parallel arrays: the name and key at the same index build one entry. Each name array must
     * keep the same length and order as its key array, and the same holds for the direction and
     * line pairs below.
     */
    private static String[] deviceNames = {"摄像头", "录屏", "投屏"};
    private static String[] deviceKeys = {"Camera", "Luping", "ForScreen"};

    private static String[] directionNames = {"横屏", "竖屏"};
    private static String[] directionKeys = {"Horizon", "Vertical"};

    private static String[] lineNames = {"线路一", "线路二（高级美颜）"};
    private static String[] lineKeys = {"Line 1", "Line 2"};

    /**
     * Kept as fields and cleared in execute, so a repeated call replaces the entries instead of
     * appending to them.
     */
    private List<LiveDevice> devices = new ArrayList<>();
    private List<PushDirectionInfo> directions = new ArrayList<>();
    private List<PushLineInfo> lines = new ArrayList<>();
    private List<PushLineInfo> lineOptions = new ArrayList<>();

    @Inject
    public PushSettingsPresenter(LiveTypeUseCase liveTypeUseCase, StreamDisplayTypesFetch displayTypeUseCase) {
        super(liveTypeUseCase, displayTypeUseCase);
        this.liveTypeUseCase = liveTypeUseCase;
        this.displayTypeUseCase = displayTypeUseCase;
    }

    /**
     * super.execute runs first with the same request and view. Both use cases below are executed
     * with null params.
     */
    @Override
    public void execute(RequestParams request, final View2 view) {
        super.execute(request, view);
        liveTypeUseCase.execute(null, new LiveTypeUseCase.Callback2() {
            @Override
            public void onSuccess(List<LiveTypeInfo> data) {
                // A null list from onSuccess shows nothing. onEmpty instead reports
                // showLiveTypes(false, null).
                if (view != null && data != null) {
                    view.showLiveTypes(true, data);
                }
            }

            @Override
            public void onEmpty() {
                if (view != null) {
                    view.showLiveTypes(false, null);
                }
            }
        });

        displayTypeUseCase.execute(null, new StreamDisplayTypesFetch.DisplayTypesCallback() {
            @Override
            public void onDisplayTypes(List<DisplayTypeInfo> data) {
                if (view != null && data != null) {
                    view.showDisplayTypes(data);
                }
            }
        });

        // This part does not wait for the two use cases above. Directions are fixed to two
        // entries, in landscape then portrait order.
        directions.clear();
        directions.add(new PushDirectionInfo(directionNames[0], directionKeys[0], PushDirectionInfo.LANDSPACE));
        directions.add(new PushDirectionInfo(directionNames[1], directionKeys[1], PushDirectionInfo.PORTRAIT));
        view.showDirections(directions);


        devices.clear();
        devices.add(new LiveDevice(deviceNames[0], deviceKeys[0], LiveDevice.CAMERA));
        devices.add(new LiveDevice(deviceNames[1], deviceKeys[1], LiveDevice.SCREENRECORD));
        devices.add(new LiveDevice(deviceNames[2], deviceKeys[2], LiveDevice.FORSCREEN));
        view.showDevices(devices);

        lines.clear();
        lines.add(new PushLineInfo(lineNames[0], lineKeys[0], 99));
        // line 2 is only offered unless the cached flag blacklists it
        if (!Boolean.valueOf(DataProvider.getInstance().getCacheStore().getString("pushLine2Black", "false")))
            lines.add(new PushLineInfo(lineNames[1], lineKeys[1], 12));
        // If the cached flag reads "true" in any letter case, showLines receives one entry. A
        // missing entry defaults to "false", which gives two entries.
        view.showLines(lines);

        // Line options always list both lines, whatever the cached flag says, and carry numeric
        // values of their own that differ from those in lines.
        lineOptions.clear();
        lineOptions.add(new PushLineInfo(lineNames[0], lineKeys[0], 103));
        lineOptions.add(new PushLineInfo(lineNames[1], lineKeys[1], 100));
        view.showLineOptions(lineOptions);
    }

}
