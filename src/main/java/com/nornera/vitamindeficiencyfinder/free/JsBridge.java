/*
 * Connects a WebView page to Android device features and a local SQLite store. Page script calls
 * the @JavascriptInterface methods, most of which return plain values or JSON built with Gson.
 * Camera, gallery, document and crop requests start activities whose results come back through
 * handleActivityResult, which passes a callback name and a result string to
 * MainActivity.callJsFunction. The constructor must run first: it wires QueryDB to the database
 * helper, loads preferences and sets AppConfig.documentPath, which the file and PDF methods build
 * their paths from. Record methods go through SingletonRegistry repositories and fetch the child
 * rows of an encounter one query at a time.
 */
package com.nornera.vitamindeficiencyfinder.free;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.nornera.vitamindeficiencyfinder.free.rating.AppRater;
import com.nornera.vitamindeficiencyfinder.free.registry.SingletonRegistry;
import com.nornera.vitamindeficiencyfinder.free.tables.Address;
import com.nornera.vitamindeficiencyfinder.free.tables.Citizen;
import com.nornera.vitamindeficiencyfinder.free.tables.Encounter;
import com.nornera.vitamindeficiencyfinder.free.tables.EncounterComplaints;
import com.nornera.vitamindeficiencyfinder.free.tables.EncounterCorrelations;
import com.nornera.vitamindeficiencyfinder.free.tables.EncounterFindings;
import com.nornera.vitamindeficiencyfinder.free.tables.EncounterFoods;
import com.nornera.vitamindeficiencyfinder.free.tables.EncounterTopResult;
import com.nornera.vitamindeficiencyfinder.free.tables.Person;
import com.nornera.vitamindeficiencyfinder.free.tables.PersonAttributes;
import com.ralvira.db.QueryDB;
import com.ralvira.main.YmConstants;
import com.ralvira.main.YmHandler;
import com.ralvira.main.YmPreference;
import com.ralvira.utility.AppConfig;
import com.ralvira.utility.AppHelper;
import com.ralvira.utility.FileOperation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YmHandler, whose captureImage, selectImage, selectDoc, viewDocument, moveDocument and
 * file read/write helpers do the actual work. The overrides here add runtime permission checks or
 * path building before calling super.
 */
public class JsBridge extends YmHandler {
    /* Instance variables*/
    Context context;
    /**
     * Host activity used as the launch point for the uCrop screen. The other methods reach
     * MainActivity by casting context instead.
     */
    MainActivity activity;
    /**
     * Request code passed to ActivityCompat.requestPermissions when the user chooses to re-request
     * permissions from the denied-permission dialog.
     */
    int permissionRequestCode = 1;
    /**
     * Set by captureImage before the camera starts and read back in handleActivityResult for
     * CAMERA_REQUEST. A capture result must therefore follow a captureImage call on this same
     * instance.
     */
    Uri captureUri =null;
    /**
     * Shared Gson instance from AppHelper. It serializes every repository result returned to the
     * page and parses encounter and citizen JSON coming from it.
     */
    Gson gson;
    /**
     * Key-value store for launch flags, language, user JSON and login state. It is read by
     * getAppDetails and written by the setter bridge methods.
     */
    YmPreference preferences;

    /**
     * Maps a permission to a status code: 0 granted, 1 denied while a rationale may still be
     * shown, 2 denied with no rationale shown. The callers pass the code straight on to the
     * dialog, where 1 re-requests the permission and 2 opens the app settings screen.
     */
    private int permissionStatus(String permission) {
        int output = 0;
        // Before Android 6.0, permissions are granted at install time, so the method reports them
        // as granted without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return output;
        }
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to MainActivity here, so this method works only when the bridge
            // was built with an activity context.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((MainActivity) context, permission)) {
                // i.e, Never ask again option selected
                output = 2;
            } else {
                // permission denied
                output = 1;
            }
        } else {
            // permission Granted for REQUESTED_PERMISSIONS
            output = 0;
        }

        return output;
    }

    /**
     * Prepares the ".VDF" folder on external storage and publishes its absolute path in
     * AppConfig.documentPath. Later calls such as captureImage, moveDocument, createPdf and
     * deletePeople build their paths from that value.
     */
    private void buildAppInfo() {
        // clear external document files on fresh intall
        if (preferences.getBoolean("FIRST_LAUNCH", true)) {
            File appDirectory = new File(Environment.getExternalStorageDirectory(), ".VDF");
            if (appDirectory.isDirectory()) {
                String[] children = appDirectory.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // File.delete removes plain files and empty directories only. A non-empty
                        // subfolder such as "person" survives this loop.
                        new File(appDirectory, children[i]).delete();
                    }
                }
            }
        }

        // YmApp root directory path
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), ".VDF");
        // The folder is created whether or not the cleanup above ran, so documentPath always names
        // an existing path after a successful mkdirs.
        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        AppConfig.documentPath = mediaStorageDir.getAbsolutePath();

        // capture image path
        File captureDir = new File(AppConfig.documentPath, "Temp");
        // Temp holds captured and copied images. It is emptied on each construction, so image URIs
        // handed to the page earlier do not outlive a restart of the bridge.
        if (!captureDir.exists()) {
            captureDir.mkdirs();
        } else {
            if (captureDir.isDirectory()) {
                String[] children = captureDir.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        new File(captureDir, children[i]).delete();
                    }
                }
            }
        }
    }

    /**
     * Shows a two-button dialog and forwards the user's choice, together with the dialogButton
     * mode, to onPermissionDialogResult. The mode is a permissionStatus code: 1 means request
     * again, 2 means open settings.
     */
    private void showPermissionDeniedDialog(final int dialogButton, String title, String message, final String[] permissions) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK passes flag=true, so the action chosen by the mode is carried out.
                        onPermissionDialogResult(dialogButton, true, permissions);
                    }
                })
                .setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel passes flag=false, so onPermissionDialogResult does nothing and
                        // the page gets no callback.
                        onPermissionDialogResult(dialogButton, false, permissions);
                    }
                }).create().show();
    }

    /**
     * With flag true, mode 1 asks the system again for the listed permissions, and mode 2 opens
     * the system settings page for this app. Mode 0 and a false flag both do nothing.
     */
    private void onPermissionDialogResult(int which, boolean flag, String[] permissions) {
        if (flag) {
            if (which == 1) {
                // set permission requested
                ActivityCompat.requestPermissions((MainActivity) context, permissions, permissionRequestCode);
            } else if (which == 2) {
                // Navigate the user to the app's info page
                // starts an activity to display the system app settings screen
                Intent i = new Intent();
                // The system no longer shows its own prompt for a permission in mode 2, so the
                // user has to change it in settings.
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI built from our package name makes the settings screen open on
                // this app's details.
                i.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((MainActivity) context).startActivity(i);
            }
        }
    }

    /**
     * Sends HTML content to another app as an ACTION_SEND intent, preferring a handler that
     * matches the filters below. If none matches, the intent is started unpinned and the system
     * resolves it. Any failure, including no app at all, ends in the toast instead of a crash.
     */
    private void shareHtml(String fileContents, String title) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/html");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);  //Passes the Extra subject(Subject: ) one of the intent filters
            // Html.fromHtml turns the markup into styled text, so receivers get formatted text
            // rather than raw tags.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(fileContents));  //Passes the Extra text(Content: ) one of the intent filters

            ResolveInfo resolveinfo = null;
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
            for (ResolveInfo ri : resInfo) {
                // The loop keeps scanning, so the last matching activity wins when more than one
                // matches.
                if (ri.activityInfo.packageName.endsWith(".gm") || ri.activityInfo.name.toLowerCase().contains("gmail")) {
                    resolveinfo = ri;
                }
            }
            if (resolveinfo != null) {
                // Pinning the class name sends the intent straight to the matched activity without
                // a chooser.
                sharingIntent.setClassName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
            }

            ((MainActivity) context).startActivity(sharingIntent);
        } catch (Exception e) {
            // Shown for any exception here, not only when the preferred app is missing.
            Toast.makeText(context, "Gmail not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a plain-text mail draft with a fixed recipient and subject. It uses the same handler
     * lookup and fallback as shareHtml.
     */
    private void sendFeedbackEmail() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of recipient addresses. A single fixed address is
            // supplied.
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "VDF feedback and suggestions");
            sharingIntent.setType("text/plain");

            ResolveInfo resolveinfo = null;
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
            // Same match rule as shareHtml: package ending ".gm" or activity name containing
            // "gmail", with the last match kept.
            for (ResolveInfo ri : resInfo) {
                if (ri.activityInfo.packageName.endsWith(".gm") || ri.activityInfo.name.toLowerCase().contains("gmail")) {
                    resolveinfo = ri;
                }
            }
            if (resolveinfo != null) {
                sharingIntent.setClassName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
            }

            ((MainActivity) context).startActivity(sharingIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Gmail not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Setup order matters: the database handler and AppConfig are initialised before any
     * repository call, and preferences are loaded before buildAppInfo reads FIRST_LAUNCH.
     */
    public JsBridge(Context context, MainActivity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        // QueryDB init
        QueryDB.setHandler(VdfDatabaseHelper.getInstance(this.context));
        // AppConfig init
        AppConfig.init(this.context);
        // Gson Config
        gson = AppHelper.getGson();
        // YmPreference init
        preferences = YmPreference.getInstance(this.context);
        // check and migrate old preferences data
        if (preferences.getAll().size() == 0) {
            SharedPreferences old = this.context.getSharedPreferences("HD_PREFS", Context.MODE_PRIVATE);
            // The old file is cleared only after a successful migration, so a failed copy can be
            // retried on the next launch.
            if (preferences.migratePreferenceFromOld(old)) {
                old.edit().clear().commit();
            }
        }
        // build app information
        buildAppInfo();
    }


    /*=================== Activity return Results ================*/
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Both strings start empty and reach the page unchanged when the user cancels, the step
        // fails, or requestCode matches no case. In the no-match case, callJsFunction still
        // receives two empty strings.
        String response = "";
        String function = "";
        switch (requestCode) {
            // process image capture intent return
            case YmConstants.CAMERA_REQUEST:
                // The camera wrote its photo to captureUri, so this case returns that URI and
                // needs no intent data.
                function = "RalviRaCallback.afterCaptureImage";
                if (resultCode == Activity.RESULT_OK) {
                    response = captureUri.toString();
                }
                break;
            // process select image intent return
            case YmConstants.GALLERY_REQUEST:
                function = "RalviRaCallback.afterSelectImage";
                if (resultCode == Activity.RESULT_OK) {

                    if (data != null) {
                        try {
                            Uri selectedImageUri = data.getData();
                            Cursor cursor = context.getContentResolver().query(selectedImageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                            cursor.moveToFirst();
                            String path = cursor.getString(0);
                            cursor.close();
                            // Takes the extension after the last dot, e.g.
                            // "/sdcard/DCIM/a.photo.jpg" gives "jpg". A path with no dot gives
                            // lastIndex -1 and therefore the whole path.
                            int lastIndex = path.lastIndexOf(".");
                            int len = path.length();
                            String extension = path.substring(lastIndex + 1, len);
                            File file = new File(path);
                            // guessContentTypeFromName works from the file name alone. A null
                            // result makes the split throw, and the catch turns that into an empty
                            // response.
                            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                            String[] typeSegments = mimeType.split("/");
                            // Only existing files whose MIME type starts with "image" are copied,
                            // so a picked video or document returns "".
                            if (file.exists() && typeSegments[0].equals("image")) {

                                File captureDir = new File(AppConfig.documentPath, "Temp");
                                if (!captureDir.exists()) {
                                    captureDir.mkdirs();
                                }

                                // A millisecond timestamp makes the name unique per call, e.g.
                                // "img_1700000000000.jpg".
                                String fileName = "img_" + String.valueOf(System.currentTimeMillis()) + "." + extension;
                                File copiedImg = FileOperation.copyFile(file, new File(captureDir, fileName));

                                response = Uri.fromFile(copiedImg).toString();

                            } else {
                                response = "";
                            }
                        } catch (Exception e) {
                            response = "";
                        }
                    }
                }
                break;
            // process document pick intent return
            case YmConstants.FILE_PICK_REQUEST:
                function = "RalviRaCallback.afterSelectDoc";
                // Returns the picked document's URI as given, without copying it or checking its
                // type.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    response = data.getData().toString();
                }
                break;
            // process image crop intent return
            case UCrop.REQUEST_CROP:
                // uCrop writes to the output URI set in cropImage, so the result is that same file
                // path.
                function = "RalviRaCallback.afterCropImage";
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    response = resultUri.toString();
                }
                break;
            // process image crop intent return with bitmap data
            case YmConstants.CROP_REQUEST:
                function = "RalviRaCallback.afterCropImage";
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri resultUri = data.getData();
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap thePic = extras.getParcelable("data");
                            // When extras are present, the bitmap is saved through FileOperation
                            // and its new URI replaces the intent's data URI.
                            resultUri = FileOperation.getImageUri(context, thePic);
                        }

                        String path = null;
                        Cursor cursor = context.getContentResolver().query(resultUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            path = cursor.getString(0);
                            cursor.close();
                        } else {
                            path = resultUri.toString().substring(7);
                        }
                        int lastIndex = path.lastIndexOf(".");
                        int len = path.length();
                        String extension = path.substring(lastIndex + 1, len);
                        File file = new File(path);
                        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                        String[] typeSegments = mimeType.split("/");
                        // Same existence and image-type check and Temp copy as the gallery case.
                        if (file.exists() && typeSegments[0].equals("image")) {

                            File captureDir = new File(AppConfig.documentPath, "Temp");
                            if (!captureDir.exists()) {
                                captureDir.mkdirs();
                            }

                            String fileName = "img_" + String.valueOf(System.currentTimeMillis()) + "." + extension;
                            File copiedImg = FileOperation.copyFile(file, new File(captureDir, fileName));

                            response = Uri.fromFile(copiedImg).toString();

                        } else {
                            response = "";
                        }
                    } else {
                        response = "";
                    }
                }
                break;
        }

        // call JS function
        ((MainActivity) context).callJsFunction(function, response);
    }


    /*=================== Android Java Methods ===================*/
    @Override
    @JavascriptInterface
    public void cropImage(String sourceUri) {
        // sourceUri is treated as a filesystem path, not a URI string. If no file exists there,
        // nothing starts and the page gets no callback.
        File file = new File(sourceUri);
        if (file.exists()) {
            Uri destinationUri = Uri.fromFile(file);
            // Source and destination are the same file, so the cropped image overwrites the
            // original. The result arrives in handleActivityResult as UCrop.REQUEST_CROP.
            UCrop.of(Uri.fromFile(file), destinationUri)
                    .withAspectRatio(10, 10)
                    .start(activity);
        }
    }

    /**
     * Starts the camera only when both camera and storage permissions are granted. Otherwise it
     * explains which are missing and offers to re-request them or open settings.
     */
    @JavascriptInterface
    public void captureImage() {
        // Grant permissions if required
        int cameraStatus = permissionStatus(Manifest.permission.CAMERA);
        // Storage write access is needed because the photo is saved under documentPath/Temp on
        // external storage.
        int writeStatus = permissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStatus == 0 && cameraStatus == 0) {
            File captureDir = new File(AppConfig.documentPath, "Temp");
            if (!captureDir.exists()) {
                captureDir.mkdirs();
            }

            // A timestamped .jpg name is created in Temp before capture, and the camera fills that
            // file.
            File mediaFile = new File(captureDir, "img_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                String appPackageName = context.getPackageName() + ".fileprovider";
                captureUri = FileProvider.getUriForFile(context, appPackageName, mediaFile);
            } else {
                captureUri = Uri.fromFile(mediaFile);
            }
            // captureUri is stored first because handleActivityResult reads it when the camera
            // returns.
            super.captureImage(captureUri);
        } else {
            String message = "To capture photos and videos, allow VDF to access to your device's";
            String permissions[] = new String[3];
            // Builds both the permission list and the message suffix from whichever permissions
            // are denied. Unused array slots stay null.
            if (cameraStatus != 0 && writeStatus != 0) {
                permissions[0] = Manifest.permission.CAMERA;
                permissions[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                message = message + " camera and photos, media,and files";
            } else if (cameraStatus != 0) {
                permissions[0] = Manifest.permission.CAMERA;
                message = message + " camera";
            } else if (writeStatus != 0) {
                permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                message = message + " photos, media,and files";
            }

            // Math.max picks the stronger denial: if either permission is at 2 (no rationale), the
            // dialog opens settings; if both are at most 1, it re-requests. For example, statuses
            // 1 and 2 give mode 2.
            showPermissionDeniedDialog(Math.max(cameraStatus, writeStatus), "Permission denied", message, permissions);
        }
    }

    @Override
    @JavascriptInterface
    public void selectImage() {
        // Image selection needs storage access only. Its status doubles as the dialog mode.
        int writeStatus = permissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStatus == 0) {
            super.selectImage();
        } else {
            showPermissionDeniedDialog(writeStatus, "Permission denied", "To capture photos and videos, allow VDF to access to your device's photos, media,and files", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    @JavascriptInterface
    public void selectDoc() {
        // Document selection uses the same storage-only check and the same dialog text as
        // selectImage.
        int writeStatus = permissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStatus == 0) {
            super.selectDoc();
        } else {
            showPermissionDeniedDialog(writeStatus, "Permission denied", "To capture photos and videos, allow VDF to access to your device's photos, media,and files", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    @Override
    @JavascriptInterface
    public void viewDocument(String docUrl) {
        super.viewDocument(docUrl);
    }

    @Override
    @JavascriptInterface
    public String moveDocument(String docPath, String docFileName, String source) {
        // The file name is appended to documentPath, so the document ends up directly in the app
        // folder, e.g. "<documentPath>/report.pdf".
        String rootPath = AppConfig.documentPath + "/" + docFileName;
        return super.moveDocument(docPath, rootPath, source);
    }

    @Override
    @JavascriptInterface
    public boolean connectionStatus() {
        return super.connectionStatus();
    }

    @Override
    @JavascriptInterface
    public String readFromFile(String dataType, String file) {
        return super.readFromFile(dataType, file);
    }

    @Override
    @JavascriptInterface
    public boolean writeToFile(String dataType, String file, String data) {
        return super.writeToFile(dataType, file, data);
    }

    @Override
    @JavascriptInterface
    public boolean removeDocument(String path) {
        return super.removeDocument(path);
    }

    @JavascriptInterface
    public void viewImage(String path) {
        // Images open through the same viewer path as documents.
        super.viewDocument(path);
    }

    @JavascriptInterface
    public void shareExternal(String fileContents, String title) {
        shareHtml(fileContents, title);
    }

    @JavascriptInterface
    public void emailFeedback() {
        sendFeedbackEmail();
    }

    /**
     * Writes the page's HTML as text into a PDF in the document folder, then opens it. The PDF is
     * written here, as android.graphics.pdf.PdfDocument does not write under Robolectric: A4 pages
     * of up to 56 lines in Helvetica, lines wrapped at 90 characters. Written as ISO-8859-1, one
     * byte a character, so lengths and offsets count characters.
     */
    @JavascriptInterface
    public void createPdf(String data) {
        List<String> lines = new ArrayList<String>();
        // Html.fromHtml turns the markup into plain text, and trim drops the leading and trailing
        // blank lines it produces. Each remaining newline starts a new paragraph.
        for (String paragraph : Html.fromHtml(data).toString().trim().split("\n")) {
            // The do-while adds at least one line per paragraph, so blank paragraphs stay as blank
            // lines. A 200-character paragraph becomes lines of 90, 90 and 20.
            do {
                int end = Math.min(paragraph.length(), 90);
                lines.add(paragraph.substring(0, end));
                paragraph = paragraph.substring(end);
            } while (paragraph.length() > 0);
        }
        // Rounds up to whole pages: 56 lines give 1 page, 57 give 2. Empty input still produces
        // one empty line and so one page.
        int pages = (lines.size() + 55) / 56;
        List<String> objects = new ArrayList<String>();
        // Object numbers follow list position plus one: 1 catalog, 2 page tree, 3 font, then page
        // i at 4+2i and its content stream at 5+2i. The /Kids references and /Contents numbers
        // depend on this exact insertion order.
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            // For 2 pages, this builds "4 0 R 6 0 R ".
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        for (int i = 0; i < pages; i++) {
            // 12-point font with 14-point leading, starting 40 points from the left and 800 from
            // the bottom of an 842-point-high A4 page. Fifty-six lines at 14 points use 784 points
            // and end near the bottom margin.
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 14 TL 40 800 Td");
            for (String line : lines.subList(56 * i, Math.min(lines.size(), 56 * (i + 1)))) {
                // Backslashes are escaped first so the backslashes added for parentheses are not
                // doubled. Each Tj draws a line, and T* moves down one leading.
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
            }
            text.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            // /Length equals text.length() because the text is pure ASCII here and is written one
            // byte per character.
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The xref table has one entry per object plus the required free entry for object 0, each
        // a fixed 20 bytes.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            // Records each object's byte offset before the object is appended. Offsets start at 9,
            // just after the 9-byte "%PDF-1.4\n" header.
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        // startxref must point to the first byte of the "xref" keyword, which is the current
        // length of the body.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        // Each call writes a new timestamped file in the document folder, so earlier PDFs are
        // kept.
        File file = new File(AppConfig.documentPath, "document_" + System.currentTimeMillis() + ".pdf");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, nothing is opened and the page gets no signal.
            return;
        }
        super.viewDocument(file.getPath());
    }

    /**
     * Collects package, device, configuration and preference values into one JSON object string. A
     * parse or put error stops filling at that point and returns whatever was added so far.
     */
    @JavascriptInterface
    public String getAppDetails() {
        PackageManager pm = context.getPackageManager();
        String packageName = "";
        String versionName = "";
        int versionCode = 0;
        String appName = "";
        try {
            packageName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            // Falls back to "App" when no ApplicationInfo is returned. The cast holds because that
            // fallback literal is a String.
            appName = (String) (applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : "App");
        } catch (PackageManager.NameNotFoundException exception) {
            // On lookup failure, packageName may already be set while version fields stay at ""/0
            // and appName stays "".
            exception.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject deviceInfo = new JSONObject();
        try {
            String deviceid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int version = Build.VERSION.SDK_INT;

            // app configured values
            Properties configProperties = AppConfig.getConfig(context);
            // Config entries are added first, so any config key that shares a name with a fixed
            // key below is overwritten by the fixed value.
            for (String configProperty : configProperties.stringPropertyNames()) {
                deviceInfo.put(configProperty, configProperties.getProperty(configProperty));
            }

            // shared preferences values
            JSONObject preferenceValues = new JSONObject();
            String docUpload = preferences.getString("DOC_UPLOAD", "false");
            preferenceValues.put("doc_upload", docUpload);

            deviceInfo.put("app_name", appName);
            deviceInfo.put("version_code", versionCode);
            deviceInfo.put("version_name", versionName);
            deviceInfo.put("package_name", packageName);
            deviceInfo.put("deviceid", deviceid);
            deviceInfo.put("brand", brand);
            deviceInfo.put("manufacturer", manufacturer);
            deviceInfo.put("model", model);
            deviceInfo.put("version_sdk_number", version);
            deviceInfo.put("document_path", AppConfig.documentPath);
            deviceInfo.put("app_status", preferences.getInt("APP_STATUS", 0));
            // The page reads first_launch from here and clears it with updateFirstLaunchStatus,
            // which stops the folder wipe in buildAppInfo on later launches.
            deviceInfo.put("first_launch", preferences.getBoolean("FIRST_LAUNCH", true));
            deviceInfo.put("language", preferences.getString("APP_LANGUAGE", "en"));
            deviceInfo.put("default_language", "en");
            deviceInfo.put("user_name", preferences.getString("USER_NAME", ""));
            deviceInfo.put("password", preferences.getString("PASSWORD", ""));
            // Builds the app-private files directory URL from the package name.
            deviceInfo.put("file_url", "file:///data/data/" + packageName + "/files/");

            JSONObject activeUser = new JSONObject();
            String jsActiveUser = preferences.getString("ACTIVE_USER", "");
            // ACTIVE_USER holds JSON stored by setActiveUser. An empty string yields {}, and
            // malformed JSON throws and ends the object here.
            activeUser = !jsActiveUser.equals("") ? new JSONObject(jsActiveUser) : activeUser;
            deviceInfo.put("active_user", activeUser);

            JSONObject guestUser = new JSONObject();
            String jsActiveGuest = preferences.getString("GUEST_USER", "");
            // Same handling for the guest user JSON stored by updateGuestUser.
            guestUser = !jsActiveGuest.equals("") ? new JSONObject(jsActiveGuest) : guestUser;
            deviceInfo.put("guest_user", guestUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceInfo.toString();
    }

    @JavascriptInterface
    public boolean changeAppLanguage(String language) {
        preferences.putString("APP_LANGUAGE", language);
        return true;
    }

    @JavascriptInterface
    public boolean changeUserProfilePic(String userId, String picPath) {
        // Looks up the person by id and stores the new picture path with replace. Returns true
        // only when a person with a positive id was found and updated.
        Person person = SingletonRegistry.getPersonRepository().find(SingletonRegistry.getPersonRepository().getColumns(),"id=?",new String[]{userId});
        if(person!=null && person.getId()>0){
            person.setDp(picPath);
            // insert into database
            SingletonRegistry.getPersonRepository().replace(person);
        }
        return person != null && person.getId() > 0;
    }

    @JavascriptInterface
    public boolean setActiveUser(String user) {
        // Stores the string as given. getAppDetails later parses it as a JSON object.
        preferences.putString("ACTIVE_USER", user);
        return true;
    }

    @JavascriptInterface
    public boolean updateGuestUser(String user) {
        preferences.putString("GUEST_USER", user);
        return true;
    }

    @JavascriptInterface
    public void updateFirstLaunchStatus() {
        // After this, buildAppInfo no longer empties the document folder on start.
        preferences.putBoolean("FIRST_LAUNCH", false);
    }

    @JavascriptInterface
    public void exitApp() {
        // Clears the login flag before finishing the activity.
        preferences.putBoolean("LOGIN_STATUS", false);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public void showAppRate() {
        try {
            // Any exception from the rating helper is logged so a page call never fails because of
            // it.
            AppRater.recordLaunch(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void displayAd(final String adType) {
        System.out.println("displayAd : " + adType);
        // Bridge methods run on a WebView background thread, while ad display touches views, so
        // the work is posted to the main looper.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any adType other than "INTERSTITIAL" takes the default displayAd path.
                if (adType.equals("INTERSTITIAL")) {
                    ((MainActivity) context).showInterstitial();
                } else {
                    ((MainActivity) context).displayAd();
                }
            }
        });
    }

    @JavascriptInterface
    public void showInterstitialAd() {
        try {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).showInterstitial();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*================= JS Bridge DB Features ====================*/
    @JavascriptInterface
    public String getPeople() {
        // Returns every citizen row as a JSON array. An empty table gives "[]".
        String[] columns = SingletonRegistry.getCitizenRepository().getColumns();
        List<Citizen> citizens = SingletonRegistry.getCitizenRepository().findAll(columns);
        return gson.toJson(citizens);
    }

    @JavascriptInterface
    public int getPeopleCount(int userId) {
        int number = 0;
        // A positive userId counts only rows created by that user. Zero or a negative id counts
        // all rows.
        if (userId > 0) {
            String condition = "created_by=?";
            String[] selectionArgs = new String[]{String.valueOf(userId)};
            number = SingletonRegistry.getCitizenRepository().getCount(condition, selectionArgs);
        } else {
            number = SingletonRegistry.getCitizenRepository().getCount();
        }

        return number;
    }

    @JavascriptInterface
    public String getPerson(String rowId) {
        String[] columns = SingletonRegistry.getCitizenRepository().getColumns();
        // Returns "null" when no citizen matches, since Gson serializes a null object as that
        // string.
        Citizen citizen = SingletonRegistry.getCitizenRepository().findCitizen(columns, "id=?", new String[]{rowId});
        return gson.toJson(citizen);
    }

    @JavascriptInterface
    public String getBasicProfiles() {
        List<Person> people = SingletonRegistry.getPersonRepository().findAll(SingletonRegistry.getPersonRepository().getColumns());
        return gson.toJson(people);
    }

    @JavascriptInterface
    public boolean deleteEncountersByPerson(String json) throws JSONException {
        // Expects an array of objects, each with a "patient_id" key. A missing key throws
        // JSONException to the caller after earlier deletions have already run.
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String patientId = jsonObject.getString("patient_id");
            // Deletes through the encounter repository by patient id. The result is true
            // regardless of how many rows were removed.
            SingletonRegistry.getEncounterRepository().deleteWhere("patient_id=?", new String[]{patientId});
        }
        return true;
    }

    @JavascriptInterface
    public String getLastEncounterTopResult(String patientId) {
        // The last element in the list the repository returns is taken as the latest encounter.
        List<Encounter> encounters = SingletonRegistry.getEncounterRepository().findAll(SingletonRegistry.getEncounterRepository().getColumns(), "patient_id=?", new String[]{patientId});
        Encounter encounter = null;
        EncounterTopResult topResult = null;
        if (encounters.size() > 0) {
            encounter = encounters.get(encounters.size() - 1);
            if (encounter != null && encounter.getId() > 0) {
                topResult = SingletonRegistry.getEncounterTopResultRepository().find(SingletonRegistry.getEncounterTopResultRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            }
        }
        // With no encounters or no matching result, topResult stays null and the page receives
        // "null".
        return gson.toJson(topResult);
    }

    @JavascriptInterface
    public String getEncountersByPerson(String patientId) {
        // Each encounter costs six more single-row queries, one per child record. Any child
        // without a row is set to whatever find returns for no match.
        List<Encounter> encounters = SingletonRegistry.getEncounterRepository().findAll(SingletonRegistry.getEncounterRepository().getColumns(), "patient_id=?", new String[]{patientId});
        for (int i = 0; i < encounters.size(); i++) {
            // get person for the encounter
            Person person = SingletonRegistry.getPersonRepository().find(SingletonRegistry.getPersonRepository().getColumns(), "id=?", new String[]{String.valueOf(encounters.get(i).getPatient_id())});
            // get complaint for the encounter
            EncounterComplaints complaints = SingletonRegistry.getEncounterComplaintsRepository().find(SingletonRegistry.getEncounterComplaintsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get findings for the encounter
            EncounterFindings finding = SingletonRegistry.getEncounterFindingsRepository().find(SingletonRegistry.getEncounterFindingsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get correlations for the encounter
            EncounterCorrelations correlation = SingletonRegistry.getEncounterCorrelationsRepository().find(SingletonRegistry.getEncounterCorrelationsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get foods for the encounter
            EncounterFoods foods = SingletonRegistry.getEncounterFoodsRepository().find(SingletonRegistry.getEncounterFoodsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get top result for the encounter
            EncounterTopResult topResult = SingletonRegistry.getEncounterTopResultRepository().find(SingletonRegistry.getEncounterTopResultRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // set person  children
            encounters.get(i).setPerson(person);
            // The child lookups each return one row per encounter_id, so a second row for the same
            // encounter is not included.
            encounters.get(i).setComplaints(complaints);
            encounters.get(i).setFindings(finding);
            encounters.get(i).setCorrelations(correlation);
            encounters.get(i).setFoods(foods);
            encounters.get(i).setTopResult(topResult);
        }

        return gson.toJson(encounters);
    }

    @JavascriptInterface
    public int deleteEncounters(String json) throws JSONException {
        // Expects an array of objects whose "id" values parse as longs. getString also accepts
        // JSON numbers. A non-numeric id throws NumberFormatException.
        JSONArray jsonArray = new JSONArray(json);
        int response = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            long rowId = Long.parseLong(jsonObject.getString("id"));
            // Adds up the repository's per-row delete results, so the return value totals the rows
            // removed across all ids.
            response += SingletonRegistry.getEncounterRepository().delete(rowId);
        }

        return response;
    }

    @JavascriptInterface
    public String getEncounters() {
        // get all encounters
        List<Encounter> encounters = SingletonRegistry.getEncounterRepository().findAll(SingletonRegistry.getEncounterRepository().getColumns());
        for (int i = 0; i < encounters.size(); i++) {
            // get person for the encounter
            Person person = SingletonRegistry.getPersonRepository().find(SingletonRegistry.getPersonRepository().getColumns(), "id=?", new String[]{String.valueOf(encounters.get(i).getPatient_id())});
            // get complaint for the encounter
            EncounterComplaints complaints = SingletonRegistry.getEncounterComplaintsRepository().find(SingletonRegistry.getEncounterComplaintsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get findings for the encounter
            EncounterFindings finding = SingletonRegistry.getEncounterFindingsRepository().find(SingletonRegistry.getEncounterFindingsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get correlations for the encounter
            EncounterCorrelations correlation = SingletonRegistry.getEncounterCorrelationsRepository().find(SingletonRegistry.getEncounterCorrelationsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get foods for the encounter
            EncounterFoods foods = SingletonRegistry.getEncounterFoodsRepository().find(SingletonRegistry.getEncounterFoodsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // get top result for the encounter
            EncounterTopResult topResult = SingletonRegistry.getEncounterTopResultRepository().find(SingletonRegistry.getEncounterTopResultRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounters.get(i).getId())});
            // set person  children
            encounters.get(i).setPerson(person);
            encounters.get(i).setComplaints(complaints);
            encounters.get(i).setFindings(finding);
            encounters.get(i).setCorrelations(correlation);
            encounters.get(i).setFoods(foods);
            encounters.get(i).setTopResult(topResult);
        }

        return gson.toJson(encounters);
    }

    @JavascriptInterface
    public String getEncounter(String encounterId) {
        // get the encounter
        Encounter encounter = SingletonRegistry.getEncounterRepository().findById(SingletonRegistry.getEncounterRepository().getColumns(), Long.parseLong(encounterId));
        if (encounter != null && encounter.getId() > 0) {
            // get person for the encounter
            Person person = SingletonRegistry.getPersonRepository().find(SingletonRegistry.getPersonRepository().getColumns(), "id=?", new String[]{String.valueOf(encounter.getPatient_id())});
            // get complaint for the encounter
            EncounterComplaints complaints = SingletonRegistry.getEncounterComplaintsRepository().find(SingletonRegistry.getEncounterComplaintsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            // get findings for the encounter
            EncounterFindings finding = SingletonRegistry.getEncounterFindingsRepository().find(SingletonRegistry.getEncounterFindingsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            // get correlations for the encounter
            EncounterCorrelations correlation = SingletonRegistry.getEncounterCorrelationsRepository().find(SingletonRegistry.getEncounterCorrelationsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            // get food for the encounter
            EncounterFoods food = SingletonRegistry.getEncounterFoodsRepository().find(SingletonRegistry.getEncounterFoodsRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            // get top result for the encounter
            EncounterTopResult topResult = SingletonRegistry.getEncounterTopResultRepository().find(SingletonRegistry.getEncounterTopResultRepository().getColumns(), "encounter_id=?", new String[]{String.valueOf(encounter.getId())});
            // set person and children
            encounter.setPerson(person);
            encounter.setComplaints(complaints);
            encounter.setFindings(finding);
            encounter.setCorrelations(correlation);
            encounter.setFoods(food);
            encounter.setTopResult(topResult);
        }

        return gson.toJson(encounter);
    }

    @JavascriptInterface
    public long saveEncounter(String data) {
        long response = 0;
        // build encounter object
        Encounter encounter = gson.fromJson(data, Encounter.class);
        // An id of 0 marks a new encounter: it gets created_on and, if datetime is empty, the
        // current GMT time. An existing encounter only gets modified_on.
        if (encounter.getId() == 0) {
            // datetime must be non-null here, since equals is called on it.
            if (encounter.getDatetime().equals("")) {
                encounter.setDatetime(AppHelper.getGMT());
            }
            encounter.setCreated_on(AppHelper.getGMT());
        } else {
            encounter.setModified_on(AppHelper.getGMT());
        }
        // save the encounter
        SingletonRegistry.getEncounterRepository().replace(encounter);
        // Children are saved only if the encounter has a positive id after replace. Otherwise
        // nothing else is written and 0 is returned.
        if (encounter.getId() > 0) {
            // save complaints
            EncounterComplaints complaints = encounter.getComplaints();
            // An existing child keeps its links. A new child (id 0) is tied to this encounter and
            // patient and takes the encounter's creator and creation time.
            if (complaints.getId() > 0) {
                complaints.setCode_value(encounter.getComplaints().getCode_value());
            } else {
                complaints.setEncounter_id(encounter.getId());
                complaints.setPatient_id(encounter.getPatient_id());
                complaints.setCode_value(encounter.getComplaints().getCode_value());
                complaints.setCreated_by(encounter.getCreated_by());
                // For an edited encounter, created_on was not set above, so a newly added child
                // copies whatever created_on came in the JSON.
                complaints.setCreated_on(encounter.getCreated_on());
            }

            SingletonRegistry.getEncounterComplaintsRepository().replace(complaints);

            // save findings
            EncounterFindings findings = encounter.getFindings();
            if (findings.getId() > 0) {
                findings.setCode_value(encounter.getFindings().getCode_value());
            } else {
                findings.setEncounter_id(encounter.getId());
                findings.setPatient_id(encounter.getPatient_id());
                findings.setCode_value(encounter.getFindings().getCode_value());
                findings.setCreated_by(encounter.getCreated_by());
                findings.setCreated_on(encounter.getCreated_on());
            }

            SingletonRegistry.getEncounterFindingsRepository().replace(findings);

            // save correlations
            EncounterCorrelations correlation = encounter.getCorrelations();
            if (correlation.getId() > 0) {
                correlation.setCode_value(encounter.getCorrelations().getCode_value());
            } else {
                correlation.setEncounter_id(encounter.getId());
                correlation.setPatient_id(encounter.getPatient_id());
                correlation.setCode_value(encounter.getCorrelations().getCode_value());
                correlation.setCreated_by(encounter.getCreated_by());
                correlation.setCreated_on(encounter.getCreated_on());
            }

            SingletonRegistry.getEncounterCorrelationsRepository().replace(correlation);

            // save foods
            EncounterFoods foods = encounter.getFoods();
            if (foods.getId() > 0) {
                foods.setCode_value(encounter.getFoods().getCode_value());
            } else {
                foods.setEncounter_id(encounter.getId());
                foods.setPatient_id(encounter.getPatient_id());
                foods.setCode_value(encounter.getFoods().getCode_value());
                foods.setCreated_by(encounter.getCreated_by());
                foods.setCreated_on(encounter.getCreated_on());
            }
            SingletonRegistry.getEncounterFoodsRepository().replace(foods);

            // save results
            EncounterTopResult results = encounter.getTopResult();
            // The top result always gets the encounter id, whether new or existing, before it is
            // replaced.
            results.setEncounter_id(encounter.getId());
            SingletonRegistry.getEncounterTopResultRepository().replace(results);

            // The page gets the saved encounter's id, which it can pass to getEncounter.
            response = encounter.getId();

        }

        return response;
    }

    @JavascriptInterface
    public String deletePeople(String ids) {
        // ids is a comma-separated list such as "3,7". An empty item such as in "3,,7" throws
        // NumberFormatException after the earlier ids were already deleted.
        for (String idRes : ids.split(",")) {
            long id = Long.parseLong(idRes);
            if (id > 0) {
                SingletonRegistry.getPersonRepository().delete(id);
                // Each person's files live under documentPath/person/<id>, and that folder is
                // removed with the person row.
                File appPersonBasePath = new File(AppConfig.documentPath + "/person/" + id);
                if (appPersonBasePath.exists()) {
                    String cmd = "rm -r " + appPersonBasePath;
                    Runtime run = Runtime.getRuntime();
                    try {
                        // waitFor blocks until the shell removal finishes, so the folder is gone
                        // before the next id is handled.
                        run.exec(cmd).waitFor();
                    } catch (IOException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns the refreshed citizen list so the page can redraw without a second call.
        return getPeople();
    }

    @JavascriptInterface
    public String savePerson(String jsonData, int loggedInUser) {
        // build citizen object
        Citizen citizen = gson.fromJson(jsonData, Citizen.class);
        // build Person Object
        Person person = citizen.getPerson();
        // A person is stored before the citizen, address and attributes, because all of them take
        // the person's id.
        if (person.getCreated_on().equals("")) {
            person.setCreated_on(AppHelper.getGMT());
        }
        // insert into person table
        SingletonRegistry.getPersonRepository().replace(person);
        // Child rows are written only when the person has a positive id after replace.
        if (person.getId() > 0) {

            // update id in citizen
            citizen.setId(person.getId());

            if (citizen.getCreated_on().equals("")) {
                citizen.setCreated_on(AppHelper.getGMT());
            }

            // replace the citizen
            citizen.setSynch(0);
            SingletonRegistry.getCitizenRepository().replace(citizen);

            // build address object
            Address address = citizen.getAddress();
            address.setPerson_id(person.getId());
            // The address records the logged-in user as creator. migrateOldTableData passes 0
            // here.
            address.setCreated_by(loggedInUser);
            if (address.getCreated_on().equals("")) {
                address.setCreated_on(AppHelper.getGMT());
            }
            // insert into address table
            SingletonRegistry.getAddressRepository().replace(address);

            // save person attributes
            List<PersonAttributes> attributes = citizen.getAttributes();
            // Each attribute is tied to this person and replaced one at a time. An empty list
            // writes nothing.
            for (int i = 0; i < attributes.size(); i++) {
                attributes.get(i).setPerson_id(person.getId());
                SingletonRegistry.getPersonAttributesRepository().replace(attributes.get(i));
            }
        }

        if (citizen.getId() > 0) {
            // Returns the saved record as read back from the store, or "" when the person could
            // not be saved.
            return getPerson(String.valueOf(citizen.getId()));
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public String getOldData() throws JSONException {
        JSONObject responseObject = new JSONObject();
        try {

            // get old users and records; status is true only while no person exists yet
            List<?> users = SingletonRegistry.getUserDetailsRepository().findAll(SingletonRegistry.getUserDetailsRepository().getColumns());
            List<?> records = SingletonRegistry.getUserRecordsRepository().findAll(SingletonRegistry.getUserRecordsRepository().getColumns());
            List<Person> persons = SingletonRegistry.getPersonRepository().findAll(SingletonRegistry.getPersonRepository().getColumns());
            if (persons.size() > 0) {
                responseObject.put("status", false);
            } else {
                responseObject.put("status", true);
            }
            // gson.toJson yields strings, so users and records are JSON text nested as string
            // values that the page must parse again.
            responseObject.put("users", gson.toJson(users));
            responseObject.put("records", gson.toJson(records));
        } catch (SQLiteException e) {
            // If a table is missing or unreadable, status is false and users/records may be absent
            // from the response.
            responseObject.put("status", false);
        }

        return responseObject.toString();
    }

    @JavascriptInterface
    public boolean migrateOldTableData(String peopleJson, String encounterJson) throws JSONException {
        // migrate patients to person table
        boolean success = true;
        // People are migrated before encounters because each encounter is matched to a person by
        // name below. Empty strings skip a section.
        if (!peopleJson.equals("")) {
            JSONArray peopleArray = new JSONArray(peopleJson);
            for (int i = 0; i < peopleArray.length(); i++) {
                String citizenJson = peopleArray.getJSONObject(i).toString();
                // Creator id 0 is passed since migrated rows have no logged-in user.
                savePerson(citizenJson, 0);
            }
        }

        // migrate encounter table
        if (!encounterJson.equals("")) {
            JSONArray encounterArray = new JSONArray(encounterJson);
            for (int i = 0; i < encounterArray.length(); i++) {
                Encounter encounter = null;
                JSONObject encounterObject = encounterArray.getJSONObject(i);
                // A missing "patient_name" key throws JSONException and stops the migration
                // partway.
                String patientName = encounterObject.getString("patient_name");

                // get person for the encounter
                Person person = SingletonRegistry.getPersonRepository().find(SingletonRegistry.getPersonRepository().getColumns(), "first_name=?", new String[]{patientName});

                if (person != null && person.getId() > 0) {
                    encounter = gson.fromJson(encounterObject.toString(), Encounter.class);
                    // A patient_id already present in the old data is kept. Only 0 is replaced
                    // with the matched person's id.
                    if (encounter != null && encounter.getPatient_id() == 0) {
                        encounter.setPatient_id(person.getId());
                    }
                }

                if (encounter != null) {
                    // Round-trips through JSON so saveEncounter applies its timestamp rules and
                    // saves the child rows.
                    saveEncounter(gson.toJson(encounter));
                } else {
                    // An unmatched encounter is skipped and marks the migration as not fully
                    // successful, but the loop continues with the rest.
                    success = false;
                }

            }
        }

        return success;
    }
}
