/*
 * Shows a live chat as a RecyclerView list of PollMsgBean rows and keeps at most MAX_MESSAGES of
 * them. The constructor picks one ChatMessageRenderer by chatType. Only inside SuiPaiPushActivity
 * does it also load the saved text size; after that the size changes only through toggleTextSize.
 * Each bind styles the bubble first, then asks the renderer for the text, then resets the layout
 * margins, so a renderer may override the bubble background. applyFormat passes room info to the
 * renderer, and addMessage and addMessages append rows and trim the oldest.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.basedomain.config.AppConstants.PropKeys;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.base.adapter.ViewHolder;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.data.prefs.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends BaseRecyclerAdapter<PollMsgBean> {

    /**
     * Upper bound on kept rows; adding past it drops rows from the front, oldest first.
     */
    private final int MAX_MESSAGES = 100;
    /**
     * Text size in sp for every row; the code here only ever sets 14, 16 or 18.
     */
    private int textSizeSp = 14;
    private ChatMessageRenderer formatter;

    private int chatType;
    private Context context3;

    public ChatListAdapter(Context context, int chatType, ChatListParams chatListParams) {
        super(context);
        this.chatType = chatType;
        this.context3 = context;
        if (context instanceof SuiPaiPushActivity) {
            loadWordSize();
        }
        // Values 1 to 4 each map to a renderer. Any other chatType leaves formatter null, so
        // applyFormat does nothing and buildMessage throws inside the try in onBindItemView, which
        // leaves that row's text unset.
        switch (chatType) {
            case 1:
                formatter = new ChatMsgRenderer(context, chatListParams);
                break;
            case 2:
                formatter = new ShadowFormatter(context, chatListParams);
                break;
            case 3:
                formatter = new MessageFormatter(context, chatListParams);
                break;
            case 4:
                formatter = new OutlineFormatter(context, chatListParams);
                break;
        }
    }

    public int getChatType() {
        return chatType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_chatlist;
    }

    @Override
    public void onBindItem(ViewHolder holder, int position) {

    }


    @Override
    public void onBindItemView(ViewHolder holder, final int position) {
        if (context != null) {
            // The tag is rewritten on every bind because holders are recycled and would otherwise
            // carry an old position.
            holder.getItemView().setTag(position);
            TextView tv = (TextView) holder.findView(R.id.textView);
            // LinkMovementMethod lets clickable spans in the rendered text respond to touches.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            holder.findView(R.id.image_original).setVisibility(View.GONE);
            if (tv.getTextSize() != textSizeSp) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);//using sp!
            }
            View rootView = holder.findView(R.id.rlContent);
            PollMsgBean msg = items.get(position);
            if (msg != null) {

                String msgType = msg.getType();
                // The background is set before the renderer runs, so a renderer that sets
                // rlContent's background itself wins; MessageFormatter does this for new_type.
                applyBubbleStyle(tv, rootView, msg);
                SpannableStringBuilder spanRet = null;
                // Any exception from the renderer is printed and leaves spanRet null. That
                // includes a malformed color string passed to Color.parseColor.
                try {
                    spanRet = formatter.buildMessage(holder, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or null result returns before setText and before the margins are reset,
                // so the row keeps the text and layout of whatever item it showed last.
                if (TextUtils.isEmpty(spanRet)) {
                    return;
                }
                tv.setText(spanRet);

                int margin = DensityUtil.dip2px(context, 8);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                // Margins and size are reassigned on every bind because recycled holders keep the
                // values of the previous message. emptyValueA rows span the full width with no
                // margin; all others wrap their content with 8dp on each side.
                if (PropKeys.emptyValueA.equals(msg.getType())) {
                    layoutParams.rightMargin = 0;
                    layoutParams.leftMargin = 0;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.rightMargin = margin;
                    layoutParams.leftMargin = margin;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // centre the new-user notice horizontally based on the screen's short side
                if ("new_type".equals(msgType)
                        && (chatType == 1 || chatType == 3)) {
                    String msg_newtype = context.getResources().getString(R.string.msg_newtype);
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                    int fontWidth = DensityUtil.getInstance().sp2px(textSizeSp);
                    // Using the shorter screen side gives the same result in portrait and
                    // landscape. Example with assumed pixel values: a 10-character notice,
                    // fontWidth 40 and dp2px(4) = 12 give itemWidth 10*40+24 = 424. A short side
                    // of 1080 then gives temp = |1080-424|/2 = 328, and with dip2px(6) = 18 the
                    // left margin becomes 346.
                    int itemWidth = msg_newtype.length() * fontWidth + DensityUtil.getInstance().dp2px(4) * 2;
                    int temp = Math.abs(screenWidth - itemWidth) / 2;
                    int widthLayoutParams = temp + DensityUtil.dip2px(context, 6);
                    Logger2.debug("widthLayoutParams  " + widthLayoutParams);
                    // Replaces the 8dp left margin set above; the estimate treats each character
                    // as one sp-sized square.
                    layoutParams.leftMargin = widthLayoutParams;
                }

                // Applied last, so join rows show bg_user_join whatever applyBubbleStyle or the
                // renderer chose.
                if (isJoinType(msgType) && rootView != null) {
                    rootView.setBackgroundResource(R.drawable.bg_user_join);
                }
            }
        }
    }

    private boolean isJoinType(String msgType) {
        return "gradeuserjoin".equals(msgType) || "vipjoin".equals(msgType) || "guardjoin".equals(msgType);
    }

    /**
     * Type 1 chooses the background from the message type and isOpenGuard. Types 2 and 4 add a
     * text shadow and use the orange bubble only for SPECIAL_USER, otherwise transparent. Type 3
     * uses orange for SPECIAL_USER and white otherwise. A null user takes the non-special branch.
     */
    public void applyBubbleStyle(TextView textView, View rootView, PollMsgBean msg) {
        UserBean user = msg.getUser();
        switch (chatType) {
            case 1:
                if (PropKeys.emptyValueA.equals(msg.getType())) {
                    rootView.setBackground(new ColorDrawable(Color.parseColor("#fde3cc")));
                } else if (msg.isOpenGuard()) {
                    rootView.setBackground(new ColorDrawable(Color.parseColor("#ffe4e8")));
                } else {
                    rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_white_bg));
                }
                break;
            case 2:
            case 4:
                // The shadow is never cleared on rebind; that holds only because chatType is fixed
                // for the adapter's lifetime.
                textView.setShadowLayer(5, 2, 2, Color.BLACK);
                if (user != null && user.getUserType() == UserType.SPECIAL_USER) {
                    rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_orange_bg));
                } else {
                    rootView.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case 3:
                if (user != null && user.getUserType() == UserType.SPECIAL_USER) {
                    rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_orange_bg));
                } else {
                    rootView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_white_bg));
                }
                break;
        }
    }

    /**
     * Example: 100 rows plus one gives n = 101, so position 100 is reported inserted, then index 0
     * is removed and reported, leaving 100.
     */
    public void addMessage(PollMsgBean msg) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(msg);
        int n = getItemCount();

        if (n == 0) {
            return;
        }

        notifyItemInserted(n - 1);
        if (n > MAX_MESSAGES) {
            items.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * Appends a batch and keeps only the newest MAX_MESSAGES of old plus new. Example: 95 rows
     * plus 10 gives t = 105 and del = min(5, 95) = 5; the list becomes subList(5, 105), rows 0 to
     * 4 are reported removed, and 10 rows are reported inserted at 90. With 20 rows plus 150, del
     * is 20, and 100 rows are reported inserted at 0.
     */
    public void addMessages(List list) {
        int fromIndex = items.size();
        int t = fromIndex + list.size();

        if (t > MAX_MESSAGES) {
            int del = Math.min(t - MAX_MESSAGES, fromIndex);
            items.addAll(list);
            // subList returns a view, so it is copied into a new ArrayList before the old list is
            // dropped.
            items = new ArrayList(items.subList(t - MAX_MESSAGES, t));
            notifyItemRangeRemoved(0, del);
            notifyItemRangeInserted(fromIndex - del, MAX_MESSAGES - (fromIndex - del));

        } else {
            items.addAll(list);
            notifyItemRangeInserted(fromIndex, list.size());
        }
    }

    /**
     * A read error or an empty value falls back to SMALL (14sp). An unknown value matches no case
     * and leaves textSizeSp unchanged.
     */
    public void loadWordSize() {
        String wordSize = "SMALL";
        try {
            wordSize = SharedPrefsHelper.getString(context3, "word_size", "SMALL");
        } catch (Exception e) {
            wordSize = "SMALL";
        }
        if (TextUtils.isEmpty(wordSize)) {
            wordSize = "SMALL";
        }
        switch (wordSize) {
            case "SMALL":
                textSizeSp = 14;
                break;
            case "MEDIUM":
                textSizeSp = 16;
                break;
            case "BIG":
                textSizeSp = 18;
                break;
        }
    }

    /**
     * Cycles 14, 16, 18 and back to 14, then rebinds every row so the new size shows, and returns
     * the new size. Any other current value stays as it is.
     */
    public int toggleTextSize() {
        if (textSizeSp == 14) {
            textSizeSp = 16;
        } else if (textSizeSp == 16) {
            textSizeSp = 18;
        } else if (textSizeSp == 18) {
            textSizeSp = 14;
        }
        notifyDataSetChanged();
        return textSizeSp;
    }

    /**
     * Does nothing when the constructor chose no renderer.
     */
    public void applyFormat(String roomId, int platform, int token) {
        if (formatter != null) {
            formatter.setRoomInfo(roomId, platform, token);
        }
    }

    public int getTextSize() {
        return textSizeSp;
    }
}
