/*
 * Checks when the rating prompt appears, based on the apprater preferences: the launch count, the
 * first-launch time and the don't-show-again flag.
 */
package com.nornera.vitamindeficiencyfinder.free.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.nornera.vitamindeficiencyfinder.free.AppTestBase;
import com.nornera.vitamindeficiencyfinder.free.JsBridge;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppRaterTest extends AppTestBase {

    private SharedPreferences rater() {
        return app().getSharedPreferences("apprater", 0);
    }

    /**
     * Each showAppRate call counts as one launch.
     */
    private void launches(JsBridge bridge, int count) {
        for (int i = 0; i < count; i++) {
            bridge.showAppRate();
        }
    }

    @Test
    public void promptComesAfterTenLaunchesAndFiveDaysUntilNoThanks() {
        JsBridge bridge = bridge();
        launches(bridge, 10);
        // Ten launches right after the first launch are not enough, because the waiting time has
        // not passed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Moves the first launch six days back, past the five-day wait; the next call is the
        // eleventh launch and shows the prompt.
        rater().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000).commit();
        bridge.showAppRate();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(11, rater().getLong("launch_count", 0));

        // The neutral button sets dontshowagain; after that, further calls neither prompt nor
        // raise the count, which stays at 11.
        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rater().getBoolean("dontshowagain", false));
        // Clears the recorded dialog so any new prompt would be seen.
        ShadowAlertDialog.reset();
        launches(bridge, 3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(11, rater().getLong("launch_count", 0));
    }

    @Test
    public void fiveDaysWithFewerThanTenLaunchesGiveNoPrompt() {
        // A first launch 1 ms after the epoch is long past, so only the count of nine keeps the
        // prompt away.
        rater().edit().putLong("date_firstlaunch", 1L).commit();
        launches(bridge(), 9);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
