/*
 * Loads push settings for AdvancedChoiceActivity and picks the stored choices. loadData runs the
 * PushSettingsPresenter use case with a callback in which only showDisplayTypes and showLines do
 * any work. Each copies its list, reads a saved index from PreferenceStore, falls back to index 0
 * when the index is past the end, and hands the list and the chosen item to the view. The type
 * should be set before display types arrive, since the preference key depends on it.
 * restoreSelectedLine repeats the line pick once lines are held.
 */
package com.selterel.tga.clean.advancedchoice;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.presenter.PushSettingsPresenter;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.LiveDevice;
import com.selterel.basedomain.entity.clean.PushDirectionInfo;
import com.selterel.basedomain.entity.clean.PushLineInfo;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdvancedChoicePresenter extends BasePresenter2<AdvancedChoiceView> {
    /**
     * "1" and "2" select the suipai and luping preference keys; anything else, including null,
     * selects neither.
     */
    private String type;
    /**
     * Typed as Object so it can go straight to showOptions; only PushLineInfo items are added.
     */
    private List<Object> pushLines = new ArrayList<>();
    private PushLineInfo selectedLine = null;
    private List<Object> displayTypes = new ArrayList<>();
    private DisplayTypeInfo displayType;

    /**
     * Also handed to BasePresenter2's constructor.
     */
    private PushSettingsPresenter streamInfoUseCase;

    @Inject
    public AdvancedChoicePresenter(PresenterDependencies context, PushSettingsPresenter streamInfoUseCase) {
        super(context, streamInfoUseCase);
        this.streamInfoUseCase = streamInfoUseCase;
    }

    public void loadData() {
        requestStreamInfo();
    }

    private void requestStreamInfo() {
        // null is passed as the request argument; results arrive through the View2 callbacks
        // below, and the empty ones ignore their data.
        streamInfoUseCase.execute(null, new PushSettingsPresenter.View2() {
            @Override
            public void showLiveTypes(boolean isTaskChangeType, List<LiveTypeInfo> toInfoList) {

            }

            @Override
            public void showDisplayTypes(List<DisplayTypeInfo> toInfoList) {
                // A null list leaves the previous display types untouched, while an empty one
                // clears them and stops before reaching the view.
                if (null != toInfoList) {
                    displayTypes.clear();
                    displayTypes.addAll(toInfoList);
                    if (displayTypes.isEmpty()) {
                        return;
                    }
                    // The default index is 1 for the two known types and 0 otherwise; for example
                    // a stored 5 with three types exceeds the last index 2 and becomes 0.
                    int select = 0;
                    if (isSuipaiType()) {
                        select = PreferenceStore.getInt(getContext(), "suipai_display_info", 1);
                    } else if (isLupingType()) {
                        select = PreferenceStore.getInt(getContext(), "luping_display_info", 1);
                    }


                    select = select > displayTypes.size() - 1 ? 0 : select;
                    displayType = ((DisplayTypeInfo) displayTypes.get(select));

                    // The choice is still kept here when the view is detached, but the view is
                    // then never told about it.
                    if (isViewAttached()) {
                        getView().showOptions(3, displayTypes);
                        // The restored choice is pushed through onDismiss, which also writes the
                        // index back to preferences.
                        getView().onDismiss(displayType, select);
                    }

                }

            }

            @Override
            public void showDevices(List<LiveDevice> toInfoList) {

            }

            @Override
            public void showDirections(List<PushDirectionInfo> toInfoList) {

            }

            @Override
            public void showLines(List<PushLineInfo> toInfoList) {
                if (null != toInfoList) {
                    pushLines.clear();
                    pushLines.addAll(toInfoList);
                    if (pushLines.isEmpty()) {
                        return;
                    }
                    // The default index is 0; a stored 4 with two lines is past index 1 and falls
                    // back to 0.
                    int select = PreferenceStore.getInt(getContext(), "live_line_type", 0);
                    select = select > pushLines.size() - 1 ? 0 : select;
                    selectedLine = ((PushLineInfo) pushLines.get(select));

                    if (isViewAttached()) {
                        getView().showOptions(6, pushLines);
                        // onSelect saves the index and stream type again and updates
                        // CaptureFactory's mode.
                        getView().onSelect(selectedLine, select);
                    }

                }

            }

            @Override
            public void showLineOptions(List<PushLineInfo> toInfoList) {

            }
        });
    }

    public boolean isSuipaiType() {
        return "1".equals(type);
    }

    public boolean isLupingType() {
        return "2".equals(type);
    }

    /**
     * Re-reads live_line_type and re-sends the line to the view using the same bounds rule as
     * showLines.
     */
    public void restoreSelectedLine() {
        // no lines loaded yet
        if (pushLines.isEmpty()) {
            return;
        }
        int select = PreferenceStore.getInt(getContext(), "live_line_type", 0);
        select = select > pushLines.size() - 1 ? 0 : select;
        selectedLine = ((PushLineInfo) pushLines.get(select));
        if (isViewAttached()) {
            getView().onSelect(selectedLine, select);
        }

    }

    /**
     * Stores the type read by isSuipaiType and isLupingType.
     */
    public void setBroadcastType(String type) {
        this.type = type;
    }

}
