/*
 * Builds a two-page ViewPager, notices first and IM second, and keeps both tab titles in step with
 * two unread counts. The notice count arrives through NoticeFragment's listener and the IM count
 * through a sticky EventBus event. Each path stores only its own count and then rebuilds both
 * titles, so a change to one count never wipes the other.
 */
package com.selterel.tga.clean.mail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.selterel.tga.clean.mail.im.QtIMFragment;
import com.selterel.tga.clean.mail.notice.NoticeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mailbox: a notices tab and a private messages tab. Each tab title carries its unread count; the
 * notice list hides the tab bar while it scrolls down.
 */
public class MailActivity extends DaggerActiviy<ActivityInjectorComponent> {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The notice count is a long and the IM count an int, matching their sources; both start at 0,
     * so the titles show no count until a source reports.
     */
    private long noticeUnread;
    private int imUnread;

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_mail);
        tabLayout = findViewById(R.id.mail_tab_layout);
        viewPager = findViewById(R.id.mail_view_pager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText(getString(R.string.mail_title));
        NoticeFragment noticeFragment = NoticeFragment.newInstance();
        noticeFragment.setUnreadListener(new NoticeFragment.UnreadListener() {
            @Override
            public void onUnreadCountChanged(long unreadCount) {
                noticeUnread = unreadCount;
                updateTabTitles();
            }
        });
        // Array order sets the tab order: index 0 is the notices tab and index 1 is the IM tab,
        // matching the indices used in updateTabTitles.
        final Fragment[] fragments = {noticeFragment, QtIMFragment.builder().setRoomEnter(false).setLupin(false).build()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which this adapter
        // leaves null, so the titles come only from the updateTabTitles call right after.
        tabLayout.setupWithViewPager(viewPager);
        updateTabTitles();
    }

    private void updateTabTitles() {
        setTabTitle(0, getString(R.string.mail_tab_notice), noticeUnread);
        setTabTitle(1, getString(R.string.mail_tab_im), imUnread);
    }

    private void setTabTitle(int index, String title, long unread) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // getTabAt returns null before the tabs exist or for an index out of range, and then the
        // title is skipped.
        if (tab != null) {
            // A count of zero or less shows the bare title; a count of 3, for example, formats the
            // title and 3 through mail_tab_unread.
            tab.setText(unread > 0 ? getString(R.string.mail_tab_unread, title, unread) : title);
        }
    }

    /**
     * The IM unread total, delivered at once on register since the event is sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void imUnreadMessage(ImReadChangedEvent event) {
        // If tabLayout is not set yet, the event is ignored and imUnread keeps its old value.
        if (event != null && tabLayout != null) {
            imUnread = event.getUnreadCount();
            updateTabTitles();
        }
    }

    public void setTabBarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the tab bar gives up its space instead of leaving a blank
        // strip.
        tabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isTabVisible() {
        return tabLayout.getVisibility() == View.VISIBLE;
    }
}
