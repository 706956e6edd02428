/*
 * A public facade that forwards every call to an AdminManagerImpl, which is package-private and so
 * cannot be built from outside the package.
 */
package com.selterel.tga.common;

public class AdminManager implements AdminApi {
    private AdminApi delegate;

    public AdminManager(){
        // delegate is always null at this point, so every manager creates its own implementation.
        if(delegate == null){
            delegate = new AdminManagerImpl();
        }
    }

    @Override
    public void addAdmin(String roomId, String userId) {
        delegate.addAdmin(roomId, userId);
    }

    @Override
    public void removeAdmin(String roomId, String userId) {
        delegate.removeAdmin(roomId, userId);
    }

    @Override
    public void setCallback(AdminCallback callback) {
        delegate.setCallback(callback);
    }

    /**
     * isAdmin gives the user's admin state as the implementation reports it after an add or remove
     * attempt.
     */
    public interface AdminCallback {
        void onResult(boolean isAdmin, String userId);
    }
}
