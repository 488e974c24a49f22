/*
 * Classifies a chat message body by file extension and pulls a media address out of it. has does a
 * case-insensitive substring test for any of the extensions. url tries, in order, src/href
 * attribute values, then the whole body when it holds no tag, then bare http(s) or root-relative
 * addresses. It returns the first one that contains a wanted extension, or "" if none does.
 * getBodyType tests image before audio, so a body that matches both is "photo".
 */
package com.nc.any800.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息体里的多媒体判断与地址提取。消息体可能是地址本身，也可能是
 * <img src='..'/>、<audio><source src='..'/></audio>、<video src='..'> 这样的 HTML。
 */
public class PictureUtil {
    /**
     * Captures the quoted value after src= or href=, with either quote style.
     */
    private static final Pattern SRC = Pattern.compile("(?:src|href)\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    private static final Pattern URL = Pattern.compile("(https?://|/)[^\\s'\"<>]+", Pattern.CASE_INSENSITIVE);
    private static final String[] IMG = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] MP3 = {".mp3", ".amr"};
    private static final String[] MP4 = {".mp4"};

    private static boolean has(String body, String[] exts) {
        if (body == null) {
            return false;
        }
        String s = body.toLowerCase(Locale.US);
        for (String ext : exts) {
            // This is a substring test, not a suffix test, so "a.jpg?x=1" still counts as an
            // image.
            if (s.contains(ext)) {
                return true;
            }
        }
        return false;
    }

    /** 取出第一个带给定后缀的地址 */
    private static String url(String body, String[] exts) {
        if (body == null) {
            return "";
        }
        Matcher m = SRC.matcher(body);
        while (m.find()) {
            if (has(m.group(1), exts)) {
                return m.group(1);
            }
        }
        String trimmed = body.trim();
        if (!trimmed.contains("<") && has(trimmed, exts)) {
            return trimmed;
        }
        m = URL.matcher(body);
        while (m.find()) {
            if (has(m.group(), exts)) {
                return m.group();
            }
        }
        return "";
    }

    public static boolean isImg(String body) {
        // Any <img tag counts as an image, even without a known extension.
        return has(body, IMG) || (body != null && body.toLowerCase(Locale.US).contains("<img"));
    }

    public static boolean isMp3(String body) {
        return has(body, MP3);
    }

    public static boolean isMp4(String body) {
        return has(body, MP4);
    }

    public static String getImgUrl(String body) {
        String u = url(body, IMG);
        // If no address has an image extension, the first src/href value is used anyway; for
        // example <img src='/pic/123'/> gives "/pic/123".
        if (u.length() == 0 && body != null) {
            Matcher m = SRC.matcher(body);
            if (m.find()) {
                return m.group(1);
            }
        }
        return u;
    }

    public static String getMp3Url(String body) {
        return url(body, MP3);
    }

    public static String getMp4Url(String body) {
        return url(body, MP4);
    }

    /** 消息类型：photo / audio / txt */
    public static String getBodyType(String body) {
        if (isImg(body)) {
            return "photo";
        }
        if (isMp3(body)) {
            return "audio";
        }
        return "txt";
    }
}
