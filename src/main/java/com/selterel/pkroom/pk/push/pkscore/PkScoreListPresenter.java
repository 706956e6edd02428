/*
 * Loads the data behind the PK record dialog and pushes it into a PkScoreView. The constructor
 * creates three use cases and immediately requests the summary and the first page, so the view
 * must be able to take callbacks as soon as the presenter exists. Paging state lives in
 * currentPage and the loading flag. loadNextPage sets the flag, advances the page and sends one
 * request, and whichever callback ends that request clears the flag. followUser sends a follow
 * request and reports the outcome both to the view and through ReportUtil. onDestroy clears each
 * use case's subscriptions and drops the use case.
 */
package com.selterel.pkroom.pk.push.pkscore;

import android.util.Log;

import com.selterel.livenet.bean.MyPkSummaryEntity;
import com.selterel.livenet.bean.PkResultBean;
import com.selterel.livenet.bean.YoyoAttentionBean;
import com.selterel.pkroom.pk.contract.PkScoreView;
import com.selterel.pkroom.pk.presenter.PkProgressView;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.usecase.DoAttentionUseCase;
import com.selterel.pkroom.pk.usecase.GetMyPkScoreListUseCase;
import com.selterel.pkroom.pk.usecase.GetMyPkSummaryUseCase;
import com.selterel.pkroom.pk.util.ReportUtil;
import com.selterel.yoyo.commondep.mvp.presenter.BasePresenter;

public class PkScoreListPresenter extends BasePresenter<PkScoreView>
        implements PkProgressView {
    /**
     * True from loadNextPage until the list request succeeds or fails; while it is set, further
     * loadNextPage calls return at once, which stops repeated scroll triggers from sending
     * duplicate requests.
     */
    private boolean loading = false;
    /**
     * Zero-based index of the last requested page. It stays -1 until the first loadNextPage() moves it to
     * 0.
     */
    public int currentPage = -1;//页码
    /**
     * Sent with every list request and also read by the view's getTotalPages to compute the page
     * count.
     */
    public int pageSize = 30;//每页多少条
    private GetMyPkScoreListUseCase scoreListUseCase;
    private GetMyPkSummaryUseCase summaryUseCase;
    private DoAttentionUseCase attentionUseCase;

    public PkScoreListPresenter(PkScoreView view) {
        super(view);
        initUseCases();
        // The summary and list requests are started back to back without waiting for each other,
        // so their callbacks can arrive in either order.
        loadData();
    }

    private void initUseCases() {
        scoreListUseCase = new GetMyPkScoreListUseCase();
        summaryUseCase = new GetMyPkSummaryUseCase();
        attentionUseCase = new DoAttentionUseCase();
    }

    public void loadData() {
        loadMySummary();
        loadNextPage();
    }

    //查询PK汇总
    private void loadMySummary() {
        GetMyPkSummaryUseCase.GetMyPkSummaryReq requestValues = new GetMyPkSummaryUseCase.GetMyPkSummaryReq();
        GetMyPkSummaryUseCase.SummaryCallback myPkSummaryCallback = new GetMyPkSummaryUseCase.SummaryCallback() {
            @Override
            public void onSuccess(MyPkSummaryEntity response) {
                view.showSummary(response);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("test", "onGetMyPkSummaryFailure " + throwable);
            }
        };
        summaryUseCase.load(requestValues, myPkSummaryCallback);
    }

    //pk战绩分页查询
    private void getPkResult() {
        // currentPage has already been incremented when this runs, so the first request asks for
        // page 0.
        GetMyPkScoreListUseCase.GetMyPkScoreListUseCaseReq scoreListReq = new GetMyPkScoreListUseCase.GetMyPkScoreListUseCaseReq(currentPage, pageSize);
        GetMyPkScoreListUseCase.MyPkScoreListCallback scoreListCallback = new GetMyPkScoreListUseCase.MyPkScoreListCallback() {
            @Override
            public void onSuccess(PkResultBean response) {
                loading = false;
                // A null response clears the loading flag but calls nothing on the view.
                if (null != response) {
                    // The total item count reaches the view first. The next loadNextPage() turns it into
                    // a page count through getTotalPages().
                    view.setTotalItems(response.getTotalItems());
                    view.showScoreList(response.getItems());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                loading = false;
                // The flag is cleared so a later scroll can request again, but currentPage keeps
                // its advanced value.
                view.onLoadFailed();
                Log.e("test", "onGetMyPkListFailure " + throwable);
            }
        };
        scoreListUseCase.load(scoreListReq, scoreListCallback);
    }

    @Override
    public void loadNextPage() {
        if (!loading) {
            loading = true;
        } else {
            return;
        }
        // First call traced: the view has no total yet, so totalPages is 0; currentPage -1 is not
        // greater than -1, so the check passes and currentPage becomes 0.
        int totalPages = view.getTotalPages();
        if (currentPage > totalPages - 1) {
            // The flag is reset when the guard stops, so later calls are checked again rather than
            // blocked forever.
            loading = false;
            return;
        }
        currentPage++;
        getPkResult();
    }

    @Override
    public void followUser(int targetUid, int roomId) {
        if (null != attentionUseCase) {
            DoAttentionUseCase.DoAttentionReq doAttentionReq = new DoAttentionUseCase.DoAttentionReq(targetUid, PkPushManager.getInstance().getRoomId());
            DoAttentionUseCase.DoAttentionCallback attentionCallback = new DoAttentionUseCase.DoAttentionCallback() {
                @Override
                public void onSuccess(YoyoAttentionBean response) {
                    if (null != view) {
                        // Only status 10000 takes this branch: the view gets the new follow status
                        // when data is present, and an event with status 0 is reported. Otherwise
                        // the response message is shown and the event is reported with status 1.
                        if (response != null && response.getStatus() == 10000) {
                            if (response.getData() != null) {
                                view.updateFollowStatus(response.getData().getFollowStatus(), targetUid);
                            }
                            ReportUtil.reportRoomEvent(PkPushManager.getInstance().getRoomId() + "", ReportUtil.ReportConstants.PK_ROOM_CLICK, "{\"label\":\"sub_my_record\",\"target_user\":" + targetUid + ",\"status\":0,\"rid\":816}");
                        } else {
                            view.showToast(response.getMessage());
                            ReportUtil.reportRoomEvent(PkPushManager.getInstance().getRoomId() + "", ReportUtil.ReportConstants.PK_ROOM_CLICK, "{\"label\":\"sub_my_record\",\"target_user\":" + targetUid + ",\"status\":1,\"rid\":816}");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A transport error only shows a fixed message; nothing is reported and the
                    // row keeps its old follow state.
                    view.showToast("关注失败");
                    Log.e("test", "onDoAttentionFailure " + throwable);
                }
            };
            attentionUseCase.load(doAttentionReq, attentionCallback);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each use case is cleared and set to null; followUser checks attentionUseCase for null,
        // so taps arriving after destruction send nothing.
        if (null != scoreListUseCase) {
            scoreListUseCase.clearDisposables();
            scoreListUseCase = null;
        }
        if (null != summaryUseCase) {
            summaryUseCase.clearDisposables();
            summaryUseCase = null;
        }
        if (null != attentionUseCase) {
            attentionUseCase.clearDisposables();
            attentionUseCase = null;
        }
    }
}
