/*
 * Checks the JSON layer the ad models rely on: JsonUtils for the plain entity classes, and the
 * Gson built by GsonFactory for the extra-info and list models. Each test reads a literal JSON
 * string into a model and checks the fields through getters. It then writes the model back and
 * reparses the output with org.json, so keys and values are checked after a full round trip. The
 * two nested beans give JsonUtils a nested object and generic map and list fields to build from
 * field types.
 */
package com.game.officialad;

import com.game.officialad.e.GsonFactory;
import com.game.officialad.json.JsonUtils;
import com.game.officialad.model.ADModel;
import com.game.officialad.model2.AdExtraInfo;
import com.game.officialad.model2.AdListInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreJsonTest {

    @Test
    public void adModelReadFromServerJsonAndWrittenBack() throws Exception {
        // The keys arrive in mixed case. The next line lowercases the whole string so the keys
        // match the model's lowercase fields, which lowercases the values too: "POS-1" reads back
        // as "pos-1".
        String server = "{\"PositionType\":10,\"PositionCode\":\"POS-1\",\"IsLoad\":1,\"AdPlatform\":1,"
                + "\"OrderIndex\":2,\"Proportion\":3,\"IsShowClose\":1}";
        ADModel model = JsonUtils.fromJson(server.toLowerCase(), ADModel.class);
        assertEquals(10, model.getPositiontype());
        assertEquals("pos-1", model.getPositioncode());
        assertEquals(1, model.getIsload());
        assertEquals(1, model.getAdplatform());
        assertEquals(2, model.getOrderindex());
        assertEquals(3, model.getProportion());
        assertEquals(1, model.getIsshowclose());

        JSONObject back = new JSONObject(JsonUtils.toJson(model));
        assertEquals("pos-1", back.getString("positioncode"));
        assertEquals(3, back.getInt("proportion"));
        assertEquals(1, back.getInt("isshowclose"));
    }

    @Test
    public void adModelMissingKeysKeepDefaultsAndBadJsonGivesNull() {
        // Only isload is present, so the absent int fields stay 0 and the absent strings stay
        // null. A null field is left out of the written JSON rather than written as null.
        ADModel model = JsonUtils.fromJson("{\"isload\":1}", ADModel.class);
        assertEquals(1, model.getIsload());
        assertEquals(0, model.getAdplatform());
        assertNull(model.getPositioncode());
        assertFalse(JsonUtils.toJson(model).contains("positioncode"));
        // Unparseable input yields null instead of an exception.
        assertNull(JsonUtils.fromJson("not json", ADModel.class));
    }

    @Test
    public void nestedEntityAndGenericContainersReadAndWrittenBack() throws Exception {
        // The field types drive the conversion. The scores list must hold Integer elements,
        // because Arrays.asList(1, 2) equals no list of doubles, and each row must be a string
        // map.
        Holder holder = JsonUtils.fromJson("{\"point\":{\"x\":3},\"scores\":{\"a\":[1,2]},"
                + "\"rows\":[{\"k\":\"v\"}],\"name\":\"line\\nnext\"}", Holder.class);
        assertEquals(3, holder.getPoint().getX());
        assertEquals(Arrays.asList(1, 2), holder.getScores().get("a"));
        assertEquals("v", holder.getRows().get(0).get("k"));

        String json = JsonUtils.toJson(holder);
        // The newline inside name must be escaped in the output, and the reparsed value shows it
        // decodes back to a real newline.
        assertFalse(json.contains("\n"));
        JSONObject back = new JSONObject(json);
        assertEquals("line\nnext", back.getString("name"));
        assertEquals(3, back.getJSONObject("point").getInt("x"));
        assertEquals("v", back.getJSONArray("rows").getJSONObject(0).getString("k"));
        // toJson also takes bare collections: a List becomes a JSON array and a Map a JSON object.
        assertEquals(2, new JSONArray(JsonUtils.toJson(holder.getScores().get("a"))).getInt(1));
        assertEquals(1, new JSONObject(JsonUtils.toJson(holder.getScores())).getJSONArray("a").getInt(0));
    }

    @Test
    public void gsonFactoryReadsExtrasAndWritesNullStringsAsEmpty() {
        Gson gson = GsonFactory.createGson();
        // An object-valued title is kept as its compact JSON text. A plain string title is read
        // with its escapes undone, giving the three characters a, quote, b.
        AdExtraInfo extra = gson.fromJson("{\"title\":{\"a\":1},\"code\":7,\"extra\":{\"k\":\"v<b>\"}}", AdExtraInfo.class);
        assertEquals("{\"a\":1}", extra.getTitle());
        assertEquals("a\"b", gson.fromJson("{\"title\":\"a\\\"b\"}", AdExtraInfo.class).getTitle());
        assertEquals(7, extra.getCode());
        assertEquals("v<b>", extra.getExtra().get("k").getAsString());
        // Gson escapes < and > by default, so finding v<b> verbatim shows that this Gson writes
        // HTML characters unescaped.
        assertTrue(gson.toJson(extra).contains("\"k\":\"v<b>\""));

        // items is read as a two-element list and written back as whole numbers, not as 1.0 and
        // 2.0.
        AdListInfo list = gson.fromJson("{\"code\":1,\"items\":[1,2]}", AdListInfo.class);
        assertEquals(2, list.getItems().size());
        assertTrue(gson.toJson(list).contains("\"items\":[1,2]"));
    }

    /**
     * Bean with one int field, used as Holder's nested object.
     */
    public static class PointInfo {
        private int x;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }
    }

    /**
     * Bean covering a nested entity, a map of integer lists, a list of string maps and a plain
     * string.
     */
    public static class Holder {
        private PointInfo point;
        private Map<String, List<Integer>> scores;
        private List<Map<String, String>> rows;
        private String name;

        public PointInfo getPoint() {
            return point;
        }

        public void setPoint(PointInfo point) {
            this.point = point;
        }

        public Map<String, List<Integer>> getScores() {
            return scores;
        }

        public void setScores(Map<String, List<Integer>> scores) {
            this.scores = scores;
        }

        public List<Map<String, String>> getRows() {
            return rows;
        }

        public void setRows(List<Map<String, String>> rows) {
            this.rows = rows;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
