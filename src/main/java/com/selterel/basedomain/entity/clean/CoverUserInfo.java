package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * 封面用户数据
 */

public class CoverUserInfo implements Serializable {
    /**
     * LOCK_CODE 0 is also the default value of both status ints.
     */
    public final static int LOCK_CODE = 0;//封面锁定代码
    public final static int CHECKING = 9003;
    public final static int PASS = 9004;
    public final static int NOT_PASS = 9005;
    /**
     * Fields come in pc/mobile pairs with matching types; each side is set independently.
     */
    private String pc;
    private String mobile;
    private int pc_status;
    private int mobile_status;
    private boolean pc_in_cd;
    private boolean mobile_in_cd;
    /**
     * pc_remain and mobile_remain default to 0 and are separate from the in_cd flags; nothing here
     * keeps them consistent.
     */
    private long pc_remain;
    private long mobile_remain;
    private String pc_in_use;
    private String mobile_in_use;

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPc_status() {
        return pc_status;
    }

    public void setPc_status(int pc_status) {
        this.pc_status = pc_status;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    public boolean isPc_in_cd() {
        return pc_in_cd;
    }

    public void setPc_in_cd(boolean pc_in_cd) {
        this.pc_in_cd = pc_in_cd;
    }

    public boolean isMobile_in_cd() {
        return mobile_in_cd;
    }

    public void setMobile_in_cd(boolean mobile_in_cd) {
        this.mobile_in_cd = mobile_in_cd;
    }

    /**
     * Returns the raw pc_status code, not a yes/no; compare it with PASS, NOT_PASS or CHECKING.
     */
    public int hasPcPass() {
        return getPc_status();
    }

    /**
     * Same as hasPcPass, for mobile_status.
     */
    public int hasMobilePass() {
        return getMobile_status();
    }

    public long getPc_remain() {
        return pc_remain;
    }

    public void setPc_remain(long pc_remain) {
        this.pc_remain = pc_remain;
    }

    public long getMobile_remain() {
        return mobile_remain;
    }

    public void setMobile_remain(long mobile_remain) {
        this.mobile_remain = mobile_remain;
    }

    public String getPc_in_use() {
        return pc_in_use;
    }

    public void setPc_in_use(String pc_in_use) {
        this.pc_in_use = pc_in_use;
    }

    public String getMobile_in_use() {
        return mobile_in_use;
    }

    public void setMobile_in_use(String mobile_in_use) {
        this.mobile_in_use = mobile_in_use;
    }
}
