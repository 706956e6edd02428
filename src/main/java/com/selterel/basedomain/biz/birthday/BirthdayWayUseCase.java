/*
 * Builds the text entries of a streamer's birthday timeline. createObservable fetches a
 * BirthdayWayBean for the user id, and the flatMap turns it into a list of display strings through
 * buildSummary. buildSummary uses formatTime, formatDuration and formatCoins to render timestamps,
 * minutes and coin amounts. The subscriber from createSubscriber gives the callback the list on
 * success and an empty list on failure, so onWayLoaded carries both outcomes. A parse error thrown
 * inside buildSummary fails the observable rather than skipping one entry.
 */
package com.selterel.basedomain.biz.birthday;

import android.text.TextUtils;

import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.birth.BirthdayWayBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 生日饭播放数据
 *
 */

public class BirthdayWayUseCase extends RxUseCase<BirthdayApi, BirthdayWayUseCase.WayParams, BirthdayWayUseCase.WayCallback, List<String>> {

    /**
     * Unit for each position of a split timestamp, from year to second. formatTime pairs part i
     * with unit i and never emits the last one.
     */
    private static String[] timeUnits = {"年", "月", "日", "点", "分", "秒"};

    @Inject
    public BirthdayWayUseCase(BirthdayApi repository) {
        super(repository);
    }

    @Override
    public Observable<List<String>> createObservable(WayParams requestValues, WayCallback callback) {

        return repository.getBirthdayWay(requestValues.userId)
                .flatMap(new Func1<BirthdayWayBean, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(BirthdayWayBean bean) {
                        // Wraps the finished list as a one-item observable, so this flatMap acts
                        // as a plain mapping.
                        return wrapSummary(bean);
                    }

                    public Observable<List<String>> wrapSummary(BirthdayWayBean bean) {
                        return Observable.just(buildSummary(bean));
                    }
                });
    }

    @Override
    public Subscriber<List<String>> createSubscriber(WayParams requestValues, final WayCallback callback) {
        return new WeakSubscriber<List<String>>() {
            @Override
            public void handleNext(List<String> strings) {
                super.handleNext(strings);
                if (callback != null) {
                    callback.onWayLoaded(strings);
                }
            }

            @Override
            public void handleError(Throwable e) {
                // Failure is reported as an empty list. A successful summary always has at least
                // five entries, so an empty list means the chain failed.
                super.handleError(e);
                if (callback != null) {
                    callback.onWayLoaded(new ArrayList<String>());
                }
            }
        };
    }

    /**
     * Entries are built in a fixed order: play_time, goim, fan, gift, guard, longest play,
     * most-gift day, richest fan, then totals. The goim, fan, gift and guard steps each add
     * exactly one string, either the filled text or a placeholder. The totals entry is always
     * added. So the list holds five to nine entries, and a null bean yields five.
     */
    private List<String> buildSummary(BirthdayWayBean bean) {
        List<String> infos = new ArrayList<>();
        // Added only when play_time is present; unlike the next four steps, this one has no
        // placeholder.
        if (bean != null && !TextUtils.isEmpty(bean.getPlay_time())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播第1次开播")
                    .append("\n")
                    .append(formatTime(bean.getPlay_time()));
            infos.add(stringBuffer.toString());
        }
        // Needs both the time and the user name; if either is empty, the placeholder text is added
        // instead.
        if (bean != null && !TextUtils.isEmpty(bean.getGoim()) && !TextUtils.isEmpty(bean.getGoim_user_name())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播收到第1条弹幕").append("\n")
                    .append(formatTime(bean.getGoim())).append("\n")
                    .append("\"")
                    .append(bean.getGoim_user_name())
                    .append("\"")
                    .append("对主播说了句话");
            infos.add(stringBuffer.toString());
        } else {
            infos.add("主播还没有收到过弹幕哦，大家快发起来~");
        }
        if (bean != null && !TextUtils.isEmpty(bean.getFan_date()) && !TextUtils.isEmpty(bean.getFan_username())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播的第1个粉丝").append("\n")
                    .append(formatTime(bean.getFan_date())).append("\n")
                    .append("\"")
                    .append(bean.getFan_username())
                    .append("\"")
                    .append("关注了主播");
            infos.add(stringBuffer.toString());
        } else {
            infos.add("主播还没有粉丝哦，大家关注走起来~");
        }
        // All four gift fields must be non-empty. The count and item name are inserted as raw
        // strings.
        if (bean != null && !TextUtils.isEmpty(bean.getGift_date())
                && !TextUtils.isEmpty(bean.getGift_username())
                && !TextUtils.isEmpty(bean.getGift_item_cnt())
                && !TextUtils.isEmpty(bean.getGift_item())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播的第1次收礼").append("\n")
                    .append(formatTime(bean.getGift_date())).append("\n")
                    .append("主播收到了")
                    .append("\"").append(bean.getGift_username()).append("\"")
                    .append("赠送的").append(bean.getGift_item_cnt()).append("个")
                    .append("\"").append(bean.getGift_item()).append("\"");
            infos.add(stringBuffer.toString());
        } else {
            infos.add("主播还没有收到过龙币礼物哦，大家快去送礼吧~");
        }
        if (bean != null && !TextUtils.isEmpty(bean.getGuard_date()) && !TextUtils.isEmpty(bean.getGuard_username())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播的第1个守护").append("\n")
                    .append(formatTime(bean.getGuard_date())).append("\n")
                    .append("主播拥有了第一个守护")
                    .append("\"")
                    .append(bean.getGuard_username())
                    .append("\"");
            infos.add(stringBuffer.toString());
        } else {
            infos.add("主播还没有守护哦，大家快去守护ta吧~");
        }
        // Skipped entirely, with no placeholder, when either field is empty.
        if (bean != null && !TextUtils.isEmpty(bean.getLongest_play_date()) && !TextUtils.isEmpty(bean.getLongest_play_time())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播最长时间的一次开播").append("\n");
            // The first 19 characters are taken as the start timestamp, matching the length of the
            // yyyy-MM-dd HH:mm:ss form shown at formatTime. Shorter strings are used whole.
            String play_dateStr = bean.getLongest_play_date().length() > 19
                    ? bean.getLongest_play_date().substring(0, 19) : bean.getLongest_play_date();
            stringBuffer.append(formatTime(play_dateStr))
                    .append("-")
                    .append(formatTime(bean.getLongest_play_date().length() >= 41 ? bean.getLongest_play_date().substring(22, 41) : play_dateStr))
                    .append(",主播这次共播了").append(formatDuration(bean.getLongest_play_time()));
            infos.add(stringBuffer.toString());
        }
        if (bean != null && !TextUtils.isEmpty(bean.getMost_gift_date())
                && !TextUtils.isEmpty(bean.getMost_gift_cnt())
                && !TextUtils.isEmpty(bean.getMost_gift_coin())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播收礼最多的一天").append("\n")
                    .append(formatTime(bean.getMost_gift_date()))
                    .append("\n")
                    .append("主播今天直播共计收礼")
                    .append(bean.getMost_gift_cnt())
                    .append("次,共计")
                    .append(formatCoins(Double.valueOf(bean.getMost_gift_coin())))
                    .append("龙币");
            infos.add(stringBuffer.toString());

        }
        if (bean != null && !TextUtils.isEmpty(bean.getRichest_fan_username())
                && !TextUtils.isEmpty(bean.getRichest_fan_amount())) {
            StringBuffer stringBuffer = new StringBuffer()
                    .append("主播最富豪的粉丝").append("\n")
                    .append("主播收到了")
                    .append("\"").append(bean.getRichest_fan_username()).append("\"")
                    .append("的赠送的所有礼物共计")
                    .append(formatCoins(Double.valueOf(bean.getRichest_fan_amount())))
                    .append("龙币");
            infos.add(stringBuffer.toString());
        }
        // Totals need both the play count and the minutes. Each '、' separator is written only when
        // the part right after it is present. Without both fields, the empty buffer is still
        // added, so the last entry can be an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (bean != null && !TextUtils.isEmpty(bean.getTotal_play_cnt()) && !TextUtils.isEmpty(bean.getTotal_play_time())) {
            stringBuffer.append("主播共计开播");
            stringBuffer.append(bean.getTotal_play_cnt());
            stringBuffer.append("次");
            if (!TextUtils.isEmpty(bean.getTotal_play_time())) {
                stringBuffer.append("、");
            }
            if (!TextUtils.isEmpty(bean.getTotal_play_time())) {
                stringBuffer.append("共");
                stringBuffer.append(bean.getTotal_play_time());
                stringBuffer.append("分钟");
                if (!TextUtils.isEmpty(bean.getTotal_goim_cnt())) {
                    stringBuffer.append("、");
                }
            }
            if (!TextUtils.isEmpty(bean.getTotal_goim_cnt())) {
                stringBuffer.append("共计收获弹幕");
                stringBuffer.append(bean.getTotal_goim_cnt());
                stringBuffer.append("条");
                if (!TextUtils.isEmpty(bean.getTotal_gift_cnt())) {
                    stringBuffer.append("、");
                }
            }
            if (!TextUtils.isEmpty(bean.getTotal_gift_cnt())) {
                stringBuffer.append("共计收礼");
                stringBuffer.append(bean.getTotal_gift_cnt());
                stringBuffer.append("个");
            }
        }
        infos.add(stringBuffer.toString());
        // Every entry is written through Logger2.error before the list is returned.
        for (int i = 0; i < infos.size(); i++) {
            Logger2.error("birthday --------  info : " + infos.get(i));
        }
        return infos;
    }

    /**
     * 2016-07-03 18:01:26 ==》2016年07月03日18点01分（秒和值为00的部分略去）
     */
    private String formatTime(String timeStr) {
        String tempTimeStr = timeStr;
        // Drops everything from the first '.' on.
        if (timeStr.contains(".")) {
            String[] tempTimes = timeStr.split("\\.");
            if (tempTimes != null && tempTimes[0] != null) {
                tempTimeStr = tempTimes[0];
            }
        }
        // The brackets form a character class, so this splits on '-', '|', space and ':'. Trace:
        // '2016-07-03 18:00:26.0' becomes 2016, 07, 03, 18, 00, 26 and renders as 2016年07月03日18点,
        // because the '00' minute and index 5 are both skipped.
        String[] times = tempTimeStr.split("[-| |:]");
        StringBuffer builder = new StringBuffer();
        for (int i = 0; i < times.length; i++) {
            // A part equal to '00' is dropped at any position, so a midnight hour disappears as
            // well.
            if ("00".equals(times[i]) || i == 5) {
                continue;
            }
            builder.append(times[i]).append(timeUnits[i]);
        }
        return builder.toString();
    }


    /**
     * 将分钟数转换为xx小时xx分钟，为0时返回空串
     */
    private String formatDuration(String durationStr) {
        StringBuffer builder = new StringBuffer();
        Integer duration = 0;
        // Only the integer part before '.' counts. For example, '135.9' is 135 minutes.
        // Non-numeric text throws NumberFormatException.
        if (durationStr.contains(".")) {
            String[] duras = durationStr.split("\\.");
            if (duras.length >= 1) {
                duration = Integer.valueOf(duras[0]);
            }
        } else {
            duration = Integer.valueOf(durationStr);
        }
        // Zero returns an empty string instead of 0小时0分钟.
        if (duration == 0) {
            return "";
        }
        // The hour part is always written: 135 gives 2小时15分钟 and 59 gives 0小时59分钟.
        int hourPart = duration / 60;
        int hourRemain = duration - hourPart * 60;
        builder.append(hourPart + "小时").append(hourRemain + "分钟");
        return builder.toString();
    }

    /**
     * 将金币转为龙币
     */
    public String formatCoins(double coins) {
        // Negative amounts render as 0.
        if (coins < 0) {
            return "0";
        }
        //坑，浮点数不精确
        double tempCoins = new BigDecimal(coins * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The amount has already been multiplied by 100 and rounded half-up to two decimals. For
        // example, 1.5 becomes 150.0 and 0.005 becomes 0.5.
        int intPart = (int) tempCoins;
        // Whole results print without a decimal point: 150.0 prints as 150, while 0.5 stays 0.5.
        return intPart == tempCoins ? String.valueOf(intPart) : String.valueOf(tempCoins);
    }

    public interface WayCallback extends Callback2 {
        void onWayLoaded(List<String> infos);
    }

    public static class WayParams extends RequestParams {

        public WayParams(String userId) {
            this.userId = userId;
        }

        /**
         * Public and passed to the API unchanged.
         */
        public String userId;
    }
}
