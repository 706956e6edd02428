/*
 * Operations for granting and revoking room admin rights, with a callback for results.
 */
package com.selterel.tga.common;

interface AdminApi {
    void setCallback(AdminManager.AdminCallback callback);

    void addAdmin(String roomId, String userId);

    void removeAdmin(String roomId, String userId);
}
