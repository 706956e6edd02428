/*
 * Supplies navigation routes in two forms, and neither method keeps any state between calls.
 * addWebViewRoute puts one string-keyed entry that maps a route name to an Activity class into a
 * map owned by the caller. createJumpRoutes builds a list of Injector objects, one per screen,
 * each taken from that screen class's own static accessor. Callers decide when and how often to
 * run either method, and each run repeats the same work.
 */
package com.selterel.tga.app;

import android.app.Activity;

import com.selterel.tga.activity.QtWebViewActivity;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.clean.account.login.oneaccount.QtSelteRelLoginFragment;
import com.selterel.tga.clean.account.login.oneaccount.QtSLoginActivity;
import com.selterel.tga.clean.account.login.oneaccount.QtSuningLoginFragment;
import com.selterel.tga.clean.account.login.reset.QtResetStep1Activity;
import com.selterel.tga.clean.account.login.reset.QtResetStep2Activity;
import com.selterel.tga.clean.account.login.reset.QtResetStep3Activity;
import com.selterel.tga.clean.account.reset.QtResetPassStep1Activity;
import com.selterel.tga.clean.account.reset.QtResetPassStep2Activity;
import com.selterel.tga.clean.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.activitcenter.QtActivityCenterFragment;
import com.selterel.tga.clean.advancedchoice.QtAdvancedChoiceActivity;
import com.selterel.tga.clean.base.fragment.QtWebViewFragment;
import com.selterel.tga.clean.capture.QtCapturePushActivity;
import com.selterel.tga.clean.contributelist.contributedialog.QtContributeDialogFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.QtWeekStarListFragment;
import com.selterel.tga.clean.coverupload.coverresult.QtCoverResultDialog;
import com.selterel.tga.clean.coverupload.photopicker.QtPhotoPickerFragment;
import com.selterel.tga.clean.interact.QtInteractDialog;
import com.selterel.tga.clean.interact.myinteract.QtMyInteractFragment;
import com.selterel.tga.clean.mail.im.QtIMFragment;
import com.selterel.tga.clean.mail.imchat.QtIMChatActivity;
import com.selterel.tga.clean.mail.imchat.QtIMChatFragment;
import com.selterel.tga.clean.mail.imsetting.QtImSettingActivity;
import com.selterel.tga.clean.mail.noticedetail.QtNoticeDetailActivity;
import com.selterel.tga.clean.pay.QtResetExchangeXCoinPwdActivity;
import com.selterel.tga.clean.push.QtSuiPaiPushActivity;
import com.selterel.tga.clean.push.end.QtLivingEndFragment;
import com.selterel.tga.clean.push.im.QtIMChatDialogFragment;
import com.selterel.tga.clean.push.streamcontrol.QtStreamControlFragment;
import com.selterel.tga.clean.roomtask.challenges.QtChallengeMissionActivity;
import com.selterel.tga.clean.roomtask.result.QtRoomRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.QtScreencastRewardResultFragment;
import com.selterel.tga.clean.update.QtUpdateActivity;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.clean.view.giftenvelope.drawresult.QtDrawResultDialog;
import com.selterel.tga.clean.view.lwfview.birthview.QtLwfTextDialogFra;
import com.selterel.tga.clean.web.QtWebViewFragmentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.prinerex.andjump.api.Injector;

public class JumpRouteRegistry {

    /**
     * Mutates the given map and returns that same map so the call can be chained. Any earlier
     * value under "page_webview" is replaced, and a null map throws NullPointerException at put.
     */
    public static Map<String, Class<? extends Activity>> addWebViewRoute(Map<String, Class<? extends Activity>> registry) {
        registry.put("page_webview", WebViewActivity.class);
        return registry;
    }

    /**
     * Adds 39 entries, each from a different screen class. Nothing removes duplicates, so adding a
     * class a second time would leave two entries for it.
     */
    public static List<Injector> createJumpRoutes() {
        // Only the list is new on each call; whether an accessor returns a shared Injector or a
        // new one is decided by its screen class.
        List<Injector> routeList = new ArrayList<>();
        // The accessor name differs between classes (getInstance, builder, getBuilder, obtain,
        // get, newBuilder). A new route must call whichever static method its screen class exposes
        // that returns an Injector.
        routeList.add(QtResetStep2Activity.getInstance());
        routeList.add(QtIMChatActivity.builder());
        routeList.add(QtIMFragment.builder());
        routeList.add(QtChallengeMissionActivity.getBuilder());
        routeList.add(QtAdvancedChoiceActivity.getInstance());
        routeList.add(QtInteractDialog.getInstance());
        routeList.add(QtIMChatDialogFragment.getInstance());
        routeList.add(QtCapturePushActivity.getInstance());
        // LoginEventListener.logoutAndExit also calls this same getBuilder() and uses the result's
        // start(Context) to open the login screen, so the login route has to stay in this list.
        routeList.add(QtSLoginActivity.getBuilder());
        routeList.add(QtMyInteractFragment.getInstance());
        routeList.add(QtWeekStarListFragment.builder());
        routeList.add(QtResetStep3Activity.getInstance());
        routeList.add(QtUserCardDialogFra.builder());
        routeList.add(QtStreamControlFragment.getInstance());
        routeList.add(QtActivityCenterDialog.getInstance());
        routeList.add(QtUpdateActivity.getBuilder());
        routeList.add(QtSuiPaiPushActivity.getInstance());
        routeList.add(QtActivityCenterFragment.getInstance());
        routeList.add(QtWebViewFragment.getInstance());
        routeList.add(QtPhotoPickerFragment.builder());
        routeList.add(QtDrawResultDialog.getInstance());
        // QtWebViewActivity is added as an Injector here. The plain WebViewActivity appears in
        // this class only under the "page_webview" key in addWebViewRoute.
        routeList.add(QtWebViewActivity.getInstance());
        routeList.add(QtSelteRelLoginFragment.getBuilder());
        routeList.add(QtContributeDialogFragment.getInstance());
        routeList.add(QtScreencastRewardResultFragment.obtain());
        routeList.add(QtIMChatFragment.builder());
        routeList.add(QtCoverResultDialog.builder());
        routeList.add(QtResetPassStep1Activity.getInstance());
        routeList.add(QtRoomRewardResultFragment.obtain());
        routeList.add(QtNoticeDetailActivity.getBuilder());
        // The three QtReset step activities sit at separate places in the list. Whoever iterates
        // the list sees the entries in the insertion order of these lines.
        routeList.add(QtResetStep1Activity.getInstance());
        routeList.add(QtLwfTextDialogFra.get());
        routeList.add(QtWebViewFragmentDialog.getInstance());
        routeList.add(QtResetPassStep2Activity.getInstance());
        routeList.add(QtResetExchangeXCoinPwdActivity.getInstance());
        routeList.add(QtImSettingActivity.getInstance());
        routeList.add(QtTabContributeListFragment.builder());
        routeList.add(QtLivingEndFragment.newBuilder());
        routeList.add(QtSuningLoginFragment.getBuilder());
        // ArrayList keeps insertion order, so the returned list holds the entries in the order of
        // the add calls above.
        return routeList;
    }
}
