/*
 * Writes a five-byte file to the app's cache directory and uploads it through
 * ImageUploadService.updateAvatar against a local server. It then checks that a multipart POST
 * with a fileData part arrived, and that the first URL in the answer's imageUrlList reached
 * onSuccess. onFail records the message, so a failure puts a string in results that will not equal
 * the expected URL.
 */
package com.quanoto.modules.net.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allania.base.net.img.ImageUploadService;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.LocalApiServer;
import com.zalmefen.yiupin.Consent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Image upload API: ImageUploadService.updateAvatar posts the image as multipart fileData to /api/user/image. */
@RunWith(RobolectricTestRunner.class)
public class QuanotoUploadManagerTest {

    // job: Image upload API, the returned image URL reaches the callback
    @Test
    public void uploadsTheImageAndReturnsItsUrl() throws Exception {
        Consent.agree();
        List<Object> results = new ArrayList<>();
        try (LocalApiServer server = LocalApiServer.start()) {
            server.answer("/api/user/image", "{\"code\":0,\"body\":{\"imageUrlList\":[\"http://img/1.jpg\"]}}");
            File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
            // The bytes open with the JPEG start-of-image marker 0xFF 0xD8, followed by three
            // filler bytes. The server does not check the content.
            Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            ImageUploadService.updateAvatar(image.getPath(), new BaseManager.UIDataCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    results.add(url);
                }

                @Override
                public void onFail(int code, String msg) {
                    results.add(msg);
                }
            });
            // The test waits for either callback before looking up the hit. A failure then
            // surfaces as a mismatch on results.get(0), not as a timeout.
            LocalApiServer.idleUntil(() -> !results.isEmpty());
            LocalApiServer.Hit hit = server.await("/api/user/image");
            assertEquals("POST", hit.method);
            // The content type is passed as the failure message, so a wrong type shows what was
            // sent.
            assertTrue(hit.header("Content-Type"), hit.header("Content-Type").startsWith("multipart/form-data"));
            // The recorded body is the whole request read as UTF-8, so the part header can be
            // searched as text.
            assertTrue(hit.body.contains("name=\"fileData\""));
            assertEquals("http://img/1.jpg", results.get(0));
        }
    }
}
