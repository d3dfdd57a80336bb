package com.game.officialad.callback;

/**
 * Result of one request of the model classes, after their fallback address.
 */
public interface GCDataCallbackInterface {
    void onSuccess(String data);

    /**
     * Only text arrives here; no error code is passed separately.
     */
    void onFailed(String errMsg);
}
