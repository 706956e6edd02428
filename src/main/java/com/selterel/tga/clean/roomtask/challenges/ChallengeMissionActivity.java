/*
 * Hosts the challenge screen as a full page. It reads userId from the launching intent through
 * QtChallengeMissionActivity.inject, adds a ChallengeDialogFragment into mainContainer on a first
 * start, and finishes when that fragment reports close.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selterel.tga.R;
import com.prinerex.andjump.api.PrineRex;

public class ChallengeMissionActivity extends AppCompatActivity implements ChallengeDialogFragment.OnCloseListener {

    @PrineRex
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_mission);
        QtChallengeMissionActivity.inject(this);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            ChallengeDialogFragment cf = ChallengeDialogFragment.newInstance(userId);
            // Not showing it as a dialog embeds the fragment in the container instead of opening a
            // window.
            cf.setShowsDialog(false);
            getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, cf).commit();
        }
    }

    @Override
    public void onClose() {
        finish();
    }
}
