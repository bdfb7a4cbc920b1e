/*
 * Checks both preference helpers against SharedPreferences opened directly on the expected files,
 * so a passing test shows which file each call writes to. SharedPrefUtils takes the context and,
 * when given, a file name, and otherwise falls back to one default file. SharedPreUtils is a
 * singleton that takes no context, yet its calls land in the application's own file. The proxy is
 * pointed at no server first, so the app's start-up requests get no answer.
 */
package com.pridabex.free.bookstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import window.example.dispatch.util.SharedPrefUtils;

// The preference helpers write to and read from the files that they name.
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    @Test
    public void sharedPrefUtilsReadsWritesDeletesAndClears() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences defaults = app.getSharedPreferences("BiQuGeNovelSP", Context.MODE_PRIVATE);
        SharedPreferences named = app.getSharedPreferences("Named", Context.MODE_PRIVATE);

        // The three-argument write goes to the default file, the four-argument ones to the named
        // file.
        SharedPrefUtils.writeStringToSP(app, "title", "Rate us");
        SharedPrefUtils.writeLongToSP(app, "Named", "when", 42L);
        SharedPrefUtils.writeBooleanToSP(app, "Named", "shown", true);
        assertEquals("Rate us", defaults.getString("title", null));
        assertEquals("Rate us", SharedPrefUtils.readStringFromSP(app, "title"));
        assertEquals(42L, SharedPrefUtils.readLongFromSP(app, "Named", "when", 0L));
        assertEquals(true, SharedPrefUtils.readBooleanFromSP(app, "Named", "shown", false));

        // Deleting one key leaves the other in the same file; deleteAll then empties that file.
        SharedPrefUtils.deleteDataToSP(app, "Named", "when");
        assertFalse(named.contains("when"));
        assertEquals(true, named.getBoolean("shown", false));
        SharedPrefUtils.deleteAll(app, "Named");
        assertEquals(0, named.getAll().size());
    }

    @Test
    public void sharedPreUtilsKeepsTheAppsOneFile() {
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("mFastFreeNovel", Context.MODE_PRIVATE);

        SharedPreUtils.getInstance().putString(SharedPreUtils.IS_LOGIN, "yes");
        assertEquals("yes", file.getString(SharedPreUtils.IS_LOGIN, null));
        assertEquals("yes", SharedPreUtils.getInstance().getString(SharedPreUtils.IS_LOGIN));

        SharedPreUtils.getInstance().delete(SharedPreUtils.IS_LOGIN);
        assertFalse(file.contains(SharedPreUtils.IS_LOGIN));
    }
}
