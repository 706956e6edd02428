/*
 * Supplies the two pages of the challenge view pager. Page 0 is a task list built from tasks, and
 * any other position is a reward page built from rewards. Titles come from the given array when it
 * holds at least getCount() entries, otherwise from a fallback label.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selterel.basedomain.entity.clean.HostMissionEntity;

import java.util.List;

public class ChallengeViewPagerAdapter extends FragmentPagerAdapter {

    private HostMissionEntity.Rewards rewards;
    private List<HostMissionEntity.Tasks> tasks;
    private String[] titles;

    public ChallengeViewPagerAdapter(FragmentManager fm, String[] titles, List<HostMissionEntity.Tasks> tasks, HostMissionEntity.Rewards rewards) {
        super(fm);
        this.titles = titles;
        this.tasks = tasks;
        this.rewards = rewards;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        // FragmentPagerAdapter calls getItem only when its fragment manager holds no page for that
        // position, so the tasks and rewards given here feed new pages, while restored pages keep
        // their own arguments.
        switch (position) {
            case 0:
                fragment = ChallengeSubFragment.newInstance(tasks);
                break;
            case 1:
            default:
                fragment = ChallengeRewardFragment.newInstance(rewards);
                break;
        }
        // The bundle is empty: each page keeps the arguments its newInstance set (its tasks or its
        // rewards).
        if (fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: a two-entry array gives titles[0] and titles[1], while null or a single entry
        // gives "TAB 0" and "TAB 1".
        if (titles != null && titles.length >= getCount()) {
            return titles[position];
        }
        return "TAB " + position;
    }

}
