package app.response;

import android.util.Log;

import com.meizu.cloud.pushsdk.e.c.a_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.request.RequestParams;

/**
 * Answers and failures of the push SDK's HTTP helper: saves downloads, turns failures into errors.
 */
public final class ErrorHandler {
    private static final String TAG = "ErrorHandler";

    /** Writes a download's body to directory/fileName (the directory is made when missing). */
    public static void handle(l_2 response, String directory, String fileName) throws IOException {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = response.e; FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            out.flush();
        }
    }

    /** Fills an error answer of the server (code 400 and up): its code, body and kind. */
    public static void errorResponseAction(a_2 error, RequestParams request, int code) {
        error.a(code);
        error.b("responseFromServerError");
        l_2 response = error.d();
        if (response != null && response.e != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int read;
                while ((read = response.e.read(chunk)) != -1) {
                    out.write(chunk, 0, read);
                }
                error.a(out.toString("UTF-8"));
            } catch (IOException e) {
                Log.w(TAG, "error body of " + request.url, e);
            }
        }
        logError(error);
    }

    public static void logError(a_2 error) {
        Log.w(TAG, "code=" + error.getErrorCode() + " detail=" + error.getErrorDetail() + " body=" + error.getErrorBody(), error);
    }

    /** A failure without an answer (no connection, a broken body): code 0, kind connectionError. */
    public static a_2 fromException(Exception e) {
        a_2 error = new a_2(e);
        error.a(0);
        error.b("connectionError");
        return error;
    }
}
