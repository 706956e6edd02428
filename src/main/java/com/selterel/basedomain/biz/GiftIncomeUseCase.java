/*
 * Fetches a room's gift income for either the current week or the current month, measured up to
 * now. createObservable and createSubscriber cast the generic parameters to the gift-specific
 * types and delegate to buildObservable and the typed createSubscriber. buildObservable sets
 * startTime and then passes it as the window end to the repository, with the window start from
 * elapsedSince. The subscriber reports a usable result through onSuccess and reports a missing
 * result or an error through onEmpty.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.GiftIncomeBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.Calendar;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GiftIncomeUseCase extends RxUseCase<BlockUserApi, RequestParams, Callback2, Object>{
    /**
     * Current time in epoch seconds. It is shared between buildObservable, which resets it, and
     * elapsedSince, which subtracts from it.
     */
    private long startTime = Calendar.getInstance().getTimeInMillis() / 1000;

    @Inject
    public GiftIncomeUseCase(BlockUserApi blockUserApi) {
        super(blockUserApi);
    }

    public enum IncomeType {
        WEEK_INCOME, MONTH_INCOME
    }

    public static class GiftIncomeRequest extends RequestParams {
        private String roomId;
        /**
         * elapsedSince treats 0 as week-to-date and 1 as month-to-date.
         */
        private int incomeType;

        public GiftIncomeRequest(String roomId, int incomeType) {
            this.roomId = roomId;
            this.incomeType = incomeType;
        }
    }

    public interface GiftIncomeCallback extends Callback2 {
        void onSuccess(GiftIncomeBean giftIncomeBean);

        void onEmpty();
    }

    public Observable<GiftIncomeBean> buildObservable(GiftIncomeRequest request, GiftIncomeCallback callback) {
        // Must be refreshed before elapsedSince runs, because that method reads this field to
        // compute the window start.
        startTime = Calendar.getInstance().getTimeInMillis() / 1000;
        return repository.getGiftIncome(request.roomId, elapsedSince(request.incomeType), startTime);
    }

    public Subscriber<GiftIncomeBean> createSubscriber(GiftIncomeRequest request, GiftIncomeCallback callback) {
        return new WeakSubscriber<GiftIncomeBean>() {
            @Override
            public void handleNext(GiftIncomeBean giftIncomeBean) {
                super.handleNext(giftIncomeBean);
                if (callback != null) {
                    // A null bean or a null info list counts as empty rather than success.
                    if (giftIncomeBean != null && giftIncomeBean.getGiftIncomeInfos() != null) {
                        callback.onSuccess(giftIncomeBean);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                if (callback != null) {
                    // Errors are reported to the caller the same way as empty data.
                    callback.onEmpty();
                }
            }
        };
    }

    /**
     * Returns the window start in epoch seconds, found by subtracting the seconds elapsed since
     * Monday 00:00 or since the 1st 00:00. For example, Wednesday 10:30:15 gives 2*86400 + 37815 =
     * 210615 seconds. Any other type leaves the elapsed time at 0 and returns startTime itself.
     */
    private long elapsedSince(int type) {
        long elapsedTime = 0;
        switch (type) {
            case 0://周收入
                Calendar rightNow = Calendar.getInstance();
                elapsedTime = ((toIsoWeekday(rightNow.get(Calendar.DAY_OF_WEEK)) - 1) * 24 * 60 * 60)
                        + rightNow.get(Calendar.HOUR_OF_DAY) * 60 * 60 + rightNow.get(Calendar.MINUTE) * 60
                        + rightNow.get(Calendar.SECOND);
                break;
            case 1://月收入
                Calendar calendar = Calendar.getInstance();
                elapsedTime = ((calendar.get(Calendar.DAY_OF_MONTH) - 1) * 24 * 60 * 60) + calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60
                        + calendar.get(Calendar.SECOND);
                break;
        }
        return startTime - elapsedTime;
    }

    /**
     * 转换成符合iso规定的星期（星期一为1，星期天为7）
     */
    public int toIsoWeekday(int calendarDay) {
        switch (calendarDay) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                // Monday reaches this branch, as does any value not matched above.
                return 1;
        }
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        // Throws ClassCastException if the arguments are not the gift-specific subtypes.
        return createSubscriber((GiftIncomeRequest) requestParams, (GiftIncomeCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return buildObservable((GiftIncomeRequest) requestParams, (GiftIncomeCallback) callback);
    }

}
