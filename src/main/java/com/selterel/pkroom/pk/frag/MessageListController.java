/*
 * Drives one chat RecyclerView that shows either this room's messages or the opponent room's,
 * using two ChatListAdapter instances that are each fed by their own MessagePool. Incoming
 * messages are turned into span beans by ChatSpanFactory, and routeMessage picks a pool by
 * comparing the bean's room id with the opponent room's id. Each pool hands ready batches back
 * through an AdapterCallback, which appends them to its adapter and scrolls to the end. Only the
 * pool whose adapter is on screen is resumed: the secondary pool is paused at construction, and
 * setMode swaps the two. PkChatManager holds both rooms and is asked to connect whenever a
 * non-null opponent room is set.
 */
package com.selterel.pkroom.pk.frag;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selterel.emoji.EmojiManager;
import com.selterel.pkroom.pk.bean.PkTimeRange;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.chat.ChatMessageListener;
import com.selterel.pkroom.pk.chat.PkChatManager;
import com.selterel.pkroom.pk.chat.entity.SimpleRoomBean;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;
import com.selterel.pkroom.pk.chat.span.BaseMsgSpanBean;
import com.selterel.pkroom.pk.chat.span.ChatSpanFactory;
import com.selterel.pkroom.pk.chatlist.ChatListAdapter;
import com.selterel.pkroom.pk.chatlist.MessagePool;
import com.selterel.pkroom.pk.view.decoration2.RadiusShadowBackground;
import com.selterel.tga.data.AppData;

import java.util.List;

public class MessageListController {

    /**
     * Mode values that setMode compares against; the primary mode shows this room's adapter and
     * the secondary mode shows the opponent's.
     */
    public static int MODE_PRIMARY = 1;
    public static int MODE_SECONDARY = 2;

    private ChatListAdapter primaryAdapter;
    private ChatListAdapter secondaryAdapter;

    private RecyclerView recyclerView;
    /**
     * Each pool delivers only to its own adapter through an AdapterCallback, so messages buffered
     * in a paused pool stay out of the list on screen.
     */
    private MessagePool<BaseMsgSpanBean> primaryBuffer;
    private MessagePool<BaseMsgSpanBean> secondaryBuffer;

    private ChatSpanFactory spanManager;
    private PkChatManager chatManager;
    private Context context;

    private SimpleRoomBean currentRoom;
    private SimpleRoomBean opponentRoom;
    private int mode;

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Everything is built at once in initialize, so the RecyclerView must be ready to take a
     * layout manager, decoration and adapter when this runs; textSize goes to both adapters.
     */
    public MessageListController(RecyclerView recyclerView, Context context, int textSize) {
        this.context = context;
        this.recyclerView = recyclerView;
        initialize(textSize);
    }

    private void initialize(int textSize) {
        EmojiManager.getInstance().getEmojis(context);
        spanManager = new ChatSpanFactory();
        chatManager = new PkChatManager();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, appended batches show up without Android's default change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new RadiusShadowBackground(context, 8.0F));
        //默认是主界面
        mode = MODE_PRIMARY;
        primaryAdapter = new ChatListAdapter(textSize);
        secondaryAdapter = new ChatListAdapter(textSize);

        // The pools are created after the adapters because each callback wraps one adapter.
        primaryBuffer = new MessagePool<>(new AdapterCallback(primaryAdapter));
        secondaryBuffer = new MessagePool<>(new AdapterCallback(secondaryAdapter));

        // The primary adapter is attached first and the secondary pool is paused to match mode =
        // MODE_PRIMARY; setMode later swaps both.
        recyclerView.setAdapter(primaryAdapter);
        secondaryBuffer.pause();
    }

    public void setConfigProvider(ConfigProvider configSource) {
        spanManager.setConfigSource(configSource);
    }

    /**
     * A null room is ignored. The room id is also handed to the span factory together with the
     * chat manager's primary room.
     */
    public void setCurrentRoom(SimpleRoomBean roomBean) {
        if (roomBean != null) {
            this.currentRoom = roomBean;
            if (chatManager != null) {
                chatManager.setPrimaryRoom(roomBean);
            }
            spanManager.setCurrentRoomId(roomBean.roomId);
        }

    }

    /**
     * A null room is ignored. Every non-null room calls connect with the account cookies, which is
     * why initChat sets the current room before the opponent room.
     */
    public void setOpponentRoom(SimpleRoomBean roomBean) {
        if (roomBean != null) {
            this.opponentRoom = roomBean;
            if (chatManager != null) {
                chatManager.setSecondaryRoom(roomBean);
                chatManager.connect(AppData.getInstance().getAccountManager().getCookies());
            }
        }
    }

    public void setChatListener(ChatMessageListener listener) {
        if (chatManager != null) {
            chatManager.setListener(listener);
        }
    }


    public void dispatchText(String value) {
        if (chatManager != null) {
            chatManager.dispatchMessage(value);
        }
    }


    /**
     * Both adapters are toggled together, so switching modes later keeps the same text size.
     */
    public void toggleTextSize() {
        primaryAdapter.toggleTextSize();
        secondaryAdapter.toggleTextSize();
    }

    /**
     * Flips between the two modes; any stored value other than MODE_PRIMARY switches back to
     * primary.
     */
    public void toggleMode() {
        setMode(mode == MODE_PRIMARY ? MODE_SECONDARY : MODE_PRIMARY);
    }

    /**
     * Does nothing when the mode is unchanged. Any value other than MODE_PRIMARY takes the
     * secondary branch. The newly shown list jumps without animation to its last item.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (this.mode == MODE_PRIMARY) {
                primaryBuffer.resume();
                secondaryBuffer.pause();
                recyclerView.setAdapter(primaryAdapter);
                scrollAdapter(primaryAdapter, false);
            } else {
                primaryBuffer.pause();
                secondaryBuffer.resume();
                recyclerView.setAdapter(secondaryAdapter);
                scrollAdapter(secondaryAdapter, false);
            }
        }
    }

    public int getMode() {
        return mode;
    }


    public void setItemClickListener(ChatListAdapter.ChatItemClickListener listener) {
        if (spanManager != null) {
            spanManager.setClickListener(listener);
        }
    }


    public void setTimeRange(PkTimeRange pkTimeRange) {
        if (spanManager != null) {
            spanManager.addPkTimeRange(pkTimeRange);
        }
    }

    /**
     * Builds a regular span with buildMsgSpan, while insertChatEntity builds one with
     * createPkExpressSpan; both go through routeMessage, and a null span is dropped there.
     */
    public void addChatEntity(TaggedValue messageEntity) {
        if (spanManager != null) {
            BaseMsgSpanBean baseMsgSpanBean = spanManager.buildMsgSpan(messageEntity);
            routeMessage(baseMsgSpanBean);
        }
    }


    public void insertChatEntity(TaggedValue messageEntity) {
        if (spanManager != null) {
            BaseMsgSpanBean baseMsgSpanBean = spanManager.createPkExpressSpan(messageEntity);
            routeMessage(baseMsgSpanBean);
        }
    }


    /**
     * 消息显示路由
     *
     * @param baseMsgSpanBean
     */
    public void routeMessage(BaseMsgSpanBean baseMsgSpanBean) {
        if (baseMsgSpanBean != null) {
            // Only spans whose room id equals the opponent room's id go to the secondary pool.
            // Everything else, including every span that arrives before an opponent room is set,
            // goes to the primary pool.
            if (opponentRoom != null && opponentRoom.roomId.equals(baseMsgSpanBean.getRoomId())) {
                secondaryBuffer.add(baseMsgSpanBean);
            } else {
                primaryBuffer.add(baseMsgSpanBean);
            }
        }
    }

    /**
     * hasMore selects a smooth scroll to the last item; otherwise the list jumps there at once.
     */
    public void scrollAdapter(ChatListAdapter chatAdapter, boolean hasMore) {
        if (chatAdapter != null) {
            if (hasMore) {
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            } else {
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
    }


    /**
     * Tears down the chat manager and then both pools, so nothing is delivered to the adapters
     * afterwards.
     */
    public void release() {
        if (chatManager != null) {
            chatManager.release();
        }

        if (primaryBuffer != null) {
            primaryBuffer.destroy();
        }

        if (secondaryBuffer != null) {
            secondaryBuffer.destroy();
        }

        if (disposables != null) {
            disposables.dispose();
        }
    }


    /**
     * Bridges one pool to one adapter: batches are appended to that adapter, and setHasMore picks
     * smooth or instant scrolling. getTextSize returns 14 whatever size the adapters were built
     * with.
     */
    private class AdapterCallback implements MessagePool.Callback<BaseMsgSpanBean> {

        private ChatListAdapter adapter;


        public AdapterCallback(ChatListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onMessagesReady(List<BaseMsgSpanBean> messageList) {
            adapter.addMessages(messageList);
        }

        @Override
        public void setHasMore(boolean hasMore) {
            scrollAdapter(adapter, hasMore);
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public int getTextSize() {
            return 14;
        }
    }
}
