/*
 * Stand-in for vivo ad SDK's BackUrlInfo (not served): the back link an ad page returns to.
 */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    /**
     * Both values are dropped here; the real class keeps them.
     */
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
