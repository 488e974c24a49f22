/*
 * Extracts links from message text, strips HTML tags and common entities, and picks a short
 * notification summary by media type using PictureUtil checks.
 */
package com.nc.any800.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 消息里 HTML 的处理 */
public class HtmlUtil {
    /**
     * A link runs until whitespace, a quote or an angle bracket, so trailing punctuation such as a
     * period stays part of it.
     */
    private static final Pattern HTTP = Pattern.compile("https?://[^\\s'\"<>]+", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /** 文字里的所有 http(s) 地址 */
    public static List<String> getHttpurls(String text) {
        List<String> urls = new ArrayList<String>();
        if (text != null) {
            Matcher m = HTTP.matcher(text);
            while (m.find()) {
                urls.add(m.group());
            }
        }
        return urls;
    }

    /** 去掉标签并还原实体，得到纯文字 */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return "";
        }
        return TAG.matcher(html).replaceAll("")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** 去掉标签与首尾空白 */
    public static String delHTMLTagNoSpace(String html) {
        return getTextFromHtml(html).trim();
    }

    public static Boolean isImage(String body) {
        return body != null && body.toLowerCase().contains("<img");
    }

    /** 通知栏里显示的消息摘要 */
    public static String getMsgInfo(String message) {
        // Checks run in the order image, voice, video, and the first match sets the label;
        // anything else falls through to plain text.
        if (PictureUtil.isImg(message)) {
            return "[图片]";
        }
        if (PictureUtil.isMp3(message)) {
            return "[语音]";
        }
        if (PictureUtil.isMp4(message)) {
            return "[视频]";
        }
        return getTextFromHtml(message);
    }
}
