/*
 * Helper of the ad SDK stand-ins in stubs/ (Tencent GDT, vivo): a placeholder ad view and the
 * timing of their loads and videos on the main looper. Not part of any real SDK.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class Placeholders {
    /** A load answers this long after it is asked, on the main looper. */
    public static final long LOAD_MILLIS = 100;
    /** A video plays this long, then completes. */
    public static final long PLAY_MILLIS = 3000;
    /** How long a loaded ad stays valid. */
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    public static final int NO_AD_CODE = 5004;
    public static final String NO_AD_MSG = "no position id";

    private Placeholders() {
    }

    public static boolean noPosId(String posId) {
        return posId == null || posId.isEmpty();
    }

    /** A solid placeholder with the word 广告 (ad); a click on it runs onClick. */
    public static View view(Context context, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setOnClickListener(onClick);
        return view;
    }
}
