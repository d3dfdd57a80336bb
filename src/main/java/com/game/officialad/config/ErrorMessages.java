/*
 * Lazily builds one shared map from ErrorKeys keys to display texts, which getMessage looks up.
 */
package com.game.officialad.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the ErrorKeys keys; a key without a text gives the key itself.
 */
public class ErrorMessages {
    private static ErrorMessages instance;
    private final Map<String, String> messages = new HashMap<String, String>();

    /**
     * Synchronized so two threads asking at the same moment cannot build two instances; every
     * later call returns the same one.
     */
    public static synchronized ErrorMessages getInstance() {
        if (instance == null) {
            instance = new ErrorMessages();
        }
        return instance;
    }

    private ErrorMessages() {
        messages.put(ErrorKeys.networkErrorMsg, "网络错误");
        messages.put(ErrorKeys.urlNullMsg, "接口地址为空");
        messages.put(ErrorKeys.networkResultErrorMsg, "网络返回内容错误");
        messages.put(ErrorKeys.networkResultContentErrorMsg, "网络请求返回内容错误");
        messages.put(ErrorKeys.resultEmptyMsg, "CallBack返回参数为空");
    }

    /**
     * A key with no entry comes back unchanged, so a null key returns null.
     */
    public String getMessage(String key) {
        String message = messages.get(key);
        return message != null ? message : key;
    }
}
