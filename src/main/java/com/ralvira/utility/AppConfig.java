package com.ralvira.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings, read from the asset config.properties, and the app's document folder.
 */
public class AppConfig extends Properties {

    private static final long serialVersionUID = 1L;
    private static AppConfig config;

    /**
     * Root folder of the app's documents; set when the bridge builds the app information.
     */
    public static String documentPath;

    public static void init(Context context) {
        AppConfig loaded = new AppConfig();
        try {
            InputStream in = context.getAssets().open("config.properties");
            loaded.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        config = loaded;
    }

    public static AppConfig getConfig(Context context) {
        if (config == null) {
            init(context);
        }
        return config;
    }
}
