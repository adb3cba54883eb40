/*
 * Base for the app's Robolectric tests. launch drives MainActivity through setup, which creates,
 * starts and resumes it. bridge() launches on first use and returns the activity's bridge field.
 * After each test, reset clears FileProvider's static root cache and closes and clears the
 * VdfDatabaseHelper singleton, because both are static and would outlive the per-test app.
 */
package com.nornera.vitamindeficiencyfinder.free;

import android.Manifest;
import android.app.Application;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Starts MainActivity as the host launches it. Each test gets a new app and data folders, so the
 * database singleton and FileProvider's cached roots are reset after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void grantPermissions() {
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    protected JsBridge bridge() {
        // Launches only when no controller exists, so later calls in a test reuse the same
        // activity.
        return (controller == null ? launch() : controller.get()).bridge;
    }

    @After
    public void reset() throws Exception {
        // sCache is a private static field, reached by reflection; get(null) reads a static field.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field instance = VdfDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        VdfDatabaseHelper helper = (VdfDatabaseHelper) instance.get(null);
        // Null when the test never opened the database.
        if (helper != null) {
            helper.close();
            instance.set(null, null);
        }
    }
}
