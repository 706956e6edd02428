/*
 * Turns the server's cover status for the user into two CoverItems, the PC one first with tag 0
 * and the mobile one second with tag 1. It pushes them to the attached view together with the
 * submit button's state and label. loadCoverStatus fetches the status through CoverUseCase and
 * passes it to showCoverStatus, while showSavedCovers builds the same pair from a cover that was
 * just saved. Several steps call setSubmitButton in turn, and the last call wins.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import android.text.TextUtils;

import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.entity.clean.CoverItem;
import com.selterel.basedomain.entity.clean.CoverStatus;
import com.selterel.tga.db.CoverUserInfo;
import com.selterel.basedomain.entity.clean.SaveCoverInfo;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PhotoDisplayPresenter extends BasePresenter2<PhotoDisplayView> {
    private CoverUseCase coverInteractor;

    @Inject
    public PhotoDisplayPresenter(PresenterDependencies dependencies, CoverUseCase coverInteractor) {
        super(dependencies, coverInteractor);
        this.coverInteractor = coverInteractor;
    }

    public void loadCoverStatus() {
        // Fetches for getUserInfo's uid. An error is ignored and a status without a user is
        // dropped, so in both cases the view's progress dialog stays up.
        coverInteractor.execute(new CoverUseCase.CoverParams(getUserInfo().getUid()), new CoverUseCase.CoverCallback() {
            @Override
            public void onSuccess(CoverStatus coverStatus) {
                if (coverStatus != null && coverStatus.getUser() != null) {
                    showCoverStatus(coverStatus);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }


    public void showCoverStatus(CoverStatus coverStatus) {
        if (coverStatus != null) {

            // Runs first, so any setSubmitButton call from the branches below replaces its result.
            // For example, a PC cooldown turns the button off and shows its time, but an empty
            // mobile slot then turns it back on.
            updateSubmitState(coverStatus);

            List<CoverItem> coverItems = new ArrayList<>();
            CoverUserInfo userInfo = coverStatus.getUser();
            CoverItem pcItem = null;
            // A stored PC cover takes priority. Otherwise the cover in use is shown only when its
            // status is 9004.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getPc())) {
                pcItem = CoverItem.newUserItem(userInfo.getPc(), userInfo.hasPcPass());

                // A cooldown locks the item unless its pass status is 9005. The remaining time
                // appears on the button only when it is above zero.
                if (userInfo.isPc_in_cd() && userInfo.hasPcPass() != 9005) {
                    pcItem.setLock(true);
                    if (userInfo.getPc_remain() > 0 && isViewAttached()) {
                        pcItem.setLockTimeMills(userInfo.getPc_remain());
                        getView().setSubmitButton(false, formatCooldown(userInfo.getPc_remain()));
                    }
                }
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getPc_in_use()) && userInfo.getPc_status() == 9004) {
                pcItem = CoverItem.newUserItem(userInfo.getPc_in_use(), 9004);
            }

            // With no PC cover at all, the slot gets an empty item and upload is enabled.
            if (pcItem == null) {
                pcItem = CoverItem.newEmptyItem();

                if (isViewAttached()) {
                    getView().setSubmitButton(true, "上传封面");
                }
            }
            pcItem.setTag(0);
            coverItems.add(pcItem);

            CoverItem mobileItem = null;
            // The mobile slot follows the same rules as the PC slot, using the mobile fields, and
            // its button calls come last.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
                mobileItem = CoverItem.newUserItem(userInfo.getMobile(), userInfo.hasMobilePass());

                if (userInfo.isMobile_in_cd() && userInfo.hasMobilePass() != 9005) {
                    mobileItem.setLock(true);
                    if (userInfo.getMobile_remain() > 0 && isViewAttached()) {
                        mobileItem.setLockTimeMills(userInfo.getMobile_remain());
                        getView().setSubmitButton(false, formatCooldown(userInfo.getMobile_remain()));
                    }
                }
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile_in_use()) && userInfo.getMobile_status() == 9004) {
                mobileItem = CoverItem.newUserItem(userInfo.getMobile_in_use(), 9004);
            }

            if (mobileItem == null) {
                mobileItem = CoverItem.newEmptyItem();

                if (isViewAttached()) {
                    getView().setSubmitButton(true, "上传封面");
                }

            }
            mobileItem.setTag(1);
            coverItems.add(mobileItem);


            if (isViewAttached()) {
                getView().showCovers(coverItems);
            }
        }
    }

    public void showSavedCovers(SaveCoverInfo coverInfo) {
        // Does nothing unless the view is attached, so a result that arrives while detached is
        // dropped.
        if (coverInfo != null && coverInfo.getData() != null && isViewAttached()) {
            List<CoverItem> coverItems = new ArrayList<>();

            CoverItem pcItem = CoverItem.newEmptyItem();
            CoverItem mobileItem = CoverItem.newEmptyItem();
            // Both slots are marked 9003 and locked, with the uploaded urls when present. The
            // cooldown label is fixed rather than computed by formatCooldown.
            pcItem.setStatus(9003);
            pcItem.setTag(0);
            pcItem.setLock(true);
            if (!TextUtils.isEmpty(coverInfo.getData().getImg1())) {
                pcItem.setUrl(coverInfo.getData().getImg1());
            }

            mobileItem.setStatus(9003);
            mobileItem.setLock(true);
            mobileItem.setTag(1);
            if (!TextUtils.isEmpty(coverInfo.getData().getImg2())) {
                mobileItem.setUrl(coverInfo.getData().getImg2());
            }

            coverItems.add(pcItem);
            coverItems.add(mobileItem);

            getView().setSubmitButton(false, "上传冷却 3天");
            getView().showCovers(coverItems);
        }

    }

    /**
     * Expects coverStatus.getUser() to be non-null, and loadCoverStatus only passes statuses that
     * have a user.
     */
    public void updateSubmitState(CoverStatus coverStatus) {
        if (coverStatus != null) {
            if (isViewAttached()) {

                // Disabled when both in-use fields are non-empty and either one equals the string
                // false. Otherwise, if both uploaded covers exist, it is enabled only when neither
                // pass status is 9005. In any other case the button is left as it was.
                if (!TextUtils.isEmpty(coverStatus.getUser().getPc_in_use()) &&
                        !TextUtils.isEmpty(coverStatus.getUser().getMobile_in_use()) &&
                        ("false".equals(coverStatus.getUser().getPc_in_use()) ||
                                "false".equals(coverStatus.getUser().getMobile_in_use()))) {
                    getView().setSubmitButton(false, "上传封面");
                } else if (!TextUtils.isEmpty(coverStatus.getUser().getPc()) &&
                        !TextUtils.isEmpty(coverStatus.getUser().getMobile())) {
                    if (coverStatus.getUser().hasPcPass() != 9005 && coverStatus.getUser().hasMobilePass() != 9005) {
                        getView().setSubmitButton(true, "上传封面");
                    } else {
                        getView().setSubmitButton(false, "上传封面");
                    }
                }
            }
        }
    }

    /**
     * 冷却时间格式化
     *
     * @param cd 剩余时间秒
     */
    private String formatCooldown(long cd) {
        String str = "";

        // Negative input gives an empty label. 1800 gives 上传冷却 不足1小时, and 90000 gives 上传冷却 1天1小时.
        // Zero falls through to the hour branch and reads 上传冷却 0小时.
        if (cd < 0) {
            str = "";
        } else if (cd > 0 && cd < 60 * 60) {
            str = "上传冷却 " + "不足1小时";
        } else if (cd < 60 * 60 * 24) {
            int hour = (int) (cd / 3600);
            // For example, 5400 gives hour 1 and min 30, which reads 上传冷却 1小时30分. A minute count
            // of zero is left off, so 7200 reads 上传冷却 2小时.
            int min = (int) ((cd - hour * 3600) / 60);
            str = "上传冷却 " + hour + "小时" + (min > 0 ? min + "分" : "");
        } else {
            int day = (int) (cd / (24 * 3600));
            long hour = (cd - day * (24 * 3600)) / 3600;
            str = "上传冷却 " + day + "天" + (hour > 0 ? hour + "小时" : "");
        }
        return str;
    }
}
