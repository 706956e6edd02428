/*
 * Hosts the instant-message panel as a dialog that swaps three child fragments in one container: a
 * user list, a chat with one user, and a settings page. Picking a user in the list hides the list
 * and adds a new chat fragment. The settings icon hides the chat and adds settings. The back key
 * and the back text view go to handleBack, which undoes these steps one level at a time. Each swap
 * also updates the header views and, in landscape, the window width. inLupin, filled from the
 * arguments, sends selections through a one-time privacy prompt and makes the dialog post
 * ImFlagHolder events when a chat opens and when the dialog is dismissed.
 */
package com.selterel.tga.clean.push.im;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.sputils.util.AppUtils;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.im.message.ImFlagHolder;
import com.selterel.tga.clean.mail.im.IMFragment;
import com.selterel.tga.clean.mail.im.QtIMFragment;
import com.selterel.tga.clean.mail.imchat.IMChatFragment;
import com.selterel.tga.clean.mail.imchat.QtIMChatFragment;
import com.selterel.tga.clean.mail.imsetting.ImSettingFragment;
import com.selterel.tga.clean.mail.imsetting.QtImSettingFragment;
import com.selterel.tga.utils.ScreenUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.MyDialog;
import com.prinerex.andjump.api.PrineRex;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

@PrineRex
public class IMChatDialogFragment extends DaggerDialogFragment<FragmentInjectorComponent> {
    /**
     * The tags let showIMList find a list fragment the child fragment manager already holds,
     * instead of adding a second one.
     */
    private static final String imFragmentTag = IMFragment.class.getName();
    private static final String imChatFragmentTag = IMChatFragment.class.getName();
    private static final String imSettingFragmentTag = ImSettingFragment.class.getName();
    public static final String className = IMChatDialogFragment.class.getName();
    @BindView(R.id.tv_user_list_back)
    TextView backView;
    @BindView(R.id.tv_user_name)
    TextView userNameText;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    private IMFragment imFragment;
    private IMChatFragment imChatFragment;
    private ImSettingFragment imSettingFragment;
    @Inject
    PreferenceStore spHelper;
    /**
     * Username of the open chat, kept so handleBack can restore the title when leaving settings.
     */
    private String currentUsername;
    /**
     * Set once in setupWindow from the orientation at that time; the layout calls in handleBack,
     * showChat and showSetting branch on this cached value.
     */
    private boolean isPortrait;
    /**
     * Mirrors the preference is_first_click_im, which defaults to true; while it is true,
     * openChatWithPrompt shows the prompt before opening a chat.
     */
    private boolean isFirstClick;
    /**
     * Filled from the arguments by QtIMChatDialogFragment.injectFields; it stays false unless the
     * arguments carried true.
     */
    @PrineRex
    boolean inLupin;

    @Override
    protected int getLayoutId() {
        return R.layout.im_push_dialog_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen no-title theme; the real size and position are applied later in setupWindow.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupWindow runs first, so the window size and gravity are in place before the list
        // fragment is added.
        setupWindow();
        showIMList();
    }

    @Override
    protected void initDialog(Bundle savedInstanceState) {
        setDefaultBehaviorEnabled(false);
        QtIMChatDialogFragment.injectFields(this);
        // Back presses go to handleBack, which consumes the key while a chat or settings page can
        // be closed. Returning false lets the dialog handle the key as usual, and presses that
        // Utils.isFastClick() flags fall through the same way.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (!Utils.isFastClick()
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    return handleBack();
                }
                return false;
            }
        });
        // Reads spHelper, so field injection must have finished before this runs.
        isFirstClick = spHelper.getFlagOr("is_first_click_im", true);
    }

    @Override
    public void initComponent() {
        super.initComponent();
        buildComponent().inject(this);

    }

    /**
     * Copies the host activity's window flags onto the dialog, then anchors it. Portrait sits at
     * the bottom at 80% of the app height, rounded to nearest: an app height of 1920 gives
     * 1920*0.8+0.5 = 1536.5, cast to 1536. Landscape sits on the right at full height, with a
     * width of half the app height: 1080 gives 540.
     */
    private void setupWindow() {
        isPortrait = this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = getActivity().getWindow().getAttributes().flags;
        if (isPortrait) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getAppHeight(getContext()) * 0.8f + 0.5f));
        } else {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            window.setLayout(ScreenUtil.getAppHeight(getContext()) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        getDialog().setCanceledOnTouchOutside(true);
        window.setAttributes(params);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the chat input stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtils.exitFullScreen(window);
    }

    /**
     * Handles the close, back and settings views; the result of handleBack is not needed here.
     */
    @OnClick({R.id.img_close, R.id.tv_user_list_back, R.id.iv_setting})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_user_list_back:
                handleBack();
                break;
            case R.id.iv_setting:
                showSetting();
                break;
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
    }

    /**
     * Undoes one navigation level and returns true when it acted: settings back to chat, or chat
     * back to list. With settings open it still returns true when the settings page reports a
     * custom layout, so the key is consumed but nothing changes. On the list screen it hides the
     * keyboard and returns false.
     */
    private boolean handleBack() {
        boolean isHandle = true;
        if (imSettingFragment != null && imSettingFragment.isAdded() && imChatFragment != null) {
            if (!imSettingFragment.isCustomLayout()) {
                // Settings is removed rather than hidden, because showSetting builds a fresh one
                // each time.
                getChildFragmentManager().beginTransaction().remove(imSettingFragment).show(imChatFragment).commitAllowingStateLoss();
                userNameText.setText(currentUsername);
                backView.setVisibility(View.VISIBLE);
                ivSetting.setVisibility(View.VISIBLE);
            }
        } else if (imChatFragment != null && imChatFragment.isAdded() && imFragment != null) {
            // Before leaving the chat, the list is told that no user is current and is given the
            // inLupin mode; it is refreshed after the swap.
            imChatFragment.onVisibilityChanged(inLupin);
            imFragment.setCurrentUser(null);
            imFragment.setLupinMode(inLupin);
            getChildFragmentManager().beginTransaction().remove(imChatFragment).show(imFragment).commitAllowingStateLoss();
            userNameText.setText(getResources().getString(R.string.chat_audience_list));
            ivSetting.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
            // In landscape, restores the narrow right-side width that showChat widened to full
            // screen.
            if (!isPortrait) {
                getDialog().getWindow().setLayout(ScreenUtil.getAppHeight(getContext()) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            imFragment.onRefresh();
        } else {
            KeyboardUtils.hideKeyboard(getActivity(), backView.getWindowToken());
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * Reuses the list fragment found by tag if there is one, otherwise builds it with the
     * room-enter flag and inLupin. The selection listener is set on every call, so a fragment
     * found by tag gets it too.
     */
    private void showIMList() {
        if (imFragment == null) {
            imFragment = (IMFragment) getChildFragmentManager().findFragmentByTag(imFragmentTag);
        }
        if (imFragment == null) {
            imFragment = QtIMFragment.builder()
                    .setRoomEnter(true)
                    .setLupin(inLupin)
                    .build();
        }
        imFragment.setSelectListener(new IMFragment.UserSelectListener() {
            @Override
            public void onUserSelected(ImUserInfoBean user) {
                // Null selections are ignored; in inLupin mode a selection goes through the
                // first-time prompt.
                if (user != null) {
                    if (!inLupin) {
                        showChat(user);
                    } else {
                        openChatWithPrompt(user);
                    }
                }
            }
        });
        // Adding only when it is not yet added keeps a found fragment from being inserted twice.
        if (!imFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.container, imFragment, imFragmentTag).commitAllowingStateLoss();
        }
        backView.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);
    }

    /**
     * Builds a new chat fragment on every call; imUserInfo must be non-null because its username
     * is read. In Lupin mode an ImFlagHolder(true) goes to EventBus post, paired with
     * ImFlagHolder(false) in onDismiss.
     */
    public void showChat(ImUserInfoBean imUserInfo) {
        if (inLupin) {
            EventBus.getDefault().post(new ImFlagHolder(true));
        }
        if (imFragment != null) {
            imFragment.setCurrentUser(imUserInfo);
        }
        imChatFragment = QtIMChatFragment.builder()
                .setUserInfo(imUserInfo)
                .createFragment();
        // The list is hidden rather than removed, so its state survives and handleBack can show it
        // again.
        getChildFragmentManager().beginTransaction().hide(imFragment).add(R.id.container, imChatFragment, imChatFragmentTag).commitAllowingStateLoss();
        backView.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.VISIBLE);
        currentUsername = imUserInfo.getUsername();
        userNameText.setText(currentUsername);
        // In landscape, widens the window to full screen for the chat view.
        if (!isPortrait) {
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Builds a new settings fragment on each call and hides the chat behind it. It needs
     * imChatFragment to be set, which holds because the settings icon is made visible only while a
     * chat is shown.
     */
    private void showSetting() {
        imSettingFragment = QtImSettingFragment.getInstance().createFragment();
        getChildFragmentManager().beginTransaction().hide(imChatFragment).add(R.id.container, imSettingFragment, imSettingFragmentTag).commitAllowingStateLoss();
        backView.setVisibility(View.VISIBLE);
        ivSetting.setVisibility(View.GONE);
        userNameText.setText(getString(R.string.im_setting));
        if (!isPortrait) {
            getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * On first use, shows a prompt: its confirm button opens the chat and its cancel button only
     * closes the prompt. The flag is cleared right after the prompt appears, whichever button is
     * pressed, in the preference, in this fragment and in CapturePushActivity.isFirstClickIm. If
     * spHelper is null the flag stays set, and the prompt shows again next time.
     */
    public void openChatWithPrompt(final ImUserInfoBean user) {
        if (isFirstClick) {
            MyDialog.Builder builder = new MyDialog.Builder(context);
            builder.setMessageRes(R.string.set_privacy_on_click_im);
            builder.setCancelButtonRes(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setConfirmButtonRes(R.string.open_chatlist,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showChat(user);
                        }
                    }
            );
            builder.create().show();
            if (spHelper != null) {
                spHelper.setValueAsync("is_first_click_im", false);
                isFirstClick = false;
                CapturePushActivity.isFirstClickIm = false;
            }
        } else {
            showChat(user);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes the pair opened in showChat; it posts whenever inLupin is set, even if no chat
        // was opened.
        if (inLupin) {
            EventBus.getDefault().post(new ImFlagHolder(false));
        }
    }
}
