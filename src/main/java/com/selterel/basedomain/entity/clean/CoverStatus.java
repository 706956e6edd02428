/*
 * Bundles a CoverOperation with a CoverUserInfo. The fields are public and the accessors read and
 * write the same references, so either path works, and both start null.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.tga.db.CoverUserInfo;

import java.io.Serializable;

public class CoverStatus implements Serializable {
    public CoverOperation operations;
    public CoverUserInfo user;

    public CoverOperation getOperations() {
        return operations;
    }

    public void setOperations(CoverOperation operations) {
        this.operations = operations;
    }

    public CoverUserInfo getUser() {
        return user;
    }

    public void setUser(CoverUserInfo user) {
        this.user = user;
    }

}
