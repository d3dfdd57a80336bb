/*
 * Stand-in for Tencent GDT ad SDK's ADSize (not served): the size asked of an express ad; the
 * placeholder fills its container whatever it is.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * Both sizes are dropped here; the real class carries them into the ad request.
     */
    public ADSize(int width, int height) {
    }
}
