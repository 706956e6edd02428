/*
 * Turns chat-room poll messages into styled text for the message list. buildMessage reads the
 * message type and adds a fan-level badge, then the sender's medal, role badge and clickable name,
 * and then a type-specific part from one of the append methods, all through a single
 * SpanTextBuilder. Icons and views are cached per instance: drawables by resource id or by URL,
 * medal spans by bean, and shown GIFs share one MultiCallback. setRoomInfo supplies the room
 * owner, the anchor level and the room id. Call it before building messages so anchor badges and
 * medals for this room can appear.
 */
package com.selterel.tga.clean.capture.window.msgview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.interact.InteractMsgBean;
import com.selterel.coreviews.level.LevelView;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.utils.span.DrawableSpan;
import com.selterel.coreviews.text.ViewSpan;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.base.adapter.DefaultDrawableProvider;
import com.selterel.tga.base.adapter.DrawableProvider;
import com.selterel.tga.base.adapter.ViewFactory;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.model.TokenHolder;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.span.SpanTextBuilder;
import com.selterel.utils.span.BitmapCache;
import com.selterel.utils.span.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

public class MsgSpanBuilder {

    /**
     * Outer index is the guard kind (gold pair first, silver second). Inner index is 0 for a
     * monthly guard and 1 for a yearly one.
     */
    private static final int[][] guardBadgeIds = {{R.drawable.img_gold_83, R.drawable.img_gold_year_83}, {R.drawable.img_silvery_83, R.drawable.img_silvery_year_83}};

    /**
     * Shared cache of drawables keyed by resource id, filled by loadDrawable(int, ...) whatever
     * factory it is given.
     */
    private SparseArray<Drawable> drawableCache;

    /**
     * Drawables keyed by URL or file key, mostly GIF emoji; viewCache is loadView's cache keyed by
     * factory type.
     */
    private Map<String, Drawable> drawableCacheByUrl;
    private SparseArray<View> viewCache;
    /**
     * One invalidation callback for every GIF drawable shown by appendEmoji, so a drawable shared
     * by several views redraws each of them.
     */
    private MultiCallback gifInvalidator;
    private GifDrawableBuilder gifLoader;
    protected Context context;

    /**
     * These three are zero or null until setRoomInfo runs; appendFanLevel and appendMedal compare
     * against them.
     */
    private int anchorLevel;
    private String roomOwnerUid;
    private int roomId;

    /**
     * Medal spans in insertion order, so cacheMedal can evict the oldest entry first.
     */
    private LinkedHashMap<MedalBean, ViewSpan> medalCache = new LinkedHashMap<>();


    public MsgSpanBuilder(Context context, ChatListParams chatListHost) {
        this.context = context;
        this.viewCache = new SparseArray<>();
        this.drawableCache = new SparseArray<>();
        this.drawableCacheByUrl = new HashMap<>();
        this.gifInvalidator = new MultiCallback(true);
        this.gifLoader = new GifDrawableBuilder();
        this.chatListHost = chatListHost;

    }

    /**
     * Type 1001 yields a new LevelView and 1002 a new MedalView; any other type yields null.
     */
    protected ViewFactory levelViewFactory = new ViewFactory() {
        @Override
        public View createView(Context context, int type) {
            View view = null;
            switch (type) {
                case 1001:
                    view = new LevelView(context);
                    return view;
                case 1002:
                    view = new MedalView(context);
                    return view;
            }
            return null;
        }
    };
    protected ChatListParams chatListHost;

    @Nullable
    protected Drawable guardBadge(UserBean user) {
        boolean isYearGuardInt = user.isYearGuard();
        int row = isYearGuardInt ? 1 : 0;
        int col = user.getGuardType() == 2 ? 0 : 1;
        int guardBadgeId = guardBadgeIds[col][row];
        if (guardBadgeId == 0) {
            return null;
        }

        final Drawable drawable = ContextCompat.getDrawable(context, guardBadgeId);
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 21.0F), DensityUtil.dip2px(context, 27.0F));
        return drawable;
    }


    /**
     * Returns null when the type is empty, or when no text was built.
     */
    public SpannableStringBuilder buildMessage(PollMsgBean info, View view) {
        SpannableStringBuilder ssb = null;
        String msgType = info.getType();
        if (TextUtils.isEmpty(msgType))
            return ssb;

        SpanTextBuilder builder = new SpanTextBuilder();

        boolean useHead = true;
        // Tips and new_type messages are plain yellow text, with no badges or user name.
        if ("tips".equals(msgType)) {
            builder.appendColored(info.getContent(), Color.parseColor("#f8e71c"));
            ssb = builder.getText();
            return ssb;
        }

        if ("new_type".equals(msgType)) {
            appendNewType(builder, info);
            ssb = builder.getText();
            return ssb;
        }

        // A fan level badge is added only from grade 10 up, and only when the user is not hidden.
        if (!"drawRedEnvelope".equals(msgType)) {
            //粉丝等级
            if (info.getUser() != null && info.getUser().getNewGrade() >= 10) {
                if (info.getUser().getStealthy() == null || !info.getUser().getStealthy().isHide()) {
                    appendFanLevel(builder, info);
                }
            }
        }

        // These three types build their own wording, so the sender name prefix is left out.
        if ("follow".equals(msgType) || "drawRedEnvelope".equals(msgType) || "mh-achieved".equals(msgType)) {
            useHead = false;
        }
        //用户名
        if (useHead) {
            builder.append(" ");
            appendUserName(builder, info);
            builder.append(" ");
        }

        switch (msgType) {
            // The content is HTML-escaped because appendChat renders it with Html.fromHtml.
            case "chat": {//用户聊天
                String content = info.getContent();
                String rawContent = content;
                info.setContent(TextUtils.htmlEncode(rawContent));
                // 检测到@:
                if (content.startsWith("@") && content.contains(":")) {
                    String[] contents = content.split("\\:", 2);
                    // 取两段
                    if (contents.length >= 2) {
                        content = contents[0];
                        String segments = "<b><tt>" + TextUtils.htmlEncode(content) + ":</tt></b>" + TextUtils.htmlEncode(contents[1]);
                        // The markup is placed in the message bean only while appendChat reads it.
                        info.setContent(segments);
                    }
                }
                appendChat(builder, info);
                // Puts the unescaped text back so the bean is unchanged after rendering.
                info.setContent(rawContent);
            }
            break;
            case "follow":
            case "sub"://用户关注了主播
                appendFollow(builder, info);
                break;
            case "special_sub"://用户关注了其它房间
                appendSubscribe(builder, info);
                break;
            case "interactiveinvite":
            case "interactiveinviterepeat":
                appendInteractInvite(builder, info);
                break;

            case "mh-achieved"://mission journey达成消息
                appendMissionAchieved(builder, info);
                break;
            case "gift":
            case "usergift":
                if (info.isInteractive()) {
                    appendInviteAccepted(builder, info);
                } else {
                    appendGift(builder, info);
                }
                break;

            case "special_gift":
                appendSpecialGift(builder, info);
                break;
            case "vipemoji":
                appendEmoji(builder, info, view);
                break;
            case "userjoin":
                appendUserJoin(builder, info);
                break;
            case "drawRedEnvelope":
                appendRedEnvelope(builder, info);
                break;
            case "gradeuserjoin":
            case "vipjoin":
            case "guardjoin":
                appendWelcome(builder, info);
                break;
            default:
                appendUnknown(builder, msgType, info);
                break;
        }
        // Emoji codes are replaced in the finished text, so every message type gets them.
        SpannableStringBuilder currentBuilder = builder.getText();
        if (!TextUtils.isEmpty(currentBuilder)) {
            EmojiHelper.getInstance().parseEmoji(context, currentBuilder);
            ssb = currentBuilder;
        }
        return ssb;
    }

    private void appendWelcome(SpanTextBuilder builder, PollMsgBean info) {
        builder.appendColored(" " + info.getWelcomeMessage(), Color.WHITE);
    }

    /**
     * Names the inviter by nickname when hidden, or by username otherwise. The invite text is
     * added only when the message has a user.
     */
    public void appendInteractInvite(SpanTextBuilder builder, PollMsgBean info) {
        InteractMsgBean interactMsgBean = info.getInteractMsgBean();
        if (interactMsgBean != null) {
            String invite = String.format(App.getInstance().getString(R.string.inter_active_invite), "", interactMsgBean.getHostInteractiveTitle());
            UserBean userBean = info.getUser();
            if (userBean != null) {
                //隐身的用户
                if (userBean.isHide()) {
                    appendAnonymousName(builder, userBean, info);
                } else {
                    //用户名
                    appendUserName(builder, info);
                }
                builder.appendColored(invite, Color.parseColor("#ff6050"));
            }

        }
    }

    private void appendInviteAccepted(SpanTextBuilder builder, PollMsgBean info) {
        // Drops the badge and name prefix added by buildMessage, so the name appears inside the
        // brackets instead.
        builder.clear();
        builder.appendColored("主播接受了【", Color.parseColor("#ff6050"));

        if (info.getUser() != null) {
            appendUserName(builder, info);
            builder.appendColored(String.format("】的%s邀请", info.getTitle()), Color.parseColor("#ff6050"));
        }
    }

    public void appendFanLevel(SpanTextBuilder builder, PollMsgBean info) {
        UserBean userBean = info.getUser();
        if (userBean == null) {
            return;
        }
        // Each call builds its own LevelView so every badge keeps its own level.
        LevelView levelView = (LevelView) levelViewFactory.createView(context, 1001);

        int level = userBean.getNewGrade();
        String uid = userBean.getUid();
        // The room owner from setRoomInfo gets an anchor badge with the room's anchor level;
        // everyone else gets a user badge with their own grade.
        if (roomOwnerUid != null && roomOwnerUid.equals(uid)) {
            levelView.setLevel(anchorLevel);
            levelView.setLevel("anchor", anchorLevel);
        } else {
            levelView.setLevel("user", level);
        }

        // The badge is drawn as a view span 32 by 15 dp over a single space.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());


        ViewSpan viewSpan = new ViewSpan(levelView, width, height);
        builder.appendSpan(" ", viewSpan);
    }


    public void appendRedEnvelope(SpanTextBuilder builder, PollMsgBean info) {
        UserBean from = info.getUser();
        UserBean to = info.getMyUser();

        // Adds nothing unless both sender and receiver have names. When isSendSelf is set, the
        // sender is shown as "你".
        if (from != null && to != null && !TextUtils.isEmpty(from.getUsername()) && !TextUtils.isEmpty(to.getUsername())) {
            Drawable drawable = loadDrawable(R.drawable.icon_live_fg, drawableFactory);
            builder.appendImage(" ", new DrawableSpan(drawable));
            String fromstr = info.getUser().getUsername();
            if (info.isSendSelf()) {
                fromstr = "你";
            }
            builder.appendColored(NumberConverter.concat("  ", info.getMyUser().getUsername(), "领取了", fromstr, "的  "), Color.parseColor("#ffffff"));
            builder.appendColored("红包", Color.parseColor("#e51c23"));
        }
    }

    public void appendUserName(SpanTextBuilder builder, PollMsgBean info) {
        // 有目标用户的消息不追加用户名
        if (info.getTargetUser() != null && !TextUtils.isEmpty(info.getTargetUser().getUsername())) {
            return;
        }

        final UserBean user = info.getUser();
        if (user == null) {
            return;
        }
        final Drawable badgeDrawable;
        String username;
        String colorStr = "#64cbff";
        // Taken before the medal and badge are added, then used as the start of the clickable
        // range.
        int start = builder.getText().toString().length();
        username = user.getUsername();
        // 非隐身用户显示勋章
        if (info.getMedal() != null) {
            if (user.getStealthy() == null || !user.getStealthy().isHide()) {
                appendMedal(builder, info.getMedal());
            }
        }
        // MYSTERY with a non-zero money cost falls through to default and gets no badge. The
        // purple and yellow diamonds are sized 15 by 15 dp.
        switch (user.getUserType()) {
            case ROOM_MANAGER://房管
                badgeDrawable = loadDrawable(R.drawable.icon_live_fg, drawableFactory);
                break;
            case GOLD_YEAR_GUARD://12个月黄金守护
            case GOLD_GUARD://1个月黄金守护
            case SILVER_YEAR_GUARD://12个月白银守护
            case SILVER_GUARD://1个月白银守护
                badgeDrawable = guardBadge(user);
                break;
            case PURPLE_VIP://紫钻用户
                badgeDrawable = context.getResources().getDrawable(R.drawable.icon_purple_diamond);
                int width1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                badgeDrawable.setBounds(0, 0, width1, width1);
                break;
            case YELLOW_VIP://黄钻用户
                badgeDrawable = context.getResources().getDrawable(R.drawable.icon_yellow_diamond);
                int width2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                badgeDrawable.setBounds(0, 0, width2, width2);
                break;
            case MYSTERY://隐身用户
                if (info.getMoneyCost() == 0) {
                    badgeDrawable = loadDrawable(R.drawable.icon_mystery_man, drawableFactory);

                    // Keeps only characters 4 to length-2. For example "abcdXYZe" becomes "XYZ",
                    // while nicknames shorter than 5 stay as they are.
                    String nickname = user.getStealthy().getNickname();
                    if (nickname != null && nickname.length() >= 5) {
                        username = nickname.substring(4, nickname.length() - 1);
                    }
                    break;
                }
            default:
                badgeDrawable = null;
        }

        if (badgeDrawable != null) {
            builder.appendImage(" ", new DrawableSpan(badgeDrawable));
        }
        // A click posts the user's uid on the default EventBus, except for mystery users.
        SpanTextBuilder.ClickableTextSpan clickSpan = new SpanTextBuilder.ClickableTextSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                if (user.getUserType() != UserType.MYSTERY) {
                    EventBus.getDefault().post(new TokenHolder(user.getUid()));
                }
            }

        };
        // The range covers the username plus the two spaces around it.
        builder.appendColored(" " + username + " ", Color.parseColor(colorStr)).applySpan(clickSpan, start, start + username.length() + 2);
    }

    public void appendMedal(SpanTextBuilder builder, MedalBean medalBean) {
        // Only medals with a non-zero level that belong to the room set by setRoomInfo are shown.
        if (medalBean == null || medalBean.getLevel() == 0 || medalBean.getRoomId() != roomId) {
            return;
        }

        // The medal level is passed as the medal resource.
        int resId = medalBean.getLevel();
        if (resId > 0) {
            ViewSpan viewSpan = medalCache.get(medalBean);
            // A new MedalView is drawn to a bitmap only to measure it. If that bitmap is missing
            // or recycled, no medal is added and nothing is cached.
            if (viewSpan == null) {

                LogUtil.debug("new medal");

                MedalView medalView = (MedalView) levelViewFactory.createView(context, 1002);
                if (medalView == null) {
                    return;
                }
                medalView.setMedalText(medalBean.getName());
                medalView.setMedalResource(resId);
                Bitmap bitmap = BitmapCache.fromView(medalView);
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }

                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                viewSpan = new ViewSpan(medalView, bmpWidth, bmpHeight);
                cacheMedal(viewSpan, medalBean);
            } else {
                LogUtil.debug("cache medel");
            }
            // The span replaces a ":" placeholder character, and a space separates it from the
            // name.
            builder.appendSpan(":", viewSpan);
            builder.append(" ");
        }
    }

    /**
     * Stores a span and, once the map passes 50 entries, removes the earliest-inserted key, so the
     * cache holds at most 50.
     */
    private void cacheMedal(ViewSpan viewSpan, MedalBean medalBean) {
        medalCache.put(medalBean, viewSpan);
        if (medalCache.size() > 50) {
            Iterator<MedalBean> iterator = medalCache.keySet().iterator();
            medalCache.remove(iterator.next());
        }
    }

    public void appendChat(SpanTextBuilder builder, PollMsgBean info) {
        String content = info.getContent();
        String colorStr = "#ffffff";
        UserBean user = info.getUser();
        if (user != null) {
            // Two special uids from AppConstants get purple and orange text; all others are white.
            if (AppConstants.PropKeys.emptyValueB.equals(user.getUid())) {
                colorStr = "#9744FC";
            }
            if (AppConstants.PropKeys.emptyValueA.equals(user.getUid())) {
                colorStr = "#FF6A00";
            }
        }
        builder.appendColored(Html.fromHtml(content), Color.parseColor(colorStr));
    }

    public void appendGift(SpanTextBuilder builder, PollMsgBean info) {
        final String giftName = info.getGiftName();
        int number = info.getNumber();
        String recommend = "";
        final String type = info.getItemType();
        String sale = info.getSale();
        // The discount is shown only when sale is set and there are no box items. It is clamped to
        // 0..10, and values inside that range are cut to one decimal. For example "8.75" gives 8.7
        // and "（8.7折）", while "12" gives 10.0.
        if (!TextUtils.isEmpty(info.getSale()) && (info.getBoxItems() == null || info.getBoxItems().size() == 0)) {
            float discount = Float.valueOf(sale);
            if (discount > 10f) {
                discount = 10f;
            } else if (discount < 0) {
                discount = 0;
            } else {
                discount = (int) (discount * 10) / 10f;
            }
            recommend = "（" + discount + "折）";
        }
        String infoStr = "";
        // Branches are checked in order: silver guard, gold guard, named target, combo 2 with a
        // gift URL, combo exactly 50, combo above 1, plain gift. Guard months are days / 30 with
        // integer division, so 90 days gives 3 and 45 days gives 1.
        if (type.startsWith("shouhu")) {
            infoStr = String.format(context.getResources().getString(R.string.become_silver_guard), info.getBuyGuardOriginalDays() / 30);
        } else if (type.startsWith("golden")) {
            infoStr = String.format(context.getResources().getString(R.string.become_gold_guard), info.getBuyGuardOriginalDays() / 30);
        } else if (info.getTargetUser() != null && !TextUtils.isEmpty(info.getTargetUser().getUsername())) {
            // The target's username goes through NumberConverter.truncate with 8 before it is
            // shown.
            builder.appendColored("赠送给 ", Color.parseColor("#ffffff"));
            builder.appendColored(NumberConverter.truncate(info.getTargetUser().getUsername(), 8) + " ", Color.parseColor("#64cbff"));
            infoStr = NumberConverter.concat(giftName, " x", number, recommend);
        } else if (info.getCombo() == 2 && !TextUtils.isEmpty(info.getGiftUrl())) {
            infoStr = NumberConverter.concat(" 正在连击赠送", giftName, recommend);
        } else if (info.getCombo() == 50) {
            infoStr = NumberConverter.concat(" 赠送的连击", giftName, "达到了", info.getCombo(), "个", recommend);
        } else if (info.getCombo() > 1) {
            infoStr = NumberConverter.concat(" 给你连击赠送了", giftName, " x", info.getCombo(), recommend);
        } else {
            infoStr = NumberConverter.concat(" 送出", giftName, " x", number, recommend);
        }
        builder.appendColored(infoStr, Color.parseColor("#ff9900"));
        // Lucky rewards follow the gift text for every branch.
        appendLuckyItems(builder, info);
    }

    /**
     * 追加幸运数据
     */
    protected void appendLuckyItems(SpanTextBuilder builder, PollMsgBean info) {
        List<LuckyItem> luckyItems = info.getLuckyItems();
        // Null items are skipped. Each item adds "<times>倍x<count> ", so times 10 and count 2 give
        // "10倍x2 ".
        if (luckyItems != null && luckyItems.size() != 0) {
            builder.appendColored(" 获得 ", Color.parseColor("#ff9900"));
            builder.appendColored("幸运礼物奖励 ", Color.parseColor("#FF9C00"));
            for (LuckyItem item : luckyItems) {
                if (item == null) {
                    continue;
                }
                builder.appendColored(item.getTimes() + "倍", Color.parseColor("#ff5267"));
                builder.appendColored("x" + item.getCount() + " ", Color.parseColor("#ff5267"));
            }
        }
    }

    public void appendSpecialGift(SpanTextBuilder builder, PollMsgBean info) {
        final String roomName = info.getRoomName();
        final int giftNum = info.getNumber();
        builder.appendColored(String.format(" 在\" %s\"房间送出 %s x %d", roomName, info.getGiftName(), giftNum), Color.parseColor("#A17100"));
    }

    public void appendFollow(SpanTextBuilder builder, PollMsgBean info) {
        // An alias name means the current user followed an anchor. Otherwise a message with a user
        // means someone followed the current user. With neither, nothing is added.
        String name = info.getAliaName();
        UserBean userBean = info.getUser();
        if (!TextUtils.isEmpty(name)) {
            builder.appendColored(" 您关注了主播 ", Color.parseColor("#50e3c2"));
            builder.appendColored(info.getAliaName(), Color.parseColor("#f8e71c"));
        } else if (userBean != null) {
            builder.appendColored(" 关注了您", Color.parseColor("#50e3c2"));
        }
    }

    public void appendUserJoin(SpanTextBuilder builder, PollMsgBean info) {
        builder.appendColored("进入了直播间", Color.parseColor("#ffffff"));
    }

    /**
     * Returns the name it displayed. The receiver of the gift sees the real username in
     * translucent grey; anyone else sees the nickname trimmed as in appendUserName, in purple.
     */
    public String appendAnonymousName(SpanTextBuilder builder, UserBean userBean, PollMsgBean pollMsgBean) {
        String nickname = userBean.getStealthy().getNickname();
        String username = userBean.getUsername();
        String name = nickname;
        if (isSelfGift(pollMsgBean)) {
            // 当前用户是礼物接收方时显示真实用户名
            builder.appendColored(username, Color.parseColor("#992d3c4e"));
            name = username;
        } else {
            if (nickname != null && nickname.length() >= 5) {
                nickname = nickname.substring(4, nickname.length() - 1);
            }
            name = nickname;
            builder.appendColored(nickname, Color.parseColor("#ad52ff"));
        }
        return name;
    }

    /**
     * Reads the logged-in user from UserSession. For gift messages it checks whether that user
     * owns the room, and for usergift whether that user is the target.
     */
    protected boolean isSelfGift(PollMsgBean pollMsgBean) {
        String type = pollMsgBean.getType();
        UserBean targetUser = pollMsgBean.getTargetUser();
        UserInfoBean userInfo = UserSession.getUserInfo();
        // usergift 比对 targetUser，gift 比对 roomOwnerUid
        String uid = userInfo.getUid();
        return null != uid && (("gift".equals(type) && uid.equals(roomOwnerUid)) || ("usergift".equals(type) && null != targetUser && uid.equals(targetUser.getUid())));
    }

    public void appendSubscribe(SpanTextBuilder builder, PollMsgBean info) {
        String aliaName = info.getRoomName();
        builder.appendColored(" 关注了 ", Color.parseColor("#50e3c2"));
        builder.appendColored(aliaName, Color.parseColor("#f8e71c"));
    }

    /**
     * Adds nothing by default. Unlisted types therefore show only the badge and name prefix,
     * unless a subclass overrides this.
     */
    public void appendUnknown(SpanTextBuilder builder, String msgType, PollMsgBean info) {
    }

    public void appendEmoji(SpanTextBuilder builder, PollMsgBean info, View view) {
        // Works only when the row's view is a GifImageView and the emoji path is set. The view's
        // current GIF is handed to gifLoader before the new one is loaded.
        if (view instanceof GifImageView) {
            GifImageView gifImageView = (GifImageView) view;
            final String url = info.getEmojiPath();
            if (!TextUtils.isEmpty(url)) {
                gifImageView.setVisibility(View.VISIBLE);
                gifLoader.with((GifDrawable) gifImageView.getDrawable());
                GifDrawable gifDrawable = (GifDrawable) loadDrawable(url, gifDrawableFactory);
                // Set even when the load returned null, so the view then shows no image.
                gifImageView.setImageDrawable(gifDrawable);
                if (gifDrawable == null) {
                    return;
                }
                // Registering the view with the shared callback lets a cached GIF used in several
                // rows animate in each.
                gifDrawable.setCallback(gifInvalidator);
                gifInvalidator.addView(gifImageView);
            }
        }
    }


    /**
     * Must run before messages are built: anchor badge detection and the medal room filter depend
     * on these values.
     */
    public void setRoomInfo(String roomOwnerUid, int level, int roomId) {
        this.roomOwnerUid = roomOwnerUid;
        this.anchorLevel = level;
        this.roomId = roomId;
        Logger2.error("set room info ------------ : " + roomId);
    }

    public void appendMissionAchieved(SpanTextBuilder builder, PollMsgBean item) {
        if (item == null || builder == null) {
            return;
        }
        // The stage defaults to "1" when the mission entity is missing; the formatted string is
        // rendered as HTML.
        String stage = item.getTaskAchievedMissionEntity() != null ? String.valueOf(item.getTaskAchievedMissionEntity().getStage()) : "1";
        Spanned htmlSpan = Html.fromHtml(context.getResources().getString(R.string.mission_stage_message, stage));
        builder.appendColored(htmlSpan, Color.parseColor("#f8e71c"));
    }

    public void appendNewType(SpanTextBuilder builder, PollMsgBean item) {
        String content = context.getResources().getString(R.string.msg_newtype);
        builder.appendColored(content, Color.parseColor("#f8e71c"));
    }

    protected DefaultDrawableProvider drawableFactory = new DefaultDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int resId) {
            return ContextCompat.getDrawable(context, resId);
        }

    };

    /**
     * Resource ids give GIFs from resources. String keys are built through gifLoader, and any
     * failure gives null.
     */
    protected DefaultDrawableProvider gifDrawableFactory = new DefaultDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int resId) {
            return GifDrawable.createFromResource(context.getResources(), resId);
        }

        @Override
        public Drawable createDrawableByName(Context context, String key) {
            GifDrawable gifDrawable = null;
            try {
                if (gifLoader != null) {
                    gifDrawable = gifLoader.from(key).build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return gifDrawable;

        }
    };

    /**
     * Returns the cached drawable for resId or creates and stores one. The cache ignores the
     * factory, so the first factory used for an id wins. A null result is stored but still reads
     * as null, so it is created again on the next call.
     */
    public <T extends Drawable> T loadDrawable(int resId, DrawableProvider factory) {
        Drawable drawable = drawableCache.get(resId);
        if (drawable == null) {
            drawable = factory.createDrawable(context, resId);
            drawableCache.put(resId, drawable);
        }
        return (T) drawable;
    }

    /**
     * Same lookup keyed by URL through createDrawableByName. A null from a failed GIF load is
     * retried the next time.
     */
    public <T extends Drawable> T loadDrawable(String url, DrawableProvider factory) {
        Drawable drawable = drawableCacheByUrl.get(url);
        if (drawable == null) {
            drawable = factory.createDrawableByName(context, url);
            drawableCacheByUrl.put(url, drawable);
        }
        return (T) drawable;
    }

    /**
     * Caches one view per type, so every caller passing the same type gets the same view instance.
     */
    public <T extends View> T loadView(int resId, ViewFactory factory) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = factory.createView(context, resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }
}
