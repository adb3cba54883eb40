/*
 * Robolectric tests of the RalviRa activity. Without a certificate and a licence that match this
 * app, the web view gets an inline warning page instead of a loaded URL. callback must call a page
 * function with one safely quoted string, and the idle checker must fire only after a full timeout
 * with no user interaction. Each launch builds a fresh activity, so a file written between
 * launches affects the next one.
 */
package com.ralvira.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.nornera.vitamindeficiencyfinder.free.AppTestBase;
import com.nornera.vitamindeficiencyfinder.free.CryptoTest;
import com.ralvira.utility.IdleChecker;
import com.ralvira.utility.LicenseValidator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class RalviRaTest extends AppTestBase {

    /**
     * The check shows the page's bridge object is a YmHandler registered under the name RalviRa.
     */
    private ShadowWebView start() {
        RalviRa activity = Robolectric.buildActivity(RalviRa.class).setup().get();
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        assertTrue(web.getJavascriptInterface("RalviRa") instanceof YmHandler);
        return web;
    }

    /**
     * A null last URL means the app page was never opened, so the warning came through
     * loadDataWithBaseURL.
     */
    private static String warning(ShadowWebView web) {
        assertNull(web.getLastLoadedUrl());
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void withoutLicenceTheWarningNamesWhatIsMissing() throws Exception {
        assertTrue(warning(start()).contains("The licence certificate is missing."));
        // Once the certificate exists, the next launch reports the licence itself as missing.
        CryptoTest.writeCertificate(new File(app().getFilesDir(), LicenseValidator.CERTIFICATE_FILE), new Date(4102444800000L));
        assertTrue(warning(start()).contains("The licence is missing."));
    }

    @Test
    public void licenceForAnotherAppIsRefused() throws Exception {
        CryptoTest.writeCertificate(new File(app().getFilesDir(), LicenseValidator.CERTIFICATE_FILE), new Date(4102444800000L));
        FileOutputStream out = new FileOutputStream(new File(app().getFilesDir(), LicenseValidator.LICENSE_FILE));
        // A well-formed message for another package name is refused.
        out.write(CryptoTest.message("org.example.other.app.name.xyz12".getBytes()).getBytes());
        out.close();
        assertTrue(warning(start()).contains("The licence is not valid for this app."));

        out = new FileOutputStream(new File(app().getFilesDir(), LicenseValidator.LICENSE_FILE));
        out.write("not a licence".getBytes());
        out.close();
        // Text that is not a licence gets the same warning.
        assertTrue(warning(start()).contains("The licence is not valid for this app."));
    }

    @Test
    public void callbackRunsTheFunctionWithOneQuotedString() {
        RalviRa activity = Robolectric.buildActivity(RalviRa.class).setup().get();
        activity.callback("show", "it's \"done\"");
        // The argument is wrapped in double quotes and its inner double quotes are escaped with
        // backslashes, while the single quote is left as it is.
        assertEquals("javascript:show(\"it's \\\"done\\\"\")", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void idleCheckerRunsOnlyAfterTimeWithoutInteraction() {
        RalviRa activity = Robolectric.buildActivity(RalviRa.class).setup().get();
        final AtomicInteger runs = new AtomicInteger();
        activity.idleChecker = new IdleChecker(1000, new Runnable() {
            public void run() {
                runs.incrementAndGet();
            }
        });
        // Three 900 ms waits, each ended by an interaction, make 2700 ms in all without a run, so
        // every interaction restarts the 1000 ms countdown.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            activity.onUserInteraction();
        }
        assertEquals(0, runs.get());
        // A full 1000 ms without interaction runs the task exactly once.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, runs.get());
    }
}
