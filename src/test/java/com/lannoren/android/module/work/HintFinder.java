package com.lannoren.android.module.work;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertNotNull;

/** Finds a field by the hint it shows while empty (an input a user reads by its hint), shown and laid out with a size. */
public final class HintFinder {
    private HintFinder() {
    }

    public static TextView hinted(Activity a, String hint) {
        return hinted(a.getWindow().getDecorView(), hint);
    }

    public static TextView hinted(View root, String hint) {
        TextView found = find(root, hint);
        assertNotNull("field with hint \"" + hint + "\" shown", found);
        return found;
    }

    /** Types text into the shown field with this hint. */
    public static void type(View root, String hint, String text) {
        hinted(root, hint).setText(text);
        WorkTestEnv.idle();
    }

    private static TextView find(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() == 0 && ((TextView) v).getHint() != null
                && hint.contentEquals(((TextView) v).getHint()) && v.getWidth() > 0 && v.getHeight() > 0) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
