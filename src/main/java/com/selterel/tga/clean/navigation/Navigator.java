/*
 * Gathers screen navigation and shared confirmation dialogs. Instance methods build MyDialog
 * prompts, return to login after clearing the activity stack, and add reward result fragments to a
 * FragmentManager while refusing to stack a second one. The most recent login dialog builder is
 * kept in a field. Static methods start single screens, mostly returning early on a null context,
 * and some first read preferences or cached values to configure the target.
 */
package com.selterel.tga.clean.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.basedomain.entity.oneaccount.PersonCenterBean;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.sputils.util.Logger2;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.streamproxy.util.SettingsHelper;
import com.selterel.tga.R;
import com.selterel.tga.activity.QtWebViewActivity;
import com.selterel.tga.activity.SetAdminActivity;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.account.login.oneaccount.QtSLoginActivity;
import com.selterel.tga.clean.activitcenter.ActivityCenterActivity;
import com.selterel.tga.clean.advancedchoice.QtAdvancedChoiceActivity;
import com.selterel.tga.clean.commonquestion.CommonQuestionJumper;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivityRouter;
import com.selterel.tga.clean.liveshop.HostShopEntity;
import com.selterel.tga.clean.liveshop.applycertification.CertAgreementActivity;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;
import com.selterel.tga.clean.mail.MailActivityRouter;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.personalmsg.LiveHelpNavigator;
import com.selterel.tga.clean.personpage.wish.ActivityWishEditPage;
import com.selterel.tga.clean.push.preview.SuiPaiPreviewActivity;
import com.selterel.tga.clean.roomtask.result.QtRoomRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.QtScreencastRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.RoomRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.ScreencastRewardResultFragment;
import com.selterel.tga.data.DataProvider;
import com.selterel.tga.kt.blocksetting.KtBlockSettingActivity;
import com.selterel.tga.kt.income.KtGiftIncomeActivity;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.span.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转类
 */

public class Navigator {

    /**
     * Holds the builder from the latest showLoginDialog call; each call replaces it.
     */
    private MyDialog.Builder dialogBuilder;

    //跳转登录页，并判断跳转之前的账号，如果是有账号则提示是否继续操作
    public void gotoLoginWithDialog(final Context context, boolean isLogin, final boolean isGoInclude) {
        // When isLogin is true the user confirms first; otherwise logout and login happen at once.
        if (isLogin) {
            MyDialog.Builder noLoginDialog = new MyDialog.Builder(context);
            noLoginDialog.setMessage(context.getString(R.string.login_info));
            noLoginDialog.setConfirmButton(context.getString(R.string.login_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳转的时候清空堆栈中所有的activity
                    //清空了之后直接跳转到登录界面
                    logoutAndLogin(context, isGoInclude);
                    dialog.dismiss();
                }
            });
            noLoginDialog.setCancelButton(context.getString(R.string.login_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            noLoginDialog.create().show();
        } else {
            logoutAndLogin(context, isGoInclude);
        }
    }

    /**
     * 跳轉登錄
     *
     * @param context    Context
     * @param oldAccount 是否有舊賬號
     */
    public void gotoLogin(Context context, boolean oldAccount) {
        // oldAccount decides whether the confirmation dialog appears, and isGoInclude is always
        // false on this path.
        gotoLoginWithDialog(context, oldAccount, false);
    }

    //清空栈和跳转登录
    public void logoutAndLogin(Context context, boolean isGoInclude) {
        // The activities are finished first, and the given context is still used afterwards to
        // launch the login screen.
        ActivityStack.finishAllActivities(false);
        //跳转登录界面
        QtSLoginActivity.getBuilder().start(context);
    }

    public void placeholder(Context context) {

    }

    /**
     * 弹出去设置的提示框
     */
    public void showGoSettingsDialog(final Context context, String str, DialogInterface.OnClickListener listener) {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage(str);
        // The confirm button opens settings through SettingsHelper and closes the dialog, so the
        // caller's listener only handles cancel.
        builder.setConfirmButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsHelper.openSettings(context);
                dialog.dismiss();
            }
        });
        builder.setCancelButton("取消", listener);
        builder.create().show();
    }

    /**
     * 弹出删除视频的确认框
     */
    public void showDeleteVideoDialog(final Context context, DialogInterface.OnClickListener listener) {
        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage("是否确认删除此视频");
        // Here the roles are reversed: the caller's listener handles the delete confirm, and
        // cancel only dismisses.
        builder.setConfirmButton("删除", listener);
        builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 请勿自行单次或者第二次New Fragment,请使用该方法
     *
     * @param fragmentManager
     * @param rewards
     */
    public synchronized Fragment showScreencastReward(final FragmentManager fragmentManager,
                                                      List<RewardWithIndexBean> rewards) {
        // Returns null and shows nothing when the manager is null, rewards is null or empty, or
        // a screencast or room reward fragment is already added.
        if (null == fragmentManager) {
            Logger2.warn("fragmentManager is null");
            return null;
        }
        if (null == rewards || rewards.size() == 0) {
            Logger2.warn("the data is null");
            return null;
        }
        // Both tags are checked so a screencast reward and a room reward are not shown together;
        // an existing fragment blocks only when isAdded is true.
        Fragment rewardFragment = fragmentManager.findFragmentByTag(ScreencastRewardResultFragment.class.getSimpleName());
        Fragment roomRewardFragment = fragmentManager.findFragmentByTag(RoomRewardResultFragment.class.getSimpleName());
        if ((null != rewardFragment && rewardFragment.isAdded()) || (null != roomRewardFragment && roomRewardFragment.isAdded())) {
            Logger2.warn("already show gotoScreenCastRewardResult,return");
            return null;
        }
        // The fragment is added under the same tag checked above, so a later call finds it. It
        // gets a back stack entry, and commitAllowingStateLoss still adds it after the host has
        // saved its state.
        Fragment fragment = QtScreencastRewardResultFragment.obtain().withData(rewards).build();
        fragmentManager.beginTransaction().
                add(fragment, ScreencastRewardResultFragment.class.getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * @param fragmentManager
     * @param rewards
     */
    public synchronized Fragment showRoomReward(FragmentManager fragmentManager, List<RewardsBean> rewards) {
        // Forwards with isBirthReward set to false.
        return showRoomRewardResult(fragmentManager, rewards, false);
    }

    /**
     * @param fragmentManager
     * @param rewards
     */
    public synchronized Fragment showRoomRewardResult(FragmentManager fragmentManager, List<RewardsBean> rewards,
                                                      boolean isBirthReward) {
        // Stays null, and null is returned, when the manager is null or either reward fragment is
        // currently visible.
        RoomRewardResultFragment fragment = null;
        if (null == fragmentManager) {
            LogUtil.log("fragmentManager is null");
        } else {
            Fragment rewardFragment = fragmentManager.findFragmentByTag(RoomRewardResultFragment.class.getSimpleName());
            // This checks isVisible rather than isAdded, so an added fragment that is not visible
            // does not block a new one.
            if (null != rewardFragment && rewardFragment.isVisible()) {
                LogUtil.log("already show RoomRewardResultFragment,return");
            } else {
                // A visible screencast reward also blocks the room reward.
                Fragment rewardFragment2 = fragmentManager.findFragmentByTag(ScreencastRewardResultFragment.class.getSimpleName());
                if (null != rewardFragment2 && rewardFragment2.isVisible()) {
                    LogUtil.log("already show RoomRewardResultFragment,return");
                } else {
                    // Added under the RoomRewardResultFragment tag that the checks above look for,
                    // with a back stack entry and a commit that tolerates state loss.
                    fragment = QtRoomRewardResultFragment.obtain().withData(rewards).withBirthReward(isBirthReward).build();
                    fragmentManager.beginTransaction().
                            add(fragment, RoomRewardResultFragment.class.getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        }

        return fragment;
    }

    public void showLoginTips(Context context, DialogInterface.OnClickListener listener) {
        // Both login tip methods share showLoginDialog and differ only in the message string
        // resource.
        showLoginDialog(context, listener, R.string.selterel_login_tips);
    }

    private void showLoginDialog(Context context, DialogInterface.OnClickListener listener, int resId) {
        // A fresh builder is made on each call; the caller's listener handles confirm, and cancel
        // only dismisses.
        dialogBuilder = new MyDialog.Builder(context);
        dialogBuilder.setMessage(context.getString(resId));
        dialogBuilder.setConfirmButtonRes(R.string.go_login_confirm, listener);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setCancelButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    public void showYigouLoginTips(Context context, DialogInterface.OnClickListener listener) {
        showLoginDialog(context, listener, R.string.yigou_login_tips);
    }

    public static void openWebView(Context context, final String url, boolean isShareEntry, String title, String currentPageName) {

        Log.i("LHD", "跳转到了..." + url);
        Intent intent = QtWebViewActivity.getInstance().withUrl(url).withSpecialUrlShare(isShareEntry).
                withActivityTitle(title).withScreenName(currentPageName).createIntent(context);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转豆换余额界面
     */
    public static void openExchangeBeans(Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent(context, ExchangeBeansActivity.class));
    }

    /**
     * 跳转礼物收入界面
     */
    public static void openGiftIncome(Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent(context, KtGiftIncomeActivity.class));
    }

    /**
     * 跳转高级选项界面
     */
    public static void openAdvancedChoice(Context context) {
        if (null == context) return;
        // Reads the stored sp_game_type JSON, for example {"broadcastType":"x"}, which yields
        // broadcastType x. An empty or malformed string makes the JSONObject constructor throw, so
        // nothing is started and the exception is only printed.
        String jsonStr = PreferenceStore.getDefault(context).getDecodedString("sp_game_type","");
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if(jsonObject != null){
            // optString returns an empty string when the key is missing, and the advanced screen
            // is still opened in that case.
            String broadcastType = jsonObject.optString("broadcastType");

                QtAdvancedChoiceActivity.getInstance().
                        setRequestCode(100).
                        setBroadcastType(broadcastType).
                        start(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 屏蔽设置界面
     */
    public static void openBlockSetting(Context context) {
        if (null == context) return;
        context.startActivity(new Intent(context, KtBlockSettingActivity.class));
    }

    /**
     * 房管设置界面
     */
    public static void openSetAdmin(Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent(context, SetAdminActivity.class));
    }

    /**
     * 打开实名认领协议
     */
    public static void openCertAgreement(Context context) {
        if (context == null) {
            return;
        }

        // Users who still need binding see the agreement first; the rest go straight to the
        // products popularize screen.
        if (HostShopEntity.needBind()) {
            context.startActivity(new Intent(context, CertAgreementActivity.class));
        } else {
            // 已经绑定了实名认领
            // 签约推广
            openProductsPopularize(context);
        }
    }

    public static void openWishEdit(Context context) {
        if (context == null)
            return;
        context.startActivity(new Intent(context, ActivityWishEditPage.class));
    }

    /**
     * 打开注销账号页面
     */
    public static void openDeleteAccountPage(Context context) {
        if (context == null)
            return;
        // The URL is read from the cache store under deleteAccount and passed on as it is.
        String deleteAccountUrl = DataProvider.getInstance().getCacheStore().getString("deleteAccount");
        QtWebViewActivity.getInstance().withUrl(deleteAccountUrl).start(context);
    }

    /**
     * 消息页面
     */
    public static void openPersonalMessages(Context context) {
        if (context == null)
            return;
        LiveHelpNavigator.getInstance().start(context);
    }

    /**
     * 跳转某个个人中心
     *
     * @param context
     * @param userId
     */
    public static void postPersonCenter(Context context, String userId) {
        // Posts a PersonCenterBean on the default EventBus instead of starting an activity;
        // context is not used, so there is no null check.
        EventBus.getDefault().post(new PersonCenterBean(userId));
    }

    /**
     * 退出当前账号并跳转至登录页
     *
     * @param context
     */
    public static void logoutToLogin(Context context) {
        if (context == null) return;
        // The task listener is told about the logout before the stack is cleared; with no listener
        // only the navigation happens.
        TaskListener taskListener = App.getInstance().getTaskListener();

        if (taskListener != null)
            taskListener.onLogout();

        ActivityStack.finishAllActivities(false);
        //跳转登录界面
        QtSLoginActivity.getBuilder().start(context);
    }


    /**
     * 跳转某个个人中心
     *
     * @param context
     * @param userId
     */
    public static void postPersonCenterIfNotNull(Context context, String userId) {
        if (context == null) {
            return;
        }
        EventBus.getDefault().post(new PersonCenterBean(userId));
    }

    /**
     * 去到邮箱
     */
    public static void openMail(Context context) {
        if (context == null) {
            return;
        }
        MailActivityRouter.getInstance().start(context);
    }

    /**
     * 随拍预览页面
     */
    public static void openSuiPaiPreview(Context context) {
        if (context == null) {
            return;
        }
        // The stored push_stream_type picks the default streamer. 12 selects TXC, while 99 or a
        // missing value (default 99) selects SELF. Any other value leaves
        // PresetConfig.defaultStreamerType as it was.
        int pushStreamType = PreferenceStore.getDefault(context).getIntegerOr("push_stream_type", 99);
        switch(pushStreamType) {
            case 12:
                PresetConfig.defaultStreamerType = StreamerType.TXC;
                break;
            case 99:
                PresetConfig.defaultStreamerType = StreamerType.SELF;
                break;
        }

        // The factory is given the static default chosen above before the preview activity is
        // started.
        FactoryHolder.getInstance().getFactory().setStreamerType(PresetConfig.defaultStreamerType);
        context.startActivity(new Intent(context, SuiPaiPreviewActivity.class));
    }

    /**
     * 打开主播照片展示
     *
     * @param context
     */
    public static void openPhotoDisplay(Context context) {
        if (context == null)
            return;
        PhotoDisplayActivityRouter.getInstance().setRequestCode(1).start(context);
    }

    /**
     * 收件箱
     *
     * @param context Context对象
     */
    public static void openMailbox(Context context) {
        if (context == null) {
            return;
        }
        // Opens the same target as openMail.
        MailActivityRouter.getInstance().start(context);
    }

    /**
     * 跳转活动中心
     */
    public static void openActivityCenter(Context context) {
        if(context == null) {
            return;
        }
        context.startActivity(new Intent(context, ActivityCenterActivity.class));
    }

    /**
     * 跳转至常见问题
     *
     * @param context
     */
    public static void openCommonQuestion(Context context) {
        if (context == null) {
            return;
        }
        CommonQuestionJumper.getInstance().startIfActivity(context);
    }

    /**
     * 打开签约推广
     */
    public static void openProductsPopularize(Context context) {
        if (context == null) {
            return;
        }

        // Only an Activity can receive the result for request code 130, so any other context opens
        // nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(
                    new Intent(context, ProductsPopularizeActivity.class),
                    130);
        }
    }
}
