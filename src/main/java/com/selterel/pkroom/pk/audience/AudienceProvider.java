/*
 * Supplies the audience list and, for each user id, the click listener, with a flag saying whether
 * that user is the anchor.
 */
package com.selterel.pkroom.pk.audience;

import android.view.View;

import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.yoyo.commondep.provider.BaseProvider;

import java.util.List;

public interface AudienceProvider extends BaseProvider {
    List<RoomUserOnLineBean> getAudienceList();

    View.OnClickListener getClickListener(int userId, boolean isAnchor);
}
