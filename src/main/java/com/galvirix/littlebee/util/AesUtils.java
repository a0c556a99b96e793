/*
 * Encrypts and decrypts strings with AES in the mode named by CipherMode, and carries the
 * ciphertext as single-line Base64. It also produces MD5 hex digests and offers two ways to derive
 * a key. encode and decode use the password's UTF-8 bytes directly as the key, so each undoes the
 * other only when both get the same password. MD5Decode16 trims the output of MD5Decode32,
 * getMiddleKey passes the current date and a number to MD5Decode16, and getKey builds an AES key
 * from SHA-1 on its own.
 */
package com.galvirix.littlebee.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static final String CipherMode = "AES/ECB/PKCS5Padding";
    public static final int KeyLength = 128;  // 可选参数：128 192 256


    /**
     * 解密
     * @param sSrc 加密内容
     * @param password 密钥
     */
    public static String decode(String sSrc, String password) throws Exception {
        // NO_WRAP matches encode, which writes Base64 with no line breaks, and doFinal strips the
        // PKCS5 padding after decrypting.
        byte[] decrypt = Base64.decode(sSrc, Base64.NO_WRAP);
        byte[] bytes = password.getBytes("utf-8");
        // The raw UTF-8 bytes become the key, so the password must encode to 16, 24 or 32 bytes or
        // cipher init throws; a 16-character ASCII password gives a 128-bit key.
        SecretKeySpec keySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance(CipherMode);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] mBytes = cipher.doFinal(decrypt);
        return new String(mBytes, "utf-8");
    }

    /**
     * 加密
     * @param sSrc 原内容
     * @param password 密钥
     */
    public static String encode(String sSrc, String password) throws Exception {
        byte[] bytes = password.getBytes("utf-8");
        SecretKeySpec keySpec = new SecretKeySpec(bytes, "AES");
        Cipher cipher = Cipher.getInstance(CipherMode);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String MD5Decode32(String unencrypted) {
        String returnStr;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] encryption = md5.digest(unencrypted.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(encryption.length * 2);
            for (byte anEncryption : encryption) {
                // A value below 0x10 prints as one hex digit, so a zero is added first: 0x0a
                // becomes 0a. The mask turns a signed byte such as -1 into 255, printed ff, so the
                // 16-byte digest always yields 32 characters.
                if (((int) anEncryption & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString((int) anEncryption & 0xff));
            }
            returnStr = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return returnStr;
    }

    public static String MD5Decode16(String source) {
        // Keeps characters 8 through 23 of the 32-character hex digest, which are the middle 16.
        return MD5Decode32(source).substring(8, 24);
    }

    public static String getMiddleKey(String supermarketNumber) {
        Date currentTime = new Date();
        // The pattern gives year, then day of month, then month, in the default time zone. That
        // string goes before the number being hashed, so the result changes every day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyddMM");
        String time = formatter.format(currentTime);
        return MD5Decode16(time+supermarketNumber);
    }

    public static SecretKeySpec getKey(String strKey) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // getBytes() here uses the platform default charset, not UTF-8. The 20-byte SHA-1
            // digest is hashed a second time, and copyOf keeps its first KeyLength / 8 = 16 bytes;
            // on any exception the trace is printed and null returned.
            byte[] state = sha1.digest(strKey.getBytes());
            byte[] output = sha1.digest(state);
            byte[] encodeFormat = Arrays.copyOf(output, KeyLength / 8);
            return new SecretKeySpec(encodeFormat, "AES");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
