/*
 * Mutable gift message from chat. Its time and sale arrive as text and are turned into numbers by
 * their setters. Unlike ChatEntity, its own-message check has no local flag. parseLong is shared
 * with FlyScreenEntity so both parse times the same way.
 */
package com.selterel.pkroom.pk.chat.entity;

import com.selterel.pkroom.pk.bean.GiftBox;
import com.selterel.pkroom.pk.bean.LuckyGift;
import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import java.util.List;

/**
 * A gift sent in the room: sender, target, the gift, its count, combo, discount, box contents and lucky multipliers.
 */
public class ChatGiftEntity extends BaseChatEntity {
    /**
     * Starts as "gift" and has no setter here, so getSubType returns "gift" unless the field is
     * filled reflectively.
     */
    private String subType = "gift";
    private String itemType;
    private SimpleUserRecord from;
    private SimpleUserRecord target;
    private long time;
    /**
     * Held as text, as received. Nothing here converts or checks it.
     */
    private String giftNum;
    private String combo;
    private String combocombo;
    private int comboId;
    private boolean buyNoble;
    private int nobleLevel;
    private int sale;
    private List<GiftBox> itemBox;
    private List<LuckyGift> luckyGifts;

    public String getSubType() {
        return subType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public SimpleUserRecord getFrom() {
        return from;
    }

    public void setFrom(SimpleUserRecord from) {
        this.from = from;
    }

    public SimpleUserRecord getTarget() {
        return target;
    }

    public void setTarget(SimpleUserRecord target) {
        this.target = target;
    }

    public long getTime() {
        return time;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public void setCombocombo(String combocombo) {
        this.combocombo = combocombo;
    }

    public void setComboId(int comboId) {
        this.comboId = comboId;
    }

    public void setBuyNoble(boolean buyNoble) {
        this.buyNoble = buyNoble;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getSale() {
        return sale;
    }

    public List<GiftBox> getItemBox() {
        return itemBox;
    }

    public void setItemBox(List<GiftBox> itemBox) {
        this.itemBox = itemBox;
    }

    public List<LuckyGift> getLuckyGifts() {
        return luckyGifts;
    }

    public void setLuckyGifts(List<LuckyGift> luckyGifts) {
        this.luckyGifts = luckyGifts;
    }

    /**
     * The send time arrives as text, in milliseconds; text that is no number counts as 0.
     */
    public void setTime(String time) {
        // Example: "1500" gives 1500, while null, an empty string or "12.5" all give 0, because
        // parseLong throws NumberFormatException for each.
        this.time = parseLong(time);
    }

    /**
     * The discount arrives as text: 10 is the full price, 0 free, anything between a discount.
     * Text that is no number counts as the full price.
     */
    public void setSale(String sale) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing discount
            // becomes 10. The range is not checked, so "15" or "-1" is stored as is.
            this.sale = Integer.parseInt(sale);
        } catch (NumberFormatException e) {
            this.sale = 10;
        }
    }

    @Override
    public boolean filterSelfMsg(String uid) {
        // Every gift whose sender has this uid is filtered. There is no local flag, so a gift this
        // app showed itself and the server's copy are treated alike.
        return from != null && uid != null && uid.equals(from.getUid());
    }

    /**
     * Package-private so FlyScreenEntity in this package can reuse it.
     */
    static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
