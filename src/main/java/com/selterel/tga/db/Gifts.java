/*
 * Serializable gift entity with public fields for ids, costs in beans and money, experience, a
 * validity window and the options the gift supports; isSelect marks whether the gift is currently
 * chosen.
 */
package com.selterel.tga.db;

import com.selterel.basedomain.entity.Options;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物实体
 *
 */
public class Gifts implements Serializable{
    /**
     * A fixed serial id keeps stored instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -2963585563278950147L;

    public int id;
    public int giftId;
    public int type;
    /**
     * 礼物名称
     */
    public String name;
    public double beanCost;
    public double moneyCost;
    /**
     * 获得经验
     */
    public int experience;
    public int onlineTimeCost;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    public int kind;
    public int maxLimit;
    public int isOptions;
    /**
     * 礼物标题
     */
    public String title;
    /**
     * 礼物的支持选项
     */
    public List<Options> optionses;
    /**
     * 标识礼物是否被选中
     */
    public boolean isSelect;
}
