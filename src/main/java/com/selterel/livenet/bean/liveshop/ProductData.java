/*
 * Serializable product record carrying an id, image, title, price and brokeage strings, a monthly
 * sale volume, published and topping flags, list selection and edit flags, a channel and a scheme
 * URL. Every field is read and written only through its plain getter or setter, with no checks or
 * conversions. The checked and edit flags sit beside the product data, so the same object can
 * carry both the loaded product and its on-screen list state.
 */
package com.selterel.livenet.bean.liveshop;

import java.io.Serializable;

public class ProductData implements Serializable {

    private String id;
    private String image;
    private String title;
    /**
     * The price and brokeage values are kept as strings exactly as set; nothing here parses or
     * validates them.
     */
    private String unitPrice;
    private String brokeage;
    private String brokeagePct;
    /**
     * This count is a long, unlike the string fields around it, so it is stored as a number and
     * can be used directly in arithmetic.
     */
    private long monthSaleVolume;
    private boolean published;
    private boolean topping;
    /**
     * Set to false explicitly, which is also the default. The getter is isChecked() and the setter
     * is setChecked(), so JavaBeans tools see a property named checked.
     */
    private boolean isChecked = false;
    //是否在编辑状态
    private boolean edit;
    private String channel;
    private String schemeUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setTopping(boolean topping) {
        this.topping = topping;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getBrokeage() {
        return brokeage;
    }

    public String getBrokeagePct() {
        return brokeagePct;
    }

    public long getMonthSaleVolume() {
        return monthSaleVolume;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isTopping() {
        return topping;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setBrokeage(String brokeage) {
        this.brokeage = brokeage;
    }

    public void setBrokeagePct(String brokeagePct) {
        this.brokeagePct = brokeagePct;
    }

    public void setMonthSaleVolume(long monthSaleVolume) {
        this.monthSaleVolume = monthSaleVolume;
    }

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}
}
