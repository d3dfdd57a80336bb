/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the game engine is not rebuilt): an
 * Activity whose content is a FrameLayout, where the game's view would be; runOnGLThread runs the
 * task on the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x always queues the task for later on the GL thread, but runOnUiThread runs it
        // at once when called on the main thread.
        runOnUiThread(runnable);
    }
}
