/*
 * Builds SpannableString objects with size, colour, underline or clickable spans, plus two
 * fixed-style labels and a length counter. The String overloads create a new spannable. The
 * SpannableString overloads add spans to the passed object and return it, so several spans can be
 * chained on one string. Size and colour take a regular expression; underline and click match the
 * first literal occurrence found by indexOf.
 */
package com.lannoren.android.utilities;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SpannableString工具类
 *
 */
public class SpannableStringUtils {

    /**
     * 改变文字的字型大小
     *
     * @param context
     * @param content    待改变的内容
     * @param regix      待改变的文本
     * @param multiplier 改变为原文字大小的multiplier倍
     */
    public static SpannableString renderTextSize(Context context, String content, String regix, float multiplier) {
        // Returns null when TextUtil.isValidate rejects content. When it rejects regix, the plain
        // spannable is returned with no span.
        SpannableString ss = null;
        if (TextUtil.isValidate(content)) {
            ss = new SpannableString(content);
            if (TextUtil.isValidate(regix)) {
                // regix is compiled as a regular expression, so characters such as "." or "+" act
                // as operators, and an unbalanced "(" throws PatternSyntaxException.
                Pattern p = Pattern.compile(regix);
                Matcher m = p.matcher(ss);
                // Only the first match is resized. For "1+1=2" with regix "1", only the first "1"
                // grows.
                if (m.find()) {
                    ss.setSpan(new RelativeSizeSpan(multiplier), m.start(), m.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * 改变文字的颜色
     *
     * @param context
     * @param content 待改变的内容
     * @param regix   待改变的文本
     * @param color   字体颜色
     */
    public static SpannableString renderTextColor(Context context, String content, String regix, int color) {
        SpannableString ss = null;
        if (TextUtil.isValidate(content)) {
            SpannableString str = new SpannableString(content);
            // Delegates to the overload below, which adds spans to str itself.
            ss = renderTextColor(context, str, regix, color);
        }
        return ss;
    }

    /**
     * 改变文字的颜色
     *
     * @param context
     * @param ss      SpannableString
     * @param regix   待改变的文本
     * @param color   字体颜色
     * @return SpannableString
     */
    public static SpannableString renderTextColor(Context context, SpannableString ss, String regix, int color) {
        // When TextUtil.isValidate rejects regix, ss is returned unchanged, and it may be null.
        if (TextUtil.isValidate(regix)) {
            if (ss != null) {
                Pattern p = Pattern.compile(regix);
                Matcher m = p.matcher(ss);
                // Every match is coloured. For "a1b1" with "1", both digits get the colour.
                while (m.find()) {
                    ss.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ss = null;
            }
        }
        return ss;
    }

    /**
     * 添加下划线
     *
     * @param context
     * @param content 待改变的内容
     * @param words   待改变的文本
     */
    public static SpannableString renderTextUnderline(Context context, String content, String words) {
        SpannableString ss = new SpannableString(content);
        // Only the first literal occurrence is underlined. An empty words string gives start 0 and
        // a zero-length span.
        int start = content.indexOf(words);
        if (start != -1) {
            int end = start + words.length();
            ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 添加下划线
     *
     * @param context
     * @param content 待改变的内容
     * @param words   待改变的文本
     */
    public static SpannableString renderTextUnderline(Context context, SpannableString content, String words) {
        // The span is added to the passed object, which is also the return value.
        String temStr = content.toString();
        int start = temStr.indexOf(words);
        if (start != -1) {
            int end = start + words.length();
            content.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    // 汉字按两个字符计算长度
    public static int getCharLen(String content) {
        // The character class covers the range U+4E00 to U+9FA5. Characters outside it, including
        // full-width punctuation, count once.
        String reg = "[\u4e00-\u9fa5]*";
        String yingwen = content.replaceAll(reg, "");
        // For "ab中文", stripping the ideographs leaves "ab" with length 2, so len = 2 + (4 - 2) * 2
        // = 6.
        int len = yingwen.length() + (content.length() - yingwen.length()) * 2;
        return len;
    }

    /**
     * type is passed through unchanged to the listener, so one listener can tell links apart, for
     * example SERVER_TYPE and RISK_PROTOCOL_TYPE.
     */
    public static SpannableString renderTextEnableClick(String str, String keyWord, int type, KeyTextOnClicklistener onClicklistener) {
        SpannableString ss = new SpannableString(str);
        int start = str.indexOf(keyWord);
        if (start != -1) {
            int end = start + keyWord.length();
            MyURLSpan myURLSpan = new MyURLSpan(type, onClicklistener);
            ss.setSpan(myURLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString renderTextEnableClick(SpannableString str, String keyWord, int type, KeyTextOnClicklistener onClicklistener) {
        String temStr = str.toString();
        int start = temStr.indexOf(keyWord);
        if (start != -1) {
            int end = start + keyWord.length();
            MyURLSpan myURLSpan = new MyURLSpan(type, onClicklistener);
            str.setSpan(myURLSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }


    /**
     * Clickable span that forwards clicks together with its stored type. With a null listener, a
     * click is ignored.
     */
    static class MyURLSpan extends ClickableSpan {

        private KeyTextOnClicklistener onKeyTextClicklistener;

        private int type;

        MyURLSpan(int type, KeyTextOnClicklistener onKeyTextClicklistener) {
            this.type = type;
            this.onKeyTextClicklistener = onKeyTextClicklistener;
        }

        @Override
        public void onClick(View view) {
            if (onKeyTextClicklistener != null) {
                onKeyTextClicklistener.onClick(view, type);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass applies the default link colour and underline. The next two lines
            // override these to blue with no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }

    public static SpannableString getColorString(String text, String cutText) {

        SpannableString mSpanString;
        if (TextUtil.isValidate(cutText) && TextUtil.isValidate(text)) {
            // Builds cutText, five spaces, then text. With cutText "¥12" and text "x", the colour
            // covers 0..3 ("¥12") and the 0.8 size covers 1..3 ("12"), so the first character
            // stays full size.
            mSpanString = new SpannableString(cutText + "     " + text);

            ForegroundColorSpan weishu = new ForegroundColorSpan(
                    0xfffc6a21);
            mSpanString.setSpan(weishu, 0, cutText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan reSize = new RelativeSizeSpan(0.8f);
            mSpanString.setSpan(reSize, 1, cutText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Invalid input gives an empty spannable rather than null, unlike renderTextSize.
            mSpanString = new SpannableString("");
        }


        return mSpanString;
    }

    public static SpannableString getColorString2(String text, String cutText) {

        SpannableString mSpanString;
        if (TextUtil.isValidate(cutText) && TextUtil.isValidate(text)) {
            // The coloured part starts at string.length(), so the offsets follow whatever
            // TextUtil.getConcatString returns. The size span starts one character later and
            // leaves the first character of cutText full size.
            String string = TextUtil.getConcatString(text, " ");
            mSpanString = new SpannableString(string + cutText);

            ForegroundColorSpan weishu = new ForegroundColorSpan(
                    0xfffc6a21);
            mSpanString.setSpan(weishu, string.length(), string.length() + cutText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan reSize = new RelativeSizeSpan(0.8f);
            mSpanString.setSpan(reSize, string.length() + 1, string.length() + cutText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Invalid input gives an empty spannable, not null.
            mSpanString = new SpannableString("");
        }


        return mSpanString;
    }

    /**
     * Callback for clickable keyword spans. The constants are values for the type argument passed
     * to renderTextEnableClick.
     */
    public interface KeyTextOnClicklistener {
        int RISK_PROTOCOL_TYPE = 2;
        int SERVER_TYPE = 1 ;

        void onClick(View view, int type);

    }
}
