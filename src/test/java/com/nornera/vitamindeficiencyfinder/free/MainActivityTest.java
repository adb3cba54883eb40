/*
 * Checks MainActivity's start-up, its web view hooks and its ads. It covers the splash page and
 * the RalviRa bridge, a permission request made only when permissions are missing, and page hooks
 * on back press and full load. It also covers which links leave the app, the banner's visibility
 * by network state, and the interstitial's show-and-reload cycle. The interstitial is read from a
 * private field by reflection. The main looper is advanced either fully or one task at a time, so
 * the ad can be seen between being shown and being loaded again.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

public class MainActivityTest extends AppTestBase {

    /**
     * Reads the private interstitial field so tests can see whether it is loaded; renaming that
     * field breaks this at run time, not at compile time.
     */
    private static InterstitialAd interstitial(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs just one queued task and leaves later ones, such as loading the next ad, still pending.
     */
    private static void runNextTask() {
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void launchLoadsSplashRegistersBridgeRequestsPermissionsAndLoadsInterstitial() throws Exception {
        MainActivity activity = launch();
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        assertEquals("file:///android_asset/www/splash.html", web.getLastLoadedUrl());
        assertSame(activity.bridge, web.getJavascriptInterface("RalviRa"));
        // Without granted permissions the activity asks for them at launch.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        // The banner starts hidden, and the interstitial is already loaded once launch returns.
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertTrue(interstitial(activity).isLoaded());
    }

    @Test
    public void launchWithPermissionsGrantedRequestsNone() {
        grantPermissions();
        assertNull(Shadows.shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void backPressAndFinishedLoadRunPageHooks() {
        MainActivity activity = launch();
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        activity.onBackPressed();
        assertEquals("javascript:_back_page()", web.getLastLoadedUrl());
        // Progress below 100 triggers no hook, so the last URL is still the back-page call.
        web.getWebChromeClient().onProgressChanged(activity.webView, 50);
        assertEquals("javascript:_back_page()", web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals("javascript:_fully_loaded()", web.getLastLoadedUrl());
    }

    @Test
    public void httpLinksOpenOutsideAndFileLinksStay() {
        grantPermissions();
        MainActivity activity = launch();
        // True means the web view does not load the link itself; an http(s) link goes to an
        // outside ACTION_VIEW intent instead.
        assertTrue(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.org/a"));
        Intent intent = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/a", intent.getDataString());
        // A file link returns false and starts nothing, so the web view loads it in place.
        assertFalse(activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///android_asset/www/index.html"));
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        MainActivity activity = launch();
        activity.bridge.displayAd("BANNER");
        // displayAd works through posted tasks, so the looper is idled before the visibility is
        // checked.
        idle();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline, which hides the banner on the
        // next displayAd.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        activity.bridge.displayAd("BANNER");
        idle();
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void interstitialShowsOnceLoadedAndLoadsTheNextWhenClosed() throws Exception {
        MainActivity activity = launch();
        idle();
        InterstitialAd interstitial = interstitial(activity);
        assertTrue(interstitial.isLoaded());
        activity.bridge.displayAd("INTERSTITIAL");
        // One task shows the ad, after which it is no longer loaded; idling then runs the reload,
        // so the next check sees it loaded again.
        runNextTask();
        assertFalse(interstitial.isLoaded());
        idle();
        assertTrue(interstitial.isLoaded());
        activity.bridge.displayAd("INTERSTITIAL");
        runNextTask();
        assertFalse(interstitial.isLoaded());
        idle();
        // showInterstitialAd shows the loaded ad the same way displayAd with INTERSTITIAL does.
        activity.bridge.showInterstitialAd();
        runNextTask();
        assertFalse(interstitial.isLoaded());
    }
}
