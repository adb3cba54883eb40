/*
 * Checks the bridge's two mail actions. Sharing sends HTML as plain text, going to the mail app
 * with package com.google.android.gm when one is installed. Feedback goes to the support address,
 * and a toast appears when no activity can handle it.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class SharingTest extends AppTestBase {

    /**
     * Registers an activity for ACTION_SEND with type text/html, the intent the share resolves
     * against.
     */
    private void installMailApp(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        Shadows.shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/html"), info);
    }

    @Test
    public void shareExternalPrefersGmail() {
        JsBridge bridge = bridge();
        installMailApp("org.example.mail", "org.example.mail.Send");
        // This app is registered second yet chosen, so the choice goes by package and not by
        // order.
        installMailApp("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        bridge.shareExternal("<p>Vitamin <b>B12</b></p>", "Report");
        Intent sent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Report", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The HTML is reduced to its text, and trim allows for whitespace left around it.
        assertEquals("Vitamin B12", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
        assertEquals("com.google.android.gm.ComposeActivity", sent.getComponent().getClassName());
    }

    @Test
    public void emailFeedbackSendsToSupportOrToastsWhenNothingHandlesIt() {
        JsBridge bridge = bridge();
        bridge.emailFeedback();
        Intent sent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("feedback@support.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // No component is set, so the system picks the handler.
        assertNull(sent.getComponent());

        // Makes starting an activity that nothing resolves throw, which the bridge turns into a
        // toast.
        Shadows.shadowOf(app()).checkActivities(true);
        bridge.emailFeedback();
        assertEquals("Gmail not found", ShadowToast.getTextOfLatestToast());
    }
}
