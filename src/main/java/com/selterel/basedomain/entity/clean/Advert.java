/*
 * Carries one advert entry and presents it through the ImageGet and QuickActionData interfaces by
 * aliasing its own fields. type serves as the href type, target as the href target and name as the
 * title, so each pair of setters writes the same field.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class Advert implements ImageGet, QuickActionData, Serializable {

    private String id;
    private String sid;
    private String name;
    private String type;
    private String target;
    private String _index;
    private String image;

    /**
     * This is the only way to read the stored id; the interface method getId below returns null
     * whatever setId stored.
     */
    public String getMyId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The cid accessors read and write the sid field.
     */
    public String getCid() {
        return sid;
    }

    public void setCid(String cid) {
        this.sid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getHrefType() {
        return type;
    }

    /**
     * Always returns null, because this type stores no such value.
     */
    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    public void setHrefType(String hrefType) {
        this.type = hrefType;
    }

    @Override
    public String getHrefTarget() {
        return target;
    }

    public void setHrefTarget(String hrefTarget) {
        this.target = hrefTarget;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String get_index() {
        return _index;
    }

    /**
     * The parameter name differs from the field, but the value is stored in _index as given.
     */
    public void set_index(String mid) {
        this._index = mid;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
