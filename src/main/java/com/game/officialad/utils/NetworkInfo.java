package com.game.officialad.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's address and network type for the device record.
 */
public class NetworkInfo {

    /**
     * The first address that is not a loopback one, IPv4 or IPv6 as asked; "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // The system sets the order of interfaces and addresses, so the "first" one can differ
            // between devices.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // With useIPv4 false, every address that is not IPv4 counts as IPv6. Such a
                    // result may carry a %interface scope suffix.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // getNetworkInterfaces can return null. The resulting exception ends here, and the
            // method returns the empty result.
            GCAdLogUtil.e(e);
        }
        return "";
    }

    /**
     * The type name of the active network (WIFI, MOBILE, ...), or NONE.
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) GCUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also reports NONE.
        String type = info != null && info.isConnected() ? info.getTypeName() : null;
        return type != null ? type : "NONE";
    }
}
