/*
 * Lets the user pick a location: shows a progress dialog, requests one location fix, and lists the
 * resulting city, or a placeholder entry if the fix fails. locationOpen is read from app config at
 * start and written back when the screen closes. Choosing an entry sets it true, while the
 * no-location row sets it false. Both exits go through finishWithLocation, which posts a
 * LocationEntry on the default EventBus and finishes the host activity.
 */
package com.selterel.tga.clean.location.locationfragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.LocationHelper;
import com.selterel.tga.R;
import com.selterel.tga.adapter.LocationAdapter;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.db.LocationInfo;
import com.selterel.tga.model.LocationEntry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationFragment extends MvpFragment implements MvpView {

    @Inject
    LocationFragmentPresenter presenter;

    /**
     * Optional bindings are null if the layout lacks the view, yet initData and initRecyclerView
     * use them without checks.
     */
    @Nullable
    @BindView(R.id.tv_location_open)
    ImageView locationStatus;
    @Nullable
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LocationAdapter locationAdapter;
    /**
     * Whether location is on. It defaults to true and is replaced from config in initData.
     */
    boolean locationOpen = true;
    /**
     * Created on the first request and reused for later ones.
     */
    private LocationHelper.SingleShotLocationListener locationCallback;

    @Override
    protected Presenter createPresenter() {
        return getLocationPresenter();
    }

    protected LocationFragmentPresenter getLocationPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Dismissed from both location callbacks through hideLoading.
        showLoading();
        locationOpen = App.getInstance().getConfig().getBoolean("isLocationOpen", true);
        // The status image is visible only while location is off.
        locationStatus.setVisibility(locationOpen ? View.GONE : View.VISIBLE);
        initRecyclerView();
        // The adapter must exist before the request, because both callbacks write into it.
        requestLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_clean;
    }

    @OnClick({R.id.rl_no_location})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_no_location:
                // finishWithLocation saves this false; subscribers get a null location plus the
                // no-location text.
                locationOpen = false;
                finishWithLocation(null, getString(R.string.no_location));
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        locationAdapter = new LocationAdapter(getActivity());
        locationAdapter.setOnLocationSelectedListener(new LocationAdapter.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(int position, LocationInfo location) {
                // The chosen entry is stored in config and the flag switches back on before the
                // result is posted.
                App.getInstance().getConfig().putObject("last_location_180820", location);
                locationOpen = true;
                finishWithLocation(location, null);
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(locationAdapter);
    }

    private void finishWithLocation(LocationInfo locationInfo, String errorMsg) {
        // Saved first, so the next visit starts from the user's last choice.
        App.getInstance().getConfig().putValue("isLocationOpen", Boolean.valueOf(locationOpen));
        EventBus.getDefault().post(new LocationEntry(locationInfo, errorMsg));
        getActivity().finish();
    }

    private void requestLocation() {
        if (locationCallback == null) {
            locationCallback =
                    new LocationHelper().new SingleShotLocationListener(getActivity()) {
                        @Override
                        public void onLocationSuccess(String city, double latitude, double longitude) {
                            List<LocationInfo> locations = new ArrayList<>();
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setName(city);
                            locations.add(locationInfo);
                            showLocations(locations);
                        }

                        @Override
                        public void onLocationFailed() {

                            // On failure a single placeholder entry, named from a string resource,
                            // is shown and is selected only when location is on. Unlike
                            // showLocations, nothing is posted on the EventBus.
                            String locationAddress = context.getString(R.string.Live_location);
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setName(locationAddress);
                            locationInfo.setSelected(locationOpen);
                            List<LocationInfo> locations = new ArrayList<>();
                            locations.add(locationInfo);
                            locationAdapter.setItems(locations);
                            hideLoading();
                        }
                    };
        }

        LocationHelper.startSingleLocation(getActivity(), locationCallback);
    }


    private void showLocations(List<LocationInfo> list) {
        List<LocationInfo> locations = new ArrayList<>();
        boolean isContain = false;
        // At most 40 entries are looked at; a list of 55 yields 40.
        int count = list.size() > 40 ? 40 : list.size();
        for (int i = 0; i < count; i++) {
            LocationInfo locationInfo = list.get(i);
            // Null entries and entries with empty names are dropped, so the output can be shorter
            // than count.
            if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getName())) {
                LocationInfo lastLocation = null;
                if (!isContain && lastLocation != null && !TextUtils.isEmpty(lastLocation.getName()) && lastLocation.getName().equals(locationInfo.getName())) {
                    isContain = true;
                    locationInfo.setLastSelected(true);
                    locations.add(0, locationInfo);
                } else {
                    locations.add(locationInfo);
                }
            }
        }

        if (!isContain) {
            LocationInfo lastLocation = null;
            if (lastLocation != null && !TextUtils.isEmpty(lastLocation.getName())) {
                lastLocation.setLastSelected(true);
                locations.add(1, lastLocation);
            }
        }

        // Only the first entry gets the selected mark. An empty result leaves the adapter
        // unchanged.
        if (locations.size() > 0) {
            locations.get(0).setSelected(locationOpen);
            locationAdapter.setItems(locations);
        }

        // With location on, the first entry is broadcast right away, without waiting for a tap,
        // and the screen stays open.
        if (locationOpen && locations.size() > 0) {
            EventBus.getDefault().post(new LocationEntry(locations.get(0), null));
        }

        // Runs on empty input as well, so the progress dialog still closes.
        hideLoading();
    }

    private void showLoading() {
        MessageUtils.showProgressDialog(getActivity(), getString(R.string.get_location_info), true);
    }

    /**
     * Closes dialogs through the shared utility rather than a held dialog reference, matching
     * showLoading.
     */
    final void hideLoading() {
        MessageUtils.dismissDialogs();
    }


}
