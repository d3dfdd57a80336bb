/*
 * Gson adapter for String values. On write, toJsonElement turns a null into an empty JSON string
 * rather than JSON null. On read, any JSON value can fill a String field, so a field declared as
 * String can hold a nested object or array as JSON text.
 */
package com.game.officialad.e;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json处理属性值中包括转移字符的情况
 */

public class JsonStringAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return fromJsonElement(json,typeOfT,context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast relies on the adapter being registered only for String, as GsonFactory does.
        // Any other source type would throw ClassCastException.
        return toJsonElement((String)src, typeOfSrc, context);
    }

    public JsonElement toJsonElement(String src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive("");
        }
        return new JsonPrimitive(src.toString());
    }

    public String fromJsonElement(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A JSON string or number gives its plain value, with quotes and escapes undone;
            // objects and arrays become their raw JSON text.
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        } catch (Exception e) {
            // Any failure while reading yields an empty string instead of an exception, so one odd
            // value does not stop the surrounding parse.
            return "";
        }
    }
}
