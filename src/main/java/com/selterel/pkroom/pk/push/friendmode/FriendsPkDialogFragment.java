/*
 * A bottom-anchored dialog for choosing friends to invite to a PK battle, either from the full
 * friend list or from keyword search results. It is the view half of FriendModePresenter: the
 * presenter is created in onViewCreated, after onCreateView has inflated every view, and
 * bindListeners then wires view events to it. The presenter calls back into the show* methods,
 * which switch between the friend container, the search-result container and the empty view. Which
 * container is shown decides the recycler that invite countdowns and refusal refreshes act on.
 * Sent invitations and their timers are stored in PkPushManager's invite cache, keyed by uid.
 */
package com.selterel.pkroom.pk.push.friendmode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkFriendListEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.adapter.InvitedFriendAdapter;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.PkFriendView;
import com.selterel.pkroom.pk.presenter.PkTipView;
import com.selterel.pkroom.pk.user.FriendRefuseCache;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.TickTimer;
import com.selterel.pkroom.pk.util.UiUtils;
import com.selterel.pkroom.pk.view.decoration2.OffsetShadowBackground;

import java.util.List;

/**
 * 对战好友列表弹窗
 */

public class FriendsPkDialogFragment extends BaseDialogFragment<FriendModePresenter> implements PkFriendView {

    /**
     * Loading overlay; showLoading and closeSearch show it, and showFriendList, showEmptyList and
     * showSearchResult hide it.
     */
    private View loadingContainer;
    private EditText messageEdit;
    private Window window;
    private RecyclerView friendsRecycler;
    private RecyclerView searchRecycler;
    private Button battleButton;
    /**
     * Optional observer that showFriendList gives the total friend count, or 0 when the list is
     * empty; onDestroy drops it.
     */
    private CountListener countListener;
    private View searchLine;
    private LinearLayout searchResultContainer;
    private View searchContainer;
    private LinearLayout friendContainer;
    private TextView titleText;
    private ImageView searchIcon;
    private ImageView clearInputIcon;
    private View rootView;
    private View noFriendView;
    private TextView totalFriendText;
    private TextView searchResultText;
    private ImageView backIcon;
    private ImageView searchButton;
    /**
     * The friend list and the search results each have their own adapter, but both send invite
     * clicks to presenter.inviteFriend in the same way.
     */
    private InvitedFriendAdapter friendsAdapter;
    private InvitedFriendAdapter searchAdapter;
    private TextView pkSearchResultText;

    /**
     * The presenter has to be assigned before bindListeners runs, because every click listener is
     * taken from presenter.getClickListener().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FriendModePresenter(this);
        bindListeners();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature is requested while the views are being built, because requestFeature
        // has to precede the dialog's content being set.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background lets the inflated layout's own background and
        // shape show.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.roomGiftDialogAnim);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.lzpk_dialog_frag_pk_friend, container, false);
        totalFriendText = (TextView) rootView.findViewById(R.id.tv_total_friend);
        totalFriendText.setVisibility(View.VISIBLE);
        friendsRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_friends);
        searchRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_friends2);
        noFriendView = rootView.findViewById(R.id.ll_nofriend);
        battleButton = (Button) rootView.findViewById(R.id.btn_battle);
        friendContainer = (LinearLayout) rootView.findViewById(R.id.ll_friend_container);
        searchResultContainer = (LinearLayout) rootView.findViewById(R.id.ll_friend_container2);
        searchContainer = rootView.findViewById(R.id.ll_search_container);
        // The search bar starts hidden; showSearchLayout reveals it and closeSearch hides it
        // again.
        searchContainer.setVisibility(View.GONE);
        messageEdit = (EditText) rootView.findViewById(R.id.msg_edit);
        // IME_ACTION_SEARCH is the action the editor listener in bindListeners matches; the
        // no-fullscreen and no-extract flags keep the dialog visible while typing in landscape.
        messageEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        titleText = (TextView) rootView.findViewById(R.id.tv_name);
        searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        clearInputIcon = (ImageView) rootView.findViewById(R.id.img_clear_input);
        backIcon = (ImageView) rootView.findViewById(R.id.img_back);
        loadingContainer = rootView.findViewById(R.id.fl_loading_container);
        searchResultText = (TextView) rootView.findViewById(R.id.tv_searchResult);
        searchButton = (ImageView) rootView.findViewById(R.id.img_search_btn);
        pkSearchResultText = (TextView) rootView.findViewById(R.id.tv_pk_searchResult);
        searchLine = rootView.findViewById(R.id.search_line);

        // Each recycler gets its own adapter and its own decoration instance.
        friendsAdapter = new InvitedFriendAdapter(getContext());
        friendsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        OffsetShadowBackground decoration2 = new OffsetShadowBackground(getContext());
        friendsRecycler.addItemDecoration(decoration2);
        friendsRecycler.setAdapter(friendsAdapter);

        searchAdapter = new InvitedFriendAdapter(getContext());
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        OffsetShadowBackground searchDecoration = new OffsetShadowBackground(getContext());
        searchRecycler.addItemDecoration(searchDecoration);
        searchRecycler.setAdapter(searchAdapter);

        return rootView;
    }


    /**
     * All five clickable views share the listener that the presenter returns.
     */
    public void bindListeners() {
        battleButton.setOnClickListener(presenter.getClickListener());
        searchIcon.setOnClickListener(presenter.getClickListener());
        backIcon.setOnClickListener(presenter.getClickListener());
        clearInputIcon.setOnClickListener(presenter.getClickListener());
        searchButton.setOnClickListener(presenter.getClickListener());
        messageEdit.addTextChangedListener(inputWatcher);

        // The refuse cache may report changes off the main thread, so the list refresh is posted
        // to the UI thread.
        PkPushManager.getInstance().getRefuseCache().setListener(new FriendRefuseCache.OnChangeListener() {
            @Override
            public void onChanged() {
                Log.e("test", "RejectFriendCallBack 监听回调");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshFriendLists();
                    }
                });
            }
        });

        messageEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. An empty or whitespace-only keyword consumes
                // it without searching, and any other action returns false so default handling
                // runs.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(getSearchKeyword())) {
                        presenter.searchFriends(getSearchKeyword());
                    }

                    handled = true;
                }
                return handled;
            }
        });
        friendsAdapter.setListener(new InvitedFriendAdapter.InviteClickListener() {
            @Override
            public void onInviteClick(Button btnInvite, final BeInvitedFriendEntity entity, final int position) {
                // The numeric uid becomes a string by concatenation, and the adapter position is
                // passed on so onInviteSent can find the row later.
                presenter.inviteFriend("" + entity.getUid(), position);
            }
        });

        searchAdapter.setListener(new InvitedFriendAdapter.InviteClickListener() {
            @Override
            public void onInviteClick(Button btnInvite, BeInvitedFriendEntity entity, int position) {
                presenter.inviteFriend("" + entity.getUid(), position);
            }
        });
    }

    @Override
    public void onInviteSent(String uid, final int position) {
        // The visible container decides which recycler the position belongs to. If the row is not
        // laid out, findViewHolderForAdapterPosition returns null and nothing is cached or timed.
        InvitedFriendAdapter.FriendViewHolder holder;
        if (friendContainer.isShown()) {
            Log.e("test", "好友倒计时");
            holder = (InvitedFriendAdapter.FriendViewHolder) friendsRecycler.findViewHolderForAdapterPosition(position);
        } else {
            Log.e("test", "搜索倒计时");
            holder = (InvitedFriendAdapter.FriendViewHolder) searchRecycler.findViewHolderForAdapterPosition(position);
        }

        if (holder != null && holder.inviteButton != null && uid != null) {
            final String key = "" + uid;

            // The invitation is recorded under the uid together with the room's server time.
            PkPushManager.getInstance().getInviteCache().addInvitation(key, PkPushManager.getInstance().getRoomPk()
                    .getServerTime());

            //30s倒计时，结束后恢复邀请按钮
            TickTimer timer = new TickTimer(30000, 1000);
            timer.start();
            // The timer is kept both as the button's tag and in the invite cache under the uid, so
            // other code can reach the running countdown.
            holder.inviteButton.setTag(timer);

            // A final copy of the holder is needed so the anonymous timer listeners can capture
            // it.
            final InvitedFriendAdapter.FriendViewHolder finalHolder = holder;

            PkPushManager.getInstance().getInviteCache().putTimer("" + key, timer);
            timer.setTickListener(new TickTimer.TickListener() {
                @Override
                public void onTick(long millis) {
                    if (finalHolder != null && finalHolder.inviteButton != null) {
                        finalHolder.inviteButton.setClickable(false);
                        finalHolder.inviteButton.setTextColor(Color.parseColor("#bbbbbb"));
                        // getContext() is null once the fragment is detached; the drawable swap is
                        // then skipped while the text still updates.
                        if (getContext() != null && getContext().getResources() != null) {
                            finalHolder.inviteButton.setBackgroundDrawable(getContext().getResources().getDrawable
                                    (R.drawable.shape_pk_friend_bg));
                        }
                        // Integer division shows whole seconds, so 29500 ms left appears as "29s".
                        finalHolder.inviteButton.setText(millis / 1000 + "s");
                    }
                }
            });
            timer.setFinishListener(new TickTimer.FinishListener() {
                @Override
                public void onFinished() {
                    if (finalHolder != null && finalHolder.inviteButton != null) {
                        finalHolder.inviteButton.setClickable(true);
                        finalHolder.inviteButton.setTextColor(Color.parseColor("#ffffff"));
                        if (getContext() != null && getContext().getResources() != null) {
                            finalHolder.inviteButton.setBackgroundDrawable(getContext().getResources().getDrawable
                                    (R.drawable.shape_pk_invite));
                        }
                        finalHolder.inviteButton.setText("邀请");
                        // When the countdown ends the button is restored and the uid's invitation
                        // entry is removed from the cache.
                        PkPushManager.getInstance().getInviteCache().removeInvitation(key);
                    }
                }
            });
        }

        Log.e("test", "请求成功开始倒计时");
    }

    @Override
    public void showInviteFailure(String msg, int position) {
        // The position is not used; only a non-empty message produces a toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A full-width, content-height window pinned to the bottom edge; -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void showFriendList(PkFriendListEntity data) {
        // total stays 0 on the empty path, so countListener is told 0 for a null, item-less or
        // empty response.
        int total = 0;
        hideLoading();
        if (data == null || data.getItems() == null || data.getItems().size() <= 0) {
            friendContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.GONE);
            noFriendView.setVisibility(View.VISIBLE);
            battleButton.setVisibility(View.VISIBLE);
            pkSearchResultText.setVisibility(View.GONE);
            friendContainer.setVisibility(View.GONE);
        } else {
            friendContainer.setVisibility(View.VISIBLE);
            searchResultContainer.setVisibility(View.GONE);
            noFriendView.setVisibility(View.GONE);
            // The count shown comes from getTotalItems, not from the item list's size. For
            // example, a total of 12 gives "一共有12位好友等着您来邀请".
            total = data.getTotalItems();
            friendsAdapter.updateFriends(data.getItems());
            totalFriendText.setText("一共有" + data.getTotalItems() + "位好友等着您来邀请");
        }
        if (countListener != null) {
            countListener.onCountChanged(total);
        }
    }

    /**
     * 刷新列表 基于拒绝缓存进行的
     */
    public void refreshFriendLists() {
        // Only the list currently on screen is refreshed, using its adapter's current friends and
        // the refusals from the FriendRefuseCache singleton.
        if (friendsAdapter != null && friendContainer.isShown()) {
            Log.e("test", "刷新好友列表");
            //更新列表
            friendsAdapter.refreshCountdowns(friendsAdapter.getFriends(), FriendRefuseCache.getInstance().getRefusals(),
                    2);
        }
        if (searchAdapter != null && searchResultContainer.isShown()) {
            Log.e("test", "刷新搜索列表");

            //更新列表
            searchAdapter.refreshCountdowns(searchAdapter.getFriends(), FriendRefuseCache.getInstance().getRefusals(),
                    2);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dismissAll() {
        // The keyboard is hidden first, while the dialog's window and focus still exist. The
        // fragment tagged "HappyPkDialogFragment" is closed with state loss allowed, so this also
        // works after the activity has saved its state.
        setKeyboardVisible(false);
        DialogFragment happyPkFragment = (DialogFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("HappyPkDialogFragment");
        if (happyPkFragment != null) {
            happyPkFragment.dismissAllowingStateLoss();
        }
        dismiss();
    }

    @Override
    public void showEmptyList(int count) {
        noFriendView.setVisibility(View.VISIBLE);
        friendContainer.setVisibility(View.GONE);
        searchResultContainer.setVisibility(View.GONE);
        hideLoading();
        // A count of exactly 1 shows the battle button; any other value shows pkSearchResultText
        // instead.
        if (count == 1) {
            battleButton.setVisibility(View.VISIBLE);
            pkSearchResultText.setVisibility(View.GONE);
        } else {
            battleButton.setVisibility(View.GONE);
            pkSearchResultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openSearch() {
        showSearchLayout();
    }

    /**
     * 清空结果列表 回到列表状态
     */
    @Override
    public void closeSearch() {

        if (noFriendView.isShown()) {
            noFriendView.setVisibility(View.GONE);
        }

        // The search layout uses a 1dp top margin, so leaving search restores the 16dp margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalFriendText.getLayoutParams();
        params.topMargin = UiUtils.dpToPx(getContext(), 16f);
        totalFriendText.setLayoutParams(params);

        backIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        titleText.setText("好友模式");
        setKeyboardVisible(false);
        searchContainer.setVisibility(View.GONE);
        searchResultText.setVisibility(View.GONE);
        searchLine.setVisibility(View.GONE);
        // Clearing the text fires inputWatcher, which also hides the clear icon. The loading
        // overlay then stays up until the presenter delivers a list.
        messageEdit.setText("");
        showLoading();
    }

    @Override
    public void showFriendState(PkFriendListEntity data) {
        // The same rendering as showFriendList, so the two callbacks cannot drift apart.
        showFriendList(data);
    }

    @Override
    public void clearSearchInput() {
        messageEdit.setText("");
        clearInputIcon.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResult(List<BeInvitedFriendEntity> data) {
        hideLoading();
        // With results, the header counts them, for example 3 items give "为您搜索到3个相关主播". An empty
        // or null result shows the empty view with pkSearchResultText, as showEmptyList does for
        // counts other than 1.
        if (data != null && data.size() > 0) {
            friendContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.VISIBLE);
            searchLine.setVisibility(View.VISIBLE);
            searchResultText.setText("为您搜索到" + data.size() + "个相关主播");
            noFriendView.setVisibility(View.GONE);
            searchAdapter.updateFriends(data);
        } else {
            friendContainer.setVisibility(View.GONE);
            searchResultContainer.setVisibility(View.GONE);
            noFriendView.setVisibility(View.VISIBLE);
            battleButton.setVisibility(View.GONE);
            pkSearchResultText.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.GONE);
            searchLine.setVisibility(View.GONE);
            friendContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getSearchKeyword() {
        // Surrounding whitespace is trimmed, so "  ab " searches "ab" and a blank field yields an
        // empty keyword.
        return messageEdit.getText().toString().trim();
    }

    /**
     * This only changes the header and reveals the search bar; the friend list stays visible and
     * the keyboard is not opened.
     */
    public void showSearchLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalFriendText.getLayoutParams();
        params.topMargin = UiUtils.dpToPx(getContext(), 1f);
        totalFriendText.setLayoutParams(params);
        searchContainer.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        titleText.setText("搜索PK好友");
    }

    protected void setKeyboardVisible(boolean visibility) {
        View view = null;
        // The dialog's focused view is used when there is one, otherwise the activity's decor
        // view. Either way a window token is needed, and without one the method returns before
        // touching the input method.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getCurrentFocus() !=
                null) {
            view = getDialog().getWindow().getCurrentFocus();
        } else if (getActivity() != null) {
            view = getActivity().getWindow().getDecorView();
        }
        if (view == null) {
            return;
        }
        IBinder windowToken = view.getWindowToken();
        if (windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visibility) {
            // Showing moves focus to the search field first so the keyboard attaches to it. Hiding
            // happens only while the input method is active.
            messageEdit.requestFocus();
            imm.showSoftInput(messageEdit, 0);
        } else if (imm.isActive()) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Receives the friend total from showFriendList.
     */
    public interface CountListener {
        void onCountChanged(int changed);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden and PkPushManager's refuse cache is cleared when the dialog is
        // destroyed.
        setKeyboardVisible(false);

        PkPushManager.getInstance().clearRefuseCache();
        if (countListener != null) {
            countListener = null;
        }

    }

    /**
     * The clear icon is shown exactly when the field has text; closeSearch and clearSearchInput
     * rely on this when they empty the field.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence w, int start, int before, int count) {
            if (w != null && w.length() > 0) {
                clearInputIcon.setVisibility(View.VISIBLE);
            } else {
                clearInputIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
