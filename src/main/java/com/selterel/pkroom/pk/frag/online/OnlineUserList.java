/*
 * Keeps an ordered list of at most 100 online users in fixed tiers: admins, yearly type-2 guards,
 * yearly type-1 guards, type-2 guards, type-1 guards, VIP 2, VIP 1, then everyone else. slotCounts
 * holds the size of each tier, so each tier starts at the sum of the counts before it. insertUser
 * removes any entry with the same id, picks that tier's range and calls insertInRange, which
 * orders the tier by newGrade and trims the list to 100. setUsers rebuilds the list from a full
 * input in its own order, while updateUser places one arrival. Every add or removal has to be
 * matched by adjustSlotCount, or later tier ranges shift.
 */
package com.selterel.pkroom.pk.frag.online;

import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.pkroom.pk.util.UserInfoHelper;

import java.util.LinkedList;
import java.util.List;

public class OnlineUserList {

    private LinkedList<RoomUserOnLineBean> users = new LinkedList<>();
    /**
     * Indices into slotCounts, in list order. For example, counts of 1 admin, 0 yearly type-2 and
     * 2 yearly type-1 guards put the type-2 guard tier at position 3.
     */
    private int SLOT_ADMIN = 0,
            SLOT_GUARD2_YEAR = 1,
            SLOT_GUARD1_YEAR = 2,
            SLOT_GUARD2 = 3,
            SLOT_GUARD1 = 4,
            SLOT_VIP2 = 5,
            SLOT_VIP1 = 6,
            SLOT_NORMAL = 7;
    private int[] slotCounts = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Users with this id are never listed; clear resets it to 0.
     */
    private int excludedUserId;
    private boolean selfInList = false;
    /**
     * The logged-in user's own entry, filled from login info at construction. Server data is
     * merged into it by mergeUserInfo, and it is inserted in place of the incoming bean.
     */
    private RoomUserOnLineBean selfBean;

    public OnlineUserList() {
        selfBean = new RoomUserOnLineBean();
        resetCounts();

        if (UserInfoHelper.isLoggedIn()) {
            selfBean.setAvatar(UserInfoHelper.getAvatarUrl());
            selfBean.setUserId(Integer.parseInt(UserInfoHelper.getCurrentUid()));
            selfBean.setVipType(UserInfoHelper.getVipType());
            selfBean.setNewGrade(UserInfoHelper.getNewGrade());
            selfBean.setUserName(UserInfoHelper.getUsername());
        }
    }

    public void setExcludedUserId(int userId) {
        this.excludedUserId = userId;
    }

    public List<RoomUserOnLineBean> getUsers() {
        return users;
    }

    public void clear() {
        if (users != null)
            users.clear();
        excludedUserId = 0;
        resetCounts();
        selfInList = false;
    }


    /**
     * A null input is ignored. Users with a null id or the excluded id are skipped. Kept users are
     * appended in input order and counted into their tier, but they are not sorted into tiers
     * here.
     */
    public void setUsers(List<RoomUserOnLineBean> inputList) {
        if (inputList != null) {
            users.clear();
            resetCounts();

            selfInList = false;
            for (RoomUserOnLineBean bean : inputList) {
                if (bean.getUserId() != null && bean.getUserId() != excludedUserId) {

                    adjustSlotCount(bean, true);

                    if (UserInfoHelper.isLoggedIn()) {
                        if (UserInfoHelper.getCurrentUid().equals("" + bean.getUserId())) {
                            selfInList = true;
                            mergeUserInfo(bean, selfBean); //将每次接收到的 UserReceiveList 中查找 selfID 是否存在和信息合并 selfBean
                        }
                    }

                    users.add(bean);
                }
            }

            // The own entry is added through insertUser only when it is not the excluded id, not
            // already listed, logged in and not stealthy.
            if (!("" + excludedUserId).equals(UserInfoHelper.getCurrentUid()) && !selfInList && UserInfoHelper.isLoggedIn() && !UserInfoHelper.isStealthy()) {
                insertUser(selfBean);
            }
        }
    }


    /**
     * Other users are simply inserted. For the logged-in user, nothing happens while stealthy;
     * otherwise selfBean is reinserted only when the merge changed something or it is not yet
     * listed.
     */
    public void updateUser(RoomUserOnLineBean bean) {
        if (bean != null && bean.getUserId() != null && bean.getUserId() != excludedUserId) {
            synchronized (users) {
                if (!UserInfoHelper.isLoggedIn() || !UserInfoHelper.getCurrentUid().equals("" + bean.getUserId())) {
                    insertUser(bean);
                } else {
                    if (!UserInfoHelper.isStealthy()) {
                        if (mergeUserInfo(bean, selfBean) || !selfInList) {
                            selfInList = true;
                            insertUser(selfBean);
                        }
                    }
                }
            }
        }
    }


    /**
     * Existing entries with the same id are removed first and their tier is decremented. For
     * example, with counts admin 1, yearly type-2 1, yearly type-1 0, type-2 2, type-1 0, VIP2 0,
     * VIP1 3, a VIP 1 user goes in the range 4 to 7. Guard or VIP types other than 1 and 2 are
     * neither inserted nor counted.
     */
    public void insertUser(RoomUserOnLineBean userBean) {
        for (int i = 0; i < users.size(); i++) {
            if (userBean.getUserId().equals(users.get(i).getUserId())) {
                adjustSlotCount(users.get(i), false);
                users.remove(i);
            }
        }

        if (userBean.getIsAdmin()) {
            insertInRange(userBean, 0, slotCounts[SLOT_ADMIN]);
            slotCounts[SLOT_ADMIN]++;
        } else if (userBean.getGuardRaw() != null && userBean.getGuardRaw().getGuardType() > 0) {
            switch (userBean.getGuardRaw().getGuardType()) {
                case 1:
                    if (userBean.getGuardRaw().getIsYearGuard()) {
                        insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR]);
                        slotCounts[SLOT_GUARD1_YEAR]++;
                    } else {
                        insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1]);
                        slotCounts[SLOT_GUARD1]++;
                    }
                    break;
                case 2:
                    if (userBean.getGuardRaw().getIsYearGuard()) {
                        insertInRange(userBean, slotCounts[SLOT_ADMIN], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR]);
                        slotCounts[SLOT_GUARD2_YEAR]++;
                    } else {
                        insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2]);
                        slotCounts[SLOT_GUARD2]++;
                    }
                    break;
            }
        } else if (userBean.getVipType() > 0) {
            switch (userBean.getVipType()) {
                case 1:
                    insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1] + slotCounts[SLOT_VIP2], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1] + slotCounts[SLOT_VIP2] + slotCounts[SLOT_VIP1]);
                    slotCounts[SLOT_VIP1]++;
                    break;
                case 2:
                    insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1] + slotCounts[SLOT_VIP2]);
                    slotCounts[SLOT_VIP2]++;
                    break;
            }
        } else {
            insertInRange(userBean, slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1] + slotCounts[SLOT_VIP2] + slotCounts[SLOT_VIP1], slotCounts[SLOT_ADMIN] + slotCounts[SLOT_GUARD2_YEAR] + slotCounts[SLOT_GUARD1_YEAR] + slotCounts[SLOT_GUARD2] + slotCounts[SLOT_GUARD1] + slotCounts[SLOT_VIP2] + slotCounts[SLOT_VIP1] + slotCounts[SLOT_NORMAL]);
            slotCounts[SLOT_NORMAL]++;
        }

        // If insertInRange did not place the bean (the range was rejected, or the bean was the one
        // trimmed at 100), the count bumped above is taken back.
        if (!users.contains(userBean)) {
            adjustSlotCount(userBean, false);
        }
    }

    /**
     * 在XX到Xx位置之间 插入
     *
     * @param userBean
     * @param start
     * @param end
     */
    public void insertInRange(RoomUserOnLineBean userBean, int start, int end) {
        if (start > end || start > users.size())
            return;

        if (userBean != null && users != null) {
            if (end >= 100)
                end = 100;

            if (start == end) {
                users.add(start, userBean);
            } else {
                if (users.size() >= end) {
                    for (; start < end; start++) {
                        if (userBean.getNewGrade() > users.get(start).getNewGrade()) {
                            users.add(start, userBean);
                            break;
                        } else if (start == end - 1) {
                            if (end != 100)
                                users.add(end, userBean);
                        }
                    }
                } else {
                    users.add(userBean);
                }
            }

            if (users.size() > 100) {
                RoomUserOnLineBean dropped = users.removeLast();
                if (dropped != userBean)
                    adjustSlotCount(dropped, false);
            }
        }
    }

    /**
     * Copies upward only: the VIP type when it differs and is positive, the guard data whenever
     * its type is positive (which always counts as a change), admin only from false to true, and
     * the noble level when it is positive and differs. The result tells updateUser whether to
     * reinsert.
     */
    public boolean mergeUserInfo(RoomUserOnLineBean userBean, RoomUserOnLineBean copiedBean) {
        boolean updated = false;
        if (userBean != null && copiedBean != null) {
            if (!userBean.getVipType().equals(copiedBean.getVipType()) && userBean.getVipType() > 0) {
                copiedBean.setVipType(userBean.getVipType());
                updated = true;
            }

            if (userBean.getGuardRaw() != null && userBean.getGuardRaw().getGuardType() > 0) {
                copiedBean.setGuardRaw(userBean.getGuardRaw());
                updated = true;
            }

            if (userBean.getIsAdmin() && !copiedBean.getIsAdmin()) {
                copiedBean.setIsAdmin(true);
                updated = true;
            }

            if (userBean.getNobleLevel() > 0) {
                if (copiedBean != null && !copiedBean.getNobleLevel().equals(userBean.getNobleLevel())) {
                    copiedBean.setNobleLevel(userBean.getNobleLevel());
                    updated = true;
                }
            }
        }

        return updated;
    }

    /**
     * Picks the tier with the same precedence as insertUser: admin, then guard, then VIP, then
     * normal. Guard or VIP types other than 1 and 2 change no count.
     */
    public void adjustSlotCount(RoomUserOnLineBean userBean, boolean isIncrement) {
        if (userBean.getIsAdmin()) {
            adjustCount(isIncrement, SLOT_ADMIN);
        } else if (userBean.getGuardRaw() != null && userBean.getGuardRaw().getGuardType() > 0) {
            switch (userBean.getGuardRaw().getGuardType()) {
                case 1:
                    if (userBean.getGuardRaw().getIsYearGuard()) {
                        adjustCount(isIncrement, SLOT_GUARD1_YEAR);
                    } else {
                        adjustCount(isIncrement, SLOT_GUARD1);
                    }
                    break;
                case 2:
                    if (userBean.getGuardRaw().getIsYearGuard()) {
                        adjustCount(isIncrement, SLOT_GUARD2_YEAR);
                    } else {
                        adjustCount(isIncrement, SLOT_GUARD2);
                    }
                    break;
            }
        } else if (userBean.getVipType() > 0) {
            switch (userBean.getVipType()) {
                case 1:
                    adjustCount(isIncrement, SLOT_VIP1);
                    break;
                case 2:
                    adjustCount(isIncrement, SLOT_VIP2);
                    break;
            }
        } else {
            adjustCount(isIncrement, SLOT_NORMAL);
        }
    }

    /**
     * A decrement never takes a count below zero.
     */
    private void adjustCount(boolean isIncrement, int pos) {
        if (isIncrement) {
            slotCounts[pos]++;
        } else {
            if (slotCounts[pos] > 0)
                slotCounts[pos]--;
        }
    }


    private void resetCounts() {
        slotCounts[SLOT_ADMIN] = 0;
        slotCounts[SLOT_GUARD2_YEAR] = 0;
        slotCounts[SLOT_GUARD1_YEAR] = 0;
        slotCounts[SLOT_GUARD2] = 0;
        slotCounts[SLOT_GUARD1] = 0;
        slotCounts[SLOT_VIP2] = 0;
        slotCounts[SLOT_VIP1] = 0;
        slotCounts[SLOT_NORMAL] = 0;
    }
}
