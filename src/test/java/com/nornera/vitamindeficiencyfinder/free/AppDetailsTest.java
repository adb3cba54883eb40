/*
 * Robolectric tests of the bridge's app details and connection state. They check what
 * getAppDetails reports on first start. They check that language, users and the first-launch flag
 * changed through the bridge appear in the next report. They check that HD_PREFS values move over
 * when the bridge is made, and that connectionStatus follows the shadowed network.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

public class AppDetailsTest extends AppTestBase {

    @Test
    public void detailsShowConfigPackageAndSettings() throws Exception {
        JsBridge bridge = bridge();
        // getAppDetails returns a JSON string, so it is parsed again after each change.
        JSONObject details = new JSONObject(bridge.getAppDetails());
        assertEquals("vdf-docs-key-001", details.getString("api_encryption_key"));
        assertEquals("com.nornera.vitamindeficiencyfinder.free", details.getString("package_name"));
        assertEquals("1.0", details.getString("version_name"));
        assertEquals(1, details.getInt("version_code"));
        assertEquals("en", details.getString("language"));
        assertTrue(details.getBoolean("first_launch"));
        // With no user set yet, active_user is an empty object.
        assertEquals(0, details.getJSONObject("active_user").length());

        assertTrue(bridge.changeAppLanguage("hi"));
        assertTrue(bridge.setActiveUser("{\"id\":3}"));
        assertTrue(bridge.updateGuestUser("{\"id\":4}"));
        bridge.updateFirstLaunchStatus();
        details = new JSONObject(bridge.getAppDetails());
        assertEquals("hi", details.getString("language"));
        assertEquals(3, details.getJSONObject("active_user").getInt("id"));
        assertEquals(4, details.getJSONObject("guest_user").getInt("id"));
        // After updateFirstLaunchStatus, first_launch reports false.
        assertFalse(details.getBoolean("first_launch"));

        bridge.exitApp();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void oldPreferencesMoveWhenTheBridgeIsMade() throws Exception {
        // Written before bridge() is first called, because the move happens when the bridge is
        // made; commit makes the write synchronous.
        app().getSharedPreferences("HD_PREFS", Context.MODE_PRIVATE).edit()
                .putString("APP_LANGUAGE", "ta").putBoolean("FIRST_LAUNCH", false).commit();
        JSONObject details = new JSONObject(bridge().getAppDetails());
        assertEquals("ta", details.getString("language"));
        assertFalse(details.getBoolean("first_launch"));
        // After the move the old file holds no entries.
        assertTrue(app().getSharedPreferences("HD_PREFS", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void connectionStatusFollowsTheNetwork() {
        JsBridge bridge = bridge();
        // Robolectric's default network counts as connected.
        assertTrue(bridge.connectionStatus());
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the status must turn false.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(bridge.connectionStatus());
    }
}
