/*
 * Binds LocationInfo entries from the inherited items list to item_location rows: the name gets a
 * last-location suffix, an empty address is hidden, and a selected mark is shown. onBindItem
 * attaches a click listener that reads the position from the item view's tag. onBindItemView sets
 * that tag, so a click works only on a view that has gone through onBindItemView; otherwise the
 * Integer cast fails.
 */
package com.selterel.tga.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.base.adapter.ViewHolder;
import com.selterel.tga.db.LocationInfo;

public class LocationAdapter extends BaseRecyclerAdapter<LocationInfo> {

    public LocationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_location;
    }


    @Override
    public void onBindItem(final ViewHolder holder, int position) {
        // A fresh listener is attached on each bind. It ignores the bind-time position and uses
        // the tag instead.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationSelectedListener == null || v == null) return;

                // the item view carries its position as tag
                int position = (Integer) v.getTag();
                // Reads items at click time, so the reported LocationInfo reflects the list as it
                // is when the user taps.
                locationSelectedListener.onLocationSelected(position, items.get(position));
            }
        });
    }

    @Override
    public void onBindItemView(ViewHolder holder, int position) {
        // Stored boxed so the click handler can cast it back to Integer.
        holder.getItemView().setTag(Integer.valueOf(position));
        LocationInfo item = items.get(position);
        // The suffix is appended only for the last-selected entry; for example, a name "Home"
        // becomes "Home" followed by the last_location string.
        String name = item.getName() + (item.isLastSelected() ? context.getString(R.string.last_location) : "");
        ((TextView) holder.findView(R.id.tv_location_name)).setText(name);
        ((TextView) holder.findView(R.id.tv_location_address)).setText(item.getAddress());
        // A null or empty address collapses the address line to GONE instead of leaving a blank
        // gap.
        holder.findView(R.id.tv_location_address).setVisibility(TextUtils.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        holder.findView(R.id.iv_selected).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private OnLocationSelectedListener locationSelectedListener;

    public void setOnLocationSelectedListener(OnLocationSelectedListener l) {
        this.locationSelectedListener = l;
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(int position, LocationInfo info);
    }
}
