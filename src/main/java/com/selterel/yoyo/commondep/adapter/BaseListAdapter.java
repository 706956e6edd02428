/*
 * Abstract adapter layer that adds nothing beyond handing its provider to the recycler adapter
 * base.
 */
package com.selterel.yoyo.commondep.adapter;

import com.selterel.yoyo.commondep.provider.BaseProvider;

/**
 * A provider-backed adapter that a presenter hands its view to show a live list of the room.
 */
public abstract class BaseListAdapter extends BaseRecyclerAdapter {

    public BaseListAdapter(BaseProvider provider) {
        super(provider);
    }
}
