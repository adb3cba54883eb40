/*
 * Drives the bridge's image and document pickers under Robolectric. Each action must start the
 * right activity for a result. Feeding a result back through handleActivityResult must then call
 * the matching page callback, delivered as a javascript: URL on the activity's web view. That
 * callback carries the chosen URI, or an empty string on cancel or failure. Every test except the
 * permission-dialog test grants permissions first. A small content provider answers the gallery
 * query with a file path the test controls. Cropping is run through both the uCrop screen and the
 * system crop action.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.ralvira.main.YmConstants;
import com.ralvira.main.YmHandler;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

public class ImagesTest extends AppTestBase {

    /** A media provider that gives the path of the one picture it holds. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every instance and test; each test sets it before the
         * provider is queried, and the selection test changes it between two results.
         */
        static String path;

        public boolean onCreate() { return true; }
        /**
         * The URI, projection and selection are ignored, so the bridge gets this one DATA column
         * whatever it asks for.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Callbacks reach the page as javascript: URLs loaded into the web view, so the last loaded
     * URL is the last callback made.
     */
    private String lastJs() {
        return Shadows.shadowOf(controller.get().webView).getLastLoadedUrl();
    }

    /**
     * Takes the next activity started for a result, so each test can check the intent and request
     * code the bridge chose.
     */
    private ShadowActivity.IntentForResult started() {
        return Shadows.shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    @Test
    public void captureImageStartsCameraWithFileProviderUriAndReturnsIt() {
        grantPermissions();
        JsBridge bridge = bridge();
        bridge.captureImage();
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(YmConstants.CAMERA_REQUEST, camera.requestCode);
        // The camera is told to write to this content URI, and a successful result hands the same
        // URI back to the page.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.nornera.vitamindeficiencyfinder.free.fileprovider", output.getAuthority());

        // The data intent is null, so the URI in the callback can only come from the one kept when
        // the camera was started; a cancelled result gives an empty string.
        bridge.handleActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals("javascript:RalviRaCallback.afterCaptureImage('" + output + "')", lastJs());
        bridge.handleActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:RalviRaCallback.afterCaptureImage('')", lastJs());
    }

    @Test
    public void captureImageWithoutPermissionsShowsTheDialog() {
        JsBridge bridge = bridge();
        // Permissions are not granted here, so the bridge shows a dialog instead of starting the
        // camera.
        bridge.captureImage();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains("camera"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the started activity is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent settings = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void selectedImageIsCopiedAndReturned() throws Exception {
        grantPermissions();
        JsBridge bridge = bridge();
        bridge.selectImage();
        ShadowActivity.IntentForResult gallery = started();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(YmConstants.GALLERY_REQUEST, gallery.requestCode);

        File picture = new File(app().getFilesDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Media.path = picture.getPath();
        // Registers Media under the authority of the content URIs below, so the bridge's query for
        // the picked image reaches it.
        Robolectric.setupContentProvider(Media.class, "media.test");
        bridge.handleActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
        // Strips the callback wrapper, leaving the URL between the quotes.
        String url = lastJs().replaceAll("^javascript:RalviRaCallback.afterSelectImage\\('(.*)'\\)$", "$1");
        File copy = new File(Uri.parse(url).getPath());
        // The copy keeps the source's extension and all three bytes.
        assertTrue(copy.getPath().endsWith(".png"));
        assertEquals(3, copy.length());

        // The query now returns a path with no file behind it, and the page gets an empty string.
        Media.path = new File(app().getFilesDir(), "missing.png").getPath();
        bridge.handleActivityResult(1002, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/2")));
        assertEquals("javascript:RalviRaCallback.afterSelectImage('')", lastJs());
    }

    @Test
    public void cropsStartAndReturnTheirImage() throws Exception {
        grantPermissions();
        JsBridge bridge = bridge();
        File picture = new File(app().getFilesDir(), "picture.jpg");
        FileOutputStream jpeg = new FileOutputStream(picture);
        // A real 40 by 30 JPEG is written because the uCrop screen decodes the picture to show it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        jpeg.close();
        bridge.cropImage(picture.getPath());
        ShadowActivity.IntentForResult ucrop = started();
        assertEquals(UCrop.REQUEST_CROP, ucrop.requestCode);
        // Runs uCrop's background tasks inline on the calling thread, so idling the main looper
        // below is enough to deliver the decoded image to the view.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Builds the uCrop activity from the exact intent the bridge started, so its input path
        // comes from the bridge's extras.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, ucrop.intent).setup().get();
        UCropView cropView = screen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        assertTrue(cropView.isShown());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picture.getPath(), cropView.getCropImageView().getImageInputPath());
        // uCrop reports its output as the EXTRA_OUTPUT_URI extra, and that URI goes to
        // afterCropImage unchanged.
        bridge.handleActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        assertEquals("javascript:RalviRaCallback.afterCropImage('" + Uri.fromFile(picture) + "')", lastJs());

        // Calling the handler directly takes the other crop route, the system crop action, which
        // the bridge's cropImage did not use above.
        new YmHandler(controller.get()).cropImage(picture.getPath());
        ShadowActivity.IntentForResult systemCrop = started();
        assertEquals("com.android.camera.action.CROP", systemCrop.intent.getAction());
        assertEquals(YmConstants.CROP_REQUEST, systemCrop.requestCode);
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The system crop returns a bitmap in the data extra; the bridge saves it and passes the
        // saved file's URI, which is checked below to be a real file.
        bridge.handleActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        String url = lastJs().replaceAll("^javascript:RalviRaCallback.afterCropImage\\('(.*)'\\)$", "$1");
        assertTrue(new File(Uri.parse(url).getPath()).isFile());
        bridge.handleActivityResult(1004, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:RalviRaCallback.afterCropImage('')", lastJs());
    }

    @Test
    public void selectDocStartsThePicker() {
        grantPermissions();
        JsBridge bridge = bridge();
        bridge.selectDoc();
        ShadowActivity.IntentForResult picker = started();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(YmConstants.FILE_PICK_REQUEST, picker.requestCode);
        // Reuses the request code the bridge chose; the content URI reaches afterSelectDoc
        // unchanged, and a cancel gives an empty string.
        bridge.handleActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs.test/document/7")));
        assertEquals("javascript:RalviRaCallback.afterSelectDoc('content://docs.test/document/7')", lastJs());
        bridge.handleActivityResult(picker.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:RalviRaCallback.afterSelectDoc('')", lastJs());
    }
}
