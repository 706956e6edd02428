/*
 * Adapter for the room chat list. It keeps at most 100 BaseMsgSpanBean messages, appending new
 * batches at the end and trimming the oldest. Each message is bound to a ChatMsgViewHolder that is
 * inflated without a parent. Every row shares one text size, picked from three sp steps and passed
 * on each bind, so toggleTextSize takes effect through a full redraw.
 */
package com.selterel.pkroom.pk.chatlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selterel.pkroom.pk.chat.span.BaseMsgSpanBean;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter {
    public static int TEXT_SIZE_SMALL = 14;
    public static int TEXT_SIZE_MEDIUM = 16;
    public static int TEXT_SIZE_LARGE = 18;
    private List<BaseMsgSpanBean> messages = new ArrayList<>();
    private int textSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatMsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public interface ChatItemClickListener {
        void onClick(int pos, boolean giftChat);
    }

    /**
     * Clamps any input to one of the three steps: 14 or below gives 14, 18 or above gives 18, and
     * anything between, such as 15 or 17, gives 16.
     */
    public ChatListAdapter(int defaultTextSize) {
        super();
        if (defaultTextSize <= TEXT_SIZE_SMALL) {
            textSize = TEXT_SIZE_SMALL;
        } else if (defaultTextSize >= TEXT_SIZE_LARGE) {
            textSize = TEXT_SIZE_LARGE;
        } else {
            textSize = TEXT_SIZE_MEDIUM;
        }
    }

    public ChatMsgViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder.
        final Context context = parent.getContext();
        return new ChatMsgViewHolder(context, textSize);
    }

    public void bindViewHolder(final ChatMsgViewHolder holder, int position) {
        BaseMsgSpanBean m = messages.get(position);
        holder.bind(m, textSize);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * 单条消息太多会卡，超过100条时移除最前面的多余消息
     */
    public void addMessages(List<BaseMsgSpanBean> msgs) {
        // A null or empty batch returns before any notify call.
        if (msgs == null || msgs.size() == 0) {
            return;
        }
        int oldCount = messages.size();
        int size = msgs.size();
        int totalSize = oldCount + size;
        messages.addAll(msgs);
        // Example: 90 kept plus 20 new makes 110, so the first 10 are dropped. The new 20 then sit
        // at positions 80 to 99, which is 100 - size.
        if (totalSize > 100) {
            //如果大于100条，先移除最前面超出的部分
            int remove = totalSize - 100;
            messages = new ArrayList<>(messages.subList(remove, totalSize));
            // A batch larger than 100 pushes out every old row and part of itself, so a full
            // refresh replaces the ranged calls.
            if (size > 100) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(0, remove);
                notifyItemRangeInserted(100 - size, size);
            }
        } else {
            //直接增加
            notifyItemRangeInserted(oldCount, size);
        }
    }

    /**
     * Cycles 14, 16, 18 and back to 14, and returns the new size so the caller can store it.
     */
    public int toggleTextSize() {
        if (textSize == TEXT_SIZE_SMALL) {
            textSize = TEXT_SIZE_MEDIUM;
        } else if (textSize == TEXT_SIZE_MEDIUM) {
            textSize = TEXT_SIZE_LARGE;
        } else if (textSize == TEXT_SIZE_LARGE) {
            textSize = TEXT_SIZE_SMALL;
        }
        notifyDataSetChanged();
        return textSize;
    }
}
