/*
 * Stand-in for vivo ad SDK's NativeVideoView (not served): start plays the placeholder video for
 * PLAY_MILLIS, then completes.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

import standin.Placeholders;

/**
 * start plays nothing and only posts timed callbacks. onVideoPause and onVideoError are never
 * called, and each repeated start adds its own timers.
 */
public class NativeVideoView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        handler.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
        });
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }, Placeholders.PLAY_MILLIS);
    }
}
