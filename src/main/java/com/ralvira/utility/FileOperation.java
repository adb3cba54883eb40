package com.ralvira.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FileOperation {

    /**
     * Copies source to destination and gives the copy.
     */
    public static File copyFile(File source, File destination) {
        try {
            AppHelper.copyFile(source, destination);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return destination;
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache folder and gives its file uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }
}
