/*
 * Holds one report record as twenty-five String fields, each exposed through a plain getter and
 * setter pair with no validation, conversion or defaults. Counts, amounts, durations and dates are
 * all kept as text exactly as set, so any arithmetic or date comparison must parse them first.
 * Every field starts as null, so those callers must also handle null. The class implements
 * Serializable without declaring serialVersionUID, so the runtime derives one from the class
 * shape; adding, removing or retyping a field changes it for instances serialized earlier.
 */
package com.selterel.basedomain.entity.birth;

import java.io.Serializable;

/**
 * Accessor names keep the fields' underscores, so under JavaBeans naming getFan_date and
 * setFan_date describe a property called fan_date, spelled the same as the field. Renaming a field
 * without its accessors would make the two differ.
 */
public class BirthdayWayBean implements Serializable {

    /**
     * rpt_date, like every other date field here, is free-form text; nothing in this class checks
     * its format or orders records by it.
     */
    private String rpt_date;
    private String room_id;
    private String room_name;
    private String gift_username;
    private String gift_date;
    private String gift_item;
    /**
     * Numeric-looking fields such as gift_item_cnt, total_play_cnt and most_gift_coin are Strings
     * too, so they compare as text: "12" sorts before "9" unless a caller parses them first.
     */
    private String gift_item_cnt;
    private String fan_username;
    private String fan_date;
    private String total_goim_cnt;
    private String goim;
    /**
     * goim_user_name is paired with goim and total_goim_cnt only by naming; the class keeps no
     * link or consistency check between them, so each can be set independently.
     */
    private String goim_user_name;
    private String total_play_cnt;
    private String total_play_time;
    private String most_gift_cnt;
    private String total_gift_cnt;
    private String most_gift_coin;
    private String longest_play_time;
    private String most_gift_date;
    private String longest_play_date;
    private String play_time;
    private String richest_fan_amount;
    private String richest_fan_username;
    private String guard_username;
    private String guard_date;
    /**
     * Getters return the stored reference directly and setters overwrite it, null included. The
     * accessors below do not follow field order, so look them up by name.
     */
    public String getFan_date() {
        return fan_date;
    }

    public void setFan_date(String fan_date) {
        this.fan_date = fan_date;
    }

    public String getFan_username() {
        return fan_username;
    }

    public void setFan_username(String fan_username) {
        this.fan_username = fan_username;
    }

    public String getGift_date() {
        return gift_date;
    }

    public void setGift_date(String gift_date) {
        this.gift_date = gift_date;
    }

    public String getGift_item() {
        return gift_item;
    }

    public void setGift_item(String gift_item) {
        this.gift_item = gift_item;
    }

    public String getGift_item_cnt() {
        return gift_item_cnt;
    }

    public void setGift_item_cnt(String gift_item_cnt) {
        this.gift_item_cnt = gift_item_cnt;
    }

    public String getGift_username() {
        return gift_username;
    }

    public void setGift_username(String gift_username) {
        this.gift_username = gift_username;
    }

    public String getGoim() {
        return goim;
    }

    public void setGoim(String goim) {
        this.goim = goim;
    }

    public String getGuard_date() {
        return guard_date;
    }

    public void setGuard_date(String guard_date) {
        this.guard_date = guard_date;
    }

    public String getGuard_username() {
        return guard_username;
    }

    public void setGuard_username(String guard_username) {
        this.guard_username = guard_username;
    }

    public String getLongest_play_date() {
        return longest_play_date;
    }

    public void setLongest_play_date(String longest_play_date) {
        this.longest_play_date = longest_play_date;
    }

    public String getLongest_play_time() {
        return longest_play_time;
    }

    public void setLongest_play_time(String longest_play_time) {
        this.longest_play_time = longest_play_time;
    }

    public String getMost_gift_cnt() {
        return most_gift_cnt;
    }

    public void setMost_gift_cnt(String most_gift_cnt) {
        this.most_gift_cnt = most_gift_cnt;
    }

    public String getMost_gift_coin() {
        return most_gift_coin;
    }

    public void setMost_gift_coin(String most_gift_coin) {
        this.most_gift_coin = most_gift_coin;
    }

    public String getMost_gift_date() {
        return most_gift_date;
    }

    public void setMost_gift_date(String most_gift_date) {
        this.most_gift_date = most_gift_date;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getRichest_fan_amount() {
        return richest_fan_amount;
    }

    public void setRichest_fan_amount(String richest_fan_amount) {
        this.richest_fan_amount = richest_fan_amount;
    }

    public String getRichest_fan_username() {
        return richest_fan_username;
    }

    public void setRichest_fan_username(String richest_fan_username) {
        this.richest_fan_username = richest_fan_username;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRpt_date() {
        return rpt_date;
    }

    public void setRpt_date(String rpt_date) {
        this.rpt_date = rpt_date;
    }

    public String getTotal_gift_cnt() {
        return total_gift_cnt;
    }

    public void setTotal_gift_cnt(String total_gift_cnt) {
        this.total_gift_cnt = total_gift_cnt;
    }

    public String getTotal_goim_cnt() {
        return total_goim_cnt;
    }

    public void setTotal_goim_cnt(String total_goim_cnt) {
        this.total_goim_cnt = total_goim_cnt;
    }

    public String getTotal_play_cnt() {
        return total_play_cnt;
    }

    public void setTotal_play_cnt(String total_play_cnt) {
        this.total_play_cnt = total_play_cnt;
    }

    public String getTotal_play_time() {
        return total_play_time;
    }

    public void setTotal_play_time(String total_play_time) {
        this.total_play_time = total_play_time;
    }

    /**
     * The accessors for goim_user_name sit apart from those of goim and total_goim_cnt but behave
     * the same way.
     */
    public String getGoim_user_name() {
        return goim_user_name;
    }

    public void setGoim_user_name(String goim_user_name) {
        this.goim_user_name = goim_user_name;
    }
}
