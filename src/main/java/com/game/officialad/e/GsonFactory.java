package com.game.officialad.e;

import com.gamecomb.gclibs.gcson.GCGson;
import com.gamecomb.gclibs.gcson.GCGsonBuilder;

public class GsonFactory {

    public static GCGson createGson() {
        // One configured builder: null fields are written, lenient parsing, no HTML escaping, and
        // all String values go through JsonStringAdapter.
        return new GCGsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setLenient()
                .disableHtmlEscaping()
                .registerTypeAdapter(String.class, new JsonStringAdapter())
                .create();
    }
}
