/*
 * Maps one invite-count row for the xutils database layer, keyed by inviteId.
 */
package com.selterel.basedomain.db;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;

/**
 * 本地记录的互动邀请次数，按互动（邀请）id 一行
 */
public class InteractInfo {
    /**
     * The stored column names, not the field names, define the table, so renaming col_id or
     * col_invite_count breaks rows that are already saved.
     */
    @Id
    @Column(column = "col_id")
    private int inviteId;
    @Column(column = "col_invite_count")
    private int inviteCount;

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }
}
