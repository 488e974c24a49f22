/*
 * Helpers for the soft keyboard and for checking or masking typed text. The keyboard methods go
 * through InputMethodManager. focusKeywordView makes an EditText focusable and posts showKeyboard
 * to run later on the view's thread. hideSoftInputFromWindow closes the keyboard for whichever
 * view holds focus. The regex checks treat null as a failed match.
 */
package com.lannoren.android.utilities;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入法与输入内容的常用方法
 */
public class InputUtil {

    public static void hideSoftInputFromWindow(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 让输入框获得焦点并弹出键盘
     */
    public static void focusKeywordView(Context context, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Posting delays the request until after the work already queued on the view's thread,
        // such as a pending layout.
        editText.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editText);
            }
        });
    }

    public static boolean isMobile(String mobile) {
        // Accepts "1" followed by exactly ten digits after trimming: " 13812345678 " passes, while
        // the ten-digit "1381234567" fails.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile.trim());
    }

    public static boolean isNumeric(String str) {
        // Accepts one or more digits only, so "" fails and so do "-1" and "1.5".
        return str != null && Pattern.matches("^\\d+$", str);
    }

    /**
     * 以汉字、字母或数字开头
     */
    public static boolean startWithLegal(String str) {
        // The first char must be a CJK ideograph in U+4E00–U+9FA5, an ASCII letter or a digit.
        // [\s\S]* then accepts anything, newlines included. An empty string fails.
        return str != null && Pattern.matches("^[\\u4e00-\\u9fa5a-zA-Z0-9][\\s\\S]*", str);
    }

    /**
     * 138****1234
     */
    public static String getSecureMobileText(String mobile) {
        // Input shorter than 11 chars is returned unchanged. Otherwise chars 3–6 become "****", so
        // "13812341234" gives "138****1234", and longer input keeps everything from index 7.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
