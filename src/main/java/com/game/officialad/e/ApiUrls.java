/*
 * Holds the ad-service endpoint addresses as public, non-final static strings that other code can
 * reassign. There are two server groups on different ports, each offering medium, device and total
 * endpoints. mediumUrl and mediumAltUrl hold the same address, as do mediumFallbackUrl and
 * mediumBackupUrl.
 */
package com.game.officialad.e;

import android.os.Build;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ApiUrls {

    //提供广告服务网址
    public static String mediumUrl = "https://m.adserver.example:8091/api/V5_Medium";
    public static String deviceUrl = "https://m.adserver.example:8091/api/Device";

    public static String mediumAltUrl = "https://m.adserver.example:8091/api/V5_Medium";
    public static String totalUrl = "https://m.adserver.example:8091/api/Total";

    public static String mediumFallbackUrl = "https://api.adbackup.example:8092/api/V5_Medium";
    public static String deviceFallbackUrl = "https://api.adbackup.example:8092/api/Device";

    public static String mediumBackupUrl = "https://api.adbackup.example:8092/api/V5_Medium";
    public static String totalBackupUrl = "https://api.adbackup.example:8092/api/Total";
}
