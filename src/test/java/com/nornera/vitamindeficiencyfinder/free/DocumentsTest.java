/*
 * Checks the bridge's file helpers against real files. Text written under a named folder of the
 * app's files directory reads back both from disk and through the bridge. A document is moved from
 * a temporary file into the document folder, opened through a viewer intent and then removed. An
 * image path opens a viewer with an image type. The document test must run its steps in order,
 * because viewing, removing and the second move all act on the URI that the first move returned.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.ralvira.utility.AppConfig;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

public class DocumentsTest extends AppTestBase {

    /**
     * Reads a whole file as UTF-8 in one token. The \A delimiter matches only at the start of
     * input, so next() returns everything; an empty file would make next() throw instead of
     * returning an empty string.
     */
    private static String read(File file) throws Exception {
        Scanner scanner = new Scanner(file, "UTF-8").useDelimiter("\\A");
        String text = scanner.next();
        scanner.close();
        return text;
    }

    @Test
    public void writtenFileReadsBackFromTheFilesFolder() throws Exception {
        JsBridge bridge = bridge();
        // The non-ASCII character checks that the text survives the round trip as UTF-8, which is
        // how read() decodes it.
        assertTrue(bridge.writeToFile("notes", "a.json", "{\"a\":\"ü\"}"));
        assertEquals("{\"a\":\"ü\"}", read(new File(app().getFilesDir(), "notes/a.json")));
        assertEquals("{\"a\":\"ü\"}", bridge.readFromFile("notes", "a.json"));
        // A file that is not there gives an empty string, not null or an exception.
        assertEquals("", bridge.readFromFile("notes", "missing.json"));
    }

    @Test
    public void documentIsMovedViewedAndRemoved() throws Exception {
        JsBridge bridge = bridge();
        // FileOutputStream does not create folders, so the Temp folder under the document path
        // must already exist.
        File temp = new File(AppConfig.documentPath, "Temp/scan.pdf");
        FileOutputStream out = new FileOutputStream(temp);
        out.write("%PDF-1.4".getBytes());
        out.close();

        // The source is passed as a file URI and the target as a path relative to the document
        // folder; the reply is the target's file URI.
        String moved = bridge.moveDocument(Uri.fromFile(temp).toString(), "person/1/scan.pdf", "camera");
        File target = new File(AppConfig.documentPath, "person/1/scan.pdf");
        assertEquals(Uri.fromFile(target).toString(), moved);
        assertFalse(temp.exists());
        assertEquals("%PDF-1.4", read(target));

        bridge.viewDocument(moved);
        Intent viewer = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.nornera.vitamindeficiencyfinder.free.fileprovider", viewer.getData().getAuthority());
        // The read grant lets the viewer app open the content URI that the bridge built for the
        // moved file.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(bridge.removeDocument(moved));
        assertFalse(target.exists());
        // Once the file is removed, a second removal reports false, and moving the missing file
        // gives an empty string.
        assertFalse(bridge.removeDocument(moved));
        assertEquals("", bridge.moveDocument(moved, "person/1/again.pdf", "camera"));
    }

    @Test
    public void viewImageOpensTheImage() throws Exception {
        JsBridge bridge = bridge();
        File image = new File(AppConfig.documentPath, "dp.jpg");
        // The file is left empty, so the image type asserted below can only come from its name.
        new FileOutputStream(image).close();
        bridge.viewImage(image.getPath());
        Intent viewer = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("image/jpeg", viewer.getType());
    }
}
