/*
 * Builds a new Gson on each call that writes nulls, accepts lenient JSON, leaves HTML characters
 * unescaped, serializes complex map keys and sends every String through JsonStringAdapter.
 */
package com.game.officialad.e;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public static Gson createGson() {
        return new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setLenient()
                .disableHtmlEscaping()
                .registerTypeAdapter(String.class, new JsonStringAdapter())
                .create();
    }
}
