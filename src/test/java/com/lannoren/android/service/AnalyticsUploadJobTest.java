/*
 * Runs the app start and the polling upload end to end. signIn gets a token and a profile from the
 * server. MainActivity2 is then set up with NCService's binder stubbed, so the analysis
 * initializes and records a start event. The test moves that row's day back by one and hands the
 * intent of the next scheduled alarm to PollingService. It then polls until no start row dated
 * before today remains. The await and into helpers share one-slot arrays between the callbacks and
 * the waiting code.
 */
package com.lannoren.android.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.lannoren.android.bean.ext.DTOUserLoginToken;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.App;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.db.repostory.DBController;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.service.NCService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J71: the main screen starts the analysis and records the app start; when the polling alarm fires
 * on a later day, PollingService uploads the earlier days through AnalysisApi and deletes them once
 * the server has taken them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadJobTest {

    private int startRowsBeforeToday() throws Exception {
        // date('now', 'localtime') is SQLite's current local date as year-month-day text, so
        // comparing day against it as text picks out earlier days.
        Cursor c = DBController.getDB().getReadableDatabase().rawQuery(
                "select count(*) from DBAnalysisEventModel where eventLabel = 'label_start_time' and day < date('now', 'localtime')", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Returns whatever the callback stored, or null after about 30 seconds (1500 rounds of 20 ms).
     * The cast is unchecked, so a stored error message only fails where the caller casts it.
     */
    private static <T> T await(final Object[] box) throws Exception {
        for (int i = 0; i < 1500 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (T) box[0];
    }

    /**
     * Success stores the response and failure stores the message, so the box gets filled either
     * way and await stops.
     */
    private static <T> RequestCallback<T> into(final Object[] box) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(Object url, T resp) {
                box[0] = resp;
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                box[0] = message;
            }
        };
    }

    /**
     * Signs in as the register screen does: the login token, then the user's profile.
     */
    private static void signIn(String mobile) throws Exception {
        Object[] token = new Object[1];
        RestApi.get().requestLoginToken(mobile, "000000000000000", "APP", into(token));
        UserProfileService.newOrUpdateUserToken((DTOUserLoginToken) await(token));
        Object[] profile = new Object[1];
        RestApi.get().bizLogin(mobile, "000000000000000", into(profile));
        UserProfileService.newOrUpdateUserProfile((DTOUserProfile) await(profile));
    }

    @Test
    public void yesterdaysStartsAreUploadedAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signIn("13800138000");
        // Binding to NCService hands back an NCBinder from a Robolectric-built service, so the
        // main screen's bind succeeds without the service being started.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, NCService.class),
                Robolectric.buildService(NCService.class).get().new NCBinder());
        App.isAppAlive = true;
        Robolectric.buildActivity(MainActivity2.class).setup();
        // Idles in 100 ms steps, at most 100 times, until NDBAnalysis has its analysisApi, which
        // shows that the main screen has initialized the analysis.
        for (int i = 0; i < 100 && NDBAnalysis.analysisApi == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // the next day: the start recorded today now lies before today
        DBController.getDB().getWritableDatabase().execSQL("update DBAnalysisEventModel set day = date('now', 'localtime', '-1 day')");
        assertEquals(1, startRowsBeforeToday());

        // The alarm's PendingIntent holds the intent PollingService is started with; the intent is
        // replayed directly instead of waiting for the alarm to fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull("the polling alarm is set", alarm);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        Robolectric.buildIntentService(PollingService.class, intent).create().handleIntent();
        // Idles the main looper and re-counts, for about 30 seconds at most, until the uploaded
        // rows have been deleted.
        for (int i = 0; i < 1500 && startRowsBeforeToday() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, startRowsBeforeToday());
    }
}
