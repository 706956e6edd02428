/*
 * Groups the cover operations data with the user's cover state. CoverStatusInfo carries an
 * instance of it as its data field.
 */
package com.selterel.tga.db;

import com.selterel.basedomain.entity.clean.CoverOperation;

public class CoverStatus {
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
