package com.game.officialad.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The error text handed to a failed request's callback, and an exception as text for the log.
 */
public class ResultFormatter {

    public static String formatError(int code, String msg) {
        JSONObject error = new JSONObject();
        try {
            // Example: code 1001 and msg "x" give {"code":1001,"msg":"x"}.
            error.put("code", code);
            // A null msg leaves the key out, because put with null removes it.
            error.put("msg", msg);
        } catch (JSONException e) {
            return code + "|" + msg;
        }
        return error.toString();
    }

    public static String exceptionToString(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
