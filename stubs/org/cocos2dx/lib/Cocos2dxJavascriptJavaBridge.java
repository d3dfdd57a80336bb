/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge: the game's JavaScript is not here, so a
 * script sent to it is logged with the tag "evalString".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("evalString", script);
    }
}
