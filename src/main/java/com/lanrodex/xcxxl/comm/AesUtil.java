/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV built
 * inside each method, and carries the ciphertext as Base64. decrypt only reverses encrypt while
 * both keep the same key, IV and Base64 flags.
 */
package com.lanrodex.xcxxl.comm;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String encrypt(String sSrc) throws Exception {
        String KEY = "AES_KEY_16_BYTES";
        String IV = "AES_IV_16_BYTES!";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] dataBytes = sSrc.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("ASCII"), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(IV.getBytes()));
        byte[] encrypted = cipher.doFinal(dataBytes);
        // Example: a 5-byte input pads to one 16-byte block, which encodes to 22 characters
        // because NO_PADDING drops the two trailing equals signs. Without NO_WRAP, longer output
        // also contains line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_PADDING);
    }

    // 解密
    public static String decrypt(String sSrc) throws Exception {
        String KEY = "AES_KEY_16_BYTES";
        String IV = "AES_IV_16_BYTES!";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes("ASCII"), "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(IV.getBytes()));
        byte[] byteResult = Base64.decode(sSrc, Base64.NO_PADDING);
        byte[] byteOri = cipher.doFinal(byteResult);
        return new String(byteOri, "utf-8");
    }

}
