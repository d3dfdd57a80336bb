/*
 * Stand-in for the support library's ActivityCompat (served only as an .aar whose dependencies
 * are not served): checkSelfPermission asks the context.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
