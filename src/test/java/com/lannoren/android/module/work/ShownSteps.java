package com.lannoren.android.module.work;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the goods, prescription, notice, hot-sale, wallet, bill and knowledge jobs add to WorkTestEnv: a finger's
 * touch on a shown word (which reaches the control the word lies on, as on a phone), and a shown field found by the
 * word it shows: its text, or its hint while it is empty.
 */
public final class ShownSteps {
    private ShownSteps() {
    }

    /** Touches the centre of the shown word on the activity's screen. */
    public static void touch(Activity a, String word) {
        touch(a.getWindow().getDecorView(), word);
    }

    /** Touches the shown word in the row that shows rowText (a row's own button, count or check): the nearest group holding both. */
    public static void touchInRow(Activity a, String rowText, String word) {
        View row = find(a.getWindow().getDecorView(), rowText);
        assertNotNull("\"" + rowText + "\" shown", row);
        while (find(row, word) == null) {
            row = (View) row.getParent();
        }
        touch(a.getWindow().getDecorView(), find(row, word), word);
    }

    /** Touches the centre of the shown word in this window (an activity's or a dialog's decor view). */
    public static void touch(View window, String word) {
        touch(window, find(window, word), word);
    }

    /** Touches a shown icon found by id, a placeholder with its word drawn in: it must show, laid out with a size. */
    public static void touchIcon(Activity a, int id) {
        View v = a.findViewById(id);
        touch(a.getWindow().getDecorView(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 ? v : null, a.getResources().getResourceEntryName(id));
    }

    private static void touch(View window, View v, String word) {
        if (v == null) {
            WorkTestEnv.dump(window, "");
        }
        assertNotNull("\"" + word + "\" shown", v);
        int[] at = new int[2];
        int[] origin = new int[2];
        v.getLocationOnScreen(at);
        window.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + v.getWidth() / 2f;
        float y = at[1] - origin[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a finger's pace: lists, pressed states and what a screen shows after a short delay have answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Types into the shown field that shows this word (its hint while empty, or its text), or that stands in the row of this label. */
    public static void type(Activity a, String word, String text) {
        type(a.getWindow().getDecorView(), word, text);
    }

    /** Types into the shown field of this window (an activity's or a dialog's decor view) that shows this word or stands in its row. */
    public static void type(View window, String word, String text) {
        View v = find(window, word);
        assertNotNull("field \"" + word + "\" shown", v);
        for (ViewGroup row = (ViewGroup) v.getParent(); !(v instanceof EditText); row = (ViewGroup) row.getParent()) {
            for (int i = 0; i < row.getChildCount() && !(v instanceof EditText); i++) {
                if (row.getChildAt(i) instanceof EditText && row.getChildAt(i).getWidth() > 0) {
                    v = row.getChildAt(i);
                }
            }
        }
        ((EditText) v).setText(text);
        WorkTestEnv.idle();
    }

    /** The shown view (visible, laid out with a size) whose text, or hint while its text is empty, is this word. */
    public static View find(View root, String word) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && root.getWidth() > 0 && root.getHeight() > 0) {
            TextView t = (TextView) root;
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (shown != null && word.equals(shown.toString())) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), word);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** What the area picker's wheels show between their lines (each one's middle item), in the order they stand. */
    public static String wheels(View v) {
        if (v instanceof kankan.wheel.widget.WheelView) {
            return ((TextView) ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() / 2)).getText() + " ";
        }
        String shown = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown += wheels(((ViewGroup) v).getChildAt(i));
        }
        return shown;
    }

    /** A finger drags the wheel that shows this item by so many items (up when positive), in this window. */
    public static void turn(View window, String item, int items) {
        View shown = find(window, item);
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        long t = android.os.SystemClock.uptimeMillis();
        int by = -items * shown.getHeight();
        for (int[] move : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, by}, {android.view.MotionEvent.ACTION_UP, by}}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, move[0], at[0] + 1, at[1] + shown.getHeight() / 2 + move[1], 0));
        }
    }

    /** The records the stand-in holds in a table (to add a record a test starts from, or read what a job stored). */
    @SuppressWarnings("unchecked")
    public static java.util.List<java.util.Map<String, Object>> rows(String table) throws Exception {
        java.lang.reflect.Field f = devserver.StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(com.lannoren.android.TestApp.server);
        java.lang.reflect.Method m = store.getClass().getDeclaredMethod("table", String.class);
        m.setAccessible(true);
        return (java.util.List<java.util.Map<String, Object>>) m.invoke(store, table);
    }

    /** The record of a table whose id is id. */
    public static java.util.Map<String, Object> record(String table, String id) throws Exception {
        for (java.util.Map<String, Object> r : rows(table)) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new AssertionError(table + " " + id);
    }

    /** The order number (JY...) in a server reply that holds one order, as server_salesBilling gives the order it made. */
    public static String retailNo(String reply) {
        return reply.replaceAll("(?s).*?\"retailNo\":\"(JY\\d+)\".*", "$1");
    }

    /**
     * Hands the result of a screen that finished back to the screen that started it, as the system does: the result
     * crosses a Parcel, so the caller gets a copy of what was put in, never the finished screen's own objects.
     */
    public static void returnResult(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("started for a result", started);
        android.content.Intent result = shadowOf(finished).getResultIntent();
        if (result != null) {
            android.os.Parcel p = android.os.Parcel.obtain();
            result.writeToParcel(p, 0);
            p.setDataPosition(0);
            result = android.content.Intent.CREATOR.createFromParcel(p);
            p.recycle();
        }
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), result);
        WorkTestEnv.idle();
    }
}
