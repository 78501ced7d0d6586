/*
 * Drives the photo upload view against a local API server. A test JPEG written into the activity's
 * cache folder is handed to selectPhoto along with the server's upload URL. A recording callback
 * collects whatever the view reports. Each test waits for that list to fill, then checks the
 * request the server saw, the first reported value and, on refusal, the toast text. The callback
 * records a success as its URL and a network error as the literal "error", so both outcomes can
 * share one list.
 */
package image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.quanoto.modules.brick.image.UploadImageView;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Image upload pipeline: the upload view sends the picked photo (copied, resized, compressed) and shows the result. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    /**
     * Writes a blank 1200×1600 bitmap as a quality-90 JPEG to picked.jpg, so the view reads a real
     * image file; every call reuses the same cache file name.
     */
    private static File photo(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Delete and empty-image clicks are ignored, so only upload outcomes land in results, in the
     * order they arrive.
     */
    private static UploadImageView.UploadCallback recorder(List<String> results) {
        return new UploadImageView.UploadCallback() {
            @Override
            public void onDelete() {
            }

            @Override
            public void onUploadSuccess(String url) {
                results.add(url);
            }

            @Override
            public void onNetworkError() {
                results.add("error");
            }

            @Override
            public void onEmptyImageClick() {
            }
        };
    }

    // job: image upload pipeline: the photo goes up as multipart fileData, the server's URL comes back, the picked file stays
    @Test
    public void pickedPhotoIsUploadedAndItsUrlReturned() throws Exception {
        Activity activity = Consent.agree();
        File picked = photo(activity);
        List<String> results = new ArrayList<>();
        try (LocalApiServer server = LocalApiServer.start()) {
            // The reply lists two URLs, and the assertion below expects only the first one to
            // reach onUploadSuccess.
            server.answer("/api/user/image", "{\"code\":0,\"body\":{\"imageUrlList\":[\"http://img/2.jpg\",\"http://img/3.jpg\"]}}");
            UploadImageView view = new UploadImageView(activity);
            view.setUploadImageViewCallBack(recorder(results));
            view.selectPhoto(server.url + "/api/user/image", picked.getPath(), true);
            // Waits until the callback has recorded an outcome, so the request and result checks
            // below see a finished upload.
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            LocalApiServer.Hit hit = server.await("/api/user/image");
            assertTrue(hit.header("Content-Type").startsWith("multipart/form-data"));
            assertTrue(hit.body.contains("name=\"fileData\""));
            assertEquals("http://img/2.jpg", results.get(0));
            // The original picked file must still exist after the upload.
            assertTrue(picked.exists());
        }
    }

    // job: image upload pipeline: a refused upload (negative code) reports the error with the server's message
    @Test
    public void refusedUploadReportsTheServersMessage() throws Exception {
        Activity activity = Consent.agree();
        File picked = photo(activity);
        List<String> results = new ArrayList<>();
        try (LocalApiServer server = LocalApiServer.start()) {
            // A negative code with a msg field is the refusal case: the view is expected to call
            // onNetworkError and show msg as a toast.
            server.answer("/api/user/image", "{\"code\":-3,\"msg\":\"too large\"}");
            UploadImageView view = new UploadImageView(activity);
            view.setUploadImageViewCallBack(recorder(results));
            view.selectPhoto(server.url + "/api/user/image", picked.getPath(), true);
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            assertEquals("error", results.get(0));
            assertEquals("too large", ShadowToast.getTextOfLatestToast());
        }
    }
}
