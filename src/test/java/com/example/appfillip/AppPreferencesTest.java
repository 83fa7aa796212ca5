/*
 * Checks the shared AppPreferences instance for the Robolectric application. Strings, longs,
 * booleans and JSON objects must read back as written, and keys never written must give fixed
 * defaults.
 */
package com.example.appfillip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppPreferences preferences = AppPreferences.getInstance(context);

    @Test
    public void keepsStringsLongsAndBooleansInTheAppNamedFile() {
        preferences.setString("user", "ada");
        preferences.setLong("id", 42);
        preferences.setBoolean("remember", true);
        assertEquals("ada", preferences.getString("user"));
        assertEquals(42, preferences.getLong("id"));
        assertTrue(preferences.getBoolean("remember"));
        // Reading the private "appfillip" file directly proves the values reach SharedPreferences
        // itself rather than staying only in the wrapper.
        assertEquals("ada", context.getSharedPreferences("appfillip", Context.MODE_PRIVATE).getString("user", null));
        // Missing keys give null, 0 and false rather than throwing.
        assertNull(preferences.getString("absent"));
        assertEquals(0, preferences.getLong("absent"));
        assertFalse(preferences.getBoolean("absent"));
    }

    @Test
    public void objectsReadBackAsJsonOrNull() {
        // The JSON text comes first and the key second, the reverse of the other setters.
        preferences.setObject("{\"name\":\"ada\"}", "user");
        assertEquals("ada", preferences.getObject("user").get("name").getAsString());
        assertNull(preferences.getObject("absent"));
        // This JSON is cut off mid-object, so parsing fails, and getObject must return null
        // instead of throwing.
        preferences.setObject("{\"name\":", "broken");
        assertNull(preferences.getObject("broken"));
    }
}
