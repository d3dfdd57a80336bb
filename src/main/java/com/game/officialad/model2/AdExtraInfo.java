/*
 * Plain holder for a title, an integer code and a Gson JsonObject of extra data. It has unchecked
 * getters and setters; the fields start as null, 0 and null.
 */
package com.game.officialad.model2;

import com.google.gson.JsonObject;

public class AdExtraInfo {
    private String title;
    private int code;
    private JsonObject extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public void setExtra(JsonObject extra) {
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
