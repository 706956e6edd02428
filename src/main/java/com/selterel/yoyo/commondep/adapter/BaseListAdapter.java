package com.selterel.yoyo.commondep.adapter;

import com.selterel.yoyo.commondep.provider.BaseProvider;
import com.selterel.yoyo.commondep.session.Session;

/**
 * A provider-backed adapter that a presenter hands its view as the room's list session.
 */
public abstract class BaseListAdapter extends BaseRecyclerAdapter implements Session {

    public BaseListAdapter(BaseProvider provider) {
        super(provider);
    }
}
