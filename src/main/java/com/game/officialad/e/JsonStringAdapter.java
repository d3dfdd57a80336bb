package com.game.officialad.e;

import com.gamecomb.gclibs.gcson.JsonDeserializationContext;
import com.gamecomb.gclibs.gcson.JsonDeserializer;
import com.gamecomb.gclibs.gcson.JsonElement;
import com.gamecomb.gclibs.gcson.JsonParseException;
import com.gamecomb.gclibs.gcson.JsonPrimitive;
import com.gamecomb.gclibs.gcson.JsonSerializationContext;
import com.gamecomb.gclibs.gcson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json处理属性值中包括转移字符的情况
 */

public class JsonStringAdapter implements JsonDeserializer, JsonSerializer {
    /**
     * Registered for String, so every String field is read through here.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return fromJsonElement(json,typeOfT,context);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializes null Strings as "", so serializeNulls never writes null for a String field.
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
            // Returns the element's JSON text, so a JSON string keeps its surrounding quotes and
            // escapes, and objects or numbers become their raw JSON text.
            return json.toString();
        } catch (Exception e) {
            // Any failure while rendering gives "" rather than an exception.
            return "";
        }
    }
}
