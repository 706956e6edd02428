/*
 * Holds one gift the wish chooser can show. Every field is fixed at construction except selected,
 * which the chooser flips as the user taps.
 */
package com.selterel.tga.clean.personpage.bean;

/**
 * A gift a wish can be made for, from the recommended or the "more" list, and whether the chooser
 * has it selected.
 */
public class RecommendAndMoreGift {
    /**
     * WishGiftAdapter shows this number as plain decimal text in the cell.
     */
    private int costValue;
    private String id;
    private String key;
    private String name;
    private String title;
    /**
     * This is the only state that changes. The grid reads it at bind time, so a change shows only
     * after the adapter rebinds.
     */
    private boolean selected;

    public RecommendAndMoreGift(int costValue, String id, String key, String name, String title, boolean selected) {
        this.costValue = costValue;
        this.id = id;
        this.key = key;
        this.name = name;
        this.title = title;
        this.selected = selected;
    }

    public int getCostValue() {
        return costValue;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
