/*
 * Shows a routed React page inside a dialog-style activity whose container is stretched to the
 * screen size and whose window dim is set once the root view attaches. The route fields pageNo and
 * pageParams are pushed into the injected ReactOption in initData, and getLaunchOptions later
 * reads them back through options.getOption together with the screen UUID. The loading view is
 * swapped for the root view in one of two ways: at once when context creation has already started,
 * or from a ReactInstanceManager listener that initListener registers and onDestroy removes.
 * onResume and onPause report the screen's state to the React side through the ReactEmitter held
 * by PushReactLogic.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;
import cn.calvavel.sdk.react.domain.usecase.AuthCreateUseCase;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.span.DensityUtil;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routed screen that hosts a React root view as a dialog-style window sized to the full screen.
 * Its page number and params arrive through PrineRex fields.
 */
@QtRouter
public class ReactDialogActivity extends ReactActivity<CommonActivityComponent> implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * react ui
     */
    RelativeLayout view_container;
    /**
     * Root view from the layout; createRootView returns this same instance, so it stays null until
     * initData has run.
     */
    ReactRootView mReactRootView;
    /**
     * Placeholder shown until the React context is ready, then set to GONE.
     */
    View mLoadingView;

    @PrineRex
    int pageNo;

    @PrineRex
    String pageParams;
    /**
     * Filled by fetchAgreementResponse and only read when pageNo is 13.
     */
    private String agreementResponse = "";
    /**
     * Kept so onDestroy can unregister the exact listener that initListener added.
     */
    private ReactInstanceManager.ReactInstanceEventListener mReactInstanceEventListener;


    @Inject
    ReactOption options;

    @Inject
    AuthCreateUseCase mAuthCreateUseCase;

    public AuthCreateUseCase getAuthCreateUseCase() {
        return mAuthCreateUseCase;
    }

    /**
     * Executes the navigate_provider/reactDataGet request through ActionRouter, waits for its
     * payload with awaitPayload, and copies the header result_agreement into agreementResponse; a
     * null payload leaves the field unchanged.
     */
    public void fetchAgreementResponse() {
        RouterRequest routerRequest = new RouterRequest.RouterRequestBuilder()
                .setProvider("navigate_provider")
                .setAction("reactDataGet")
                .build();
        ActionResponse actionResponse = ActionRouter.getInstance().execute(this, routerRequest);
        ActionResponse.ResultPayload resultPayload = actionResponse.awaitPayload();
        if (resultPayload != null) {
            agreementResponse = resultPayload.getHeaders().get("result_agreement");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When AppRestart.restartIfRestored returns true for the saved state, the activity
        // finishes and returns before super.onCreate, so none of the base setup runs.
        if (AppRestart.restartIfRestored(savedInstanceState)) {
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initInject() {
        super.initInject();
        // Injection fills options and mAuthCreateUseCase, and AndJump.inject runs next, both
        // before initData reads options, pageNo and pageParams.
        createCommonComponent().inject(this);
        AndJump.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends screenOnResumeAction with the login state and this screen's UUID; onPause sends
        // the matching pause event.
        PushReactLogic.getInstance().getReactEmitter().sendReactResumeEvent(UUID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushReactLogic.getInstance().getReactEmitter().sendReactPauseEvent(UUID);
    }

    @Override
    public String getLRTag() {
        return super.getLRTag();
    }

    private void setWindowSize() {
        // The cast requires view_container's layout params to be FrameLayout.LayoutParams; a
        // container under any other parent type makes this throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_container.getLayoutParams();
        layoutParams.width = DensityUtil.getInstance().getScreenWidth();
        layoutParams.height = DensityUtil.getInstance().getScreenHeight();
        view_container.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.react_activity_react_dialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        view_container = (RelativeLayout) findViewById(R.id.view_container);
        setWindowSize();
        mReactRootView = (ReactRootView) findViewById(R.id.rv_main);
        mLoadingView = findViewById(R.id.loadingView);
        // If context creation has already begun, the listener added in initListener may be waiting
        // for an event that has already passed, so the root view is shown right away.
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                // Sets the window dim amount to 0.3 once the root view is attached to a React
                // instance.
                ReactDialogActivity.this.getWindow().setDimAmount(0.3f);
            }
        });
        // For page 13 the routed pageParams are replaced by a JSON object holding the agreement
        // response, e.g. {"agreementResponse":"…"}; a null response leaves the key out, because
        // JSONObject.put with a null value removes the mapping.
        if (pageNo == 13) {
            fetchAgreementResponse();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("agreementResponse", agreementResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            pageParams = jsonObject.toString();
        }
        // getLaunchOptions later reads these params back from the same options instance.
        options.setPageParams(pageParams);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mReactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // Posted through UiThreadUtil so the visibility changes run on the UI thread,
                // whichever thread delivers the callback.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mReactRootView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
            }
        };
        getReactInstanceManager().addReactInstanceEventListener(mReactInstanceEventListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener drops the instance manager's reference to it, and through it to
        // this activity's views; the null check covers a destroy before initListener ran.
        if (mReactInstanceEventListener != null) {
            getReactInstanceManager().removeReactInstanceEventListener(mReactInstanceEventListener);
            mReactInstanceEventListener = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public Bundle getLaunchOptions() {
        // Builds the launch bundle from the page number, the params stored in initData and this
        // screen's UUID.
        return options.getOption(pageNo, UUID);
    }

    @NonNull
    @Override
    public ReactRootView createRootView() {
        return mReactRootView;
    }
}
