package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchLoadsSplashRegistersBridgeAndRequestsPermissions() {
        MainActivity activity = launch();
        ShadowWebView web = Shadows.shadowOf(activity.webView);
        assertEquals("file:///android_asset/www/splash.html", web.getLastLoadedUrl());
        assertSame(activity.bridge, web.getJavascriptInterface("RalviRa"));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
    }
}
