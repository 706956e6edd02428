/*
 * A frame-layout gift panel for a live room. It inflates the gift list, combo button, description
 * popup and custom-count dialog, and turns the user's choices into SendGiftReq objects sent
 * through the GetRoomItemConfigs view model. initData must run first: it finds the views, obtains
 * roomItemConfigs, registers with the host lifecycle when the context provides one, subscribes to
 * GiftArgs events and creates sendGiftListener in initListeners. The fields roomId, selectedGift
 * and targetUser are shared by every send path. Send outcomes come back to sendGiftListener, which
 * hands them to the injected GiftSendPresenter and updates the balance, free-gift count and combo
 * count on screen.
 */
package com.selterel.tga.clean.view.giftwindow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.UserBean;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelUtils;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.GiftFrameAnim;
import com.selterel.livecore.animload.loader.GiftFrameAnimLoader;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.livecore.animload.source.SingleGiftSource;
import com.selterel.livecore.domain.entity.gift.BaseRoomData;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.livecore.gift.GetRoomItemConfigs;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.livecore.gift.custom.CustomNumInputDialog;
import com.selterel.livecore.gift.giftlist.GiftGridAdapter;
import com.selterel.livecore.gift.giftlist.GiftListView;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.livecore.gift.window.GiftWindowController;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves three roles: the MVP view for GiftSendPresenter, a ResultCallback receiving GiftArgs
 * events in onResult, and a LifecycleObserver of the hosting context.
 */
public class PluGiftWindow extends DaggerFrameLayout<ViewInjectorComponent, GiftSendPresenter.View2, GiftSendPresenter>
        implements GiftSendPresenter.View2, ResultCallback<GiftArgs>, LifecycleObserver {

    /**
     * Package-private so PluGiftWindowMembersInjector can assign it directly; init() returns it as
     * this layout's presenter.
     */
    @Inject
    GiftSendPresenter giftPresenter;
    /**
     * Assigned by PluGiftWindow_ViewBinding from R.id.giftsListView, which requires that view to
     * be present in the layout.
     */
    @BindView(R.id.giftsListView)
    GiftListView mGiftsMainView;
    private RelativeLayout fullPanelLayout;
    private ComboView comboView;
    private RelativeLayout describeLayout;
    private TextView giftNameText;
    private TextView giftCostText;
    private TextView giftExpText;
    private TextView giftDescribeText;
    /**
     * Set only through enterRoom with a non-empty id, and stays null until then; every SendGiftReq
     * built in this class uses it.
     */
    private String roomId;

    private GetRoomItemConfigs roomItemConfigs;
    private GiftFrameAnimLoader animLoader;

    /**
     * Optional host listener told when the gift panel is shown or hidden; stays null until
     * setOnSendGiftCallback is called.
     */
    private SendGiftCallback sendGiftCallback;

    /**
     * Last gift picked in the list; later sends, the String balance event and success handling all
     * read it.
     */
    private Gifts selectedGift;

    private LifecycleRegistry lifecycleRegistry;
    /**
     * Assigned at the end of initListeners and passed to every roomItemConfigs.sendGift call as
     * the result callback.
     */
    private com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback sendGiftListener;
    /**
     * Recipient of sends, set by a type 2 GiftArgs event or by updateTargetUser; the tap, combo
     * and dialog sends are skipped while it is null.
     */
    private UserBean targetUser;
    private CustomNumInputDialog customNumDialog;

    /**
     * Recomputed in three places: from the configuration in initData and onConfigurationChanged,
     * and from screen width against height in updateLayoutParams.
     */
    private boolean isPortrait = true;

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent layout) {
        // Delegates to buildComponent, which also injects this view.
        return buildComponent(layout);
    }

    @Override
    public GiftSendPresenter init() {
        // Returns the injected presenter, so it is null if called before buildComponent has run
        // inject(this).
        return getGiftPresenter();
    }

    public PluGiftWindow(Context context) {
        this(context, null);
    }

    public PluGiftWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluGiftWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftSendPresenter getGiftPresenter() {
        return giftPresenter;
    }

    @NonNull
    public ViewInjectorComponent buildComponent(@NonNull LayoutComponent layout) {
        // The layout component supplies the injector, and inject(this) fills giftPresenter before
        // the component is returned.
        ViewInjectorComponent injectorComponent = layout.getViewInjector();
        injectorComponent.inject(this);
        return injectorComponent;
    }


    @Override
    protected int getLayout() {
        return R.layout.layout_gift_view;
    }

    @Override
    protected void initData() {
        super.initData();
        // The view is registered as a lifecycle observer only when the context implements
        // LifecycleRegistryOwner; otherwise lifecycleRegistry stays null.
        if (getContext() instanceof LifecycleRegistryOwner) {
            lifecycleRegistry = ((LifecycleRegistryOwner) getContext()).getLifecycle();
            lifecycleRegistry.addObserver(this);
        }
        // Provisional value; updateLayoutParams at the end of initData overwrites it using display
        // metrics.
        isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        fullPanelLayout = (RelativeLayout) findViewById(R.id.fullPanel);
        // The list stays hidden until refreshGifts calls show().
        mGiftsMainView.setVisibility(View.GONE);
        // A fresh controller set to mode 1 is handed to the list as its theme dispatcher.
        GiftWindowController controller = new GiftWindowController();
        controller.setMode(1);
        mGiftsMainView.setThemeDispatcher(controller);
        comboView = (ComboView) findViewById(R.id.comboView);
        // Hidden until onSendClicked shows a gift in it.
        comboView.setVisibility(View.GONE);
        describeLayout = (RelativeLayout) findViewById(R.id.describeLayout);
        giftNameText = (TextView) findViewById(R.id.giftNameTv);
        giftCostText = (TextView) findViewById(R.id.giftCostTv);
        giftExpText = (TextView) findViewById(R.id.giftExpTv);
        giftDescribeText = (TextView) findViewById(R.id.giftDescribe);
        // All room gift loading and sending in this class go through this view model obtained for
        // the context.
        roomItemConfigs = ViewModelUtils.obtainViewModel(getContext(), GetRoomItemConfigs.class);
        // Registers this class as the ResultCallback, so GiftArgs events arrive in onResult.
        GiftArgs.Factory.observeEvents(getContext(), this);
        // The dialog, comboView and fullPanelLayout must already exist here, because initListeners
        // attaches listeners to them.
        customNumDialog = new CustomNumInputDialog();
        initListeners();
        updateLayoutParams();
    }

    @Override
    public void onResult(GiftArgs result) {
        // A null result maps to type 0, which falls through to the default case and does nothing.
        int type = result == null ? 0 : result.getType();
        Bundle bundle = result == null ? null : result.getArgs();
        try {
            switch (type) {
                // Type 2 carries a target user. Both userId and userName must be non-empty to
                // replace targetUser, but the list is still refreshed when they are missing, as
                // long as the bundle itself is present.
                case 2:
                    if (bundle != null) {
                        if (!TextUtils.isEmpty(bundle.getString("userId"))
                                && !TextUtils.isEmpty(bundle.getString("userName"))) {
                            String userName = bundle.getString("userName");
                            String userId = bundle.getString("userId");
                            UserBean bean = new UserBean();
                            bean.setUsername(userName);
                            bean.setUid(userId);
                            targetUser = bean;
                            if (mGiftsMainView != null) {
                                mGiftsMainView.setTargetNameView(userName);
                            }
                        }
                        // On API 19 and above, a detached view skips the refresh while keeping the
                        // target just set; below 19 isAttachedToWindow is unavailable, so the
                        // refresh always runs.
                        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
                            return;
                        }
                        refreshGifts();
                    }
                    break;
                // Type 3 carries a RoomGifts under the key roomGifts, which is preloaded into the
                // list.
                case 3:
                    if (bundle != null) {
                        if (mGiftsMainView != null) {
                            RoomGifts gifts = (RoomGifts) bundle.get("roomGifts");
                            mGiftsMainView.setPreData(gifts);
                            Logger2.error("updateGiftsAction: " + gifts.toString());
                        }
                    }
                    break;
                // Type 4 carries a gift under the key freeGift, which is passed to the list's
                // onGiftSelected.
                case 4:
                    if (bundle != null) {
                        if (mGiftsMainView != null) {
                            Gifts updateFreeGift = (Gifts) bundle.get("freeGift");
                            mGiftsMainView.onGiftSelected(updateFreeGift);
                            Logger2.error("updateFreeGiftNum: " + updateFreeGift.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after the views, comboView, fullPanelLayout and customNumDialog are assigned in
     * initData, since it dereferences each of them.
     */
    protected void initListeners() {
        mGiftsMainView.setOnGiftListViewCallback(new GiftListView.GiftListCallback() {
            // Forwards the panel's visibility to the host callback when one is set.
            @Override
            public void onPanelShownChanged(boolean shown) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onSendGift(shown);
                }
            }

            @Override
            public void onRechargeClicked() {

            }

            // A NumberFormatException from showGift is printed, and the combo simply does not
            // start.
            @Override
            public void onSendClicked(Gifts gifts) {
                if (gifts != null) {
                    try {
                        comboView.showGift(gifts);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Sends a single unit (count 1, flag true) straight to targetUser with consume type 2,
            // then closes the window; without a target it only closes.
            @Override
            public void onGiftSelectedWithOffset(final Gifts gifts, int offset) {
                selectedGift = gifts;
                if (targetUser != null) {
                    SendGiftReq request = new SendGiftReq(roomId, selectedGift.getName(), 1, true, null, null, null, null, null);
                    request.setTargetName(targetUser.getUsername());
                    request.setTargetUserId(targetUser.getUid());
                    request.setCunsumeType(2);
                    if (roomItemConfigs != null) {
                        roomItemConfigs.sendGift(request, sendGiftListener);
                    }
                }
                hideWindow();
            }

            // Loads the frame animation for the tapped gift and plays it at giftIndex only when
            // the loaded icon equals this gift's getBackgroundAppIcon2, so an animation for
            // another gift is never drawn on this item.
            @Override
            public void onGiftSelectedWithAdapter(final Gifts gifts, final RecyclerView.Adapter adapter, final int giftIndex, int giftViewIndex) {
                if (gifts == null) {
                    return;
                }
                selectedGift = gifts;
                loadGiftAnim(gifts, new AnimCallback<GiftFrameAnim>() {
                    @Override
                    public void onResult(AnimResult<GiftFrameAnim> result) {
                        Logger2.error("LoadCallback---res: " + result);
                        if (mGiftsMainView != null && result != null) {
                            GiftFrameAnim giftFrameAnim = result.getResult();
                            if (giftFrameAnim != null && giftFrameAnim.getGiftIcon() != null
                                    && giftFrameAnim.getGiftIcon().equals(gifts.getBackgroundAppIcon2())) {
                                mGiftsMainView.showGiftAnimation(giftFrameAnim.getGiftIcon(), giftFrameAnim.getAnimDrawable(), adapter, giftIndex);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        Logger2.error("LoadCallback---res: " + throwable.toString());
                    }
                });
            }

            // Reloads gifts for the current roomId; enterRoom ignores it while roomId is still
            // empty.
            @Override
            public void onGiftListLoading() {
                enterRoom(roomId);
            }

            // Offsets are negated before use: with offsetX 40 and offsetY 120 the popup moves 40
            // px left and 120 px up. Hiding the popup resets both translations to 0, so the next
            // show starts from the layout position.
            @Override
            public void onDescribeLayoutChanged(boolean show, Gifts gifts, float offsetX, float offsetY) {
                if (show && gifts != null) {
                    describeLayout.setVisibility(View.VISIBLE);
                    describeLayout.setTranslationX(-offsetX);
                    describeLayout.setTranslationY(-offsetY);

                    giftNameText.setText(gifts.getTitle());
                    giftCostText.setVisibility(View.VISIBLE);
                    // Cost type 1 shows the cost formatted by GiftGridAdapter.formatCost, type 2
                    // shows the raw value, and any other type hides the cost line.
                    if (gifts.getCostType() == 1) {
                        giftCostText.setText("龙币：" + GiftGridAdapter.formatCost(gifts.getCostValue()));
                    } else if (gifts.getCostType() == 2) {
                        giftCostText.setText("龙豆：" + gifts.getCostValue());
                    } else {
                        giftCostText.setVisibility(View.GONE);
                    }
                    giftExpText.setText("经验：" + gifts.getExperience());
                    giftDescribeText.setText(gifts.getDescription());
                } else {
                    describeLayout.setVisibility(View.GONE);
                    describeLayout.setTranslationX(0);
                    describeLayout.setTranslationY(0);
                }
            }
        });
        customNumDialog.setNumInputListener(new CustomNumInputDialog.NumInputListener() {
            // Sends the count typed in the dialog with flag false and consume type 2, but only
            // when both a gift and a target are known.
            @Override
            public void onNumInput(int num) {
                if (selectedGift != null && targetUser != null) {
                    SendGiftReq request = new SendGiftReq(roomId, selectedGift.getName(), num, false, null, null, null, null, null);
                    request.setTargetName(targetUser.getUsername());
                    request.setTargetUserId(targetUser.getUid());
                    request.setCunsumeType(2);
                    if (roomItemConfigs != null) {
                        roomItemConfigs.sendGift(request, sendGiftListener);
                    }
                }
            }
        });
        comboView.setComboListener(new ComboView.ComboListener() {
            @Override
            public void onSendGift(int num, boolean isFingerGuessResult) {
                // Like the dialog path, ignored when no gift is selected or no target user is set.
                if (selectedGift != null && targetUser != null) {
                    SendGiftReq request = new SendGiftReq(roomId, selectedGift.getName(), num, false, null, null, null, null, null);
                    request.setTargetName(targetUser.getUsername());
                    request.setTargetUserId(targetUser.getUid());
                    request.setCunsumeType(2);
                    if (roomItemConfigs != null) {
                        roomItemConfigs.sendGift(request, sendGiftListener);
                    }
                }
            }

            // Casts the context to FragmentActivity, so the host must be one. The isAdded check
            // keeps a second tap from showing the dialog while it is already attached.
            @Override
            public void onCustomCountClick() {
                FragmentActivity activity = (FragmentActivity) getContext();
                if (customNumDialog != null && activity != null && !customNumDialog.isAdded()) {
                    customNumDialog.show(activity.getSupportFragmentManager(), "custom_input_dialog");
                    KeyboardUtils.showKeyboard(activity, customNumDialog.getView());
                }
            }
        });
        // The full-panel background acts as the outside area of the window.
        fullPanelLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes only ACTION_DOWN, and only when onOutsideTouch acted; other actions and
                // unhandled downs pass on to normal touch handling.
                return event.getAction() == MotionEvent.ACTION_DOWN && onOutsideTouch();
            }
        });
        sendGiftListener = new com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback() {
            // Failure code 6 also dismisses an open custom-count dialog; the presenter handles the
            // failure, and nothing at all happens while giftPresenter is null.
            @Override
            public void onSendFailed(SendException exception) {
                Logger2.error("exception: " + exception.toString());
                if (giftPresenter != null) {
                    if (exception.getCode() == 6
                            && customNumDialog != null && customNumDialog.isAdded()) {
                        customNumDialog.dismiss();
                    }
                    giftPresenter.handleSendException(exception);
                }
            }

            // Hands the result to the presenter first. For a cost type 1 gift it shows the
            // returned balance only when positive, so a balance of 0 leaves the displayed one
            // unchanged. For a kind 4 gift it stores the returned inventory as its free count and
            // reselects it in the list.
            @Override
            public void onSendSucceeded(SendGiftReq request, SendResult result) {
                Logger2.error("SendResult---getResult: " + result.getResult());
                if (giftPresenter != null) {
                    giftPresenter.sendGift(result, request);
                }
                if (selectedGift != null) {
                    if (mGiftsMainView != null && selectedGift.getCostType() == 1
                            && result.getBalance() > 0) {
                        mGiftsMainView.setBalance(MoneyFormatter.format(result.getBalance(), false));
                    }
                    if (selectedGift.getKind() == 4 && mGiftsMainView != null) {
                        selectedGift.setFreeGiftNum(result.getInventory());
                        mGiftsMainView.onGiftSelected(selectedGift);
                    }
                }
            }

            // Negative counts are ignored; 0 and above go to hitBomb.
            @Override
            public void onSendCountChanged(int i) {
                Logger2.error("SendResult---combo: " + i);
                if (comboView != null && i >= 0) {
                    comboView.hitBomb(i);
                }
            }
        };
    }

    /**
     * EventBus delivers String events here on the main thread; the text is shown as the balance
     * only while the selected gift has cost type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String distance) {
        if (mGiftsMainView != null && selectedGift != null && selectedGift.getCostType() == 1) {
            mGiftsMainView.setBalance(distance);
        }
    }

    /**
     * Handles SendGiftReq events posted on EventBus: it clears the V2 sports flag, then completes
     * and sends the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(SendGiftReq req) {
        req.setSportsV2(false);
        sendGiftRequest(req);
    }

    /**
     * Does nothing without a presenter. Target name and id are copied only when non-empty, and
     * sports is cleared only when a target exists. A selected gift with a stock count of 0 or more
     * sets consume type 1; otherwise the request keeps the consume type it arrived with.
     */
    private void sendGiftRequest(SendGiftReq req) {
        if (giftPresenter != null) {
            if (targetUser != null) {
                if (!TextUtils.isEmpty(targetUser.getUsername())) {
                    req.setTargetName(targetUser.getUsername());
                }
                if (!TextUtils.isEmpty(targetUser.getUid())) {
                    req.setTargetUserId(targetUser.getUid());
                }
                req.setSports(null);
            }
            if (selectedGift != null && selectedGift.getStockGiftNum() >= 0) {
                req.setCunsumeType(1);
            }
            if (roomItemConfigs != null) {
                roomItemConfigs.sendGift(req, sendGiftListener);
            }
        }
    }

    /**
     * A null or empty id leaves roomId unchanged and loads nothing. A valid id is stored before
     * loading, so later sends use it.
     */
    public void enterRoom(String rid) {
        if (!TextUtils.isEmpty(rid)) {
            this.roomId = rid;
            if (roomItemConfigs != null) {
                roomItemConfigs.loadRoomGifts(roomId);
                Logger2.error("execute---roomId：" + roomId);
            }
        }
    }

    /**
     * Creates one loader lazily through factory type 2 and reuses it. Each call replaces the
     * loader's callback before load, so the callback passed most recently is the one set when
     * loading starts. Animation files are resolved under the app's external files directory.
     */
    public void loadGiftAnim(Gifts gift, AnimCallback callback) {
        if (animLoader == null) {
            animLoader = (GiftFrameAnimLoader) AnimLoaderFactory.create(2);
        }
        AnimRequest request = new AnimRequest();
        request.data = gift;
        request.rootPath = StorageUtils.getExternalFilesDirPath(getContext(), "");
        SingleGiftSource source = new SingleGiftSource(request);

        animLoader.setCallback(callback);
        animLoader.load(source);
    }

    /**
     * Pulls the current room gifts from the view model and hands their free gift back to it.
     * Layout params are adjusted both before and after setPreData, then the list is shown with the
     * balance read from the presenter. A null RoomGifts is still passed to setPreData.
     */
    public void refreshGifts() {
        RoomGifts gifts = null;
        if (roomItemConfigs != null) {
            gifts = roomItemConfigs.selectCurrentRoomGifts();
            if (gifts != null) {
                roomItemConfigs.setFreeGift(gifts.getFreeGift());
            }
        }
        updateLayoutParams();
        mGiftsMainView.setPreData(gifts);//设置礼物类型和礼物
        updateLayoutParams();
        if (mGiftsMainView != null) {
            mGiftsMainView.show();//重新选择tab
            mGiftsMainView.setBalance(MoneyFormatter.format(giftPresenter.getUserBalance(), false));
        }
    }

    /**
     * Ends the combo with finishCombo(false); onOutsideTouch instead passes true when a combo is
     * active.
     */
    public void hideWindow() {
        if (mGiftsMainView != null) {
            mGiftsMainView.hide(true);
        }
        if (comboView != null) {
            comboView.finishCombo(false);
        }
    }

    public boolean isGiftsShowing() {
        return mGiftsMainView != null && mGiftsMainView.getVisibility() == View.VISIBLE;
    }

    /**
     * Orientation here comes from screen size: 1080x1920 gives portrait and 1920x1080 landscape,
     * and a square screen counts as landscape because width is not less than height.
     */
    private void updateLayoutParams() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        isPortrait = metrics.widthPixels < metrics.heightPixels;
        if (mGiftsMainView != null) {
            RelativeLayout.LayoutParams originParams = (RelativeLayout.LayoutParams) mGiftsMainView.getLayoutParams();
            RelativeLayout.LayoutParams adjustParams = mGiftsMainView.adjustLayoutParams(originParams, isPortrait);
            // A null from adjustLayoutParams keeps the list's current params.
            if (adjustParams != null) {
                mGiftsMainView.setLayoutParams(adjustParams);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    /**
     * Reloads the list for the new orientation and ends any running combo, so a combo never
     * carries across a rotation.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mGiftsMainView != null) {
            mGiftsMainView.reloadForOrientation(isPortrait);
        }
        if (comboView != null) {
            comboView.finishCombo(false);
        }
    }

    /**
     * Back key down always hides the window and consumes the event, even when the list is already
     * hidden; back up and other keys get the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideWindow();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * An active combo (comboView.init() true) takes precedence and is finished with true;
     * otherwise a visible list is hidden. Returns whether either action happened.
     */
    private boolean onOutsideTouch() {
        if (comboView != null && comboView.init()) {
            comboView.finishCombo(true);
            return true;
        } else if (isGiftsShowing()) {
            hideWindow();
            return true;
        }
        return false;
    }

    public void setOnSendGiftCallback(SendGiftCallback callback) {
        sendGiftCallback = callback;
    }

    /**
     * Accepts room data only when both user name and user id are non-empty.
     */
    private ResultCallback<BaseRoomData> roomDataListener = new ResultCallback<BaseRoomData>() {
        @Override
        public void onResult(BaseRoomData result) {
            if (result != null && !TextUtils.isEmpty(result.getUserName()) && !TextUtils.isEmpty(result.getUserId())) {
                updateTargetUser(result);
            }
        }
    };

    /**
     * On API 19 and above, a detached view returns early and keeps the old target. Otherwise gifts
     * are refreshed before targetUser is replaced, the reverse of the order used by type 2 in
     * onResult.
     */
    private void updateTargetUser(BaseRoomData result) {
        if (Build.VERSION.SDK_INT >= 19 && !isAttachedToWindow()) {
            return;
        }
        refreshGifts();
        UserBean bean = new UserBean();
        bean.setUsername(result.getUserName());
        bean.setUid(result.getUserId());
        targetUser = bean;
        if (mGiftsMainView != null) {
            mGiftsMainView.setTargetNameView(result.getUserName());
        }
    }

    /**
     * Implemented by the host to learn when the gift panel is shown or hidden.
     */
    public interface SendGiftCallback {
        void onSendGift(boolean shown);
    }

    /**
     * Preloads received room gifts into the list, like type 3 in onResult but without its
     * exception catch.
     */
    private ResultCallback<RoomGifts> roomGiftsListener = new ResultCallback<RoomGifts>() {
        @Override
        public void onResult(RoomGifts roomGifts) {
            if (mGiftsMainView != null) {
                mGiftsMainView.setPreData(roomGifts);
                Logger2.error("updateGiftsAction: " + roomGifts.toString());
            }
        }
    };
    /**
     * Reselects an updated free gift in the list, like type 4 in onResult but without its
     * exception catch.
     */
    private ResultCallback<Gifts> freeGiftListener = new ResultCallback<Gifts>() {
        @Override
        public void onResult(Gifts updateFreeGift) {
            if (mGiftsMainView != null) {
                mGiftsMainView.onGiftSelected(updateFreeGift);
                Logger2.error("updateFreeGiftNum: " + updateFreeGift.toString());
            }
        }
    };

    /**
     * Forwards the manager to the presenter, and is ignored before injection.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        if (giftPresenter != null) {
            giftPresenter.setFragmentManager(fragmentManager);
        }
    }
}
