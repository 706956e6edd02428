/*
 * Shows a row or grid of share targets for the current live room, built from the share platforms
 * found installed, and either shares at once on tap or lets the caller pick one, depending on a
 * style value of -2 or -1. initData reads the room details from preferences and prepares a
 * share-parameter builder. setCurrentStyle or applyStyle then rebuild the target list, size the
 * items, pick a layout manager and install a fresh adapter. Taps go to itemClickListener, which
 * either hides the view and runs shareFunction or moves the checked mark and reports the item
 * through OnItemCheckedListener. Sharing runs a router call on an IO thread and shows a toast with
 * the result on the main thread, and a pending call is cancelled when the view is detached.
 */
package com.selterel.tga.clean.push.share;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.DensityUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.share.SharePlatform;
import com.selterel.share.params.PShareParams;
import com.selterel.sputils.util.ScreenUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.push.pushfunction.FunctionItem;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.share.ShareParamsProvider;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * createComponent injects this view through the layout's view injector, which is how
 * shareParamsProvider gets its value.
 */
public class LiveSharedView extends DaggerRelativeLayout {

    /**
     * 微信分享
     */
    private final static int[] weixinIcons = new int[2];
    /**
     * 朋友圈分享
     */
    private final static int[] circleIcons = new int[2];
    /**
     * QQ分享
     */
    private final static int[] qqIcons = new int[2];
    /**
     * QQ空间分享
     */
    private final static int[] qzoneIcons = new int[2];
    /**
     * 微博分享
     */
    private final static int[] weiboIcons = new int[2];
    /**
     * Filled by the view binding; every use checks it for null, because style and layout methods
     * may run while it is unset.
     */
    @BindView(R.id.share_list)
    RecyclerView list;
    /**
     * Built once in getRoomInfo from stored preferences and used to seed shareBuilder.
     */
    private LivingRoomInfo roomInfo;
    /**
     * Holds the most recent router response so that onDetachedFromWindow can cancel it.
     */
    private ActionResponse shareRequest;
    /**
     * Set in initData only when both the provider and roomInfo exist; shareFunction builds the
     * parameters for each target from it.
     */
    private PShareParams.Builder shareBuilder;
    @Inject
    ShareParamsProvider shareParamsProvider;
    @BindView(R.id.tv_happy_with_friend)
    TextView tvHappyWithFriend;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Replaced on every style change, so notifyDataSetChanged calls always refresh whichever
     * adapter is current.
     */
    private ShareFunctionAdapter adapter;
    /**
     * Computed by updateItemSize before the adapter is created, and read by onBindItem for every
     * item it binds.
     */
    private int itemWidth, itemHeight;
    /**
     * Holds the result of the portrait check in initData; true selects the bottom strip in
     * setTheme and screen-spread item widths in updateItemSize.
     */
    private boolean nightMode;
    //展示样式：-2 点击条目直接分享，-1 点击条目切换选中状态
    private int currentStyle;
    //选择模式下当前选中的分享项
    private FunctionItem checkedFunction;
    /**
     * Notified on a tap in either style, before the share starts or after the checked state
     * changes.
     */
    private OnItemCheckedListener itemCheckedListener;
    /**
     * 当前支持的功能，根据展示样式有变化
     */
    private List<FunctionItem> functionList = new ArrayList<>();

    static {
        // Index 0 and index 1 of each array are the two drawables that buildFunctionList passes to
        // FunctionItem; styles other than -1 use index 1 in both slots.
        weixinIcons[0] = R.drawable.btn_share_weixin_n;
        weixinIcons[1] = R.drawable.btn_share_weixin_h;
        circleIcons[0] = R.drawable.btn_share_pengyouquan_n;
        circleIcons[1] = R.drawable.btn_share_pengyouquan_h;
        qqIcons[0] = R.drawable.btn_share_qq_n;
        qqIcons[1] = R.drawable.btn_share_qq_h;
        qzoneIcons[0] = R.drawable.btn_share_kongjian_n;
        qzoneIcons[1] = R.drawable.btn_share_kongjian_h;
        weiboIcons[0] = R.drawable.btn_share_weibo_n;
        weiboIcons[1] = R.drawable.btn_share_weibo_h;
    }

    public LiveSharedView(Context context) {
        super(context);
    }

    public LiveSharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public ComponentBase createComponent(@NonNull LayoutComponent layoutComponent) {
        // Delegates to createComponent2, which does the injection and returns the narrower
        // ViewInjectorComponent type.
        return createComponent2(layoutComponent);
    }

    @Override
    public Presenter init() {
        return getTypedPresenter();
    }

    public BasePresenter2<MvpView> getTypedPresenter() {
        // Unchecked cast of the base class's presenter field; init hands it back as this view's
        // presenter.
        return (BasePresenter2<MvpView>) presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_live_shared_view;
    }

    @NonNull
    public ViewInjectorComponent createComponent2(@NonNull LayoutComponent layoutComponent) {
        ViewInjectorComponent viewInjectorComponent = layoutComponent.getViewInjector();
        viewInjectorComponent.inject(this);
        return viewInjectorComponent;
    }

    @Override
    protected void initData() {
        super.initData();
        Utils.savePic(context);
        // The portrait check decides the panel shape here, and setCurrentStyle reuses the stored
        // flag later for item sizing and layout choice.
        nightMode = ScreenUtil.isPortrait(context);
        setTheme(nightMode);
        // Fills roomInfo before the share builder needs its room name, domain and title.
        getRoomInfo();
        // If either value is missing, shareBuilder stays null; shareFunction relies on it having
        // been built here.
        if (shareParamsProvider != null && roomInfo != null)
            shareBuilder = shareParamsProvider.buildShareParams(roomInfo.getRoomName(),
                    roomInfo.getDomain(), roomInfo.getTitle());
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @OnClick({R.id.rl_main})
    public void onClick(View view) {
        // Ignores a tap that comes too soon after the previous one, in addition to the debouncing
        // listener that the view binding installs.
        if (Utils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.rl_main:
                // Tapping the background closes the panel only in the direct-share style; in the
                // selection style the tap does nothing.
                if (currentStyle == -2)
                    setVisibility(GONE);
                break;

        }
    }

    /**
     * 设置样式
     */
    public void setCurrentStyle(int currentStyle) {
        this.currentStyle = currentStyle;
        // Style -1 gets separate unchecked and checked icons; any other value gets one icon per
        // item.
        List<FunctionItem> functionList = buildFunctionList(currentStyle == -1);
        // Sizes must be set before the adapter binds, because onBindItem reads itemWidth and
        // itemHeight.
        updateItemSize(nightMode, functionList);
        // createLayoutManager runs first and createAdapter attaches it to the list, so the list
        // has its new layout manager before it gets the new adapter.
        adapter = createAdapter(createLayoutManager(currentStyle, nightMode), functionList);
        if (list != null)
            list.setAdapter(adapter);
    }

    /**
     * 切换样式
     */
    public void applyStyle(int style, boolean nightMode) {
        // Unlike setCurrentStyle, this also re-applies the panel layout; sizing and the layout
        // choice use the flag passed in, and the nightMode field is left as it was.
        currentStyle = style;
        setTheme(nightMode);
        List<FunctionItem> functionList = buildFunctionList(currentStyle == -1);
        updateItemSize(nightMode, functionList);
        adapter = createAdapter(createLayoutManager(style, nightMode), functionList);
        if (list != null)
            list.setAdapter(adapter);
    }

    /**
     * 构造展示列表方向
     */
    private LinearLayoutManager createLayoutManager(int style, boolean mode) {
        LinearLayoutManager layoutManager;
        // Example: style -2 with the flag false gives a two-column grid; style -2 with the flag
        // true, or style -1 either way, gives a single horizontal row (orientation 0 is
        // horizontal).
        if (style == -2 && !mode) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(0);
        }
        return layoutManager;
    }

    /**
     * 构造适配器
     */
    private ShareFunctionAdapter createAdapter(LinearLayoutManager layoutManager, List<FunctionItem> functionList) {
        if (list != null)
            list.setLayoutManager(layoutManager);
        ShareFunctionAdapter adapter = new ShareFunctionAdapter(context, R.layout.item_live_function,
                functionList, layoutManager);
        // The one shared listener reads currentStyle and functionList at the moment of the tap, so
        // it follows the latest style without being rebuilt.
        adapter.setOnItemClickListener(itemClickListener);
        return adapter;
    }

    /**
     * 根据不同的观看方向设置样式
     */
    private void setTheme(boolean nightMode) {
        if (rlBottom != null) {
            // The cast assumes that rlBottom's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBottom.getLayoutParams();
            // True gives a 130dp strip across the bottom; false gives a 180dp column down the
            // right edge.
            if (nightMode) {
                params.height = DensityUtil.dip2px(context, 130.0F);
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.addRule(ALIGN_PARENT_BOTTOM);
                // The caption is shown only in the selection style (-1); in any other style this
                // branch leaves its visibility unchanged.
                if (currentStyle == -1) {
                    tvHappyWithFriend.setVisibility(VISIBLE);
                }
            } else {
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = DensityUtil.dip2px(context, 180.0F);
                params.addRule(ALIGN_PARENT_RIGHT);
                if (tvHappyWithFriend != null) {
                    tvHappyWithFriend.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 设置每个item大小
     */
    private void updateItemSize(boolean nightMode, List<FunctionItem> list) {
        if (nightMode) {
            // Example: with a 1080px wide screen and five items, w = 216, itemWidth = (int)172.8 =
            // 172 and padding = 44, so each item gets 22px on each side; a null list divides by 1.
            int w = (ScreenUtil.getInstance().getScreenWidth()) / (list == null ? 1 : list.size());
            // The padding is taken from the truncated width, so itemWidth plus padding adds back
            // to exactly w.
            final int padding = w - (int) (w * 0.8);
            itemWidth = (int) (w * 0.8);
            itemHeight = DensityUtil.dip2px(context, 130.0F);
            if (this.list != null) {
                // The decoration keeps the padding value from this call.
                this.list.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.left = padding / 2;
                        outRect.right = padding / 2;
                    }
                });
            }
        } else {
            // Example: on a 1080px wide screen each item is 270px tall, and two items fit across
            // the 180dp column, which matches the two-column grid.
            itemHeight = ScreenUtil.getInstance().getScreenWidth() / 4;
            itemWidth = DensityUtil.dip2px(context, 180.0F) / 2;
        }
    }

    /**
     * 获取房间信息
     */
    private void getRoomInfo() {
        // All three values are read on every call, but roomInfo is filled only the first time, so
        // later calls keep the first values.
        String room = PreferenceStore.getDefault(context).getDecodedString(UserSession.domain);
        String name = PreferenceStore.getDefault(context).getDecodedString(UserSession.roomName);
        String title = PreferenceStore.getDefault(context).getDecodedString(UserSession.roomTitle);
        if (roomInfo == null) {
            roomInfo = new LivingRoomInfo();
            roomInfo.setDomain(room);
            roomInfo.setRoomName(name);
            roomInfo.setTitle(title);
        }
    }

    /**
     * 设置默认的选择项
     *
     * @param code    数据code
     * @param checked 是否选中
     * @return 选中的分享项
     */
    public FunctionItem selectFunction(int code, boolean checked) {
        // An empty or missing list returns null and changes nothing.
        if (functionList == null || functionList.size() == 0)
            return null;

        // The first item with a matching code wins; buildFunctionList gives each code from 0 to 4
        // to at most one item.
        for (FunctionItem item : functionList) {
            if (item.getCode() == code) {
                checkedFunction = item;
                break;
            }
        }
        // With no match, an item checked earlier stays the target; only when there was none does
        // the first item take its place.
        if (checkedFunction == null)
            checkedFunction = functionList.get(0);
        // Only this item's flag changes; every other item keeps its checked state.
        checkedFunction.setChecked(checked);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return checkedFunction;
    }

    /**
     * 分享
     */
    public void shareFunction(FunctionItem item) {
        // The parameters are built on the calling thread from shareBuilder, which initData must
        // have set, and the item's code selects the target.
        final PShareParams params = shareBuilder.build(item.getCode());
        Observable.create(new Observable.OnSubscribe<ActionResponse>() {
            @Override
            public void call(Subscriber<? super ActionResponse> subscriber) {
                // Stored in the field so that a detach while the share is waiting can cancel it.
                shareRequest = ActionRouter.getInstance()
                        .execute(context, new RouterRequest.RouterRequestBuilder()
                                .setProvider("sharecontract")
                                .setAction("share")
                                .putParam("share_code", params.getCode() + "")
                                .putParam("share_type", params.getType() + "")
                                .putParam("share_img_url", params.getImgUrl())
                                .putParam("share_site", params.getSite())
                                .putParam("share_text", params.getText())
                                .putParam("share_title", params.getTitle())
                                .putParam("share_url", params.getUrl())
                                .putParam("share_img_path", params.getImagePath())
                                .putParam("share_title_url", params.getTitleUrl())
                                .build());
                // Blocks the IO thread until the router delivers a payload; the subscriber gets
                // one onNext and never an onCompleted.
                shareRequest.awaitPayload();
                subscriber.onNext(shareRequest);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<ActionResponse>() {
                    @Override
                    public void handleNext(ActionResponse actionResponse) {
                        super.handleNext(actionResponse);
                        if (actionResponse != null) {
                            // Status 8 shows the success toast and status 1 shows the failure
                            // toast; any other status, or a null response, shows nothing.
                            if (actionResponse.getStatus() == 8) {
                                ToastUtil.showToast(getResources().getString(R.string.share_succ));
                            } else if (actionResponse.getStatus() == 1) {
                                ToastUtil.showToast(getResources().getString(R.string.share_fail));
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Any error thrown on the IO side, including one from the router call,
                        // ends here as the failure toast.
                        ToastUtil.showToast(getResources().getString(R.string.share_fail));
                    }
                });
    }

    /**
     * 切换显示/隐藏
     */
    public void toggleVisibility() {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
        if (getVisibility() == VISIBLE)
            setVisibility(GONE);
        else
            setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the most recently started share request, whether or not it has already finished.
        if (shareRequest != null) {
            shareRequest.cancel();
        }
    }

    /**
     * 构造当前支持的功能列表
     *
     * @param isAudioStyle 为true时使用常规与选中两种图标
     * @return 分享功能列表
     */
    private List<FunctionItem> buildFunctionList(boolean isAudioStyle) {
        // Replaces the field, so item taps and selectFunction work on this new list with every
        // flag unset.
        functionList = new ArrayList<>();
        // Each install check adds its targets in a fixed order: codes 0 and 1 for the first
        // platform, 2 and 3 for the second, and 4 for the third. List positions therefore shift
        // when a platform is absent.
        if (SharePlatform.checkPlatformInstall(context, 0)) {
            FunctionItem itemWx, itemWxRound;
            // In the selection style the two icons differ, so the checked state can be seen;
            // otherwise both slots hold the same drawable.
            if (isAudioStyle) {
                itemWx = new FunctionItem("微信", weixinIcons[0], weixinIcons[1]);
                itemWxRound = new FunctionItem("朋友圈", circleIcons[0], circleIcons[1]);
            } else {
                itemWx = new FunctionItem("微信", weixinIcons[1], weixinIcons[1]);
                itemWxRound = new FunctionItem("朋友圈", circleIcons[1], circleIcons[1]);
            }
            itemWx.setCode(0);
            itemWxRound.setCode(1);
            functionList.add(itemWx);
            functionList.add(itemWxRound);
        }
        if (SharePlatform.checkPlatformInstall(context, 2)) {
            FunctionItem itemQq, itemQzone;
            if (isAudioStyle) {
                itemQq = new FunctionItem("QQ", qqIcons[0], qqIcons[1]);
                itemQzone = new FunctionItem("空间", qzoneIcons[0], qzoneIcons[1]);
            } else {
                itemQq = new FunctionItem("QQ", qqIcons[1], qqIcons[1]);
                itemQzone = new FunctionItem("空间", qzoneIcons[1], qzoneIcons[1]);
            }
            itemQq.setCode(2);
            itemQzone.setCode(3);
            functionList.add(itemQq);
            functionList.add(itemQzone);
        }
        if (SharePlatform.checkPlatformInstall(context, 4)) {
            FunctionItem itemWeibo;
            if (isAudioStyle) {
                itemWeibo = new FunctionItem("微博", weiboIcons[0], weiboIcons[1]);
            } else {
                itemWeibo = new FunctionItem("微博", weiboIcons[1], weiboIcons[1]);
            }
            itemWeibo.setCode(4);
            functionList.add(itemWeibo);
        }
        // Guarantees at least one item: if no platform is found, the code-4 target is added
        // anyway, so updateItemSize never divides by zero.
        if (functionList.size() == 0) {
            FunctionItem itemWeibo;
            if (isAudioStyle) {
                itemWeibo = new FunctionItem("微博", weiboIcons[0], weiboIcons[1]);
            } else {
                itemWeibo = new FunctionItem("微博", weiboIcons[1], weiboIcons[1]);
            }
            itemWeibo.setCode(4);
            functionList.add(itemWeibo);
        }
        return functionList;
    }

    /**
     * One listener instance is shared by every adapter this view creates.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Direct-share style: reports the tapped target, hides the panel (toggleVisibility
            // hides it because it is showing), then starts the share.
            if (currentStyle == -2
                    && functionList != null && functionList.size() >= position) {
                final FunctionItem item = functionList.get(position);
                if (itemCheckedListener != null)
                    itemCheckedListener.onItemChecked(item);
                toggleVisibility();
                shareFunction(item);
            }
            // Selection style: tapping the checked item unchecks it, and tapping another item
            // moves the check to that item.
            if (currentStyle == -1) {
                FunctionItem item = functionList.get(position);
                if (checkedFunction != null && checkedFunction.getCode() != item.getCode()) {
                    checkedFunction.setChecked(false);
                }
                if (item.isChecked())
                    item.setChecked(false);
                else
                    item.setChecked(true);
                if (itemCheckedListener != null)
                    itemCheckedListener.onItemChecked(item);
                // Recorded as the current item even when this tap unchecked it.
                checkedFunction = item;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnItemCheckedListener(OnItemCheckedListener itemCheckedListener) {
        this.itemCheckedListener = itemCheckedListener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(FunctionItem item);
    }

    /**
     * An inner class so that onBindItem can read the enclosing view's itemWidth and itemHeight at
     * bind time.
     */
    class ShareFunctionAdapter extends HeaderFooterAdapter<FunctionItem> {

        private ShareFunctionAdapter(Context context, int layoutResId, List<FunctionItem> data, RecyclerView.LayoutManager layoutManager) {
            super(context, layoutResId, data, layoutManager);
        }

        @Override
        protected void onBindItem(ViewHolder holder, int position, FunctionItem item) {
            View view = holder.getView(R.id.rl_item_main);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            // Requests a new layout because the size is written into the existing params object.
            view.requestLayout();
            holder.getTextView(R.id.tv_name).setText(item.getName());
            // 选中状态
            if (item.isChecked()) {
                holder.getImageView(R.id.iv_icon).setImageResource(item.getCheckedId());
                // The checkmark overlay is visible only on checked items.
                holder.getImageView(R.id.iv_checked).setVisibility(VISIBLE);
            } else {
                holder.getImageView(R.id.iv_icon).setImageResource(item.getUnCheckedId());
                holder.getImageView(R.id.iv_checked).setVisibility(GONE);
            }
        }
    }
}
