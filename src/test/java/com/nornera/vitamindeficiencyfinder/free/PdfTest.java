/*
 * Checks the PDF the bridge builds from HTML. It looks at the file's header, the page text and its
 * escaping, and the page count. It checks that each offset in the cross-reference table points at
 * its object. It also checks that long text wraps onto a second page and that a PDF viewer is
 * started.
 */
package com.nornera.vitamindeficiencyfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvira.utility.AppConfig;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

public class PdfTest extends AppTestBase {

    /**
     * Expects exactly one PDF in the document folder. ISO-8859-1 maps each byte to one char, so
     * string indexes equal the byte offsets held in the xref table.
     */
    private static String onlyPdf() throws Exception {
        File[] pdfs = new File(AppConfig.documentPath).listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        return new String(Files.readAllBytes(pdfs[0].toPath()), "ISO-8859-1");
    }

    @Test
    public void createPdfWritesThePageTextAndOpensIt() throws Exception {
        bridge().createPdf("<h1>Title</h1><p>Two lines (a) \\ b</p>");
        String pdf = onlyPdf();
        assertTrue(pdf.startsWith("%PDF-1.4"));
        // The heading ends with an empty line, and (, ) and \ in the text are escaped with a
        // backslash, as PDF string syntax needs.
        assertTrue(pdf.contains("(Title) Tj T* () Tj T* (Two lines \\(a\\) \\\\ b) Tj T*"));
        assertTrue(pdf.contains("/Count 1"));
        int xref = pdf.indexOf("xref");
        // The file must end with startxref followed by the byte offset of the xref keyword.
        assertTrue(pdf.endsWith("startxref\n" + xref + "\n%%EOF\n"));
        // After the split, entry 0 is the xref keyword, entry 1 the subsection header and entry 2
        // the free entry for object 0, so entry 2+i starts with object i's ten-digit offset.
        String[] entries = pdf.substring(xref).split("\n");
        for (int i = 1; i <= 5; i++) {
            assertTrue(pdf.startsWith(i + " 0 obj", Integer.parseInt(entries[2 + i].substring(0, 10))));
        }
        Intent viewer = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
    }

    @Test
    public void longTextIsWrappedOntoMorePages() throws Exception {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            html.append(i).append("<br>");
        }
        // One 100-character line with no breaks, placed after 60 short numbered lines.
        html.append(new String(new char[100]).replace('\0', 'x'));
        bridge().createPdf(html.toString());
        String pdf = onlyPdf();
        // The second page appears as object 6 beside object 4 in the page tree.
        assertTrue(pdf.contains("/Kids [4 0 R 6 0 R ] /Count 2"));
        // The long line breaks after 90 characters, leaving 10 on the next line.
        assertTrue(pdf.contains("(" + new String(new char[90]).replace('\0', 'x') + ") Tj T* (xxxxxxxxxx) Tj T* ET"));
    }
}
