/*
 * Static helpers: a new Gson per call, the current GMT time as text, stream and file copying, and
 * reading a whole file as text. copyStream does the work for copyFile and leaves closing the
 * streams to its caller. readText reports any read failure as an empty string.
 */
package com.ralvira.utility;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

public class AppHelper {

    public static Gson getGson() {
        return new Gson();
    }

    /**
     * The current time in GMT, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getGMT() {
        // A new format on each call, so no instance is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Fixing GMT makes the same instant give the same text whatever the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * Copies source to destination.
     */
    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination);
        try {
            copyStream(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 only at the end, and only the bytes read are written; a 10000-byte file
        // goes out as 8192 then 1808.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The whole file as UTF-8 text; "" when it cannot be read.
     */
    public static String readText(File file) {
        try {
            // "\A" matches only at the start of input, so the single token is the whole file; an
            // empty file has no token, hence "".
            Scanner scanner = new Scanner(file, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return text;
        } catch (IOException e) {
            return "";
        }
    }
}
