/*
 * Receives the contribution list of whichever tab was opened last, each time rank data updates.
 */
package com.selterel.pkroom.pk.frag;

import com.selterel.livenet.bean.UserScoreEntity;

import java.util.List;

public interface UserScoreListener {

    void onScoresUpdated(List<UserScoreEntity> userScoreEntities);

}
