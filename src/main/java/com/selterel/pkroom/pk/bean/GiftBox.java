/*
 * Reads one gift-box entry from a JSON object into read-only fields.
 */
package com.selterel.pkroom.pk.bean;

import org.json.JSONObject;

/**
 * One kind of gift that came out of a gift box, and how many.
 */
public class GiftBox {
    private String name;
    private String title;
    private int count;

    /**
     * Absent keys leave an empty name or title and a count of 0.
     */
    public GiftBox(JSONObject jo) {
        name = jo.optString("name");
        title = jo.optString("title");
        // optInt also accepts numeric text and truncates it. For example, "3" gives 3 and 2.9
        // gives 2. A non-numeric value gives 0.
        count = jo.optInt("count");
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
