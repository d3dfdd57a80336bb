/*
 * Plain holder for a title, an integer code and a Gson JsonArray of items. It has unchecked
 * getters and setters; the fields start as null, 0 and null.
 */
package com.game.officialad.model2;

import com.google.gson.JsonArray;

public class AdListInfo {

    private String title;
    private int code;
    private JsonArray items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public JsonArray getItems() {
        return items;
    }

    public void setItems(JsonArray items) {
        this.items = items;
    }
}
