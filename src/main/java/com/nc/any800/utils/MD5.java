/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits; checked errors are
 * rethrown as IllegalStateException.
 */
package com.nc.any800.utils;

import java.security.MessageDigest;

/** MD5 摘要，32 位小写十六进制 */
public class MD5 {
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask stops negative bytes from sign-extending, so byte 0xAB prints "ab"
                // rather than "ffffffab".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
