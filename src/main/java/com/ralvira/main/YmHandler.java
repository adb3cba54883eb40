package com.ralvira.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;

import com.ralvira.utility.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * The framework's JS bridge: images, documents, files and the connection state. Results of the
 * activities it starts come back to the activity's onActivityResult with the YmConstants codes.
 */
public class YmHandler {

    protected Context context;

    public YmHandler(Context context) {
        this.context = context;
    }

    /** A path, a file:// url or a content:// url as a uri. */
    private static Uri toUri(String location) {
        return location.contains("://") ? Uri.parse(location) : Uri.fromFile(new File(location));
    }

    private static File toFile(String location) {
        return new File(toUri(location).getPath());
    }

    private File dataFile(String dataType, String file) {
        return new File(new File(context.getFilesDir(), dataType), file);
    }

    @JavascriptInterface
    public void captureImage(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, YmConstants.CAMERA_REQUEST);
    }

    @JavascriptInterface
    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, YmConstants.GALLERY_REQUEST);
    }

    @JavascriptInterface
    public void selectDoc() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(intent, YmConstants.FILE_PICK_REQUEST);
    }

    /**
     * The system crop, square, returning the cropped bitmap as the "data" extra.
     */
    @JavascriptInterface
    public void cropImage(String sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toUri(sourceUri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, YmConstants.CROP_REQUEST);
    }

    /**
     * Opens the document in a viewer; files are shared through the app's FileProvider.
     */
    @JavascriptInterface
    public void viewDocument(String docUrl) {
        Uri uri = docUrl.startsWith("content://") ? Uri.parse(docUrl)
                : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", toFile(docUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, URLConnection.guessContentTypeFromName(docUrl));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Moves the document (a path, file:// or content:// url; source says where it came from) to
     * destPath and gives its new file:// url, or "" when it cannot be moved.
     */
    @JavascriptInterface
    public String moveDocument(String docPath, String destPath, String source) {
        File destination = new File(destPath);
        destination.getParentFile().mkdirs();
        try {
            InputStream in = context.getContentResolver().openInputStream(toUri(docPath));
            OutputStream out = new FileOutputStream(destination);
            try {
                AppHelper.copyStream(in, out);
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        if (!docPath.startsWith("content://")) {
            toFile(docPath).delete();
        }
        return Uri.fromFile(destination).toString();
    }

    @JavascriptInterface
    public boolean connectionStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the file named file in the folder dataType of the app's files folder; "" when absent.
     */
    @JavascriptInterface
    public String readFromFile(String dataType, String file) {
        return AppHelper.readText(dataFile(dataType, file));
    }

    @JavascriptInterface
    public boolean writeToFile(String dataType, String file, String data) {
        File target = dataFile(dataType, file);
        target.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(target);
            out.write(data.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public boolean removeDocument(String path) {
        return toFile(path).delete();
    }
}
