/*
 * Shows the PK invitations received from other hosts as a bottom dialog. It has a horizontal strip
 * of inviter icons, the selected inviter's avatar, name and level, and refuse and accept buttons
 * handled by InvitedPresenter. The invitations live in the BeInvitedCache owned by PkPushManager,
 * and this fragment listens for its changes and reloads the adapter. Tapping an icon selects that
 * invitation, binds the accept button text to its TickTimer, and removes the invitation when the
 * timer finishes. Neither the back key nor an outside touch closes the dialog. Destroying the
 * fragment clears the cache.
 */
package com.selterel.pkroom.pk.push.pkinvited;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.adapter.FriendIconAdapter;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.InviteFriendView;
import com.selterel.pkroom.pk.presenter.PkActionView;
import com.selterel.pkroom.pk.user.BeInvitedCache;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.LevelBitmapUtil;
import com.selterel.pkroom.pk.util.LevelIconLoader;
import com.selterel.pkroom.pk.util.TickTimer;

import java.lang.ref.WeakReference;
import java.util.List;

public class PkInvitedDialogFragment extends BaseDialogFragment<InvitedPresenter> implements BeInvitedCache.OnChangeListener,InviteFriendView{

    private RecyclerView             recyclerView;
    private FriendIconAdapter        adapter;
    private SimpleDraweeView         hostIcon;
    private TextView                 hostName;
    private ImageView                hostGrade;
    private Button                   refuseButton;
    private Button                   acceptButton;
    /**
     * The invitation tapped last, which the presenter reads through getSelectedFriend; it stays
     * null until an icon is tapped.
     */
    private BeInvitedFriendEntity    currentInvite;
    /**
     * The timer whose ticks drive the accept button text, and onDestroy cancels it.
     */
    private TickTimer                currentCountdown;
    private Window                   window;
    private AnimationDrawable        loadingAnim;
    private View                     loadingView;

    /**
     * Created in onViewCreated and used only to post selection refreshes; onDestroy drops it.
     */
    private WeakContextHandler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.roomGiftDialogAnim);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the back-key listener in initListeners, this keeps the dialog open until
        // code dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.lzpk_dialog_frag_pk_invited, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_host);
        hostIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_host_icon);
        hostName = (TextView) view.findViewById(R.id.tv_host_name);
        hostGrade = (ImageView) view.findViewById(R.id.img_host_grade);

        refuseButton = (Button) view.findViewById(R.id.btn_pk_refuse);
        acceptButton = (Button) view.findViewById(R.id.btn_pk_accept);
        loadingView = view.findViewById(R.id.rl_loading);

        // The loading view's background must be an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable)view.findViewById(R.id.loading_anim).getBackground();


        adapter = new FriendIconAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter starts with whatever the cache already holds, and later changes arrive
        // through onChanged.
        adapter.updateFriends(PkPushManager.getInstance().getBeInvitedCache()
                .getInvitedList());


        // Buttons that push sample invitations into the cache
        view.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button adds one fixed sample uid, so clicking the same button again adds
                // that same uid again.
                Long Systemtime = System.currentTimeMillis();
                PkPushManager.getInstance().getBeInvitedCache().addInvitation("11",Systemtime,"",8,"测试主播1");

            }
        });
        view.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long Systemtime = System.currentTimeMillis();
                PkPushManager.getInstance().getBeInvitedCache().addInvitation("12",Systemtime,"",8,"测试主播2");

            }
        });
        view.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long Systemtime = System.currentTimeMillis();
                PkPushManager.getInstance().getBeInvitedCache().addInvitation("13",Systemtime,"",8,"测试主播3");

            }
        });
        view.findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long Systemtime = System.currentTimeMillis();
                PkPushManager.getInstance().getBeInvitedCache().addInvitation("14",Systemtime,"",8,"测试主播4");

            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initListeners runs, because it hands the presenter's
        // click listener to both buttons.
        presenter = new InvitedPresenter(this);
        handler = new WeakContextHandler(getContext());

        initListeners();
    }

    protected void initListeners() {
        // Each button gets its own listener instance from getClickListener, and InvitedPresenter
        // tells them apart by view id.
        refuseButton.setOnClickListener(presenter.getClickListener());
        acceptButton.setOnClickListener(presenter.getClickListener());
        // Registers this fragment for cache changes, so onChanged reloads the adapter on the UI
        // thread.
        PkPushManager.getInstance().getBeInvitedCache().setListener(this);


        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true swallows the back key so it cannot cancel the dialog, while other
                // keys keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });


        adapter.setListener(new FriendIconAdapter.IconClickListener() {
            @Override
            public void onIconClick(RelativeLayout view, int position) {
                // position comes from the adapter, so it indexes the adapter's current friend
                // list.
                final List<BeInvitedFriendEntity> friends = adapter.getFriends();
                final BeInvitedFriendEntity f = friends.get(position);
                currentInvite = f;
                if (f != null) {
                    String icon = f.getAvatar();
                    String name = f.getUsername();
                    if(!TextUtils.isEmpty(icon)){
                        LevelIconLoader.getInstance().loadLevelImage(hostIcon,icon);
                    }else{
                        LevelIconLoader.getInstance().loadLevelImage(hostIcon,"res:///"+R.mipmap.icon_pk_default);
                    }

                    // An empty name leaves the previous inviter's name on screen.
                    if(!TextUtils.isEmpty(name)){
                        hostName.setText(name);
                    }
                    hostGrade.setImageBitmap(LevelBitmapUtil.createUserLevelBitmap(getContext(),f.getNewGrade(),0));

                    // The reset means an invitation older than the window ends with 0 rather than
                    // a stale value.
                    f.setDiffTime(0L);
                    Long sendTime = f.getTime();
                    Long receiveTime = System.currentTimeMillis();
                    long diff = receiveTime - sendTime ;
                    // Keep the time left of the 30-second acceptance window
                    if((diff - 30000) < 0){
                        // For example, if the invitation was sent 12000 ms ago, diff - 30000 is
                        // -18000, so diffTime becomes 18000; at 30000 ms or more it stays 0.
                        f.setDiffTime(Math.abs(diff - 30000));
                    }

                    // The button's tag holds the timer bound last time. Detaching its tick
                    // listener stops the previous invitation's countdown from overwriting the
                    // button text.
                    currentCountdown = (TickTimer) acceptButton.getTag();
                    if (currentCountdown != null)  {
                        currentCountdown.setTickListener(null);
                    }

                    // The timer is looked up in the adapter by uid string. When none is found, the
                    // button keeps its last text and no expiry is handled here.
                    currentCountdown = adapter.findCountdown("" + f.getUid());
                    if (currentCountdown != null) {
                        currentCountdown.setTickListener(new TickTimer.TickListener() {
                            @Override
                            public void onTick(long remainingMillis) {
                                // remainingMillis is shown in whole seconds, so 18500 becomes 18s.
                                acceptButton.setText("接受(" + remainingMillis / 1000L + "s)");
                            }
                        });

                        acceptButton.setTag(currentCountdown);

                        currentCountdown.setFinishListener(new TickTimer.FinishListener() {
                            @Override
                            public void onFinished() {
                                // On expiry the selection is rolled back, the invitation is
                                // removed from the cache by the uid of f, and the list is
                                // reloaded. f is the final entity captured when the icon was
                                // tapped.
                                adapter.rollbackSelection();
                                if(PkPushManager.getInstance() != null){
                                    PkPushManager.getInstance().getBeInvitedCache().removeInvitation(f.getUid() + "");
                                    showInviteList(PkPushManager.getInstance().getBeInvitedCache()
                                                         .getInvitedList());
                                }
                            }
                        });
                    }

                    // The adapter's clicked position decides which item is flagged, not the
                    // position passed to this listener.
                    refreshListSelection(friends,adapter.getClickedPosition());
                }
            }
        });

        adapter.setEmptyListener(new FriendIconAdapter.EmptyListener() {
            @Override
            public void onEmpty() {
                dismiss();
            }
        });
    }

    private void refreshListSelection(final List<BeInvitedFriendEntity> friends, int clickPosition) {
        // Exactly the item at clickPosition is flagged and every other flag is cleared, so a
        // position outside the list clears all flags.
        for (int i = 0; i < friends.size(); i++) {
            if (i == clickPosition) {
                friends.get(i).setRefuseFriendStatus(true);
            } else {
                friends.get(i).setRefuseFriendStatus(false);
            }
        }

        if(adapter != null){

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // handler was built on the thread that ran onViewCreated, so the refresh runs
                    // after the current click finishes. runOnUiThread then runs it at once when
                    // already on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            handler.post(run);
        }
    }

    @Override
    public void onResume() {
        // Width, height and gravity are set on every resume, before the base class runs, so the
        // dialog spans the screen width at the bottom.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.onResume();
    }

    @Override
    public void showInviteList(List<BeInvitedFriendEntity> friends) {

        // This keeps the adapter's current selection, while replaceInviteList clears it first.
        adapter.updateFriends(friends);
    }

    @Override
    public BeInvitedFriendEntity getSelectedFriend() {
        // Null until an icon has been tapped, and it is not reset when that invitation is removed.
        return currentInvite;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the timer bound to the current selection is cancelled here.
        if (currentCountdown != null) {
            currentCountdown.cancelTimer();
            currentCountdown = null;
        }

        if (handler != null) {
            handler = null;
        }

        PkPushManager.getInstance().clearBeInvitedCache();
    }

    @Override
    public void showNotice(String error) {
        // Null or empty messages are dropped, so server replies without a message show nothing.
        if(TextUtils.isEmpty(error)){
            return;
        }

        Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Stopping before starting restarts the animation from its first frame; hideLoading hides
        // it again.
        if(loadingAnim != null){
            loadingView.setVisibility(View.VISIBLE);
            loadingAnim.stop();
            loadingAnim.start();
        }
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the overlay's space in the layout.
        loadingView.setVisibility(View.INVISIBLE);
        loadingAnim.stop();
    }

    @Override
    public void replaceInviteList(List<BeInvitedFriendEntity> friends) {
        // The reject path calls this, and it clears the adapter selection before loading the
        // reduced list.
        adapter.clearSelection();
        adapter.updateFriends(friends);
    }


    @Override
    public void onChanged() {
        // Cache notifications are moved onto the UI thread before they touch the adapter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInviteList(PkPushManager.getInstance().getBeInvitedCache()
                        .getInvitedList());
            }
        });
    }

    private static class WeakContextHandler extends Handler {

        /**
         * Holds the fragment's context weakly, so the handler itself keeps no strong reference to
         * it.
         */
        private final WeakReference<Context> contextRef;

        public WeakContextHandler(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

    }
}
