/*
 * Covers two groups of checks. The first is CityServiceImpl's static lookups against the area
 * database. The second is NDBAnalysis events written to the DBAnalysisEventModel table and read
 * back with raw SQL through DBController. In each analysis test the user profile is set, and
 * NDBAnalysis initialized, before any event is recorded.
 */
package com.lannoren.android.repository;

import android.database.Cursor;

import com.lannoren.android.analysis.AnalysisApi;
import com.lannoren.android.analysis.AnalysisPath;
import com.lannoren.android.bean.ext.DTOUserProfile;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.db.repostory.DBController;
import com.lannoren.android.repository.inner.CityServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two databases jobs rest on: the built-in area database (copied from assets on first use; the
 * area of J03/J23/J24) and the per-user analysis database whose event table the helper creates (J71).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void areaAddressComesFromTheBuiltInDatabase() {
        assertEquals("青禾省禾田市东湖区柳溪镇柳溪村", CityServiceImpl.fetchCombinedFullAddress("99010101001"));
        // trim drops padding around the combined village text, which the test leaves open.
        assertEquals("柳溪镇 柳溪村", CityServiceImpl.fetchCombinedVillageAddress("99010101001").trim());
        // The built-in data holds exactly three provinces.
        assertEquals(3, CityServiceImpl.queryAllProvinces().size());
    }

    @Test
    public void analysisEventIsStoredAndEnded() throws Exception {
        UserProfileService.newOrUpdateUserProfile(new com.google.gson.Gson().fromJson("{\"id\":\"1\"}", DTOUserProfile.class));
        NDBAnalysis.initialize(RuntimeEnvironment.getApplication(), NDBAnalysis.PlatForm.B_APP, true, new AnalysisPath(), AnalysisApi.get());
        HashMap<String, String> extra = new HashMap<>();
        extra.put("storeId", "101");
        NDBAnalysis.onEventStart("start_time", "label_start_time", extra);
        // Ending the event fills endTime on the same row rather than adding another, which the
        // count of 1 below confirms.
        NDBAnalysis.onEventEnd("start_time", "label_start_time");

        Cursor c = DBController.getDB().getReadableDatabase()
                .rawQuery("select storeId, endTime, day from DBAnalysisEventModel where eventId = ?", new String[]{"start_time"});
        assertTrue(c.moveToFirst());
        assertEquals("101", c.getString(0));
        assertTrue(c.getLong(1) > 0);
        // day is stored as text of four, two and two digits joined by hyphens.
        assertTrue(c.getString(2).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void analysisEventIsStoredAfterTheDatabaseIsReopened() throws Exception {
        UserProfileService.newOrUpdateUserProfile(new com.google.gson.Gson().fromJson("{\"id\":\"1\"}", DTOUserProfile.class));
        NDBAnalysis.initialize(RuntimeEnvironment.getApplication(), NDBAnalysis.PlatForm.B_APP, true, new AnalysisPath(), AnalysisApi.get());
        NDBAnalysis.onEventStart("reopen", "label_reopen", null);
        // Closing the database between the two starts makes the second one reopen it through
        // DBController; the count of 2 shows that both were stored as separate rows.
        DBController.closeDB();
        NDBAnalysis.onEventStart("reopen", "label_reopen", null);

        Cursor c = DBController.getDB().getReadableDatabase()
                .rawQuery("select count(*) from DBAnalysisEventModel where eventId = ?", new String[]{"reopen"});
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();
    }
}
