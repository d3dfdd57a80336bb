package com.game.officialad.callback;

/**
 * Result of one AdHttpClient request.
 */
public interface GCHttpResultCallback {
    void onSuccess(String result);

    /**
     * ResultFormatter builds this text as JSON with code and msg, or as code|msg.
     */
    void onFailed(String error);
}
