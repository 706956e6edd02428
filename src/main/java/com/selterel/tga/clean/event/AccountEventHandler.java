/*
 * Fans out account task results. Each login, logout or error is reported to the progress
 * listeners. Login and logout are also posted on EventBus as a UserSession event and start or stop
 * the IM controller. Dependencies arrive through the injected constructor, normally built by
 * AccountEventHandlerFactory.
 */
package com.selterel.tga.clean.event;

import android.util.Log;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.im.data.IMController;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * 处理用户的登出登入的业务
 */
public class AccountEventHandler implements TaskListener {

    private static final String TAG = AccountEventHandler.class.getSimpleName();
    private UserSession userSession;
    private final PrefStore prefStore;
    /**
     * Listeners get 0 after login, 1 on logout, and -1 on error.
     */
    private List<ProgressListener> listeners = new LinkedList<>();
    private IMController imController;

    @Inject
    public AccountEventHandler(UserSession userSession,IMController imController,PrefStore prefStore) {
        this.userSession =userSession;
        this.imController = imController;
        this.prefStore = prefStore;
    }

    @Override
    public void onUserLoaded(UserInfoBean userInfo) {
        // Listeners are told before the login UserSession event is posted and IM starts for this user.
        Log.i("AccountEvent", "AccountEventHandlerImpl  ---->  loginSuccess");
        notifyListeners(0);
        // The fully qualified name is needed because the imported UserSession is the store type
        // held in the field, a different class.
        EventBus.getDefault().post(new com.selterel.basedomain.task.UserSession(userInfo,0));
        imController.startIM(userInfo);
    }

    @Override
    public void onLogout() {
        // Handled as logout: listeners get 1, the logout UserSession event (1) is posted and IM stops.
        notifyListeners(1);
        EventBus.getDefault().post(new com.selterel.basedomain.task.UserSession(1));
        // IM stops after listeners and subscribers have been told about the logout.
        imController.stopIM();
        if (prefStore != null) {
        }
        Logger2.error(TAG+"====== logout");
    }

    @Override
    public void onError() {
        notifyListeners(-1);
    }

    private void notifyListeners(int state) {
        try {

            // One try wraps the whole loop, so a listener that throws stops delivery to every
            // listener after it, and the error is only logged.
            for (ProgressListener listener : listeners) {
                listener.onProgress(state);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}
