/*
 * Returns the lowercase 32-character hex MD5 of a string, or an empty string if the MD5 digest
 * cannot be obtained. The input is also written to the debug log.
 */
package com.lanrodex.xcxxl.comm;

import android.util.Log;

import java.security.MessageDigest;

public class Md5Util {



    public static  String md5(String str) {
        Log.d("JS","AES jiami str "+str);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // Each char keeps only its low 8 bits. The digest therefore equals the MD5 of the
            // text's bytes only when every char is below 256, as with plain ASCII.
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = digest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
