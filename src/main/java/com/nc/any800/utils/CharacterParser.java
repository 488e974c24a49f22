/*
 * Converts Chinese text to pinyin with ICU: getSelling turns the whole string into lowercase ASCII
 * without spaces, and getFirstLetter calls it once per character and keeps each first letter.
 */
package com.nc.any800.utils;

import android.icu.text.Transliterator;

/** 汉字转拼音（系统 ICU 的 Han-Latin 转换） */
public class CharacterParser {
    private static CharacterParser sInstance;
    private Transliterator mTransliterator;

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    /** 整句转为小写拼音，去掉空格与声调 */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (mTransliterator == null) {
            // Created on first use and then reused; the chain maps Han to Latin, strips accents to
            // ASCII, then lowercases.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return mTransliterator.transliterate(chs).replace(" ", "");
    }

    /** 每个字拼音的首字母（小写） */
    public String getFirstLetter(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs != null) {
            for (int i = 0; i < chs.length(); i++) {
                String s = getSelling(chs.substring(i, i + 1));
                // Characters that come out empty, such as a space, add nothing; a Latin "A" adds
                // "a".
                if (s.length() > 0) {
                    sb.append(s.charAt(0));
                }
            }
        }
        return sb.toString();
    }
}
