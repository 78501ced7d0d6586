package com.quanoto.pdf;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.share.AppContextHolder;

/**
 * The in-app PDF viewer: a web page (pdf_view.html) and its loader script (pdf_view.js) installed
 * under the app's files directory, and the last page read of each file. The app ships no viewer
 * page, so PDFs can be shown only where one has been installed there.
 */
public final class PdfSupport {
    private static final String VIEWER_DIR = "pdf_viewer";
    private static final String PREFS = "pdf_memento";

    private PdfSupport() {
    }

    private static Context context() {
        return AppContextHolder.sApplication;
    }

    /**
     * The directory that holds pdf_view.html and pdf_view.js.
     */
    public static String getViewerDir() {
        return new File(context().getFilesDir(), VIEWER_DIR).getAbsolutePath();
    }

    /**
     * True when the viewer page and its script are installed.
     */
    public static boolean isSupported() {
        return context() != null && new File(getViewerDir(), "pdf_view.html").isFile()
                && new File(getViewerDir(), "pdf_view.js").isFile();
    }

    /**
     * The loader script, with the placeholders that PDFWebView fills in; empty when none is installed.
     */
    public static String getViewerScript() {
        File file = new File(getViewerDir(), "pdf_view.js");
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the memento's page for its file; a memento without a file is not kept.
     */
    public static void saveMemento(PDFMemento memento) {
        if (memento == null || memento.mPDFSavePath == null) {
            return;
        }
        prefs().edit().putString(memento.mPDFSavePath, memento.mCurrentPage).apply();
    }

    /**
     * Never null: a file never read before gives page "-1".
     */
    public static PDFMemento getMemento(String PDFSavePath) {
        String page = PDFSavePath == null ? null : prefs().getString(PDFSavePath, null);
        return new PDFMemento(PDFSavePath, page == null ? "-1" : page);
    }
}
