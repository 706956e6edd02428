/*
 * Turns account status changes into events for native and React Native listeners. init sends a
 * register request to the account-status provider with this object as its listener extra.
 * onStatusUpdate maps status codes to EventBus posts and to named events sent through
 * PushReactLogic.
 */
package cn.calvavel.sdk.react.action;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.dagger.scope.ApplicationScope;
import cn.calvavel.sdk.react.event.LoginEvent;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.config.AccountStatusContract;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.utils.span.LogUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@ApplicationScope
public class AccountEventAction {

    private AccountContract accountCache;

    @Inject
    public AccountEventAction(AccountContract account) {
        this.accountCache = account;
    }

    public void init() {
        LogUtil.print("init");
        ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                .setProvider(AccountStatusContract.contractName)
                .setAction("register")
                .putParam("type", "register")
                .putExtra("listener", this)
                .build());
    }

    void loginSuccessEvent() {
        PushReactLogic.getInstance().sendEventToRN("loginEvent", PushReactLogic.getInstance().getGson().toJson(accountCache.getUserInfo()));
    }

    void logoutEvent() {
        PushReactLogic.getInstance().sendEventToRN("logoutEvent", "");
    }

    void registerSuccessEvent(){
        PushReactLogic.getInstance().sendEventToRN("registerSuccessEvent", "");
    }

    public void onStatusUpdate(int status) {
        switch (status) {
            // Status 1 posts a LoginEvent of type 0 with the current user info, then sends
            // loginEvent with that info as JSON.
            case 1:
                LoginEvent loginEvent = new LoginEvent(accountCache.getUserInfo(), 0);
                EventBus.getDefault().post(loginEvent);
                loginSuccessEvent();
                break;
            case 2:
                // The login flag is cleared and saved while the user info is still present. Only
                // then is the info cleared, before LoginEvent(1) and logoutEvent go out.
                accountCache.getUserInfo().setLogin(false);
                accountCache.saveAccount();
                accountCache.clearUserInfo();
                EventBus.getDefault().post(new LoginEvent(1));
                logoutEvent();
                break;
            case 4:
                registerSuccessEvent();
                break;
            // Statuses other than 1, 2 and 4 are ignored.
            default:

                break;
        }
    }


}
