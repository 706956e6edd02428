/*
 * Holds one parsed live-room chat or system message and builds such messages from raw JSON.
 * fromMsg reads the top-level type string and the nested msg value. It first fills fields shared
 * by most messages: sport room id, target user, sender, welcome text and medal. A switch on type
 * then fills only the fields that kind of message carries, mostly into this class's own fields and
 * into nested entity beans. fromJson wraps fromMsg and also records which source the JSON came
 * from. Both parsers build and return a fresh instance and leave the receiver untouched, so any
 * instance, even an empty one, can act as the parser.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.EnvelopeBean;
import com.selterel.basedomain.entity.clean.MsgMissionToleranceEntity;
import com.selterel.basedomain.entity.clean.TaskAchievedMissionEntity;
import com.selterel.basedomain.entity.clean.interact.InteractMsgBean;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.basedomain.entity.pkentity.BeInvitedFriendEntity;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setters called here but not declared in this class, such as setType, setMsg, setUser, setMedal,
 * setContent, setTime and setRoomId, come from the supertypes. Implementing Cloneable is what lets
 * clone rely on super.clone.
 */
public class PollMsgBean extends BaseMessage implements PriorityChatItem, Cloneable {
    public static final int DEF_MSG_POINT = 1;
    //所有消息都需要添加一个优先级字段
    private int priority;
    /**
     * Returned by isInstant for the PriorityChatItem contract. fromMsg never sets it, so a parsed
     * message reports false unless setInstant is called afterwards.
     */
    private boolean isInstant;
    //加入页面时欢迎语
    private String welcomeMessage = "进入直播间";
    /**
     * 是否是开通贵族
     */
    private boolean isBuyGuard;

    /**
     * Delegates to super.clone and casts the result. If CloneNotSupportedException is still
     * caught, the stack trace is printed and null is returned, so callers must be ready for either
     * a copy or null.
     */
    @Override
    public PollMsgBean clone() {
        PollMsgBean cloned = null;
        try {
            cloned = (PollMsgBean) super.clone();
        } catch (CloneNotSupportedException cne) {
            //不可能发生
            cne.printStackTrace();
        }
        return cloned;
    }

    /**
     * Filled from the isBuyYearGuard key of gift, usergift, rolling and headline messages, and
     * false when that key is absent. isOpenGuard ORs it with isBuyGuard.
     */
    public boolean isBuyYearGuard() {
        return isBuyYearGuard;
    }

    public void setBuyYearGuard(boolean buyYearGuard) {
        isBuyYearGuard = buyYearGuard;
    }

    /**
     * 是否是开通新版贵族
     */
    private boolean isBuyYearGuard;
    /**
     *目标用户icon
     */
    private String headLogo;
    /**
     * 目标用户名称
     */
    private String hostName;
    /**
     * 此字段用于区分是哪个接口的消息
     */
    private String dataSource;
    /**
     * Kept as a string because fromMsg stringifies whatever JSON value sportRoomId holds. This is
     * read for every message type whose msg is an object, before the type switch runs.
     */
    private String sportRoomId;
    private int supportSportRoomId;
    private long point;
    /**
     * 房间id
     */
    private int currentRoomid;

    /**
     * 库存
     */
    private int inventory;
    private int isValid;
    private String sale;

    /**
     * Filled only for pkprepare messages. It carries the channel names and keys, push URLs, pk id
     * and rival room read from msg, plus the optional user object.
     */
    private PkPrepareEntity pkPrepareEntity;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Set only for gift and usergift messages whose msg has a sale key, and null for all other
     * messages.
     */
    @Override
    public String getSale() {
        return sale;
    }

    @Override
    public void setSale(String sale) {
        this.sale = sale;
    }

    /**
     * Holds the itemBox entries of gift and usergift messages in the order received. Entries
     * lacking count or name are dropped, and the list stays null when itemBox is absent.
     */
    @Override
    public List<BoxItem> getBoxItems() {
        return boxItems;
    }

    @Override
    public void setBoxItems(List<BoxItem> boxItems) {
        this.boxItems = boxItems;
    }

    //礼盒猎手时，快递盒子取值的集合
    private List<BoxItem> boxItems;

    /**
     * Holds the luckyGifts entries of gift, usergift, rolling and headline messages, sorted by
     * LuckyItem's natural order. Entries lacking count or times are dropped, and the list stays
     * null when luckyGifts is absent.
     */
    @Override
    public List<LuckyItem> getLuckyItems() {
        return luckyItems;
    }

    @Override
    public void setLuckyItems(List<LuckyItem> luckyItems) {
        this.luckyItems = luckyItems;
    }

    /**
     * itemType为lucky, 中奖固定倍数和次数
     */
    private List<LuckyItem> luckyItems;
    /**
     * //type:redEnvelope //type:drawRedEnvelope 金钱红包
     */
    private EnvelopeBean envelopeBean;

    /**
     * Non-null after every redEnvelope message. After a drawRedEnvelope message it is non-null
     * only when that msg carries a type key.
     */
    public EnvelopeBean getEnvelopeBean() {
        return envelopeBean;
    }

    public void setEnvelopeBean(EnvelopeBean envelopeBean) {
        this.envelopeBean = envelopeBean;
    }

    /**
     * For rolling and headline messages this is the msg hostName, or an empty string when the key
     * is absent, because optString returns an empty string rather than null. Other types leave it
     * null.
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * 获取VIP用户类型
     *
     * @return 0：无VIP；  1：普通VIP用户    2： 高级VIP用户
     */
    public int getVipType() {
        // Reads the vip type from the attached sender. With no sender it returns 0, which the
        // Javadoc lists as no VIP.
        if (user != null) {
            return this.user.getViptype();
        }
        return 0;
    }

    /**
     * Filled from isBuyGuard on gift, usergift, rolling and headline messages, defaulting to
     * false. It is the second input to isOpenGuard.
     */
    public boolean isBuyGuard() {
        return isBuyGuard;
    }

    public void setBuyGuard(boolean buyGuard) {
        isBuyGuard = buyGuard;
    }

    /**
     * fromMsg never fills this list; only setScores changes it, so a parsed message returns null
     * here.
     */
    public List<Long> getScores() {
        return scores;
    }

    public void setScores(List<Long> scores) {
        this.scores = scores;
    }

    public int getSupportSportRoomId() {
        return supportSportRoomId;
    }

    public void setSupportSportRoomId(int supportSportRoomId) {
        this.supportSportRoomId = supportSportRoomId;
    }

    /**
     * 消息类型 0 金币 1 龙币
     */
    private int costType;

    /**
     * 所有主房间号，非b2b时默认跟房间号一样
     */
    private int primaryRoomId;

    /**
     * Set from the emojiId key of vipemoji messages. optInt yields 0 when the key is missing or
     * not numeric.
     */
    private int emojiId;

    /**
     * fromMsg never fills this field; only setEmojiPath assigns it.
     */
    private String emojiPath;

    private List<Long> scores;

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getSportRoomId() {
        return sportRoomId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }



    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getPrimaryRoomId() {
        return primaryRoomId;
    }

    public void setPrimaryRoomId(int primaryRoomId) {
        this.primaryRoomId = primaryRoomId;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    /**
     * 跑马灯类型背景
     */
    private int bgDrawable;

    /**
     * Stored as given. fromMsg never sets it, and toString prints it.
     */
    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    /**
     * 专题直播 和赛程直播共用
     */
    private String title;

    /**
     * Set by broadcastStart messages and by gift and usergift messages that carry a title. It
     * stays null for every other type.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Filled only from the html key of broadcastStart messages.
     */
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * The capitalised name mirrors the Channels key it is parsed from. It is set only for
     * broadcastStart messages that carry Channels, and stays null otherwise.
     */
    private ChannelsBean Channels;

    public ChannelsBean getChannels() {
        return Channels;
    }

    public void setChannels(ChannelsBean channels) {
        Channels = channels;
    }

    /**
     * Set only by broadcastStart. getInt throws JSONException when gameId is present but not
     * numeric, and that ends the whole fromMsg call.
     */
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    /**
     * fromMsg never sets this field, isBlock or removeBlockTime; they change only through their
     * setters.
     */
    private int blockRoomId;

    public int getBlockRoomId() {
        return blockRoomId;
    }

    public void setBlockRoomId(int blockRoomId) {
        this.blockRoomId = blockRoomId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    private String gameName;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Set by both broadcastStart and broadcastEnd messages, each from its own playId key, and read
     * with getInt, so a non-numeric value aborts parsing.
     */
    private int playId;

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    /**
     * Declared long; both setId overloads write it, and toString prints it.
     */
    protected long id; //非部分消息不会去使用

    public long getId() {
        return id;
    }

    /**
     * Overload for int callers. The argument is widened, so 42 is stored as 42L and getId returns
     * the same value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }


    private boolean isBlock;

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    private String removeBlockTime;

    public String getRemoveBlockTime() {
        return removeBlockTime;
    }

    public void setRemoveBlockTime(String removeBlockTime) {
        this.removeBlockTime = removeBlockTime;
    }

    /**
     * 转账龙钻返回信息
     * 转账, 龙币购买返回信息
     */
    private double money;

    /**
     * fromMsg never writes this field. The drawRedEnvelope amount is stored in the EnvelopeBean
     * instead.
     */
    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    private int ErrCode;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    /**
     * A boxed Double, so it is null until setBalance is called. Unboxing a null getBalance result
     * into a double throws NullPointerException.
     */
    private Double balance;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    /**
     * Set from the operator key of kick messages only.
     */
    private String operator;

    /**
     * 被踢的操作者用户名
     */
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * fromMsg never sets this field. toString prints it under the label roomid.
     */
    public int getCurrentRoomid() {
        return currentRoomid;
    }

    public void setCurrentRoomid(int currentRoomid) {
        this.currentRoomid = currentRoomid;
    }

    /**
     * Filled from currentBuyGuardType of gift and usergift messages. analyzeUserBean also fills it
     * for interactive invite and facetime messages whose user key is present, and it stays 0
     * otherwise.
     */
    private int currentBuyGuardType;

    /**
     * 贵族开通类型 0  -- 取消贵族     1 -- 普通贵族， 2 -- 新贵族
     */
    public int getCurrentBuyGuardType() {
        return currentBuyGuardType;
    }

    public void setCurrentBuyGuardType(int currentBuyGuardType) {
        this.currentBuyGuardType = currentBuyGuardType;
    }

    /**
     * 连续活跃
     */
    private MsgMissionToleranceEntity msgMissionToleranceEntity;

    /**
     * 连续活跃
     * 接受到奖励列表
     */
    private TaskAchievedMissionEntity taskAchievedMissionEntity;

    /**
     * @return 每日任务开宝箱 奖励数据列表
     */
    public List<String> getRewardList() {
        // Null until an mh-openbox message is parsed. It then holds each rewards array element as
        // a string, and is empty when the array is missing.
        return rewardList;
    }

    /**
     * Starts as the fixed welcome text in the field initialiser. It is replaced only by a
     * non-empty userMessage, so an empty or missing userMessage keeps the default.
     */
    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    /**
     * 每日任务开宝箱 奖励数据列表
     */
    private List<String> rewardList;


    /**
     * Set for interactive invite, repeat, reject and change messages, and for facetime messages
     * with an invitation object. interactivechange stores a blank bean.
     */
    private InteractMsgBean interactMsgBean;

    /**
     * b2b 收到新的连续活跃
     */
    public MsgMissionToleranceEntity getMsgMissionToleranceEntity() {
        return msgMissionToleranceEntity;
    }

    public void setMsgMissionToleranceEntity(MsgMissionToleranceEntity msgMissionToleranceEntity) {
        this.msgMissionToleranceEntity = msgMissionToleranceEntity;
    }

    /**
     * Set for every mh-achieved message, even one with no mission object, in which case the entity
     * carries only its defaults.
     */
    public TaskAchievedMissionEntity getTaskAchievedMissionEntity() {
        return taskAchievedMissionEntity;
    }

    public void setTaskAchievedMissionEntity(TaskAchievedMissionEntity taskAchievedMissionEntity) {
        this.taskAchievedMissionEntity = taskAchievedMissionEntity;
    }

    public InteractMsgBean getInteractMsgBean() {
        return interactMsgBean;
    }

    public void setInteractMsgBean(InteractMsgBean interactMsgBean) {
        this.interactMsgBean = interactMsgBean;
    }

    /**
     * From isInteractive of gift and usergift messages. optBoolean yields false when the key is
     * missing.
     */
    private boolean isInteractive;

    public boolean isInteractive() {
        return isInteractive;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    /**
     * From the winner key of pkdiscontinue messages. It is an empty string when that key is
     * absent.
     */
    private String pkWinner;

    public String getPkWinner() {
        return pkWinner;
    }

    public void setPkWinner(String pkWinner) {
        this.pkWinner = pkWinner;
    }

    /**
     * True when either guard flag is set. For example, isBuyGuard false and isBuyYearGuard true
     * gives true, and both false gives false.
     */
    public boolean isOpenGuard() {
        return isBuyGuard || isBuyYearGuard;
    }

    /**
     * Set for pkinvite and pkinvitereject messages, and only when their user value is a JSON
     * object.
     */
    private BeInvitedFriendEntity invitedFriendEntity;

    public BeInvitedFriendEntity getInvitedFriendEntity() {
        return invitedFriendEntity;
    }

    public void setInvitedFriendEntity(BeInvitedFriendEntity invitedFriendEntity) {
        this.invitedFriendEntity = invitedFriendEntity;
    }

    private long pkTimeout;

    public long getPkTimeout() {
        return pkTimeout;
    }

    public void setPkTimeout(long pkTimeout) {
        this.pkTimeout = pkTimeout;
    }

    /**
     * fromMsg never writes this field. The pkprepare id is stored inside PkPrepareEntity instead.
     */
    private int pkId;

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public PkPrepareEntity getPkPrepareEntity() {
        return pkPrepareEntity;
    }

    public void setPkPrepareEntity(PkPrepareEntity pkPrepareEntity) {
        this.pkPrepareEntity = pkPrepareEntity;
    }

    /**
     * Parses through fromMsg and then stamps the source label on the new bean; the receiver is not
     * modified. Any JSONException from fromMsg propagates to the caller unchanged.
     */
    public PollMsgBean fromJson(JSONObject jsonObject, String dataSource) throws JSONException {
        PollMsgBean msgBean = fromMsg(jsonObject);
        msgBean.setDataSource(dataSource);
        return msgBean;
    }

    /**
     * 解析msg实体
     */
    public PollMsgBean fromMsg(JSONObject jsonObject) throws JSONException {
        // The result is built on a new instance, so calling fromMsg on an existing message never
        // alters it. Without a type key the new bean is returned holding only its defaults.
        PollMsgBean pollMsgBean = null;
        pollMsgBean = new PollMsgBean();

        // type is required: without it nothing is read, not even msg.
        if (jsonObject.has("type")) {
            String type = jsonObject.getString("type");

            pollMsgBean.setType(type);
            // msg may be a plain string or a JSON object. optJSONObject returns null for a string,
            // so this branch stores the text, or an empty string when msg is missing, and skips
            // all field parsing including the type switch.
            JSONObject msgjSONObject = jsonObject.optJSONObject("msg");
            if (msgjSONObject == null) {
                pollMsgBean.setMsg(jsonObject.optString("msg"));
            } else {

                // Keeps the whole object text next to the parsed fields, so keys that no branch
                // below reads are still available from the raw msg.
                pollMsgBean.setMsg(msgjSONObject.toString());//设置原始msg字符串


                if (msgjSONObject.has("sportRoomId")) {
                    // get accepts any JSON type and String.valueOf stringifies it, so a numeric
                    // 1024 and a string "1024" both become "1024".
                    Object sportRoomIdO = (Object) msgjSONObject.get("sportRoomId");
                    String sportRoomId = String.valueOf(sportRoomIdO);
                    pollMsgBean.setSportRoomId(sportRoomId);
                }

                // targetUser must be parsed before the user and top-level medal blocks, because
                // those blocks test getTargetUser. If it ran later, medal and stealth data would
                // attach even when a target user exists.
                if (msgjSONObject.has("targetUser")) {
                    // getJSONObject throws JSONException when targetUser is not an object, which
                    // aborts the parse.
                    JSONObject targetuUerJSONObject = msgjSONObject.getJSONObject("targetUser");
                    if (targetuUerJSONObject != null) {
                        UserBean userBean = new UserBean();
                        if (targetuUerJSONObject.has("uid")) {
                            userBean.setUid(targetuUerJSONObject.getString("uid"));
                        }
                        if (targetuUerJSONObject.has("username")) {
                            userBean.setUsername(targetuUerJSONObject.getString("username"));
                        }
                        if (targetuUerJSONObject.has("avatar")) {
                            userBean.setAvatar(targetuUerJSONObject.getString("avatar"));
                        }
                        // stealthy must be an object or getJSONObject throws. A missing isHide
                        // becomes false, and a missing avatar or nickname becomes null.
                        if (targetuUerJSONObject.has("stealthy")) {
                            JSONObject stealthyJsonObj = targetuUerJSONObject.getJSONObject("stealthy");
                            StealthyInfo stealthyInfo = new StealthyInfo();
                            stealthyInfo.setHide(stealthyJsonObj.optBoolean("isHide", false));
                            stealthyInfo.setAvatar(stealthyJsonObj.optString("avatar", null));
                            stealthyInfo.setNickname(stealthyJsonObj.optString("nickname", null));
                            userBean.setStealthy(stealthyInfo);
                        }

                        pollMsgBean.setTargetUser(userBean);
                    }
                }

                if (msgjSONObject.has("position")) {
                    pollMsgBean.setPosition(msgjSONObject.getString("position"));
                }

                // In the sender block, identity fields come from the user object. vipType,
                // guardType and isYearGuard are read from the outer msg object instead.
                if (msgjSONObject.has("user")) {
                    JSONObject useJSONObject = msgjSONObject.getJSONObject("user");
                    UserBean userBean = new UserBean();
                    if (useJSONObject != null) {

                        if (useJSONObject.has("uid")) {
                            userBean.setUid(useJSONObject.getString("uid"));
                        }
                        if (useJSONObject.has("username")) {
                            userBean.setUsername(useJSONObject.getString("username"));

                        }
                        if (useJSONObject.has("avatar")) {
                            userBean.setAvatar(useJSONObject.getString("avatar"));

                        }
                        if (useJSONObject.has("newGrade")) {
                            userBean.setNewGrade(useJSONObject.optInt("newGrade"));
                        }
                        // vipType 移到最外层
                        if (msgjSONObject.has("vipType")) {
                            userBean.setViptype(msgjSONObject.getInt("vipType"));
                            Logger2.error("===========viptype" + pollMsgBean.getVipType());
                        }
                        if (msgjSONObject.has("guardType")) {
                            userBean.setGuardType(msgjSONObject.getInt("guardType"));
                        }
                        if (msgjSONObject.has("isYearGuard")) {
                            userBean.setYearGuard(msgjSONObject.getBoolean("isYearGuard"));
                        }
                        if (useJSONObject.has("sex")) {
                            userBean.setSex(useJSONObject.getInt("sex"));
                        }
                        if (useJSONObject.has("geocode")) {
                            userBean.setGeocode(useJSONObject.getInt("geocode"));
                        }
                        if (useJSONObject.has("uid")) {
                            userBean.setUid(useJSONObject.getString("uid"));
                        }
                        // The sender's medal is stored on the message, not on the UserBean, and
                        // only when no target user was parsed.
                        if (useJSONObject.has("medal")) {
                            JSONObject medalJSONObject = useJSONObject.getJSONObject("medal");
                            if (medalJSONObject != null) {

                                MedalBean medalBean = new MedalBean();
                                if (medalJSONObject.has("roomid")) {
                                    medalBean.setRoomId(medalJSONObject.getInt("roomid"));
                                }
                                if (medalJSONObject.has("domain")) {
                                    medalBean.setDomain(medalJSONObject.getString("domain"));
                                }
                                if (medalJSONObject.has("fan")) {
                                    medalBean.setFan(medalJSONObject.getInt("fan"));
                                }
                                if (medalJSONObject.has("level")) {
                                    medalBean.setLevel(medalJSONObject.getInt("level"));
                                }
                                if (medalJSONObject.has("name")) {
                                    medalBean.setName(medalJSONObject.getString("name"));
                                }
                                if (pollMsgBean.getTargetUser() == null) {
                                    pollMsgBean.setMedal(medalBean);
                                }
                            }
                        }

                        // Stealth info is built whenever present, but it is attached to the sender
                        // only when no target user exists.
                        if (useJSONObject.has("stealthy")) {
                            JSONObject stealthyJsonObj = useJSONObject.getJSONObject("stealthy");
                            StealthyInfo stealthyInfo = new StealthyInfo();
                            stealthyInfo.setHide(stealthyJsonObj.optBoolean("isHide", false));
                            stealthyInfo.setAvatar(stealthyJsonObj.optString("avatar", null));
                            stealthyInfo.setNickname(stealthyJsonObj.optString("nickname", null));
                            if (pollMsgBean.getTargetUser() == null) {
                                userBean.setStealthy(stealthyInfo);
                            }
                        }
                        // Attached only when user was an object. A non-object value makes
                        // getJSONObject throw, so this line is never reached then.
                        pollMsgBean.setUser(userBean);
                    }
                }

                // optString returns an empty string for a null or missing value, so the emptiness
                // check keeps the default welcome text in those cases.
                if (msgjSONObject.has("userMessage")) {
                    String welcomeMsg = msgjSONObject.optString("userMessage");
                    if (!TextUtils.isEmpty(welcomeMsg)) {
                        pollMsgBean.setWelcomeMessage(welcomeMsg);
                    }
                }

                // This top-level medal is parsed after the sender's medal, so when both exist and
                // there is no target user, this one wins. optJSONObject makes a non-object value
                // skip the block instead of throwing.
                if (msgjSONObject.has("medal")) {
                    JSONObject medalJSONObject = msgjSONObject.optJSONObject("medal");
                    if (medalJSONObject != null) {

                        MedalBean medalBean = new MedalBean();
                        if (medalJSONObject.has("roomid")) {
                            medalBean.setRoomId(medalJSONObject.getInt("roomid"));
                        }
                        if (medalJSONObject.has("domain")) {
                            medalBean.setDomain(medalJSONObject.getString("domain"));
                        }
                        if (medalJSONObject.has("fan")) {
                            medalBean.setFan(medalJSONObject.getInt("fan"));
                        }
                        if (medalJSONObject.has("level")) {
                            medalBean.setLevel(medalJSONObject.getInt("level"));
                        }
                        if (medalJSONObject.has("name")) {
                            medalBean.setName(medalJSONObject.getString("name"));
                        }
                        if (pollMsgBean.getTargetUser() == null) {
                            pollMsgBean.setMedal(medalBean);
                        }
                    }
                }

                // Dispatches on the type string. Each case reads only its own keys, and unknown
                // types fall through to default, keeping just the common fields parsed above.
                switch (type) {

                    case "chat":
                        // 普通消息
                        if (msgjSONObject.has("content")) {
                            // Chat content goes through stringToJson, which removes each backslash
                            // together with the character after it, plus tabs and line breaks. For
                            // example, "hi\\nthere" becomes "hithere".
                            pollMsgBean.setContent(stringToJson(msgjSONObject.getString("content")));
                        }
                        if (msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }
                        if (msgjSONObject.has("via")) {
                            // getInt throws JSONException on a non-numeric via value, which aborts
                            // the whole parse.
                            pollMsgBean.setVia(msgjSONObject.getInt("via"));
                        }
                        if (msgjSONObject.has("color")) {
                            pollMsgBean.setColor(msgjSONObject.getString("color"));
                        }
                        break;

                    case "broadcastStart":
                        // 系统消息 直播开始
                        if (msgjSONObject.has("title")) { //专题直播和赛程直播共用
                            pollMsgBean.setTitle(msgjSONObject.getString("title"));
                        }
                        if (msgjSONObject.has("html")) {
                            pollMsgBean.setHtml(msgjSONObject.getString("html"));
                        }
                        if (msgjSONObject.has("Channels")) {

                            Logger2.error("omsg=" + msgjSONObject.toString());
                            // Channels 可能是对象，也可能是数组

                            Object Channels = msgjSONObject.get("Channels");

                            ChannelsBean channelsBean = new ChannelsBean();
                            // Channels may be an object or an array. In both shapes the lowercase
                            // code key is tried before Code. For an array only the first element
                            // is read, and an empty array still stores an empty ChannelsBean.
                            if (Channels instanceof JSONObject) {
                                JSONObject channelsJSONObject = (JSONObject) Channels;
                                if (channelsJSONObject.has("Name")) {
                                    channelsBean.setName(channelsJSONObject.getString("Name"));
                                }
                                if (channelsJSONObject.has("code")) {
                                    channelsBean.setCode(channelsJSONObject.getString("code"));
                                } else if (channelsJSONObject.has("Code")) {
                                    channelsBean.setCode(channelsJSONObject.getString("Code"));
                                }
                            } else if (Channels instanceof JSONArray) {
                                JSONArray channelsJSONArray = (JSONArray) Channels;
                                if (channelsJSONArray.length() > 0) {
                                    JSONObject jsonObject2 = channelsJSONArray.getJSONObject(0);
                                    if (jsonObject2.has("Name")) {
                                        channelsBean.setName(jsonObject2.getString("Name"));
                                    }
                                    if (jsonObject2.has("code")) {
                                        channelsBean.setCode(jsonObject2.getString("code"));
                                    } else if (jsonObject2.has("Code")) {
                                        channelsBean.setCode(jsonObject2.getString("Code"));
                                    }
                                }
                            }

                            pollMsgBean.setChannels(channelsBean);
                        }
                        if (msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }
                        if (msgjSONObject.has("gameName")) {
                            pollMsgBean.setGameName(msgjSONObject.getString("gameName"));
                        }
                        if (msgjSONObject.has("gameId")) {
                            pollMsgBean.setGameId(msgjSONObject.getInt("gameId"));
                        }
                        if (msgjSONObject.has("playId")) {
                            pollMsgBean.setPlayId(msgjSONObject.getInt("playId"));
                        }
                        // Broadcast start and end, and kick, all set filter value 2; gift and
                        // usergift set 1. Every other type keeps whatever default the supertype
                        // gives.
                        pollMsgBean.setMsgFilter(2);
                        break;

                    case "broadcastEnd":
                        // 系统消息 直播结束
                        if (msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }
                        if (msgjSONObject.has("playId")) {
                            pollMsgBean.setPlayId(msgjSONObject.getInt("playId"));
                        }
                        pollMsgBean.setMsgFilter(2);
                        break;

                    // These five types share one block. When uid exists, the sender parsed above
                    // is reused, or a new one is made, and its uid and username are overwritten
                    // from the outer msg object.
                    case "userjoin":
                    case "userleave":
                    case "hostjoin":
                    case "sub":
                    case "fifteenUserjoin":
                        // 普通用户加入房间，普通用户离开房间，主播加入房间，订阅消息
                        if (msgjSONObject.has("uid")) {
                            UserBean use;
                            if (pollMsgBean.getUser() != null) {
                                use = pollMsgBean.getUser();
                            } else {
                                use = new UserBean();
                            }
                            use.setUid(msgjSONObject.getString("uid"));
                            // Once uid is present, username is required. getString throws
                            // JSONException when it is missing, and the whole parse fails.
                            use.setUsername(msgjSONObject.getString("username"));
                            //新增用户等级
                            use.setNewGrade(msgjSONObject.optInt("newGrade"));
                            if (msgjSONObject.has("avatar")) {
                                use.setAvatar(msgjSONObject.getString("avatar"));
                            }
                            pollMsgBean.setUser(use);
                        }
                        break;

                    case "gift":
                    case "usergift":
                        //礼物消息，用户给主持送礼
                        if (msgjSONObject.has("content")) {
                            // Unlike chat, gift content is stored verbatim, without passing
                            // through stringToJson.
                            pollMsgBean.setContent(msgjSONObject.getString("content"));
                        }
                        if (msgjSONObject.has("time") && msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }

                        if (msgjSONObject.has("number")) {
                            pollMsgBean.setNumber(msgjSONObject.getInt("number"));
                        }

                        if (msgjSONObject.has("itemType")) {
                            pollMsgBean.setItemType(msgjSONObject.getString("itemType"));
                        }

                        if (msgjSONObject.has("combo")) {
                            pollMsgBean.setCombo(msgjSONObject.getInt("combo"));
                        }

                        if (msgjSONObject.has("combocombo")) {
                            pollMsgBean.setCombocombo(msgjSONObject.getInt("combocombo"));
                        }

                        if (msgjSONObject.has("comboId")) {
                            pollMsgBean.setComboId(msgjSONObject.getInt("comboId"));
                        }

                        // Stored on the message itself. analyzeUserBean writes the same field for
                        // interactive messages.
                        if (msgjSONObject.has("currentBuyGuardType")) {
                            pollMsgBean.setCurrentBuyGuardType(msgjSONObject.getInt("currentBuyGuardType"));
                        }
                        //新贵族同步计数值时会拿到当前贵族用户头衔信息
                        if (msgjSONObject.has("title")) {
                            pollMsgBean.setTitle(msgjSONObject.getString("title"));
                        }
                        //luckyGifts 幸运礼物数组, 普通礼物消息无此字段
                        if (msgjSONObject.has("luckyGifts")) {
                            // getJSONArray throws when luckyGifts is not an array, and
                            // getJSONObject(i) throws on a non-object element. Either one aborts
                            // the parse.
                            JSONArray luckyGiftArray = msgjSONObject.getJSONArray("luckyGifts");
                            if (luckyGiftArray != null) {
                                List<LuckyItem> luckyItemList = new ArrayList<>();
                                for (int i = 0; i < luckyGiftArray.length(); i++) {
                                    // For example, [{count:10,times:2},{count:5}] yields one
                                    // LuckyItem with count 10 and times 2; the second entry lacks
                                    // times and is dropped.
                                    if (luckyGiftArray.getJSONObject(i) != null && luckyGiftArray.getJSONObject(i)
                                            .has("count") && luckyGiftArray.getJSONObject(i)
                                            .has("times")) {
                                        LuckyItem luckyItem = new LuckyItem();
                                        //count 倍数
                                        luckyItem.setCount(luckyGiftArray.getJSONObject(i).getInt("count"));
                                        //times 倍数对应中奖的次数
                                        luckyItem.setTimes(luckyGiftArray.getJSONObject(i).getInt("times"));
                                        luckyItemList.add(luckyItem);
                                    }
                                }
                                // Sorting uses LuckyItem's own ordering, so the final order is
                                // defined by that class.
                                Collections.sort(luckyItemList);
                                pollMsgBean.setLuckyItems(luckyItemList);
                            }
                        }
                        //获取礼盒猎手礼盒消息
                        if (msgjSONObject.has("itemBox")) {
                            JSONArray boxArray = msgjSONObject.getJSONArray("itemBox");
                            if (boxArray != null) {
                                List<BoxItem> boxItems = new ArrayList<>();
                                for (int i = 0; i < boxArray.length(); i++) {
                                    // Each entry needs count and name. title is optional and
                                    // becomes null when missing.
                                    if (boxArray.getJSONObject(i) != null && boxArray.getJSONObject(i)
                                            .has("count") && boxArray.getJSONObject(i).has("name")) {
                                        BoxItem boxItem = new BoxItem();
                                        //count 所获得礼物的个数
                                        boxItem.setCount(boxArray.getJSONObject(i).getInt("count"));
                                        //具体礼物名称
                                        boxItem.setName(boxArray.getJSONObject(i).getString("name"));
                                        //礼物的简写
                                        boxItem.setTitle(boxArray.getJSONObject(i).optString("title", null));
                                        boxItems.add(boxItem);
                                    }
                                }
                                pollMsgBean.setBoxItems(boxItems);
                            }
                        }
                        if (msgjSONObject.has("sale")) {
                            pollMsgBean.setSale(msgjSONObject.getString("sale"));
                        }
                        //是否开通贵族
                        pollMsgBean.setBuyYearGuard(msgjSONObject.optBoolean("isBuyYearGuard", false));
                        pollMsgBean.setBuyGuard(msgjSONObject.optBoolean("isBuyGuard", false));

                        //B2B开通贵族信息
                        pollMsgBean.setBuyGuardOriginalDays(msgjSONObject.optInt("buyGuardOriginalDays"));
                        pollMsgBean.setInteractive(msgjSONObject.optBoolean("isInteractive"));

                        // Gift and usergift are the only types given filter value 1.
                        pollMsgBean.setMsgFilter(1);
                        break;

                    case "kick":
                        // 踢人
                        pollMsgBean.setMsgFilter(2);
                        UserBean use;
                        // Reuses the sender parsed from a nested user object, so kick data is
                        // added to it rather than replacing it.
                        if (pollMsgBean.getUser() != null) {
                            use = pollMsgBean.getUser();
                        } else {
                            use = new UserBean();
                        }
                        // The user is attached only when msg carries uid, and expire is read with
                        // getLong.
                        if (msgjSONObject.has("uid")) {
                            use.setUid(msgjSONObject.getString("uid"));
                            pollMsgBean.setUser(use);
                        }
                        if (msgjSONObject.has("expire")) {
                            use.setKickedTime(msgjSONObject.getLong("expire"));
                        }
                        if (msgjSONObject.has("operator")) {
                            pollMsgBean.setOperator(msgjSONObject.getString("operator"));
                        }
                        break;

                    case "roomClose":
                        // 关闭房间

                        if (msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }
                        break;

                    // Both types read room identity and gift counts from the outer msg. Guard type
                    // is stored on the message itself rather than on a user.
                    case "rolling":
                    case "headline":
                        // b2b 礼物滚屏和广播消息
                        if (msgjSONObject.has("roomId")) {
                            pollMsgBean.setRoomId(msgjSONObject.getInt("roomId"));

                        }
                        if (msgjSONObject.has("roomDomain")) {
                            pollMsgBean.setRoomDomain(msgjSONObject.getString("roomDomain"));
                        }

                        if (msgjSONObject.has("roomName")) {
                            pollMsgBean.setRoomName(msgjSONObject.getString("roomName"));
                        }


                        if (msgjSONObject.has("time") && msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }

                        if (msgjSONObject.has("number")) {
                            pollMsgBean.setNumber(msgjSONObject.getInt("number"));
                        }

                        if (msgjSONObject.has("itemType")) {
                            pollMsgBean.setItemType(msgjSONObject.getString("itemType"));
                        }

                        if (msgjSONObject.has("combo")) {
                            pollMsgBean.setCombo(msgjSONObject.getInt("combo"));
                        }
                        pollMsgBean.setHostName(msgjSONObject.optString("hostName"));
                        //是否开通贵族
                        pollMsgBean.setBuyYearGuard(msgjSONObject.optBoolean("isBuyYearGuard", false));
                        pollMsgBean.setBuyGuard(msgjSONObject.optBoolean("isBuyGuard", false));
                        // Read with getInt only when present, so a missing key leaves the default
                        // 0.
                        if (msgjSONObject.has("buyGuardOriginalDays")) {
                            pollMsgBean.setBuyGuardOriginalDays(msgjSONObject.getInt("buyGuardOriginalDays"));
                        }
                        if (msgjSONObject.has("guardType")) {
                            pollMsgBean.setGuardType(msgjSONObject.getInt("guardType"));
                        }

                        // The same lucky-gift filtering and sorting as the gift case.
                        if (msgjSONObject.has("luckyGifts")) {
                            JSONArray luckyGiftArray = msgjSONObject.getJSONArray("luckyGifts");
                            if (luckyGiftArray != null) {
                                List<LuckyItem> luckyItemList = new ArrayList<>();
                                for (int i = 0; i < luckyGiftArray.length(); i++) {
                                    if (luckyGiftArray.getJSONObject(i) != null && luckyGiftArray.getJSONObject(i)
                                            .has("count") && luckyGiftArray.getJSONObject(i)
                                            .has("times")) {
                                        LuckyItem luckyItem = new LuckyItem();
                                        luckyItem.setCount(luckyGiftArray.getJSONObject(i).getInt("count"));
                                        luckyItem.setTimes(luckyGiftArray.getJSONObject(i).getInt("times"));
                                        luckyItemList.add(luckyItem);
                                    }
                                }
                                Collections.sort(luckyItemList);
                                pollMsgBean.setLuckyItems(luckyItemList);
                            }
                        }
                        break;

                    case "vipemoji":
                        //专属表情推送
                        pollMsgBean.setEmojiId(msgjSONObject.optInt("emojiId"));
                        break;

                    // The envelope bean is always attached, even when no keys are present. The
                    // type read here is a number inside msg, separate from the outer type string.
                    case "redEnvelope":
                        //红包推送
                        EnvelopeBean envelopeBean = new EnvelopeBean();
                        //红包等级
                        if (msgjSONObject.has("level")) {
                            envelopeBean.setLevel(msgjSONObject.getInt("level"));
                        }
                        //红包开启方式 WEEK.每周开启 INSTANT.即刻发放'
                        if (msgjSONObject.has("open")) {
                            envelopeBean.setOpen(msgjSONObject.getString("open"));
                        }
                        //红包唯一标识
                        if (msgjSONObject.has("redEnvelopeId")) {
                            envelopeBean.setRedEnvelopeId(msgjSONObject.getInt("redEnvelopeId"));
                        }
                        //红包领取状态 1可领取, 0无法领取
                        if (msgjSONObject.has("status")) {
                            envelopeBean.setStatus(msgjSONObject.getInt("status"));
                        }
                        //红包类型 1水晶红包, 2礼物红包, 3金钱红包
                        if (msgjSONObject.has("type")) {
                            envelopeBean.setType(msgjSONObject.getInt("type"));
                        }
                        if (msgjSONObject.has("type")) {
                            envelopeBean.setType(msgjSONObject.getInt("type"));
                        }
                        pollMsgBean.setEnvelopeBean(envelopeBean);
                        break;

                    case "drawRedEnvelope":
                        //抽到龙币红包推送
                        EnvelopeBean envelopeBean1 = new EnvelopeBean();
                        if (msgjSONObject.has("time") && msgjSONObject.has("time")) {
                            pollMsgBean.setTime(msgjSONObject.getString("time"));
                        }

                        // The bean is attached only when msg has type. money is still read into
                        // it, but without type getEnvelopeBean stays null.
                        if (msgjSONObject.has("type")) {
                            envelopeBean1.setType(msgjSONObject.getInt("type"));
                            pollMsgBean.setEnvelopeBean(envelopeBean1);
                        }

                        if (msgjSONObject.has("money")) {
                            envelopeBean1.setMoney(msgjSONObject.getDouble("money"));
                        }

                        // The drawing user goes into myUser, kept apart from user. myuser must be
                        // an object or getJSONObject throws.
                        if (msgjSONObject.has("myuser")) {
                            JSONObject myUserJSONObject = msgjSONObject.getJSONObject("myuser");
                            UserBean myUserBean = new UserBean();
                            if (myUserJSONObject != null) {

                                if (myUserJSONObject.has("uid")) {
                                    myUserBean.setUid(myUserJSONObject.getString("uid"));
                                }
                                if (myUserJSONObject.has("username")) {
                                    myUserBean.setUsername(myUserJSONObject.getString("username"));

                                }
                                if (myUserJSONObject.has("avatar")) {
                                    myUserBean.setAvatar(myUserJSONObject.getString("avatar"));

                                }
                                if (myUserJSONObject.has("newGrade")) {
                                    myUserBean.setNewGrade(myUserJSONObject.optInt("newGrade"));
                                }

                                if (myUserJSONObject.has("stealthy")) {
                                    JSONObject stealthyJsonObj = myUserJSONObject.getJSONObject("stealthy");
                                    StealthyInfo stealthyInfo = new StealthyInfo();
                                    stealthyInfo.setHide(stealthyJsonObj.optBoolean("isHide", false));
                                    stealthyInfo.setAvatar(stealthyJsonObj.optString("avatar", null));
                                    stealthyInfo.setNickname(stealthyJsonObj.optString("nickname", null));
                                    myUserBean.setStealthy(stealthyInfo);
                                }
                                pollMsgBean.setMyUser(myUserBean);
                            }
                        }
                        break;
                    //////    //连续活跃 start
                    case "mh-almost":
                        //解析消息，吐司
                        pollMsgBean.setRoomId(msgjSONObject.optInt("roomId"));
                        // Room fields use the opt readers, so missing keys give 0 or an empty
                        // string instead of an exception.
                        pollMsgBean.setRoomName(msgjSONObject.optString("roomName"));
                        pollMsgBean.setRoomDomain(msgjSONObject.optString("roomDomain"));

                        // The entity is attached even when mission is missing, leaving its fields
                        // at their defaults.
                        MsgMissionToleranceEntity mMissionToleranceEntity = new MsgMissionToleranceEntity();
                        JSONObject missionJsonObj = msgjSONObject.optJSONObject("mission");
                        if (missionJsonObj != null) {
                            //mId 任务ID
                            mMissionToleranceEntity.setId(missionJsonObj.optInt("id"));
                            //mName 任务名称
                            mMissionToleranceEntity.setName(missionJsonObj.optString("name"));
                            //mStage 任务所在天, 比如1,2,3
                            mMissionToleranceEntity.setStage(missionJsonObj.optInt("stage"));
                            //mProgress 任务进度计数,总任务进度
                            mMissionToleranceEntity.setProgress(missionJsonObj.optInt("progress"));
                            //mDay 任务进行第几天Y,M,D 比如：2016,6,17
                            mMissionToleranceEntity.setDay(missionJsonObj.optString("day"));
                        }
                        pollMsgBean.setMsgMissionToleranceEntity(mMissionToleranceEntity);
                        break;

                    case "mh-achieved":
                        pollMsgBean.setRoomId(msgjSONObject.optInt("roomId"));
                        pollMsgBean.setRoomName(msgjSONObject.optString("roomName"));
                        pollMsgBean.setRoomDomain(msgjSONObject.optString("roomDomain"));

                        TaskAchievedMissionEntity taskAchievedMissionBean = new TaskAchievedMissionEntity();
                        JSONObject missionJsonObj2 = msgjSONObject.optJSONObject("mission");
                        if (missionJsonObj2 != null) {
                            taskAchievedMissionBean.setId(missionJsonObj2.optInt("id"));
                            taskAchievedMissionBean.setName(missionJsonObj2.optString("name"));
                            taskAchievedMissionBean.setStage(missionJsonObj2.optInt("stage"));
                            taskAchievedMissionBean.setDay(missionJsonObj2.optString("day"));
                            TaskAchievedMissionEntity.Rewards rewards = new TaskAchievedMissionEntity.Rewards();
                            JSONObject RewardsJSONOBj = missionJsonObj2.optJSONObject("rewards");


                            if (RewardsJSONOBj != null) {
                                rewards.setBoxId(RewardsJSONOBj.optString("boxId"));
                            }
                            // rewards and its host array are both optional. Either one missing
                            // leaves an empty host list rather than null.
                            JSONArray hostJSONArray = RewardsJSONOBj != null ? RewardsJSONOBj.optJSONArray("host") : null;

                            List<RewardsBean> hostBeans = new ArrayList<>();
                            if (hostJSONArray != null) {
                                for (int h = 0; h < hostJSONArray.length(); h++) {
                                    // getJSONObject throws on a non-object element, ending the
                                    // parse.
                                    JSONObject obj = hostJSONArray.getJSONObject(h);
                                    if (obj != null) {
                                        RewardsBean hostBean = new RewardsBean();
                                        hostBean.setCount(obj.optInt("count"));
                                        hostBean.setDescription(obj.optString("description"));
                                        hostBean.setIcon(obj.optString("icon"));

                                        hostBeans.add(hostBean);
                                    }
                                }
                            }
                            rewards.setHost(hostBeans);
                            taskAchievedMissionBean.setRewards(rewards);
                        }
                        pollMsgBean.setTaskAchievedMissionEntity(taskAchievedMissionBean);
                        break;
                    case "mh-openbox":
                        //开宝箱接受消息
                        //宝箱结算系统广播
                        JSONArray rewardsJsonObj = msgjSONObject.optJSONArray("rewards");
                        List<String> rewardsList = new ArrayList<>();
                        // The null check sits in the loop condition, so a missing rewards array
                        // yields an empty list rather than null.
                        for (int i = 0; rewardsJsonObj != null && i < rewardsJsonObj.length(); i++) {
                            rewardsList.add(rewardsJsonObj.getString(i));
                        }
                        pollMsgBean.setRewardList(rewardsList);
                        break;
                    case "mh-step":
                    case "bd-step":
                        // These values are written on the message itself. optInt turns a missing
                        // key into 0, so after one of these messages stage, progress and step read
                        // 0 rather than their -1 defaults.
                        pollMsgBean.setDay(msgjSONObject.optString("day"));
                        pollMsgBean.setStage(msgjSONObject.optInt("stage"));
                        pollMsgBean.setProgress(msgjSONObject.optInt("progress"));
                        pollMsgBean.setStep(msgjSONObject.optInt("step"));
                        break;
                    //////    //连续活跃 end

                    //互动相关消息
                    case "interactiveinvite":
                    case "interactiveinviterepeat":
                    case "interactiveinvitereject":
                        //互动呼叫 或 重复呼叫 或 拒绝呼叫
                        UserBean userBean = analyzeUserBean(pollMsgBean, msgjSONObject, "userInfo");
                        InteractMsgBean interactMsgBean = InteractMsgBean.from(msgjSONObject);
                        if (userBean != null) {
                            pollMsgBean.setUser(userBean);
                            interactMsgBean.setUserId(NumberConverter.parseInt(userBean.getUid(), 0));
                        }
                        pollMsgBean.setInteractMsgBean(interactMsgBean);
                        break;

                    case "interactivechange":
                        // A blank bean is stored so getInteractMsgBean is non-null for this type.
                        pollMsgBean.setInteractMsgBean(new InteractMsgBean());
                        break;

                    case "facetime_invitation":
                    case "facetime_leave":
                        //视频聊天邀请，主播关闭计时
                        if (msgjSONObject.has("invitation")) {
                            JSONObject invitationObject = msgjSONObject.optJSONObject("invitation");
                            if (invitationObject != null) {
                                InteractMsgBean invitationMsgBean = new InteractMsgBean();
                                invitationMsgBean.setUserId(invitationObject.optLong("userId"));
                                invitationMsgBean.setInviteId(invitationObject.optInt("inviteId"));
                                pollMsgBean.setInteractMsgBean(invitationMsgBean);
                            }
                        }
                        // The user key here is capitalised User, unlike userInfo in the invite
                        // types.
                        UserBean friendUserBean = analyzeUserBean(pollMsgBean, msgjSONObject, "User");
                        if (friendUserBean != null) {
                            pollMsgBean.setUser(friendUserBean);
                        }
                        break;
                    ////////        BD start
                    case "bd-almost":
                    // Unlike the mh types, the birthday entity is attached only when a mission
                    // object exists, and its rewards are nested under that mission.
                    case "bd-achieved":
                        //解析消息，吐司
                        pollMsgBean.setRoomId(msgjSONObject.optInt("roomId"));
                        pollMsgBean.setRoomName(msgjSONObject.optString("roomName"));
                        pollMsgBean.setRoomDomain(msgjSONObject.optString("roomDomain"));


                        BirthdayMissionEntity birthdayMissionEntity = new BirthdayMissionEntity();
                        JSONObject missionBDobj = msgjSONObject.optJSONObject("mission");
                        if (missionBDobj != null) {
                            birthdayMissionEntity.setId(missionBDobj.optInt("id"));
                            birthdayMissionEntity.setName(missionBDobj.optString("name"));
                            birthdayMissionEntity.setStage(missionBDobj.optInt("stage"));
                            birthdayMissionEntity.setDay(missionBDobj.optString("day"));
                            birthdayMissionEntity.setProgress(missionBDobj.optInt("progress"));
                            birthdayMissionEntity.setStep(missionBDobj.optInt("step"));

                            //解析宝箱信息
                            JSONObject rewardsOBJ = missionBDobj.optJSONObject("rewards");
                            if (rewardsOBJ != null) {
                                BirthdayMissionEntity.RewardsBean rewardsBean = new BirthdayMissionEntity.RewardsBean();
                                rewardsBean.setBoxId(rewardsOBJ.optString("boxId"));
                                // 主播
                                JSONArray hostArrayOBj = rewardsOBJ.optJSONArray("host");
                                List<BirthdayMissionEntity.RewardsBean.HostBean> hostBeans = new ArrayList<>();
                                if (hostArrayOBj != null) {
                                    for (int h = 0; h < hostArrayOBj.length(); h++) {
                                        JSONObject obj = hostArrayOBj.getJSONObject(h);
                                        if (obj != null) {
                                            BirthdayMissionEntity.RewardsBean.HostBean hostBean = new BirthdayMissionEntity.RewardsBean.HostBean();
                                            hostBean.setCount(obj.optInt("count"));
                                            hostBean.setDescription(obj.optString("description"));
                                            hostBean.setIcon(obj.optString("icon"));

                                            hostBeans.add(hostBean);
                                        }
                                    }
                                }


                                rewardsBean.setHost(hostBeans);
                                birthdayMissionEntity.setRewards(rewardsBean);
                            }

                            pollMsgBean.setBirthdayMissionEntity(birthdayMissionEntity);

                        }
                        break;
                    ////////        BD End
                    //连麦
                    case "pkinvite":
                    // Both types need user as a JSON object. time comes from the outer msg and the
                    // rest from user, with each missing key giving 0 or an empty string.
                    case "pkinvitereject":
                        //连麦邀请、拒绝
                        if (msgjSONObject.has("user") && msgjSONObject.optJSONObject("user") != null) {
                            JSONObject userObj = msgjSONObject.optJSONObject("user");
                            BeInvitedFriendEntity invitedFriendEntity = new BeInvitedFriendEntity();
                            invitedFriendEntity.setTime(msgjSONObject.optLong("time"));
                            invitedFriendEntity.setUsername(userObj.optString("username"));
                            invitedFriendEntity.setUid(userObj.optLong("uid"));
                            invitedFriendEntity.setAvatar(userObj.optString("avatar"));
                            invitedFriendEntity.setNewGrade(userObj.optInt("newGrade"));
                            //0-空闲中 1-连麦中 2-倍邀请；pkinvite 1-申请连麦 pkinvitereject 用户被邀请
                            invitedFriendEntity.setStatus(userObj.optInt("status"));
                            invitedFriendEntity.setSex(userObj.optInt("sex"));
                            pollMsgBean.setInvitedFriendEntity(invitedFriendEntity);
                        }
                        break;

                    case "pkreadytimeout":
                        //读条超时 pkId
                        if (msgjSONObject.has("pkId")) {
                            pollMsgBean.setPkTimeout(msgjSONObject.optLong("pkId"));
                        }
                        break;

                    case "pktimeout":
                        //连麦时长用完
                        if (msgjSONObject.has("time")) {
                            // Read with optLong, so a non-numeric time gives 0 rather than an
                            // exception.
                            pollMsgBean.setPkTimeout(msgjSONObject.optLong("time"));
                        }
                        break;
                    case "pkprepare":
                        //已准备好
                        PkPrepareEntity prepareEntity = new PkPrepareEntity();
                        // Every channel, URL and id field uses the opt readers. Missing keys give
                        // empty strings or 0 and never abort the parse.
                        prepareEntity.setChannelKey(msgjSONObject.optString("channelKey"));
                        prepareEntity.setChannelKeyAES(msgjSONObject.optString("channelKeyAES"));
                        prepareEntity.setChannelName(msgjSONObject.optString("channelName"));
                        prepareEntity.setChannelNameAES(msgjSONObject.optString("channelNameAES"));
                        prepareEntity.setInviteType(msgjSONObject.optString("inviteType"));
                        prepareEntity.setMainUserId(msgjSONObject.optInt("mainUserId"));
                        prepareEntity.setPkId(msgjSONObject.optInt("pkId"));
                        prepareEntity.setPushMergeUrl(msgjSONObject.optString("pushMergeUrl"));
                        prepareEntity.setPushMergeUrlAES(msgjSONObject.optString("pushMergeUrlAES"));
                        prepareEntity.setPushOriginUrl(msgjSONObject.optString("pushOriginUrl"));
                        prepareEntity.setPushOriginUrlAES(msgjSONObject.optString("pushOriginUrlAES"));
                        prepareEntity.setRivalRoomId(msgjSONObject.optInt("rivalRoomId"));
                        prepareEntity.setRivalRoomGrade(msgjSONObject.optInt("rivalRoomGrade"));

                        //inviteType 1-申请连麦 pkinvite 2-被邀请
                        if (msgjSONObject.has("user") && msgjSONObject.optJSONObject("user") != null) {
                            JSONObject userObj = msgjSONObject.optJSONObject("user");

                            BeInvitedFriendEntity inviteUser = new BeInvitedFriendEntity();
                            inviteUser.setUsername(userObj.optString("username"));
                            inviteUser.setUid(userObj.optLong("uid"));
                            inviteUser.setAvatar(userObj.optString("avatar"));
                            inviteUser.setNewGrade(userObj.optInt("newGrade"));
                            //0-空闲中 1-连麦中 2-倍邀请；pkinvite 1-申请连麦 pkinvitereject 用户被邀请
                            inviteUser.setStatus(userObj.optInt("status"));
                            inviteUser.setSex(userObj.optInt("sex"));
                            prepareEntity.setUser(inviteUser);
                        }
                        pollMsgBean.setPkPrepareEntity(prepareEntity);
                        break;
                    case "pkdiscontinue":
                        pollMsgBean.setPkWinner(msgjSONObject.optString("winner"));
                        break;
                    case "middleremind":
                        // The roomId key goes into the message's room id and desc into its
                        // content. The local name orderId does not change where the value goes.
                        int orderId = msgjSONObject.optInt("roomId");
                        String middleremindDesc = msgjSONObject.optString("desc");
                        pollMsgBean.setContent(middleremindDesc);
                        pollMsgBean.setRoomId(orderId);
                        break;
                    default:
                        break;
                }
            }
        }
        // Any JSONException thrown by a get call above escapes here instead, so callers see either
        // a full parse or an exception.
        return pollMsgBean;
    }


    /**
     * Copies s, dropping each backslash together with the character after it, plus backspace, form
     * feed, newline, carriage return and tab. For example, the characters a, backslash, n, b give
     * "ab", and x, tab, y give "xy". A trailing lone backslash is dropped and the loop ends. A
     * null s throws NullPointerException.
     */
    public String stringToJson(String s) {
        StringBuilder value = new StringBuilder();
        char c;
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            switch (c) {
                case '\\':
                    // 跳过反斜杠及其后一个字符
                    i++;
                    break;
                case '\b':
                    break;
                case '\f':
                    break;
                case '\n':
                    break;
                case '\r':
                    break;
                case '\t':
                    break;
                default:
                    value.append(c);
                    break;
            }
        }
        String s1 = value.toString();
        value.delete(0, s1.length());
        return s1;
    }

    /**
     * Returns null when the key is absent, and otherwise a UserBean built from that object. It
     * also writes currentBuyGuardType and the medal onto the passed message rather than onto the
     * user. A JSONException is caught and printed, so the bean returned may hold only the fields
     * read before the failure.
     */
    private UserBean analyzeUserBean(PollMsgBean pollMsgBean, JSONObject msgOBj, String userInfo) {
        UserBean userBean = null;
        if (msgOBj.has(userInfo)) {
            userBean = new UserBean();
            try {
                JSONObject userObj = msgOBj.getJSONObject(userInfo);
                userBean = new UserBean();
                if (userObj != null) {
                    if (userObj.has("uid")) {
                        userBean.setUid(userObj.getString("uid"));
                    }
                    if (userObj.has("username")) {
                        userBean.setUsername(userObj.getString("username"));

                    }
                    if (userObj.has("avatar")) {
                        userBean.setAvatar(userObj.getString("avatar"));

                    }
                    if (userObj.has("newGrade")) {
                        userBean.setNewGrade(userObj.optInt("newGrade"));
                    }

                    // vipType, guardType and isYearGuard are read first from the outer msg and
                    // then from the user object. The later reads win: with msg vipType 1 and user
                    // vipType 2, the result is 2.
                    if (msgOBj.has("vipType")) {
                        userBean.setViptype(msgOBj.getInt("vipType"));
                    }
                    if (msgOBj.has("guardType")) {
                        userBean.setGuardType(msgOBj.getInt("guardType"));
                    }
                    if (msgOBj.has("isYearGuard")) {
                        userBean.setYearGuard(msgOBj.getBoolean("isYearGuard"));
                    }

                    if (userObj.has("sex")) {
                        userBean.setSex(userObj.getInt("sex"));
                    }
                    if (userObj.has("geocode")) {
                        userBean.setGeocode(userObj.getInt("geocode"));
                    }
                    if (userObj.has("uid")) {
                        userBean.setUid(userObj.getString("uid"));
                    }
                    if (userObj.has("vipType")) {
                        userBean.setViptype(userObj.getInt("vipType"));
                    }
                    if (userObj.has("guardType")) {
                        userBean.setGuardType(userObj.getInt("guardType"));
                    }
                    if (userObj.has("isYearGuard")) {
                        userBean.setYearGuard(userObj.getBoolean("isYearGuard"));
                    }
                    if (msgOBj.has("currentBuyGuardType")) {
                        pollMsgBean.setCurrentBuyGuardType(msgOBj.getInt("currentBuyGuardType"));
                    }

                    // A null result means there was no medal key, so any medal already on the
                    // message is kept. A medal key whose value is not an object yields an empty
                    // MedalBean, which is still stored.
                    MedalBean medalBean = analyzeMedalBean(userObj, "medal");
                    if (medalBean != null) {
                        pollMsgBean.setMedal(medalBean);
                    }

                    if (userObj.has("stealthy")) {
                        JSONObject stealthyJsonObj = userObj.getJSONObject("stealthy");
                        StealthyInfo stealthyInfo = new StealthyInfo();
                        stealthyInfo.setHide(stealthyJsonObj.optBoolean("isHide", false));
                        stealthyInfo.setAvatar(stealthyJsonObj.optString("avatar", null));
                        stealthyInfo.setNickname(stealthyJsonObj.optString("nickname", null));
                        userBean.setStealthy(stealthyInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userBean;
    }

    /**
     * Returns null when the key is absent. Otherwise it returns a MedalBean filled from whichever
     * of roomid, domain, fan, level and name exist. Any exception is caught and printed, leaving a
     * partly filled bean.
     */
    private MedalBean analyzeMedalBean(JSONObject userObj, String medal) {
        MedalBean medalBean = null;
        if (userObj.has(medal)) {
            medalBean = new MedalBean();
            try {
                JSONObject medalJSONObject = userObj.optJSONObject(medal);
                if (medalJSONObject != null) {


                    if (medalJSONObject.has("roomid")) {
                        medalBean.setRoomId(medalJSONObject.getInt("roomid"));
                    }
                    if (medalJSONObject.has("domain")) {
                        medalBean.setDomain(medalJSONObject.getString("domain"));
                    }
                    if (medalJSONObject.has("fan")) {
                        medalBean.setFan(medalJSONObject.getInt("fan"));
                    }
                    if (medalJSONObject.has("level")) {
                        medalBean.setLevel(medalJSONObject.getInt("level"));
                    }
                    if (medalJSONObject.has("name")) {
                        medalBean.setName(medalJSONObject.getString("name"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return medalBean;
    }

    @Override
    public String toString() {
        // Appends a subset of this class's fields to the supertype's text. The value labelled
        // roomid is currentRoomid, which the parser never fills.
        return super.toString() + "PollMsgBean{" +
                "roomid='" + currentRoomid + '\'' +
                "title='" + title + '\'' +
                ", html='" + html + '\'' +
                ", Channels=" + Channels +
                ", gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", playId=" + playId +
                ", id=" + id +
                ", bgDrawable=" + bgDrawable +
                '}';
    }

    @Override
    public int getPriority() {
        // Priority for PriorityChatItem. fromMsg never sets it, so it is 0 unless setPriority is
        // called.
        return priority;
    }

    @Override
    public boolean isInstant() {
        return isInstant;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInstant(boolean instant) {
        isInstant = instant;
    }

    /**
     * 日常任务B端进度消息
     */

    //任务所在天
    private String day;

    //任务步骤
    private int stage = -1;

    //任务总进度
    private int progress = -1;

    /**
     * Filled from gift and usergift messages with optInt, giving 0 when absent, and from rolling
     * and headline messages only when the key is present.
     */
    private int buyGuardOriginalDays;

    /**
     * Set only for rolling and headline messages. Other types record guard type on the UserBean
     * instead.
     */
    private int guardType;

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getBuyGuardOriginalDays() {
        return buyGuardOriginalDays;
    }

    public void setBuyGuardOriginalDays(int buyGuardOriginalDays) {
        this.buyGuardOriginalDays = buyGuardOriginalDays;
    }


    /**
     * Starts at -1, like stage and progress, and changes only through mh-step or bd-step messages
     * or setStep.
     */
    private int step = -1;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Set only by bd-almost and bd-achieved messages that carry a mission object; null otherwise.
     */
    private BirthdayMissionEntity birthdayMissionEntity;

    public BirthdayMissionEntity getBirthdayMissionEntity() {
        return birthdayMissionEntity;
    }

    public void setBirthdayMissionEntity(BirthdayMissionEntity birthdayMissionEntity) {
        this.birthdayMissionEntity = birthdayMissionEntity;
    }
}
