/*
 * Counts app launches in the private shared preferences file "apprater" and, once both the launch
 * count and the time since the first launch pass their limits, shows a three-button dialog asking
 * the user to rate the app. recordLaunch must run first, because it stores the Context that
 * showRatePrompt and its button handlers use. The "dontshowagain" flag is set only by the "No,
 * thanks" button, and once set it stops all later counting and prompting.
 */
package com.nornera.vitamindeficiencyfinder.free.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

public class AppRater {
    /**
     * Set on every recordLaunch call and read by showRatePrompt and the Rate Now handler, so it
     * stays null until recordLaunch has run once.
     */
    static Context context;

    public static void recordLaunch(Context context) {
        AppRater.context = context;
        SharedPreferences settings = context.getSharedPreferences("apprater", 0);
        if (settings.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = settings.edit();

        // Increment launch counter
        Long launch_count;
        // If the count was stored as an int, getLong throws and the fallback reads it as an int;
        // putLong then rewrites it as a long.
        try {
            launch_count = settings.getLong("launch_count", 0) + 1;
        } catch (Exception e) {
            launch_count = (settings.getInt("launch_count", 0) + 1) * 1L;
        }
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = settings.getLong("date_firstlaunch", 0);
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least 5 days before opening
        if (launch_count >= 10) {
            // The window is 432,000,000 ms, which fits in int arithmetic; ten launches within the
            // first two days show nothing, and the check repeats on every later launch.
            if (System.currentTimeMillis() >= date_firstLaunch +
                    (5 * 24 * 60 * 60 * 1000)) {
                showRatePrompt(editor);
            }
        }

        editor.commit();
    }

    public static void showRatePrompt(final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setTitle("Rate Vitamin Deficiency Finder");
        builder.setMessage("If you love our App, please take a moment to rate it.");
        builder.setPositiveButton("Rate Now",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nornera.vitamindeficiencyfinder.free")));
                        dialog.dismiss();
                    }
                });
        // Later only dismisses and writes no flag, so the prompt returns on the next launch that
        // still meets both limits.
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("No, thanks",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (editor != null) {
                            editor.putBoolean("dontshowagain", true);
                            editor.commit();
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
