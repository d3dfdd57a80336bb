package com.lanrodex.xcxxl.comm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The vivo game centre app: launching it, and telling whether it started this game.
 */
public class GameCentreHelper {
    public static final String GAME_CENTRE_PACKAGE = "com.vivo.game";
    private final Activity activity;

    public GameCentreHelper(Activity activity) {
        this.activity = activity;
    }

    /** Launches the game centre when it is installed; false when it is not. */
    public boolean launchGameCentre() {
        // Null when the package is missing or has no launcher activity.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(GAME_CENTRE_PACKAGE);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    public boolean isStartedFromGameCentre() {
        Uri referrer = activity.getReferrer();
        return referrer != null && GAME_CENTRE_PACKAGE.equals(referrer.getHost());
    }
}
