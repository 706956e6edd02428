/*
 * Turns room chat events into styled text for the chat list. buildMsgSpan and createPkExpressSpan
 * map a TaggedValue to a message span bean, passing this factory to each bean and copying the
 * room's singer uid, id, name and grade onto it. buildUserLabel joins inline icons for level,
 * super manager, manager, noble, guard, VIP and medals, then a clickable username. Setters supply
 * the shared state before use: the config source, the current room id, the click listener and the
 * PK time ranges. Without a config source, lookups return null, false or an empty string. Gift and
 * medal configs are cached in maps created on first lookup, and static helpers scale drawables and
 * wrap them or text in spans.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.bean.PkTimeRange;
import com.selterel.pkroom.pk.bean.TaskMedalConfigBean;
import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import com.selterel.pkroom.pk.bean.user.TaskMedalBean;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.chat.entity.BaseChatEntity;
import com.selterel.pkroom.pk.chat.entity.CarEnterEntity;
import com.selterel.pkroom.pk.chat.entity.ChatEntity;
import com.selterel.pkroom.pk.chat.entity.ChatGiftEntity;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.pkroom.pk.chat.entity.FlyScreenEntity;
import com.selterel.pkroom.pk.chat.entity.GuardOpenEntity;
import com.selterel.pkroom.pk.chat.entity.SongEntity;
import com.selterel.pkroom.pk.chat.entity.SystemNoticeEntity;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;
import com.selterel.pkroom.pk.chat.entity.ToggleEntity;
import com.selterel.pkroom.pk.chat.entity.UpgradeEntity;
import com.selterel.pkroom.pk.chatlist.ChatListAdapter;
import com.selterel.pkroom.pk.util.LevelBitmapUtil;
import com.selterel.pkroom.pk.util.VerticalCenterImageSpan;
import com.selterel.tga.data.AppData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSpanFactory {

    /**
     * Every lookup below delegates here; while it is unset, each query falls back to its default
     * instead of failing.
     */
    private ConfigProvider configSource;

    public void setConfigSource(ConfigProvider configsSource) {
        this.configSource = configsSource;
    }

    /**
     * Compared by isUserMuted and isUserBanned against a message's room id; until it is set, both
     * return false.
     */
    private String currentRoomId;

    public void setCurrentRoomId(String currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    /**
     * Created on the first getGiftConfig call. Only hits are stored, so a gift the source cannot
     * resolve is asked for again on every call.
     */
    private Map<String, GiftConfigBean> giftConfigCache;

    /**
     * Checks the cache first and falls back to the config source on a miss. The map is created on
     * the first call even when no config source is set, so the cache is never null after one call.
     */
    public GiftConfigBean getGiftConfig(String gift) {
        GiftConfigBean giftConfigBean = null;
        if (giftConfigCache != null) {
            giftConfigBean = giftConfigCache.get(gift);
        } else {
            giftConfigCache = new HashMap<>();
        }
        if (giftConfigBean == null) {
            if (configSource != null)
                giftConfigBean = configSource.getGiftConfig(gift);
            if (giftConfigBean != null) {
                giftConfigCache.put(gift, giftConfigBean);
            }
        }
        return giftConfigBean;
    }

    /**
     * Returns an empty string when the gift key is empty or no config source is set; otherwise it
     * returns whatever the source's getGiftUrl gives.
     */
    public String getGiftName(String gift) {
        String giftName = "";
        if (!TextUtils.isEmpty(gift) && configSource != null) {
            giftName = configSource.getGiftUrl(gift);
        }
        return giftName;
    }

    /**
     * Keyed by the medal id as a string, so getTaskMedalConfig(7) reads and writes the key "7".
     */
    private Map<String, TaskMedalConfigBean> medalConfigCache;

    /**
     * Same read-through caching as getGiftConfig: hits are stored, while a null from the source is
     * not cached and is fetched again next time.
     */
    public TaskMedalConfigBean getTaskMedalConfig(int id) {
        TaskMedalConfigBean medalConfigBean = null;
        if (medalConfigCache != null) {
            medalConfigBean = medalConfigCache.get(id + "");
        } else {
            medalConfigCache = new HashMap<>();
        }
        if (medalConfigBean == null) {
            if (configSource != null)
                medalConfigBean = configSource.getTaskMedalConfig(id);
            if (medalConfigBean != null) {
                medalConfigCache.put(id + "", medalConfigBean);
            }
        }
        return medalConfigBean;
    }

    /***
     * 判断是否是超管
     * @param uid 用户uid
     * @return 是否是超管
     */
    public boolean isSuperManager(String uid) {
        // Defaults to false when no config source is set.
        boolean superManager = false;
        if (configSource != null)
            superManager = configSource.isSuperManager(uid);
        return superManager;
    }

    public boolean isManager(String uid) {
        // Defaults to false when no config source is set.
        boolean manager = false;
        if (configSource != null)
            manager = configSource.isManager(uid);
        return manager;
    }

    /**
     * Only true for a message of the current room: roomId must be non-empty and equal
     * currentRoomId. With currentRoomId unset this is always false.
     */
    public boolean isUserMuted(String uid, String roomId) {
        boolean userMuted = false;
        // The config source is asked only when the room test passes and a source is set; otherwise
        // the result stays false.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(currentRoomId) && configSource != null)
            userMuted = configSource.isBackpackGift(uid);
        return userMuted;
    }

    /**
     * Same current-room rule as isUserMuted.
     */
    public boolean isUserBanned(String uid, String roomId) {
        boolean userBanned = false;
        // The config source is asked only when the room test passes and a source is set; otherwise
        // the result stays false.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(currentRoomId) && configSource != null)
            userBanned = configSource.isComboGift(uid);
        return userBanned;
    }

    /**
     * The first matching rule wins: stealthy gives 5, guard type 2 gives 2, guard type 1 gives 1,
     * VIP type 2 gives 4, VIP type 1 gives 3, and anything else, including a null user, gives 0.
     * For example, a stealthy user with guard type 2 still gets 5.
     */
    public int getUserBadgeType(SimpleUserRecord user) {
        int badgeType = 0;
        if (user != null) {
            if (user.isStealthy()) {
                badgeType = 5;
            } else if (user.getGuardType() == 2) {
                badgeType = 2;
            } else if (user.getGuardType() == 1) {
                badgeType = 1;
            } else if ("2".equals(String.valueOf(user.getVipType()))) {
                badgeType = 4;
            } else if ("1".equals(String.valueOf(user.getVipType()))) {
                badgeType = 3;
            }
        }
        return badgeType;
    }

    /**
     * Ranges are only appended, created on the first non-null add; duplicates are kept and null
     * ranges are ignored.
     */
    private List<PkTimeRange> pkTimeRanges;

    public void addPkTimeRange(PkTimeRange range) {
        if (range != null) {
            if (pkTimeRanges == null) {
                pkTimeRanges = new ArrayList<>();
            }
            pkTimeRanges.add(range);
        }
    }

    /**
     * True as soon as any stored range contains the timestamp. It is false when no range has been
     * added or none matches.
     */
    public boolean isInPkTime(long timestamp) {

        if (pkTimeRanges != null) {
            for (PkTimeRange range : pkTimeRanges) {
                if (range.contains(timestamp)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private ChatListAdapter.ChatItemClickListener clickListener;

    public void setClickListener(ChatListAdapter.ChatItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The uid must parse as an int: Integer.parseInt throws NumberFormatException for an empty or
     * non-numeric uid. Without a listener the click is dropped.
     */
    public void notifyClick(String uid, boolean isStealthy) {
        if (clickListener != null) {
            clickListener.onClick(Integer.parseInt(uid), isStealthy);
        }
    }

    /**
     * 构建聊天消息
     *
     * @param taggedValue 源数据
     * @return 消息绘制bean
     */
    public BaseMsgSpanBean buildMsgSpan(TaggedValue taggedValue) {
        // The tag name must be non-null, because a switch on a null String throws
        // NullPointerException. An unknown name leaves the bean null, and null is returned.
        BaseMsgSpanBean msgSpanBean = null;
        if (taggedValue == null || taggedValue.getData() == null) {
            return null;
        }
        switch (taggedValue.getName()) {
            case "chat":
                // Only chat and gift messages go through isSelfMessage; every other type is always
                // built. The data must match the case's entity type, or the cast throws
                // ClassCastException.
                if (!isSelfMessage((BaseChatEntity) taggedValue.getData())) {
                    msgSpanBean = new ChatSpanBean((ChatEntity) taggedValue.getData(), this);
                }
                break;
            case "gift":
                if (!isSelfMessage((BaseChatEntity) taggedValue.getData())) {
                    msgSpanBean = new GiftSpanBean((ChatGiftEntity) taggedValue.getData(), this);
                }
                break;
            case "song_type":
                msgSpanBean = new SongSpanBean((SongEntity) taggedValue.getData(), this);
                break;
            case "openguard":
                msgSpanBean = new GuardSpanBean((GuardOpenEntity) taggedValue.getData(), this);
                break;
            case "special_enter":
                msgSpanBean = new EnterSpanBean((EnterRoomEntity) taggedValue.getData(), this);
                break;
            case "car_enter":
                msgSpanBean = new CarEnterSpanBean((CarEnterEntity) taggedValue.getData(), this);
                break;
            case "upgradenotice":
                msgSpanBean = new UpgradeSpanBean((UpgradeEntity) taggedValue.getData(), this);
                break;
            case "toggle_user_status":
                msgSpanBean = new ToggleSpanBean((ToggleEntity) taggedValue.getData(), this);
                break;
            case "announcement":
                msgSpanBean = new SystemNoticeSpanBean((SystemNoticeEntity) taggedValue.getData(), this);
                break;
            case "fly_screen":
                msgSpanBean = new FlyScreenSpanBean((FlyScreenEntity) taggedValue.getData(), this);
                break;
        }
        // Room metadata is copied only when a bean was built and the tagged value carries a room;
        // a bean without a room keeps its defaults.
        if (msgSpanBean != null && taggedValue.getRoom() != null) {
            msgSpanBean.setSingerUid(taggedValue.getRoom().uid);
            msgSpanBean.setRoomId(taggedValue.getRoom().roomId);
            msgSpanBean.setSingerUserName(taggedValue.getRoom().userName);
            msgSpanBean.setRoomGrade(taggedValue.getRoom().grade);
        }

        return msgSpanBean;
    }

    /**
     * The whole TaggedValue, not only its data, goes to the PK express bean. It gets the same room
     * metadata copy as buildMsgSpan.
     */
    public BaseMsgSpanBean createPkExpressSpan(TaggedValue taggedValue) {
        if (taggedValue==null||taggedValue.getData()==null){
            return null;
        }
        PkExpressSpanBean pkExpressSpanBean = new PkExpressSpanBean(taggedValue,this);
        if (pkExpressSpanBean != null && taggedValue.getRoom() != null) {
            pkExpressSpanBean.setSingerUid(taggedValue.getRoom().uid);
            pkExpressSpanBean.setRoomId(taggedValue.getRoom().roomId);
            pkExpressSpanBean.setSingerUserName(taggedValue.getRoom().userName);
            pkExpressSpanBean.setRoomGrade(taggedValue.getRoom().grade);
        }
        return pkExpressSpanBean;
    }

    /**
     * 聊天过滤和屏蔽消息
     *
     * @param entity 源消息-BaseChatEntity
     * @return 是否需要过滤本条消息
     */
    private boolean isSelfMessage(BaseChatEntity entity) {
        // Compares against the logged-in account uid from AppData.
        return entity != null && entity.filterSelfMsg(AppData.getInstance().getAccountManager().getUserInfo().getUid());
    }


    /*用户名构建，包括用户等级、vip等*/

    public CharSequence buildUserLabel(Context context, SimpleUserRecord user, int size, boolean isHost) {
        // A stealthy user gets only the mystery icon and nickname from buildStealthyLabel, with no
        // level, role or medal icons.
        if (user == null || context == null) return null;

        if (user.isStealthy()) {
            return buildStealthyLabel(context, user, size);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A host's label shows roomGrade drawn with the anchor level bitmap, while other users
        // show grade with the user level bitmap.
        Bitmap bitmap = getGradeBitmap(context, isHost ? user.getRoomGrade() : user.getGrade(), isHost);
        // Each icon is scaled to the given height and wrapped as an image span, followed by a
        // space. An icon whose getter returns null becomes an empty string, so only the space is
        // added; for example, VIP type 3 has no drawable and adds a lone space.
        CharSequence gradeText = drawableToText(scaleDrawable(new BitmapDrawable(bitmap), size));
        builder.append(gradeText).append(" ");
        // 超管
        if (isSuperManager(user.getUid())) {
            Drawable superDrawable = getSuperManagerDrawable(context);

            CharSequence superText = drawableToText(scaleDrawable(superDrawable, size));
            builder.append(superText).append(" ");
        }
        // 房管
        if (isManager(user.getUid())) {
            Drawable managerDrawable = getManagerDrawable(context);

            CharSequence managerText = drawableToText(scaleDrawable(managerDrawable, size));
            builder.append(managerText).append(" ");
        }
        if (user.getNobleLevel() > 0) {
            Drawable nobleDrawable = getNobleDrawable(context, user.getNobleLevel());
            CharSequence nobleText = drawableToText(scaleDrawable(nobleDrawable, size));
            builder.append(nobleText).append(" ");
        }
        Drawable guardDrawable = getGuardDrawable(context, user.getGuardType(), user.isYearGuard());
        if (guardDrawable != null) {
            // The guard icon is drawn 1.2 times taller than the others: for size 40, (int)(40 *
            // 1.2) gives 48.
            CharSequence guardText = drawableToText(scaleDrawable(guardDrawable, (int) (size * 1.2)));
            builder.append(guardText).append(" ");
        }
        //vip
        if (user.getVipType() > 0) {
            Drawable vipDrawable = getVipDrawable(context, user.getVipType());
            CharSequence vipText = drawableToText(scaleDrawable(vipDrawable, size));
            builder.append(vipText).append(" ");
        }
        //徽章

        List<TaskMedalBean> taskMedalBeans = user.getTaskMedal();
        // The medal list is only checked for null here; an empty or all-hidden list makes
        // getTaskMedalDrawables return null, and appendMedalIcons then adds nothing.
        if (taskMedalBeans != null) {
            List<Drawable> medalDrawables = getTaskMedalDrawables(context, user, isHost, size);
            appendMedalIcons(medalDrawables, size, builder);
        }
        builder.append(" ").append(buildUsernameLink(context, user));
        return builder;
    }

    /**
     * Draws the mystery-man icon at the given height, then the nickname. If the nickname contains
     * the non-empty username, the first three characters take the stealthy color and the rest are
     * white; otherwise the whole nickname takes the stealthy color.
     */
    public static CharSequence buildStealthyLabel(Context context, SimpleUserRecord user, int size) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        CharSequence spImg = drawableToText(scaleDrawable(context.getResources().getDrawable(R.mipmap.icon_mystery_man), size));
        spannableStringBuilder.append(spImg).append(" ");
        CharSequence secondText = user.getNickName();
        SpannableString secondSpan = new SpannableString(secondText);
        int otherColor = context.getResources().getColor(R.color.stealthy_color);
        if (user.isStealthy() && !TextUtils.isEmpty(user.getUsername()) && user.getNickName().contains(user.getUsername())) {
            int index = 0;
            secondSpan.setSpan(new ForegroundColorSpan(otherColor), 0, index + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            secondSpan.setSpan(new ForegroundColorSpan(Color.WHITE), index + 3, secondSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            secondSpan.setSpan(new ForegroundColorSpan(otherColor), 0, secondSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.append(secondSpan);
        return spannableStringBuilder;
    }

    /**
     * Keeps the aspect ratio from the minimum size: a 40x20 drawable scaled to height 30 gets
     * width 40 * 30 / 20 = 60. A BitmapDrawable whose intrinsic height differs is redrawn into a
     * new ARGB_8888 bitmap with anti-alias and bitmap filtering, so callers must use the returned
     * drawable rather than the one they passed in. A null drawable is returned as null.
     */
    public static Drawable scaleDrawable(Drawable drawable, int height) {
        if (drawable != null) {
            int width = 0;
            if (drawable.getMinimumHeight() > 0) {
                width = drawable.getMinimumWidth() * height / drawable.getMinimumHeight();
            }
            drawable.setBounds(0, 0, width, height);
            if (drawable instanceof BitmapDrawable) {
                if (drawable.getIntrinsicHeight() != height) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap resizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(resizedBitmap);
                    int flag = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
                    PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, flag);
                    canvas.setDrawFilter(paintFlagsDrawFilter);
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
                    // The resized bitmap is wrapped with system resources, and its bounds are set
                    // again so the image span keeps the scaled size.
                    drawable = new BitmapDrawable(Resources.getSystem(), resizedBitmap);
                    drawable.setBounds(0, 0, width, height);
                }
            }
        }
        return drawable;
    }

    /**
     * The third argument passed to both LevelBitmapUtil factories is always 0 here.
     */
    public static Bitmap getGradeBitmap(Context context, int grade, boolean isHost) {
        Bitmap levelBitmap;
        if (isHost) {
            levelBitmap = LevelBitmapUtil.createAnchorLevelBitmap(context, grade, 0);
        } else {
            levelBitmap = LevelBitmapUtil.createUserLevelBitmap(context, grade, 0);
        }
        return levelBitmap;
    }

    public static Drawable getNobleDrawable(Context context, int nobleLevel) {
        Drawable drawable = null;
        // Index 0 is a placeholder, so noble levels 1 to 7 map to icons and any other level gives
        // null.
        int[] icons = new int[]{0, R.mipmap.icon_jianshi_135, R.mipmap.icon_qishi_135
                , R.mipmap.icon_lingzhu_135, R.mipmap.icon_houbo_135
                , R.mipmap.icon_junzhu_135, R.mipmap.icon_wangzhe_135, R.mipmap.icon_dihuang_135};
        if (nobleLevel > 0 && nobleLevel < icons.length) {
            drawable = context.getResources().getDrawable(icons[nobleLevel]);
        }
        return drawable;
    }

    /**
     * Guard type 1 picks the silver icons and type 2 the gold ones; the year-guard flag chooses
     * the year variant. Any other type gives null, and buildUserLabel then skips the guard icon.
     */
    public static Drawable getGuardDrawable(Context context, int guardType, boolean isYeayGuard) {
        Drawable guardDrawable = null;
        if (guardType == 1) {
            if (isYeayGuard) {
                guardDrawable = context.getResources().getDrawable(R.mipmap.icon_silver_year);
            } else {
                guardDrawable = context.getResources().getDrawable(R.mipmap.icon_silver);
            }
        }
        if (guardType == 2) {
            if (isYeayGuard) {
                guardDrawable = context.getResources().getDrawable(R.mipmap.icon_gold_year);
            } else {
                guardDrawable = context.getResources().getDrawable(R.mipmap.icon_gold);
            }
        }
        return guardDrawable;
    }

    public static Drawable getManagerDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.room_manager);
    }

    public static Drawable getSuperManagerDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.room_supermanager);
    }

    /**
     * Only VIP levels 1 and 2 have icons; any other level gives null.
     */
    public static Drawable getVipDrawable(Context context, int vipLevel) {
        Drawable drawable = null;
        if (vipLevel == 2) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_vip_purple);
        } else if (vipLevel == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_vip_gold);
        }
        return drawable;
    }

    private CharSequence buildUsernameLink(Context context, SimpleUserRecord user) {
        CharSequence text = "";
        SimpleUserRecord record = user;
        if (user != null) {
            String username = user.getUsername();
            text += username;
            // The username is parsed as HTML, so tags and entities in it are rendered rather than
            // shown as typed.
            text = Html.fromHtml(String.valueOf(text));
            SpannableString spannableString = new SpannableString(text);
            // The span is attached to the whole name, so clicking anywhere on it reports the
            // user's uid and stealth flag through notifyClick.
            spannableString.setSpan(new ClickableSpan() {
                long lastClickTime = 0;

                @Override
                public void onClick(View widget) {
                    // ignore repeated clicks within one second
                    if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                        notifyClick(record.getUid(), record.isStealthy());
                    }
                    // The timestamp is updated even for ignored clicks, so taps in a steady run
                    // stay blocked: clicks at 0 ms, 500 ms and 1200 ms fire only the first,
                    // because 1200 - 500 = 700 is not over 1000.
                    lastClickTime = System.currentTimeMillis();
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    int color = context.getResources().getColor(R.color.chat_user_name_color);
                    ds.setColor(color);
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableString;
        }
        return text;
    }

    /**
     * Returns null when there are no medals or none has isShow set to 1. Otherwise it returns a
     * list that may still be empty if no config, URL or bitmap resolves.
     */
    private List<Drawable> getTaskMedalDrawables(Context context, SimpleUserRecord user, boolean isHost, int size) {
        List<Drawable> drawables = null;
        List<TaskMedalBean> taskMedalBeans = user.getTaskMedal();
        if (taskMedalBeans != null && taskMedalBeans.size() > 0) {
            List<TaskMedalBean> showBeans = new ArrayList<>();
            for (TaskMedalBean bean : taskMedalBeans) {
                if (bean.getIsShow() == 1) {
                    showBeans.add(bean);
                }
            }
            if (showBeans.size() <= 0) {
                return null;
            }
            int len = showBeans.size();
            drawables = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                final TaskMedalBean taskMedalBean = showBeans.get(i);
                TaskMedalConfigBean medalConfigBean = getTaskMedalConfig(taskMedalBean.getMedalId());
                if (medalConfigBean != null) {
                    String url = "";
                    // A host shows only medals whose config type is 1, while other users show only
                    // type 2. Both use icon4 at a square size-by-size load.
                    if (isHost) {
                        if (medalConfigBean.getType() == 1) {
                            url = medalConfigBean.getIcon4();
                        }
                    } else {
                        if (medalConfigBean.getType() == 2) {
                            url = medalConfigBean.getIcon4();
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        Bitmap bitmap = ImageLoader.loadBitmap(context, url, size, size);
                        if (bitmap != null) {
                            drawables.add(new BitmapDrawable(bitmap));
                        }
                    }
                }
            }
        }
        return drawables;
    }

    /**
     * Shows at most the first five medal drawables, each after a space and rescaled to the given
     * height.
     */
    private static void appendMedalIcons(List<Drawable> drawables, int size, SpannableStringBuilder builder) {
        if (drawables == null || drawables.size() <= 0) return;
        int len = drawables.size();
        if (len >= 5) {
            len = 5;
        }
        for (int i = 0; i < len; i++) {
            Drawable medalDrawable = drawables.get(i);
            medalDrawable = scaleDrawable(medalDrawable, size);
            CharSequence medalText = drawableToText(medalDrawable);
            builder.append(" ").append(medalText);
        }
    }


    public static CharSequence colorText(@NonNull CharSequence text, int color) {
        return colorStyledText(text, color, (Typeface.NORMAL));
    }

    /**
     * The anonymous ForegroundColorSpan also applies a StyleSpan's draw state, so a single span
     * carries both color and style. Empty text returns an empty string with no span.
     */
    public static CharSequence colorStyledText(@NonNull CharSequence text, int color, int style) {
        CharSequence colorText = "";
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(color) {
                @Override
                public void updateDrawState(TextPaint tp) {
                    super.updateDrawState(tp);
                    new StyleSpan(style).updateDrawState(tp);
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorText = spannableString;
        }
        return colorText;
    }

    /**
     * Returns an empty string for empty text; otherwise a style span covers the whole text.
     */
    public static CharSequence styleText(Context context, @NonNull CharSequence text, int style) {
        CharSequence styledText = "";
        if (!TextUtils.isEmpty(text)) {
            SpannableString spannableText = new SpannableString(text);
            spannableText.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText = spannableText;
        }
        return styledText;
    }

    /**
     * The placeholder "[img]" is replaced on screen by the image span, which the drawable's bounds
     * size. Empty bounds fall back to the minimum size, and a null drawable yields an empty
     * string.
     */
    public static CharSequence drawableToText(@NonNull Drawable drawable) {
        CharSequence text = "";
        if (drawable != null) {
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            String tag = "[img]";
            SpannableString spannableString = new SpannableString(tag);
            spannableString.setSpan(new VerticalCenterImageSpan(drawable, 1), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableString;
        }
        return text;
    }
}
