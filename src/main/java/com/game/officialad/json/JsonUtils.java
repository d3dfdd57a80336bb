package com.game.officialad.json;

/**
 * Both helpers print and swallow any exception and return null, so a null result means either a
 * failure or, for toJson, a null input.
 */
public class JsonUtils {
    /**
     * 对象转JSON.
     */
    public static String toJson(Object oObj) {
        JsonSerializer2 oSerializer = new JsonSerializer2();
        try {
            return oSerializer.serialize(oObj);
        } catch (Exception oE) {
            oE.printStackTrace();
        }
        return null;
    }

    /**
     * JSON转对象
     */
    public static <T> T fromJson(String sJson, Class<T> clazz) {
        // The cast is unchecked; parse builds an instance of exactly the class passed in.
        JsonDeserializer2 oDeserializer = new JsonDeserializer2();
        try {
            return (T) oDeserializer.parse(sJson, clazz);
        } catch (Exception oE) {
            oE.printStackTrace();
        }
        return null;
    }


}
