/*
 * Runs the app's start-up under Robolectric from a plain main method. JUnit runs the nested Start
 * test, which builds MainActivity and then the RalviRa activity, and prints what each web view was
 * given. The printed lines are the output and nothing is asserted, so a run fails only when
 * something throws.
 */
package com.nornera.vitamindeficiencyfinder.free;

import com.ralvira.main.RalviRa;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app under Robolectric as the host launches it (mvn -q test-compile exec:exec):
 * MainActivity, then the framework's RalviRa activity, printing what each shows.
 */
public class Launch {

    /**
     * The runner annotation makes JUnitCore run the test inside Robolectric's Android environment.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowWebView web = Shadows.shadowOf(main.webView);
            System.out.println("MainActivity loads " + web.getLastLoadedUrl()
                    + (web.getJavascriptInterface("RalviRa") == main.bridge ? " with its bridge as RalviRa" : " without its bridge"));
            RalviRa ralvira = Robolectric.buildActivity(RalviRa.class).setup().get();
            ShadowWebView page = Shadows.shadowOf(ralvira.webView);
            // When no URL was loaded, the page was given as HTML data; tags become spaces and runs
            // of whitespace collapse, so the message prints on one line.
            System.out.println("RalviRa " + (page.getLastLoadedUrl() != null ? "loads " + page.getLastLoadedUrl()
                    : "shows the warning: " + page.getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
        }
    }

    public static void main(String[] args) {
        // The process exits with 0 only when every test passed, after printing each failure's
        // trace.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
