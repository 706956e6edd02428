/*
 * Queues gift animation requests and plays them one at a time through the attached view, using the
 * shared groupQueue and animLoading flag. addLwfGift enqueues a FireBoxBean (tagged as a
 * countdown) or an AnimEntity2 and, when nothing is loading, calls playNextByTag, which leads to
 * runNextGroup. runNextGroup looks at the head entry and either asks the view to show a tag or
 * fire box, passes stored display metrics to the dispatcher, or starts a loader that expands the
 * payload into a list of display metrics. The dispatcher turns each metrics object into an
 * LwfConfigs, positions it with applyEdgeConfig and shows it, while loaded metrics that are not
 * shown at once go back to the front of the queue. The queue moves on when playNextByTag is
 * called, after a dispatch error, or when a loader returns no usable result.
 */
package com.selterel.tga.clean.view.lwfview.group;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoaderFactory;
import com.selterel.livecore.animload.entity.AnimEntity2;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.LwfDisplayMetrics;
import com.selterel.livecore.animload.loader.FireBoxAnimGroupLoader;
import com.selterel.livecore.animload.loader.FireBoxGroupLoader;
import com.selterel.livecore.animload.source.AnimRequest;
import com.selterel.livecore.animload.source.GroupGiftsSource;
import com.selterel.livecore.animload.source.PairGiftsSource;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.view.lwfview.LwfTypeHelper;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.LogUtil;
import com.mivaro.animation.Arg;
import com.mivaro.animation.HorizontalSite;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.VerticalSite;
import com.mivaro.animation.event.AnimEventArgs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LwfGroupPresenter extends BasePresenter2<LwfGroupPresenter.LwfGroupView> {

    /**
     * Set by each branch of runNextGroup that starts something and cleared by resetLoadingFlag;
     * addLwfGift checks it to decide whether to start playback itself.
     */
    public boolean isAnimLoading() {
        return animLoading;
    }

    /**
     * Head is index 0. runNextGroup takes entries from the head, and the loader callbacks insert
     * expanded metrics at index 0, so they run before gifts queued earlier.
     */
    private ArrayList<LwfAnimInfo> groupQueue = new ArrayList<>();
    private boolean animLoading = false;
    /**
     * Converts each emitted LwfDisplayMetrics into an LwfConfigs and shows it. The map returns
     * null when the view is detached or the item is null; onNext ignores those nulls, so nothing
     * is shown for them.
     */
    private GroupDispatcher groupDispatcher = new GroupDispatcher() {

        @Override
        public void dispatch(Observable<LwfDisplayMetrics> observable) {
            // The map comes after observeOn(mainThread), so the view calls inside it run on the
            // main thread; the later subscribeOn(io) only moves the subscription itself onto an io
            // thread.
            Subscription subscription = observable.observeOn(AndroidSchedulers.mainThread()).map(new Func1<LwfDisplayMetrics, LwfConfigs>() {
                                                           @Override
                                                           public LwfConfigs call(LwfDisplayMetrics bean) {
                                                               if (!isViewAttached()) {
                                                                   return null;
                                                               }
                                                               LwfConfigs configs = null;
                                                               if (bean != null) {
                                                                   LogUtil.debug(">>>-pppp---loadAnimCallback---getTag:" + bean.getTag() + "---isLoadAnim:" + animLoading);

                                                                   configs = new LwfConfigs();
                                                                   configs.setFromAsset(bean.isFromAsset())
                                                                           .setLwfPath(bean.getLwfPath())
                                                                           .setTexPath(bean.getTexPath());
                                                                   Arg arg = new Arg();
                                                                   arg.setTag(bean.getTag());
                                                                   arg.setDataId(bean.getDataId());
                                                                   arg.setDataObj(bean.getDataObj());
                                                                   arg.setClickType(bean.getClickType());

                                                                   configs.setArg(arg);

                                                                   String txtName = bean.getTextImgName();
                                                                   // With a non-empty name the path is the directory
                                                                   // ContextUtils.getDirPath returns for /largeGift, a
                                                                   // separator and the name, e.g. t.png becomes that
                                                                   // directory plus /t.png. A null or empty name is
                                                                   // passed unchanged as both path and name.
                                                                   String txtPath = !TextUtils.isEmpty(txtName) ?
                                                                           ContextUtils.getDirPath(getContext(), "/largeGift") + File.separator + txtName :
                                                                           txtName;
                                                                   configs.setTextImgPath(txtPath).setTextImgName(txtName);

                                                                   // Sets the bound and the portrait and landscape
                                                                   // positions before the view receives the configs.
                                                                   configs = applyEdgeConfig(configs, bean);
                                                                   boolean overlay = bean.getOverlay();
                                                                   if (configs != null && getView() != null) {
                                                                       getView().showLwf(configs, overlay);
                                                                   }
                                                               }
                                                               return configs;
                                                           }
                                                       }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LwfConfigs>() {
                        // A successful dispatch does not advance the queue here; the next entry
                        // starts only when playNextByTag is called.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The toast is skipped when detached, but the queue still advances so
                            // one failed animation does not stall the entries behind it.
                            if (isViewAttached()) {
                                ToastUtil.showToast(getContext(), "动画加载失败...");
                            }
                            runNextGroup();
                        }

                        @Override
                        public void onNext(LwfConfigs gifConfigs) {

                        }
                    });
            // Registers the subscription with the base presenter rather than letting it run
            // untracked.
            addSubscription(subscription);
        }
    };
    private FireBoxGroupLoader fireBoxLoader;
    private FireBoxAnimGroupLoader birthCakeLoader;

    @Inject
    public LwfGroupPresenter(PresenterDependencies presenterDependencies) {
        super(presenterDependencies);
        // The casts require the factory to return these concrete loader classes for these codes;
        // any other class throws ClassCastException here.
        fireBoxLoader = (FireBoxGroupLoader) AnimLoaderFactory.create(4);
        birthCakeLoader = (FireBoxAnimGroupLoader) AnimLoaderFactory.create(5);
    }

    public void onAnimEvent(String tag, String type, AnimEventArgs args) {

    }

    /**
     * Resets only the fire-box loader; birthCakeLoader and the queue are left as they are.
     */
    public void cancelFireBoxLoad() {
        if (fireBoxLoader != null) {
            fireBoxLoader.reset();
        }
    }

    /**
     * A FireBoxBean is tagged count_down, so its first run shows the countdown and its second run
     * loads the fire-box group. Null input is ignored. Other types are not queued, but they can
     * still trigger playback of what is already queued.
     */
    public void addLwfGift(Object oneLwfGift, boolean isRoomPaused) {
        if (oneLwfGift == null) {
            return;
        }
        if (oneLwfGift instanceof FireBoxBean) {
            LwfAnimInfo info = new LwfAnimInfo();
            info.payload = oneLwfGift;
            info.animName = "count_down";
            groupQueue.add(info);
        } else if (oneLwfGift instanceof AnimEntity2) {
            LwfAnimInfo info = new LwfAnimInfo();
            info.payload = oneLwfGift;
            groupQueue.add(info);
        }

        LogUtil.debug(">>>-pppp---addOneLwfGift---animBean:" + oneLwfGift + "---isLoadAnim:" + animLoading + "---isPaused:" + isRoomPaused);

        if (!animLoading) {
            // Runs only when nothing is loading; whether the group_next tag actually starts the
            // queue depends on what LwfTypeHelper.resolveType maps it to.
            LwfGroupPresenter.this.playNextByTag("group_next", isRoomPaused);
        }
    }

    /**
     * While the room is paused nothing starts. Resolved types 1 and 2 both run the next entry, and
     * any other type is ignored.
     */
    public synchronized void playNextByTag(String tag, boolean isRoomPaused) {
        if (!isRoomPaused) {
            int type = LwfTypeHelper.resolveType(tag);
            switch (type) {
                case 1:
                    LogUtil.debug(">>>-pppp---playNextByTag---runGroupAnimQueue!!!---tag:" + tag);
                    runNextGroup();
                    break;
                case 2:
                    LogUtil.debug(">>>-pppp---playNextByTag---runGroupAnimQueue!!!---tag:" + tag);
                    runNextGroup();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the entry at the head of the group queue; entries that cannot be shown are dropped.
     */
    private void runNextGroup() {
        // isGroupQueueEmpty also clears the loading flag when the queue is empty, so an exhausted
        // queue leaves the presenter ready for the next addLwfGift.
        if (!isViewAttached() || getView() == null || isGroupQueueEmpty()) {
            return;
        }
        // Cleared before each attempt; every branch that actually starts something sets it again,
        // and branches that drop an entry recurse with it cleared.
        resetLoadingFlag();

        LwfAnimInfo info = groupQueue.get(0);
        String animName = info.animName;
        Object payload = info.payload;
        LwfDisplayMetrics metrics = info.metrics;

        // A barrage_now entry is removed and shown as a group tag using its metrics' dataId and
        // stage. Without metrics it is dropped and the next entry is tried.
        if (animName != null && "barrage_now".equals(animName)) {
            if (getView() != null && metrics != null) {
                LogUtil.debug(">>>-pppp---runGroupQueue---TAG_BARRAGE_NOW!!!");
                animLoading = true;
                groupQueue.remove(0);
                getView().showGroupTag(metrics.getDataId(), metrics.getDataStage());
            } else {
                groupQueue.remove(0);
                runNextGroup();
            }
        } else if (animName != null && "count_down".equals(animName)) {
            if (getView() != null && payload != null) {
                LogUtil.debug(">>>-pppp---runGroupQueue---TAG_COUNT_DOWN!!!");
                animLoading = true;
                groupQueue.get(0).animName = null;
                getView().showFireBox((FireBoxBean) payload);
            } else {
                groupQueue.remove(0);
                runNextGroup();
            }
        } else if (metrics != null) {
            groupQueue.remove(0);
            LogUtil.debug(">>>-pppp---runGroupQueue---（metrics != null）!!!");

            if (groupDispatcher != null) {
                animLoading = true;
                groupDispatcher.dispatch(Observable.just(metrics));
            }
        } else if (payload != null && payload instanceof FireBoxBean) {
            animLoading = true;
            groupQueue.remove(0);
            LogUtil.debug(">>>-pppp---runGroupQueue---FireBoxBean---dataId:" + ((FireBoxBean) payload).dataId + "----!!!");
            startFireBoxGroup((FireBoxBean) payload);
        } else if (payload != null && payload instanceof AnimEntity2) {
            animLoading = true;
            groupQueue.remove(0);
            LogUtil.debug(">>>-pppp---runGroupQueue---BirthCakeBean---dataId:" + ((AnimEntity2) payload).type + "----!!!");
            startBirthCakeGroup((AnimEntity2) payload);
        } else {
            LogUtil.debug(">>>-pppp---runGroupQueue---TAG_GROUP_NEXT---No Matched!!!");
            groupQueue.remove(0);
            runNextGroup();
        }
    }

    /**
     * Returns true whenever the queue is null or empty, whether or not a view is attached, and in
     * that case also clears the loading flag.
     */
    private boolean isGroupQueueEmpty() {
        boolean isEnd = true;
        if (groupQueue == null || groupQueue.size() <= 0) {
            resetLoadingFlag();
            if (isViewAttached() && getView() != null) {
                LogUtil.debug(">>>-pppp---runGroupAnimQueue---isGroupQueueEnd!!!");
                return isEnd;
            }
        } else {
            isEnd = false;
        }
        return isEnd;
    }

    /**
     * Each call replaces the callback on the shared birthCakeLoader before loading the entity from
     * the cache root path through a GroupGiftsSource.
     */
    private void startBirthCakeGroup(AnimEntity2 entity) {
        if (birthCakeLoader == null) {
            return;
        }
        birthCakeLoader.setCallback(new AnimCallback<List<LwfDisplayMetrics>>() {
            @Override
            public void onResult(AnimResult<List<LwfDisplayMetrics>> metricsList) {
                if (!isViewAttached()) {
                    return;
                }
                // Only a non-null result with status 0 is played; any other result advances to the
                // next queued entry.
                if (metricsList != null && metricsList.getResult() != null && metricsList.getStatus() == 0) {

                    List<LwfDisplayMetrics> queue = metricsList.getResult();

                    String tags = "";
                    for (LwfDisplayMetrics bean : queue) {
                        tags = tags + bean.getTag() + "   ";
                    }
                    LogUtil.debug(">>>-pppp---parseAndStartLwfGroup---tagList：" + tags);

                    if (groupDispatcher != null) {
                        // life_now items pass through and are shown at once by the dispatcher.
                        // Other items return null, so nothing is shown for them now. Each is
                        // inserted at index 0 instead, barrage_now ones tagged so they later go to
                        // showGroupTag. Because each insert goes to index 0, loaded items A then B
                        // end up queued as B, A.
                        groupDispatcher.dispatch(Observable.from(queue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                                map(new Func1<LwfDisplayMetrics, LwfDisplayMetrics>() {
                                    @Override
                                    public LwfDisplayMetrics call(LwfDisplayMetrics bean) {
                                        if ("life_now".equals(bean.getTag())) {
                                            return bean;
                                        } else {
                                            if ("barrage_now".equals(bean.getTag())) {
                                                LwfAnimInfo info = new LwfAnimInfo();
                                                info.metrics = bean;
                                                info.animName = "barrage_now";
                                                groupQueue.add(0, info);
                                            } else {
                                                LwfAnimInfo info = new LwfAnimInfo();
                                                info.metrics = bean;
                                                groupQueue.add(0, info);
                                            }
                                        }
                                        return null;
                                    }
                                }));
                    }
                } else {
                    LwfGroupPresenter.this.runNextGroup();
                }
            }

            @Override
            public void onError(int type, Throwable throwable) {
                // Error types 1 and -3 leave the queue where it is; any other type moves on to the
                // next entry.
                if (type != 1 && type != -3) {
                    LwfGroupPresenter.this.runNextGroup();
                }
            }
        });

        AnimRequest request = new AnimRequest<>();
        request.data = entity;
        request.rootPath = AnimLoaderFactory.getCachePath(getContext());

        GroupGiftsSource source = new GroupGiftsSource(request);
        birthCakeLoader.load(source);
    }

    /**
     * Loads the fire-box group keyed by the pair of boxId and dataId, again replacing the callback
     * on the shared loader for each call.
     */
    private void startFireBoxGroup(FireBoxBean fireBoxBean) {
        if (fireBoxLoader == null) {
            return;
        }

        fireBoxLoader.setCallback(new AnimCallback<List<LwfDisplayMetrics>>() {
            @Override
            public void onResult(AnimResult<List<LwfDisplayMetrics>> metricsList) {
                if (!isViewAttached()) {
                    return;
                }
                if (metricsList != null && metricsList.getResult() != null && metricsList.getStatus() == 0) {
                    List<LwfDisplayMetrics> queue = metricsList.getResult();
                    if (groupDispatcher != null) {
                        groupDispatcher.dispatch(LwfGroupPresenter.this.delayLwfGroup(queue).observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<LwfDisplayMetrics, LwfDisplayMetrics>() {
                                    @Override
                                    public LwfDisplayMetrics call(LwfDisplayMetrics bean) {
                                        // box_now items get click type 2 and are queued at the
                                        // head instead of shown; all other items are shown by the
                                        // dispatcher as they arrive from delayLwfGroup.
                                        if ("box_now".equals(bean.getTag())) {
                                            LwfAnimInfo info = new LwfAnimInfo();
                                            bean.setClickType(2);
                                            info.metrics = bean;
                                            groupQueue.add(0, info);
                                            return null;
                                        }
                                        return bean;
                                    }
                                })
                        );
                    }
                } else {
                    LwfGroupPresenter.this.runNextGroup();
                }
            }

            @Override
            public void onError(int type, Throwable throwable) {
                if (type != 1 && type != -3) {
                    LwfGroupPresenter.this.runNextGroup();
                }
            }
        });
        Pair<String, String> pair = new Pair<String, String>(fireBoxBean.boxId, fireBoxBean.dataId);
        AnimRequest request = new AnimRequest<Pair<String, String>>();
        request.data = pair;
        request.rootPath = AnimLoaderFactory.getCachePath(getContext());

        PairGiftsSource source = new PairGiftsSource(request);
        fireBoxLoader.load(source);
    }

    /**
     * Emits each item after its own getDataInt() milliseconds. The timer uses
     * Schedulers.immediate(), which waits on the calling thread, and the chain subscribes on an io
     * thread, so that waiting happens off the main thread. animLoading is set again for every
     * item.
     */
    private Observable<LwfDisplayMetrics> delayLwfGroup(List<LwfDisplayMetrics> queue) {
        return Observable.from(queue).subscribeOn(Schedulers.io())
                .delay(new Func1<LwfDisplayMetrics, Observable<LwfDisplayMetrics>>() {
                    @Override
                    public Observable<LwfDisplayMetrics> call(final LwfDisplayMetrics metrics) {
                        animLoading = true;
                        return Observable.timer(metrics.getDataInt(), TimeUnit.MILLISECONDS, Schedulers.immediate())
                                .flatMap(new Func1<Long, Observable<LwfDisplayMetrics>>() {
                                    @Override
                                    public Observable<LwfDisplayMetrics> call(Long aLong) {
                                        LogUtil.debug(">>>-pppp---parseAndStartLwfGroup---tag：" + metrics.getTag() + "---dataId：" + metrics.getDataId());
                                        animLoading = true;
                                        return Observable.just(metrics);
                                    }
                                });
                    }
                });
    }

    /**
     * Also drops all pending entries and clears the loading flag; birthCakeLoader is not reset
     * here.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        if (fireBoxLoader != null) {
            fireBoxLoader.reset();
        }
        clearGroupQueue();
    }

    public void clearGroupQueue() {
        if (groupQueue != null) {
            groupQueue.clear();
        }
        resetLoadingFlag();
    }

    public void resetLoadingFlag() {
        animLoading = false;
    }

    /**
     * Bound slot 0 takes the height multiplier when it is non-zero and placement is not random;
     * otherwise slot 1 takes the width multiplier. For example, height 0.3 with random off gives
     * {0.3, 0}, and random on with width 0.4 gives {0, 0.4}.
     */
    private LwfConfigs applyEdgeConfig(LwfConfigs lwfConfigs, LwfDisplayMetrics bean) {
        if (bean == null || lwfConfigs == null ||bean.getDisplayFrame() == null) {
            return lwfConfigs;
        }

        float[] defaultBound = new float[]{0.0f, 0.0f};
        if (bean.getDisplayFrame().getHeight() != null && bean.getDisplayFrame().getHeight().getMultiby() != 0 && !bean.getRandom()) {
            defaultBound[0] = bean.getDisplayFrame().getHeight().getMultiby();
        } else {
            if (bean.getDisplayFrame().getWidth() != null && bean.getDisplayFrame().getWidth().getMultiby() != 0) {
                defaultBound[1] = bean.getDisplayFrame().getWidth().getMultiby();
            }
        }
        lwfConfigs.setBound(defaultBound);

        // Both branches below read edges without a null check, so a metrics object with a display
        // frame must also carry edges.
        LwfDisplayMetrics.EdgesBean edges = bean.getEdges();
        if (bean.getRandom()) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Uses the shorter screen side as width and the longer as height, so the result does
            // not depend on the current orientation.
            float screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            float screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);

            float leftPort = 0;
            float rightPort = 0;
            float topPort = 0;
            float bottomPort = 0;
            float leftLand = 0;
            float rightLand = 0;
            float topLand = 0;
            float bottomLand = 0;
            if (edges.getLeft() != null) {
                leftPort = edges.getLeft().getPortMultiby();
                leftLand = edges.getLeft().getLandMultiby();
            }
            if (edges.getRight() != null) {
                rightPort = edges.getRight().getPortMultiby();
                rightLand = edges.getRight().getLandMultiby();
            }
            if (edges.getTop() != null) {
                topPort = edges.getTop().getPortMultiby();
                topLand = edges.getTop().getLandMultiby();
            }
            if (edges.getBottom() != null) {
                bottomPort = edges.getBottom().getPortMultiby();
                bottomLand = edges.getBottom().getLandMultiby();
            }
            float maxWidthPort = 1f - leftPort - rightPort;
            float maxWidthLand = 1f - leftLand - rightLand;

            // Keeps the width inside the narrower of the two orientations. For example, port edges
            // 0.1 and 0.1 with land edges 0.2 and 0.2 give 0.8 and 0.6, so a width of 0.7 is cut
            // to 0.59; anything under 0.01 is raised to 0.01.
            float availableWidth = Math.min(maxWidthPort, maxWidthLand);
            if (defaultBound[1] >= availableWidth) {
                defaultBound[1] = availableWidth - 0.01f;
                lwfConfigs.setBound(defaultBound);
            }
            if (defaultBound[1] < 0.01f) {
                defaultBound[1] = 0.01f;
                lwfConfigs.setBound(defaultBound);
            }
            float scaleLand = defaultBound[1];
            // Rescales the width fraction by the screen ratio, e.g. 0.5 on a 1080 by 1920 screen
            // gives 0.28125. This value is used for both vertical offsets, and scaleLand for both
            // horizontal offsets.
            float scalePort = defaultBound[1] * screenWidth / screenHeight;

            float _x_left_port = randomOffset(scaleLand, leftPort, rightPort);
            float _y_top_port = randomOffset(scalePort, topPort, bottomPort);
            float _x_left_land = randomOffset(scaleLand, leftLand, rightLand);
            float _y_top_land = randomOffset(scalePort, topLand, bottomLand);

            lwfConfigs = buildSiteConfigs(lwfConfigs, HorizontalSite.Gravity.left, _x_left_port, _y_top_port,
                    VerticalSite.Gravity.top, _x_left_land, _y_top_land);

        } else {
            // The first matching edge pattern wins: centerX, then centerY, then top plus left,
            // then right plus bottom. If none match, only the bound is set and no site is applied.
            if (edges.getCenterX() != null) {
                lwfConfigs = buildSiteConfigs(lwfConfigs, HorizontalSite.Gravity.centerH, 0, edges.getCenterX().getPortMultiby(),
                        VerticalSite.Gravity.top, 0, edges.getCenterX().getLandMultiby());
            } else if (edges.getCenterY() != null) {
                lwfConfigs = buildSiteConfigs(lwfConfigs, HorizontalSite.Gravity.left, edges.getCenterY().getPortMultiby(), 0,
                        VerticalSite.Gravity.top, edges.getCenterY().getLandMultiby(), 0);
            } else if (edges.getTop() != null && edges.getLeft() != null) {
                lwfConfigs = buildSiteConfigs(lwfConfigs, HorizontalSite.Gravity.left, edges.getLeft().getPortMultiby(), edges.getTop().getPortMultiby(),
                        VerticalSite.Gravity.top, edges.getLeft().getLandMultiby(), edges.getTop().getLandMultiby());
            } else if (edges.getRight() != null && edges.getBottom() != null) {
                lwfConfigs = buildSiteConfigs(lwfConfigs, HorizontalSite.Gravity.right, edges.getRight().getPortMultiby(), edges.getBottom().getPortMultiby(),
                        VerticalSite.Gravity.bottom, edges.getRight().getLandMultiby(), edges.getBottom().getLandMultiby());
            }
        }
        return lwfConfigs;
    }

    /**
     * Mutates and returns the same configs object; both orientations get the same gravities and
     * differ only in their offsets.
     */
    private LwfConfigs buildSiteConfigs(LwfConfigs lwfConfigs,
                                        HorizontalSite.Gravity horizontal_gravity, float horizontal_left_port,
                                        float vertical_top_port,
                                        VerticalSite.Gravity vertical_gravity, float horizontal_left_land,
                                        float vertical_top_land) {
        HorizontalSite portHorizontalSite = new HorizontalSite();
        VerticalSite portVerticalSite = new VerticalSite();
        HorizontalSite landHorizontalSite = new HorizontalSite();
        VerticalSite landVerticalSite = new VerticalSite();

        portHorizontalSite.gravity = horizontal_gravity;
        portHorizontalSite.offset = horizontal_left_port;
        portVerticalSite.gravity = vertical_gravity;
        portVerticalSite.offset = vertical_top_port;

        landHorizontalSite.gravity = horizontal_gravity;
        landHorizontalSite.offset = horizontal_left_land;
        landVerticalSite.gravity = vertical_gravity;
        landVerticalSite.offset = vertical_top_land;

        lwfConfigs.setPortHorizontalSite(portHorizontalSite);
        lwfConfigs.setPortVerticalSite(portVerticalSite);
        lwfConfigs.setLandHorizontalSite(landHorizontalSite);
        lwfConfigs.setLandVerticalSite(landVerticalSite);
        return lwfConfigs;
    }

    /**
     * Random offset from the start edge within the space left beside the animation.
     */
    private float randomOffset(float scale, float start, float end) {
        // Example: start 0.1, end 0.1, scale 0.3 give dis 0.5, so nextInt(500)/1000 adds 0 to
        // 0.499 and the offset falls between 0.1 and 0.599. When no space is left, the offset is
        // just start.
        float dis = 1f - start - end - scale;
        return dis > 0 ? start + new Random().nextInt((int) (dis * 1000)) / 1000f : start;
    }

    private int groupIndex;

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * Single hook through which runNextGroup and the loader callbacks hand metrics streams to the
     * screen.
     */
    private interface GroupDispatcher extends Callback2 {
        void dispatch(Observable<LwfDisplayMetrics> observable);
    }

    public interface LwfGroupView extends MvpView {

        void showLwf(LwfConfigs configs, boolean overlay);

        void showFireBox(FireBoxBean fireBoxBean);

        /**
         * Called for barrage_now entries and receives the metrics' dataId as its first argument.
         */
        void showGroupTag(String dataObj, int dataStage);
    }
}
