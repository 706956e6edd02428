/*
 * Turns chat poll messages into styled spannable text for a live-room chat list, with one append
 * method per message part or message type. buildMessage reads the message type and builds the line
 * in order: level badge, user name with medal and role badge, then the type-specific body, and
 * finally emoji parsing. Both user-name rendering and medal filtering depend on the host uid, host
 * grade and room id stored by setRoomInfo. Badge and medal views are made through the holder with
 * viewFactory, and drawables are loaded through the provider fields. Medal spans are kept in a
 * bounded insertion-ordered cache so the same MedalBean reuses its span.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.EnvelopeBean;
import com.selterel.basedomain.entity.clean.interact.InteractMsgBean;
import com.selterel.coreviews.level.LevelView;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.utils.span.DrawableSpan;
import com.selterel.coreviews.text.ViewSpan;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.base.adapter.DefaultDrawableProvider;
import com.selterel.tga.base.adapter.ViewFactory;
import com.selterel.tga.base.adapter.ViewHolder;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.span.SpanTextBuilder;
import com.selterel.tga.view.span.AsyncImageSpan.AsyncImageSpanFactory;
import com.selterel.utils.span.BitmapCache;
import com.selterel.utils.span.LogUtil;
import com.selterel.utils.span.ScreenUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

/**
 * Subclasses can override appendUnknownType, which is empty here, and any of the public append
 * methods. The context and callback are fixed at construction; the room fields are replaced by
 * each setRoomInfo call.
 */
public abstract class ChatMessageRenderer {
    /**
     * Factory the holder uses in getViewWithFactory; appendLevelBadge asks for type 1001 and
     * appendMedal for type 1002, and any other type yields null.
     */
    protected ViewFactory viewFactory = new ViewFactory() {
        @Override
        public View createView(Context context, int viewType) {
            View result;
            switch (viewType) {
                // The cast in appendLevelBadge depends on 1001 producing a LevelView.
                case 1001:
                    result = new LevelView(context);
                    break;

                // The cast in appendMedal depends on 1002 producing a MedalView.
                case 1002:
                    result = new MedalView(context);
                    break;

                default:
                    result = null;
                    break;
            }

            return result;
        }
    };
    /**
     * Keyed by MedalBean through its equals and hashCode, so equal beans share one span and one
     * rendered MedalView. Insertion order lets cacheMedalSpan evict the oldest entry first.
     */
    private LinkedHashMap<MedalBean, ViewSpan> medalSpanCache = new LinkedHashMap<>();
    /**
     * Creates spans that show a placeholder and load a gift image from a URL; appendGiftImage is
     * its only user in this class.
     */
    private AsyncImageSpanFactory imageSpanFactory = new AsyncImageSpanFactory();
    /**
     * Plain resource loader handed to holder.getDrawable for badges and the red-envelope icon.
     */
    protected DefaultDrawableProvider drawableLoader = new DefaultDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int resId) {
            return ContextCompat.getDrawable(context, resId);
        }
    };
    /**
     * GIF loader for appendEmoji. Loading by name goes through the shared gifDrawableBuilder, so
     * any drawable set with builder.with() just before the call is used by this build.
     */
    protected DefaultDrawableProvider gifDrawableLoader = new DefaultDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int resId) {
            return GifDrawable.createFromResource(context.getResources(), resId);
        }

        @Override
        public Drawable createDrawableByName(Context context, String name) {
            GifDrawable drawable = null;
            try {
                drawable = gifDrawableBuilder.from(name).build();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return drawable;
        }
    };
    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected ChatListParams callback;
    /**
     * Null until setRoomInfo runs, and while it is null no sender is treated as the host,
     * isMyGiftMessage never matches "gift" messages, and every name is clickable.
     */
    protected String hostUid;
    protected int roomId;
    /**
     * Read only when the sender's uid equals hostUid, in place of the grade carried by the
     * message.
     */
    private int hostGrade;
    protected Context context;

    /**
     * One callback shared by every emoji GIF, so each running animation redraws all the image
     * views added to it.
     */
    private MultiCallback gifViewUpdater;

    private GifDrawableBuilder gifDrawableBuilder;

    /**
     * The context is used for resources, pixel conversion and the user card dialog, so it must
     * outlive any clickable span built here.
     */
    public ChatMessageRenderer(Context context, ChatListParams callback) {
        this.context = context;
        gifViewUpdater = new MultiCallback(true);
        gifDrawableBuilder = new GifDrawableBuilder();
        this.callback = callback;
    }

    /**
     * 守护标识
     */
    private static final int[][] guardDrawables = new int[][]{
            {R.drawable.img_gold_83, R.drawable.img_gold_year_83},
            {R.drawable.img_silvery_83, R.drawable.img_silvery_year_83},
    };

    /**
     * 返回守护标志
     */
    @Nullable
    protected Drawable getGuardBadge(UserBean userBean) {
        // Column 1 is for year guards and column 0 for the others. Guard type 2 selects row 0 and
        // any other value row 1, so a year guard of type 2 uses guardDrawables[0][1]. The bounds
        // are fixed at 21 by 27 dp and reset on each call.
        int level = userBean.isYearGuard() ? 1 : 0;
        int type = userBean.getGuardType() == 2 ? 0 : 1;
        int drawRes = guardDrawables[type][level];
        Drawable drawable;
        if (drawRes == 0) {
            drawable = null;
        } else {
            drawable = ContextCompat.getDrawable(context, drawRes);
            drawable.setBounds(0, 0, DensityUtil.dp2px(context, 21), DensityUtil.dp2px(context, 27));
        }
        return drawable;
    }

    /**
     * 创建一条聊天消息
     *
     * @return 拼好的消息文本，没有可显示的内容时为 null
     */
    public SpannableStringBuilder buildMessage(ViewHolder holder, PollMsgBean data) {
        // Stays null when the type is empty or when the built text is empty. The "tips" and
        // "new_type" types return early, with no badge, name or emoji parsing.
        SpannableStringBuilder chatText = null;
        // 加载各个模块，拼成字符串
        String type = data.getType();
        if (!TextUtils.isEmpty(type)) {
            SpanTextBuilder spanTextBuilder = new SpanTextBuilder();

            if ("tips".equals(type)) {
                spanTextBuilder.appendColored(data.getContent(), Color.parseColor("#f8e71c"));
                chatText = spanTextBuilder.getText();
            } else if ("new_type".equals(type)) {
                appendNewType(spanTextBuilder, data, holder);
                chatText = spanTextBuilder.getText();
            } else {
                // Red-envelope lines never get a level badge. Join types get one whatever the
                // grade. Every other type needs a grade of 10 or more, and in all cases a hidden
                // stealth user gets no badge.
                if (!"drawRedEnvelope".equals(type)) {
                    if (isJoinMessageType(type)) {
                        if (null == data.getUser().getStealthy() || !data.getUser().getStealthy().isHide()) {
                            appendLevelBadge(spanTextBuilder, data, holder);
                        }
                    } else {
                        if (data.getUser() != null && data.getUser().getNewGrade() >= 10) {
                            if (null == data.getUser().getStealthy() || !data.getUser().getStealthy().isHide()) {
                                appendLevelBadge(spanTextBuilder, data, holder);
                            }
                        }
                    }
                }

                // Join types skip the name here because appendWelcome adds it itself. "follow" and
                // red-envelope lines get neither the leading space nor the name.
                if (!"follow".equals(type) && !"drawRedEnvelope".equals(type)) {
                    spanTextBuilder.append(" ");
                    if (!isJoinMessageType(type)) {
                        appendUserName(spanTextBuilder, data, holder);
                        spanTextBuilder.append(" ");
                    }
                }

                switch (type) {
                    case "chat": {
                        String str = data.getContent();
                        if (!TextUtils.isEmpty(str)) {
                            // The escaped text applies even when the "@name:" branch below does
                            // not match, so plain chat is shown as literal text after
                            // Html.fromHtml.
                            data.setContent(TextUtils.htmlEncode(str));
                        }
                        if (!TextUtils.isEmpty(str) && str.startsWith("@") && str.contains(":")) {
                            String[] strs = str.split("\\:", 2);
                            if (strs.length >= 2) {
                                // The split stops at the first colon, so "@a:b:c" becomes
                                // "<b><tt>@a:</tt></b>b:c" and later colons are kept in the
                                // text. The sender's text is escaped, so only this markup is
                                // rendered as HTML.
                                data.setContent("<b><tt>" + TextUtils.htmlEncode(strs[0]) + ":</tt></b>" + TextUtils.htmlEncode(strs[1]));
                            }
                        }
                        appendContentHtml(spanTextBuilder, data);
                        // The raw text is put back, so a second render escapes it the same way.
                        data.setContent(str);
                    }
                    break;
                    case "yoyo_chat": {
                        String str = data.getContent();
                        // Same "@name:" split as in the chat case, but the parts are not escaped
                        // and the content is not put back afterwards.
                        if (!TextUtils.isEmpty(str) && str.startsWith("@") && str.contains(":")) {
                            String[] strs = str.split("\\:", 2);
                            if (strs.length >= 2) {
                                data.setContent("<b><tt>" + strs[0] + ":</tt></b>" + strs[1]);
                            }
                        }
                        appendYoyoChat(spanTextBuilder, data);
                    }
                    break;
                    case "follow":
                        appendFollow(spanTextBuilder, data, holder);
                        break;

                    case "sub":
                        appendFollow(spanTextBuilder, data, holder);
                        break;

                    case "gift":
                        // 互动礼物表示主播接受了连麦邀请
                        if (data.isInteractive()) {
                            LogUtil.debug("显示连麦主播接受邀请");
                            appendAnchorAcceptedInvite(spanTextBuilder, data, holder);
                            break;
                        }
                    case "usergift":
                        appendGift(spanTextBuilder, data);
                        break;
                    case "special_gift":
                        appendSpecialGift(spanTextBuilder, data);
                        break;
                    case"special_sub":
                        appendSubscribeRoom(spanTextBuilder, data, holder);
                        break;
                    case "special_join":
                        appendJoinRoom(spanTextBuilder, data, holder);
                        break;

                    case "userjoin":
                        appendEnterRoom(spanTextBuilder, data, holder);
                        break;
                    case "gradeuserjoin":
                    case "vipjoin":
                    case "guardjoin":
                        appendWelcome(spanTextBuilder, data, holder);
                        break;
                    case "interactiveinvite":
                    case "interactiveinviterepeat":
                        appendInteractiveInvite(spanTextBuilder, data, holder);
                        break;
                    case "vipemoji"://自定义表情
                        appendEmoji(spanTextBuilder, data, holder);
                        break;
                    case "drawRedEnvelope":
                        appendRedEnvelope(spanTextBuilder, data, holder);
                        break;
                    case "mh-achieved":
                        appendMissionAchieved(spanTextBuilder, data, holder);
                        break;
                    case "pkdiscontinue":
                        // With no break after this call, control continues into default, so
                        // appendUnknownType also runs for this type.
                        appendHtmlContent(spanTextBuilder, data, holder);
                    default:
                        appendUnknownType(spanTextBuilder, type, data, holder);
                        break;


                }

                // Emoji codes are parsed in place on the builder's text after all parts are
                // appended, so the sender name and the body are both scanned.
                SpannableStringBuilder text = spanTextBuilder.getText();
                if (!TextUtils.isEmpty(text)) {
                    EmojiHelper.getInstance().parseEmoji(context, text);
                    chatText = text;
                }
            }

        }

        return chatText;
    }

    /**
     * Nothing is added when the message has no user. Otherwise the badge is a view-backed span on
     * a single space, 32 by 15 dp.
     */
    public void appendLevelBadge(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder holder) {
        UserBean userBean = data.getUser();

        if (userBean != null) {
            // The holder supplies the view, so the same LevelView may be reused, and its level is
            // set again on each call.
            LevelView levelView = (LevelView) holder.getViewWithFactory(1001, viewFactory);

            int level = userBean.getNewGrade();
            String uid = userBean.getUid();
            // 主播使用房间信息中的主播等级
            if (hostUid != null && hostUid.equals(uid)) {
                levelView.setLevel(hostGrade);
                levelView.setLevel("anchor", hostGrade);
            } else {
                levelView.setLevel("user", level);
            }

            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, this.context.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
            spanTextBuilder.appendSpan(" ", new ViewSpan(levelView, width, height));
        }
    }

    /**
     * 红包数据显示
     */
    public void appendRedEnvelope(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder holder) {
        // Both the sender and the claimer need a non-empty username, or the line stays empty apart
        // from the leading space from buildMessage.
        if (data.getUser() == null
                || (data.getMyUser()==null)
                || TextUtils.isEmpty(data.getUser().getUsername())
                || TextUtils.isEmpty(data.getMyUser().getUsername())) {
            return;
        }

        Drawable drawableHB = holder.getDrawable(R.drawable.img_suipai_note, drawableLoader);
        spanTextBuilder.appendSpan(" ", new DrawableSpan(drawableHB));
        spanTextBuilder.append(" ");
        // The claimer is shown as "你" when the uid matches the session user. A hidden stealth user
        // is shown with the display name, and anyone else with the username.
        if (data.getMyUser()!=null&&!TextUtils.isEmpty(data.getMyUser().getUid())&&data.getMyUser().getUid().equals(UserSession.getUserInfo().getUid())) {
            spanTextBuilder.appendColored("你 ", Color.parseColor("#ffcc33"));
        }else if (data.getMyUser().getStealthy() != null && data.getMyUser().getStealthy().isHide()) {
            appendDisplayName(spanTextBuilder, data.getMyUser(), data);
        } else {
            spanTextBuilder.appendColored(data.getMyUser().getUsername(), Color.parseColor("#ffcc33"));
        }
        spanTextBuilder.appendColored(" 领取了 ", Color.parseColor("#ffffff"));
        // Equal sender and claimer uids show "自己". This check runs before isSendSelf, so a
        // self-claimed envelope never shows "你" here.
        if (data.getUser().getUid().equals(data.getMyUser().getUid())) {
            spanTextBuilder.appendColored("自己", Color.parseColor("#ffcc33"));
        }else if (data.isSendSelf()) {
            spanTextBuilder.appendColored("你", Color.parseColor("#ffcc33"));
        } else if (data.getUser().isHide() && data.getUser().getStealthy() != null) {
            appendDisplayName(spanTextBuilder, data.getUser(), data);
        } else {
            spanTextBuilder.appendColored(data.getUser().getUsername(), Color.parseColor("#ffcc33"));
        }


        spanTextBuilder.appendColored(" 的 ", Color.parseColor("#ffffff"));
        spanTextBuilder.appendColored("红包", Color.parseColor("#ff5267"));
        // The amount part is only added for a positive amount. Types other than 6 and 5 show "获得"
        // with nothing after it.
        if (data.getEnvelopeBean() != null && data.getEnvelopeBean().getMoney() > 0) {
            EnvelopeBean envelopeBean = data.getEnvelopeBean();
            spanTextBuilder.appendColored(" 获得 ", Color.parseColor("#ffffff"));
            if (envelopeBean.getType() == 6) {
                spanTextBuilder.appendColored(MoneyFormatter.toYuanString(data.getEnvelopeBean().getMoney()), Color.parseColor("#ff7e00"));
                spanTextBuilder.appendColored(" 龙币 ", Color.parseColor("#ffffff"));
            } else if (envelopeBean.getType() == 5) {
                String title = "礼物";
                String url = "";
                // Fixed key for the gift-cache lookup. When the gift is not cached, the title
                // stays "礼物" and the URL is empty, so only the placeholder image shows.
                String envKey = "6666";

                Gifts gifts = GiftCache.getInstance().findGift(envKey);
                if(gifts != null){
                    title = gifts.getTitle();
                    url = gifts.getImageUrl();
                }

                appendGiftImage(spanTextBuilder, url);
                // The count is the amount times ten, truncated to int; for example an amount of 3
                // shows "x30".
                spanTextBuilder.appendColored(title + "x" + (int)(envelopeBean.getMoney() * 10), Color.parseColor("#ff5267"));
            }
        }

        // The background change is made on the holder's view, not in the text, so it stays on that
        // view after this method returns.
        holder.findView(R.id.rlContent).setBackground(ContextCompat.getDrawable(context, R.drawable.item_hongbao_bg));
    }

    /**
     * Adds a 15 dp gift image between two spaces. The ":" character carries the span, so it never
     * shows as text.
     */
    protected void appendGiftImage(SpanTextBuilder spanTextBuilder, String url) {
        if (spanTextBuilder == null) {
            return;
        }

        int size = ScreenUtil.dp2px(context, 15f);

        spanTextBuilder.append(" ");
        Drawable placeholder = context.getResources().getDrawable(R.drawable.img_gift_normal);
        placeholder.setBounds(0, 0, size, size);
        spanTextBuilder.appendSpan(":", imageSpanFactory.create(url, size, size, placeholder));
        spanTextBuilder.append(" ");
    }


    /**
     * 主播接受连麦显示信息
     *
     * @param textBuilder 消息文本
     * @param data        返回的数据
     */
    private void appendAnchorAcceptedInvite(SpanTextBuilder textBuilder, PollMsgBean data, ViewHolder holder) {
        // The clear removes the badge and name already appended by buildMessage, so the line holds
        // only this acceptance text and the accepted user's name.
        textBuilder.clear();
        textBuilder.appendColored("主播接受了【", Color.parseColor("#ff6050"));
        if (data.getUser() != null) {
            appendUserName(textBuilder, data, holder);//接受邀请人的用户名
            // The title only appears when a user is present; without one the line stops after the
            // opening bracket.
            textBuilder.appendColored(String.format("】的%s邀请", data.getTitle()), Color.parseColor("#ff6050"));
        }
    }

    /**
     * 主播主动邀请用户连麦显示信息
     *
     * @param textBuilder 消息文本
     * @param data        返回的数据
     */
    public void appendInteractiveInvite(SpanTextBuilder textBuilder, PollMsgBean data, ViewHolder holder) {
        // Nothing is added without an InteractMsgBean or a user. The resource string gets an empty
        // first argument and the host's interactive title as the second.
        InteractMsgBean interactMsgBean = data.getInteractMsgBean();
        if (interactMsgBean != null) {
            String message = String.format(App.getInstance().getString(R.string.inter_active_invite), "", interactMsgBean.getHostInteractiveTitle());
            UserBean userBean = data.getUser();
            if (userBean != null) {
                if (userBean.isHide())
                    appendDisplayName(textBuilder, userBean, data);
                else
                    appendUserName(textBuilder, data, holder);
                textBuilder.appendColored(message, Color.parseColor("#ff6050"));
            }
        }
    }

    /**
     * The stage defaults to 1 when the message has no mission entity. The formatted resource
     * string is parsed as HTML before the colour is applied.
     */
    public void appendMissionAchieved(SpanTextBuilder textBuilder, PollMsgBean pollMsgBean, ViewHolder holder) {
        if (pollMsgBean == null || textBuilder == null) {
            return;
        }
        int stage = 1;
        if (pollMsgBean.getTaskAchievedMissionEntity() != null) {
            stage = pollMsgBean.getTaskAchievedMissionEntity().getStage();
        }
        CharSequence msg = Html.fromHtml(context.getResources().getString(R.string.mission_stage_message, String.valueOf(stage)));
        textBuilder.appendColored(msg, Color.parseColor("#f8e71c"));
    }

    /**
     * Nothing is added when the message names a target user with a username. Gift lines then show
     * the target through appendGift instead.
     */
    public void appendUserName(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder holder) {
        if (data == null || data.getUser() == null) {
            return;
        }
        if (data.getTargetUser()!=null&&!TextUtils.isEmpty(data.getTargetUser().getUsername()))
            return;
        UserBean userBean = data.getUser();
        Drawable drawable = null;
        // The click range starts at the text length taken here and runs for the username plus its
        // two padding spaces.
        int start = spanTextBuilder.getText().toString().length();
        String username = "";
        if (userBean != null) {
            username = userBean.getUsername();
        }
        // Medals are skipped for hidden stealth users, and appendMedal also filters by level and
        // room.
        if (data.getMedal() != null) {
            if (userBean.getStealthy() == null || !userBean.getStealthy().isHide()){
                appendMedal(spanTextBuilder, data.getMedal(), holder);
            }
        }

        switch (userBean.getUserType()) {
            case ROOM_MANAGER:
                drawable = holder.getDrawable(R.drawable.icon_live_fg, drawableLoader);
                break;
            case GOLD_YEAR_GUARD:
            case GOLD_GUARD:
            case SILVER_YEAR_GUARD:
            case SILVER_GUARD:
                drawable = getGuardBadge(userBean);
                break;
            case PURPLE_VIP:
                drawable = context.getResources().getDrawable(R.drawable.icon_purple_diamond);
                int guardW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
                int guardH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
                drawable.setBounds(0, 0, guardW, guardH);
                break;
            case YELLOW_VIP:
                drawable = context.getResources().getDrawable(R.drawable.icon_yellow_diamond);
                int vipW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
                int vipH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
                drawable.setBounds(0, 0, vipW, vipH);
                break;
            // Mystery users only get the badge and nickname swap when the message has no money
            // cost. The nickname keeps the characters from index 4 up to, but not including, the
            // last one. For example "abcdWXYZ!" becomes "WXYZ", and a five-character nickname
            // becomes empty.
            case MYSTERY:
                if (data.getMoneyCost() == 0) {
                    drawable = holder.getDrawable(R.drawable.icon_mystery_man, drawableLoader);
                    String nickname = userBean.getStealthy().getNickname();
                    if (nickname != null && nickname.length() >= 5) {
                        username = nickname.substring(4, nickname.length() - 1);
                    }
                }
        }
        if (null != drawable) {
            spanTextBuilder.appendSpan(" ", new DrawableSpan(drawable));
        }

        // Tapping the name opens a user card with a send-gift button. The click handler ignores
        // mystery users, users with an empty uid and the host.
        spanTextBuilder.appendColored(" " + username + " ", Color.parseColor("#64cbff")).applySpan(new SpanTextBuilder.ClickableTextSpan(context) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (userBean.getUserType() == UserType.MYSTERY) {
                    return;
                }

                if (ChatMessageRenderer.this.context == null || TextUtils.isEmpty(userBean.getUid())) {
                    return;
                }

                String uid = userBean.getUid();
                if (uid != null && uid.equals(ChatMessageRenderer.this.hostUid)) {
                    return;
                }

                QtUserCardDialogFra.builder()
                        .showSendGiftButt(true)
                        .userId(uid)
                        .build().showDialog(ChatMessageRenderer.this.context);

            }
        }, start, start + username.length() + 2);
    }

    /**
     * The medal is skipped when it is null, when its level is 0, or when it belongs to a room
     * other than the one given to setRoomInfo.
     */
    public void appendMedal(SpanTextBuilder spanTextBuilder, MedalBean data, ViewHolder holder) {
        if (data == null
                || data.getLevel() == 0  //等级为0不显示
                || data.getRoomId() != roomId) {
            return;
        }

        int lv = data.getLevel();
        if (lv > 0) {
            ViewSpan span = null;
            // A cache hit reuses the span and the MedalView it wraps, so the text and resource are
            // set only once for equal beans.
            span = medalSpanCache.get(data);
            if (span == null) {
                LogUtil.info("new medal");
                MedalView medalView = (MedalView) holder.getViewWithFactory(1002, viewFactory);
                if (medalView == null) return;

                medalView.setMedalText(data.getName());
                medalView.setMedalResource(lv);

                // The rendered bitmap is only used for its size. When it is missing or recycled,
                // no span is made and nothing is cached, so the next call tries again.
                Bitmap medal = BitmapCache.fromView(medalView);
                if (medal != null && !medal.isRecycled()) {
                    int medalW = medal.getWidth();
                    int medalH = medal.getHeight();
                    span = new ViewSpan(medalView, medalW, medalH);
                    cacheMedalSpan(span, data);
                } else {
                    return;
                }
            } else {
                LogUtil.info("cache medel");
            }

            // The ":" character is covered by the medal span, and a space follows it.
            spanTextBuilder.appendSpan(":", span);
            spanTextBuilder.append(" ");
        }
    }

    /**
     * After putting the 51st entry, the first key in insertion order is removed, so the cache
     * stays at 50. Putting an existing key again keeps its old position.
     */
    private void cacheMedalSpan(ViewSpan span, MedalBean medalBean) {
        medalSpanCache.put(medalBean, span);
        // 超过50个时移除最早缓存的勋章
        if (medalSpanCache.size() > 50) {
            Iterator<MedalBean> it = medalSpanCache.keySet().iterator();
            MedalBean medalBean1 = it.next();
            medalSpanCache.remove(medalBean1);
        }
    }

    /**
     * The content is parsed as HTML, so the markup built in the chat case shows as bold monospace.
     * When the uid matches neither constant the text is white; a match on emptyValueA is checked
     * last, so it wins.
     */
    public void appendContentHtml(SpanTextBuilder spanTextBuilder, PollMsgBean data) {
        String str = data.getContent();
        if (!TextUtils.isEmpty(str)) {
            UserBean user = data.getUser();
            //根据uid显示不同颜色
            String uid = "#ffffff";
            if (user != null) {
                if (AppConstants.PropKeys.emptyValueB.equals(user.getUid())) {
                    uid = "#9744FC";
                }

                if (AppConstants.PropKeys.emptyValueA.equals(user.getUid())) {
                    uid = "#FF6A00";
                }
            }

            spanTextBuilder.appendColored(Html.fromHtml(str), Color.parseColor(uid));
        }
    }

    /**
     * Private messages and messages without a user add nothing.
     */
    public void appendYoyoChat(SpanTextBuilder spanTextBuilder, PollMsgBean data) {
        String str = data.getContent();
        if (!TextUtils.isEmpty(str) && data.getUser() != null && !data.isInPrivate()) {
            spanTextBuilder.appendColored(Html.fromHtml(str), Color.parseColor("#ffffff"));
        }
    }

    /**
     * Builds a sentence whose wording depends on the guard purchase, the target user and the combo
     * count, then adds any lucky-gift rewards.
     */
    public void appendGift(SpanTextBuilder spanTextBuilder, PollMsgBean data) {
        String giftName = data.getGiftName();
        int giftNum = data.getNumber();
        String sale = "";
        // The discount only shows when a sale value is present and the message has no box items.
        // Float.valueOf throws on text that is not a number.
        if (!TextUtils.isEmpty(data.getSale()) && (data.getBoxItems() == null || data.getBoxItems().size() == 0)) {
            float pCount = Float.valueOf(data.getSale());
            if (pCount > 10) {
                // Values above 10 become 10 and values below 0 become 0. Values in between are
                // truncated to one decimal; for example 8.57 becomes 85 / 10 = 8.5, shown as
                // "（8.5折）".
                pCount = 10;
            } else if (pCount < 0) {
                pCount = 0;
            } else {
                pCount = (int) (pCount * 10) / 10.f;      //除10是为了保留一位小数点
            }
            sale = "（" + pCount + "折）";
        }
        String itemType = data.getItemType();
        String END;
        if (itemType.startsWith("shouhu")) {
            // Guard days are divided by 30 with integer division; for example 90 days gives 3 and
            // 45 days gives 1.
            END = String.format(context.getResources().getString(R.string.become_silver_guard), data.getBuyGuardOriginalDays() / 30);
        } else if (itemType.startsWith("golden") && itemType.length() >= 6) {
            END = String.format(context.getResources().getString(R.string.become_gold_guard), data.getBuyGuardOriginalDays() / 30);
        }else if (data.getTargetUser()!=null&&!TextUtils.isEmpty(data.getTargetUser().getUsername())){
            spanTextBuilder.appendColored("赠送给 ", Color.parseColor("#ffffff"));
            spanTextBuilder.appendColored(NumberConverter.truncate(data.getTargetUser().getUsername(),8) + " ", Color.parseColor("#64cbff"));
            END = NumberConverter.concat(giftName, " x", giftNum, sale);
        } else {
            // Combo 2 uses the "正在连击" wording only with a gift URL. Without one it falls to the
            // combo above 1 branch, as do all combos other than 50. Combo 50 gets the "达到了" form,
            // and a combo of 0 or 1 shows the plain count.
            if (data.getCombo() == 2 && !TextUtils.isEmpty(data.getGiftUrl())) {
                END = NumberConverter.concat(" 正在连击赠送", giftName, sale);
            } else if (data.getCombo() == 50) {
                END = NumberConverter.concat(" 赠送的连击", giftName, "达到了", data.getCombo(), "个", sale);
            } else if (data.getCombo() > 1) {
                END = NumberConverter.concat(" 给你连击赠送了", giftName, " x", data.getCombo(), sale);
            } else {
                END = NumberConverter.concat(" 送出", giftName, " x", giftNum, sale);
            }

        }

        spanTextBuilder.appendColored(END, Color.parseColor("#ff9900"));
        appendLuckyItems(spanTextBuilder, data);
    }


    public void appendSpecialGift(SpanTextBuilder spanTextBuilder, PollMsgBean data) {
        String giftName = data.getGiftName();
        int comboGift = data.getNumber();
        // The room name is quoted with a leading space inside the quotes, and %d needs getNumber
        // to return an integer type.
        String END = String.format(" 在\" %s\"房间送出 %s x %d", data.getRoomName(), giftName, comboGift);
        spanTextBuilder.appendColored(END, Color.parseColor("#A17100"));
    }

    /**
     * A non-empty alias means the viewer followed that host. With no alias but a sender present,
     * the line says the sender followed the viewer, and with neither nothing is added.
     */
    public void appendFollow(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder viewHolder) {
        String aliaName = data.getAliaName();
        UserBean userBean = data.getUser();

        if (!TextUtils.isEmpty(aliaName)) {
            spanTextBuilder.appendColored(" " + "您关注了主播 ", Color.parseColor("#50e3c2"));
            spanTextBuilder.appendColored(data.getAliaName(), Color.parseColor("#f8e71c"));
        } else if (null != userBean) {
            spanTextBuilder.appendColored(" 关注了您", Color.parseColor("#50e3c2"));
        }
    }

    public void appendEnterRoom(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder viewHolder) {
        spanTextBuilder.appendColored("进入了直播间", Color.parseColor("#ffffff"));
    }

    public void appendSubscribeRoom(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder viewHolder) {
        String roomName = data.getRoomName();
        spanTextBuilder.appendColored(" " + "关注了 " , Color.parseColor("#50e3c2"));
        spanTextBuilder.appendColored(roomName, Color.parseColor("#f8e71c"));
    }


    public void appendJoinRoom(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder viewHolder) {
        String roomName = data.getRoomName();
        String message = String.format(" 进入了\" %s\"的直播间", roomName);
        spanTextBuilder.appendColored(message, Color.parseColor("#A17100"));
    }

    /**
     * 进入房间欢迎信息
     *
     * @param data PollMsgBean
     */
    public void appendWelcome(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder viewHolder) {
        // buildMessage skips appendUserName for join types, so the name is added here after the
        // level badge and the leading space.
        appendUserName(spanTextBuilder, data, viewHolder);
        spanTextBuilder.appendColored(" " + data.getWelcomeMessage(), Color.WHITE);
    }

    /**
     * Empty hook for types without a branch in buildMessage, and for "pkdiscontinue" after its
     * HTML content.
     */
    public void appendUnknownType(SpanTextBuilder spanTextBuilder, String type, PollMsgBean data, ViewHolder viewHolder) {

    }

    /**
     * The emoji is shown in a separate image view, not in the text. The view's current GIF is
     * handed to the builder before the new one is loaded, so the builder can reuse it. A null load
     * leaves the view with no drawable, and the view is not added to the callback.
     */
    public void appendEmoji(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder holder) {
        //显示聊天表情
        GifImageView imageView = (GifImageView) holder.findView(R.id.image_original);
        String emojiPath = data.getEmojiPath();
        if (!TextUtils.isEmpty(emojiPath)) {
            imageView.setVisibility(View.VISIBLE);
            gifDrawableBuilder.with((GifDrawable) imageView.getDrawable());
            GifDrawable drawable = (GifDrawable) holder.getDrawableByName(emojiPath, gifDrawableLoader);
            imageView.setImageDrawable(drawable);
            if (drawable != null) {
                drawable.setCallback(gifViewUpdater);
                gifViewUpdater.addView(imageView);
            }
        }
    }

    /**
     * 显示html内容
     */
    public void appendHtmlContent(SpanTextBuilder spanTextBuilder, PollMsgBean data, ViewHolder holder) {

        // Content that is empty adds nothing; otherwise it is parsed as HTML and shown in orange.
        if (data == null || TextUtils.isEmpty(data.getContent()))
            return;
        spanTextBuilder.appendColored(Html.fromHtml(data.getContent()), Color.parseColor("#ff7e00"));
    }

    /**
     * Call this before rendering messages for a room. Host detection in appendLevelBadge,
     * appendUserName and isMyGiftMessage, and the medal room filter, all read these values.
     */
    public void setRoomInfo(String hostUid, int hostGrade, int roomId) {
        this.hostUid = hostUid;
        this.hostGrade = hostGrade;
        this.roomId = roomId;
    }

    /**
     * Needs a non-null stealth object on the user. The viewer's own gift messages show the real
     * username in a translucent colour. Other messages show the nickname trimmed as in the mystery
     * case of appendUserName. The returned text is what was appended, and it can be null when the
     * nickname is null.
     */
    public String appendDisplayName(SpanTextBuilder spanTextBuilder, UserBean userBean, PollMsgBean data) {
        String END;
        String nickname = userBean.getStealthy().getNickname();
        String username = userBean.getUsername();

        if (isMyGiftMessage(data)) {
            spanTextBuilder.appendColored(username, Color.parseColor("#992d3c4e"));
            END = username;
        } else {
            END = nickname;
            if (nickname != null && nickname.length() >= 5) {
                END = nickname.substring(4, nickname.length() - 1);
            }
            spanTextBuilder.appendColored(END, Color.parseColor("#ad52ff"));
        }
        return END;
    }

    /**
     * 判断消息显示是不是我自己赠送的礼物
     *
     * @param data PollMsgBean
     * @return true表示是自己赠送的礼物
     */
    protected boolean isMyGiftMessage(PollMsgBean data) {
        // A "gift" counts as the viewer's own when the session user is the host. A "usergift"
        // counts when the session user is the target, and without a session uid it is never the
        // viewer's own.
        String type = data.getType();
        UserBean targetUser = data.getTargetUser();
        String uid = UserSession.getUserInfo().getUid();

        boolean isMyMsg = false;
        if (uid != null) {
            if ("gift".equals(type) && uid.equals(hostUid)) {
                isMyMsg = true;
            } else if ("usergift".equals(type) && targetUser != null && uid.equals(targetUser.getUid())) {
                isMyMsg = true;
            }
        }

        return isMyMsg;
    }

    public void appendNewType(SpanTextBuilder spanTextBuilder, PollMsgBean pollMsgBean, ViewHolder holder) {
        // Fixed resource text; the message and holder are not read.
        spanTextBuilder.appendColored(context.getResources().getString(R.string.msg_newtype), Color.parseColor("#f8e71c"));
    }

    /**
     * 追加幸运礼物奖励信息
     */
    protected void appendLuckyItems(SpanTextBuilder spanTextBuilder, PollMsgBean pollMsgBean) {
        // A null or empty list adds nothing. Each non-null item adds times and count, so times 2
        // and count 3 give "2倍x3 ".
        List<LuckyItem> items = pollMsgBean.getLuckyItems();
        if (items == null || items.size() == 0) {
            return;
        }

        spanTextBuilder.appendColored(" 获得 ", Color.parseColor("#ff9900"));
        spanTextBuilder.appendColored("幸运礼物奖励 ", Color.parseColor("#FF9C00"));
        for (LuckyItem item : items) {
            if (item != null) {
                spanTextBuilder.appendColored(item.getTimes() + "倍", Color.parseColor("#ff5267"));
                spanTextBuilder.appendColored("x" + item.getCount() + " ", Color.parseColor("#ff5267"));
            }
        }
    }
    /**
     * These three types share the welcome path, get the level badge whatever the grade, and have
     * their name added by appendWelcome.
     */
    private boolean isJoinMessageType(String type) {
        return "gradeuserjoin".equals(type) || "vipjoin".equals(type) || "guardjoin".equals(type);
    }
}
