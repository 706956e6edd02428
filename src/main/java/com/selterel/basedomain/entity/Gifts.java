/*
 * Describes one gift item: its kind and type codes, its cost, its combo interval, its reward
 * values, several icon and animation addresses, a typed list of options and a flag for whether it
 * is selected on the gift page. Code elsewhere moves it between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR is the entry point Android uses to rebuild instances. A
 * field added to one of the two methods must be added to the other at the same position, or every
 * value after it is read wrongly.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Gifts implements Parcelable, Cloneable {

    // 礼物类型
    public static final int TYPE_LB = 1;// 龙币
    /**
     * Type codes are stored in the type field; these constants give them names.
     */
    public static final int TYPE_LD = 2;
    public static final int TYPE_ONLINE = 3;

    public static final int TYPE_INVENTORY = 4;// 背包礼物

    // 礼物Kind
    public static final int KIND_UND = 0;
    /**
     * Kind codes are stored in the kind field and range from KIND_UND (0) to KIND_ENVELOPE (5).
     */
    public static final int KIND_COMMON = 1;//普通
    public static final int KIND_LARGE = 2;//大礼物
    public static final int KIND_SUMMON = 3;//召唤
    public static final int KIND_ACTIVITY= 4;//活动
    public static final int KIND_ENVELOPE = 5;//幸运红包




    /**
     * Holds one of the KIND_* values; nothing here checks that the value is in range.
     */
    private int kind;
    private int giftId;
    private int type;
    private String name;
    private String title;
    private int costType;
    /**
     * Cost is a double, while costType is an int code kept apart from the type field.
     */
    private double costValue;
    private int comboInteval;//连击间隔
    private int contribution;
    private int experience;
    private String newBannerIcon;
    private String backgroundAppIcon2;
    private String backgroundAppIcon2Url;
    private String consumeAppIcon;
    private String consumeAppIconUrl;

    private int itemSortedIndex;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through a parcel as
     * null.
     */
    private List<Options> optionses;
    private String unit;
    private String description;
    private String targetUrl; // 如果感谢面板有链接 则把此链接打开 否则按照原业务逻辑
    private String tag;
    private int showType;
    private int subType;//0-普通，1-幸运
    private String smallIcon;
    private String bannerIcon;
    private String bannerIconLarge; // 同上类似的字段
    private String consumeIcon;
    private String backgroundIcon;
    private String checkInIcon;
    private String swfUrl;
    private String swfMobileUrl;
    private String pngUrl;
    private Object postActions;
    /**
     * An int flag rather than a boolean, and it is kept apart from whether optionses is actually
     * non-empty.
     */
    private int isOptions; //是否有选项
    /**
     * Travels through the parcel with the other fields; no code here changes it.
     */
    private int freeGiftNum;

    // 标记是否在礼物页面中选中了普通礼物
    private boolean isSelect;

    //kind 礼物kind 1普通 2大礼物 3召唤

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public double getCostValue() {
        return costValue;
    }

    public void setCostValue(double costValue) {
        this.costValue = costValue;
    }

    public int getComboInteval() {
        return comboInteval;
    }

    public void setComboInteval(int comboInteval) {
        this.comboInteval = comboInteval;
    }

    public int getContribution() {
        return contribution;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }

    public void setNewBannerIcon(String newBannerIcon) {
        this.newBannerIcon = newBannerIcon;
    }

    public String getBackgroundAppIcon2() {
        return backgroundAppIcon2;
    }

    public void setBackgroundAppIcon2(String backgroundAppIcon2) {
        this.backgroundAppIcon2 = backgroundAppIcon2;
    }

    public String getBackgroundAppIcon2Url() {
        return backgroundAppIcon2Url;
    }

    public void setBackgroundAppIcon2Url(String backgroundAppIcon2Url) {
        this.backgroundAppIcon2Url = backgroundAppIcon2Url;
    }

    public String getConsumeAppIcon() {
        return consumeAppIcon;
    }

    public void setConsumeAppIcon(String consumeAppIcon) {
        this.consumeAppIcon = consumeAppIcon;
    }

    public String getConsumeAppIconUrl() {
        return consumeAppIconUrl;
    }

    public void setConsumeAppIconUrl(String consumeAppIconUrl) {
        this.consumeAppIconUrl = consumeAppIconUrl;
    }

    public int getItemSortedIndex() {
        return itemSortedIndex;
    }

    public void setItemSortedIndex(int itemSortedIndex) {
        this.itemSortedIndex = itemSortedIndex;
    }

    public List<Options> getOptionses() {
        return optionses;
    }

    public void setOptionses(List<Options> optionses) {
        this.optionses = optionses;
    }

    public int getIsOptions() {
        return isOptions;
    }

    public void setIsOptions(int isOptions) {
        this.isOptions = isOptions;
    }

    public int getFreeGiftNum() {
        return freeGiftNum;
    }

    public void setFreeGiftNum(int freeGiftNum) {
        this.freeGiftNum = freeGiftNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only sets the UI selection flag; the flag is also parcelled, so a copy rebuilt from a parcel
     * keeps the selection.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kind);
        dest.writeInt(this.giftId);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.costType);
        dest.writeDouble(this.costValue);
        dest.writeInt(this.comboInteval);
        dest.writeInt(this.contribution);
        dest.writeInt(this.experience);
        dest.writeString(this.newBannerIcon);
        dest.writeString(this.backgroundAppIcon2);
        dest.writeString(this.backgroundAppIcon2Url);
        dest.writeString(this.consumeAppIcon);
        dest.writeString(this.consumeAppIconUrl);
        dest.writeInt(this.itemSortedIndex);
        // Each element is written through its own writeToParcel, so Options must implement
        // Parcelable.
        dest.writeTypedList(this.optionses);
        dest.writeString(this.unit);
        dest.writeString(this.description);
        dest.writeString(this.targetUrl);
        dest.writeString(this.tag);
        dest.writeInt(this.showType);
        dest.writeInt(this.subType);
        dest.writeString(this.smallIcon);
        dest.writeString(this.bannerIcon);
        dest.writeString(this.bannerIconLarge);
        dest.writeString(this.consumeIcon);
        dest.writeString(this.backgroundIcon);
        dest.writeString(this.checkInIcon);
        dest.writeString(this.swfUrl);
        dest.writeString(this.swfMobileUrl);
        dest.writeString(this.pngUrl);
        dest.writeParcelable((Parcelable) this.postActions, flags);
        dest.writeInt(this.isOptions);
        dest.writeInt(this.freeGiftNum);
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default: numbers are 0, strings and lists are null and
     * isSelect is false.
     */
    public Gifts() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; only CREATOR calls this.
     */
    protected Gifts(Parcel in) {
        this.kind = in.readInt();
        this.giftId = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.costType = in.readInt();
        this.costValue = in.readDouble();
        this.comboInteval = in.readInt();
        this.contribution = in.readInt();
        this.experience = in.readInt();
        this.newBannerIcon = in.readString();
        this.backgroundAppIcon2 = in.readString();
        this.backgroundAppIcon2Url = in.readString();
        this.consumeAppIcon = in.readString();
        this.consumeAppIconUrl = in.readString();
        this.itemSortedIndex = in.readInt();
        // Rebuilds the list with Options.CREATOR, matching the writeTypedList call on the writing
        // side.
        this.optionses = in.createTypedArrayList(Options.CREATOR);
        this.unit = in.readString();
        this.description = in.readString();
        this.targetUrl = in.readString();
        this.tag = in.readString();
        this.showType = in.readInt();
        this.subType = in.readInt();
        this.smallIcon = in.readString();
        this.bannerIcon = in.readString();
        this.bannerIconLarge = in.readString();
        this.consumeIcon = in.readString();
        this.backgroundIcon = in.readString();
        this.checkInIcon = in.readString();
        this.swfUrl = in.readString();
        this.swfMobileUrl = in.readString();
        this.pngUrl = in.readString();
        this.postActions = in.readParcelable(Object.class.getClassLoader());
        this.isOptions = in.readInt();
        this.freeGiftNum = in.readInt();
        // Turns the byte back into the flag, so a written 1 comes back as true and 0 as false.
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this static field by reflection to unparcel Gifts, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<Gifts> CREATOR = new Creator<Gifts>() {
        public Gifts createFromParcel(Parcel source) {
            return new Gifts(source);
        }

        // Lets a Gifts[] be rebuilt from a parcel; its elements start as null.
        public Gifts[] newArray(int size) {
            return new Gifts[size];
        }
    };
}
