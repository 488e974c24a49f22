/*
 * Hashes a password's UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package com.lannoren.android.utilities;

import java.security.MessageDigest;

/**
 * 密码的MD5
 */
public class MD5Utils {

    /**
     * 生成提交给服务器的密码：明文的MD5（32位小写）
     */
    public static String generatePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0..255, so every byte yields exactly two hex digits and
                // 16 bytes make 32 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null password, surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
