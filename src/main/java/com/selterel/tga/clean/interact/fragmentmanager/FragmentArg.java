/*
 * Immutable triple set in the constructor. The title is stored but has no getter, so only the tag
 * and the data can be read back. The data is typed as Object, so the receiving page has to cast it
 * to the type it expects under that tag.
 */
package com.selterel.tga.clean.interact.fragmentmanager;

/**
 * What a page hands to the page it switches to: the argument key (tag), a title and the data put
 * under that key.
 */
public class FragmentArg {
    private final String tag;
    private final String title;
    private final Object data;

    public FragmentArg(String tag, String title, Object data) {
        this.tag = tag;
        this.title = title;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public Object getData() {
        return data;
    }
}
