/*
 * Checks two helpers. PlaybackStateCompatApi21.createFolder must make a directory under the app's
 * storage. unzip must write a zip's ordinary entries into that directory, drop an entry whose path
 * climbs out with "..", and still return true.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R8 merged helpers: WindvaneInitial makes the UC core folder and unpacks the core zip into it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackStateCompatApi21Test {

    @Test
    public void unzipSkipsOnlyTheEntryThatLeavesTheFolder() throws Exception {
        // The escaping entry comes first, so skipping it must not stop extraction of the later
        // "lib/core.so". That later entry also needs its "lib" subfolder created.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("../escape.so"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("lib/core.so"));
            zip.write("core".getBytes(StandardCharsets.UTF_8));
        }
        // As WindvaneInitial unpacks the UC core: into the folder createFolder makes under the app's files.
        File dir = PlaybackStateCompatApi21.createFolder(RuntimeEnvironment.getApplication(), "windvane/ucsdk");
        assertTrue(dir.isDirectory());
        assertTrue(PlaybackStateCompatApi21.unzip(new ByteArrayInputStream(bytes.toByteArray()), dir.getAbsolutePath()));
        // The target folder's parent is where "../escape.so" would land if it were written.
        assertFalse(new File(dir.getParentFile(), "escape.so").exists());
        assertEquals("core", new String(Files.readAllBytes(new File(dir, "lib/core.so").toPath()), StandardCharsets.UTF_8));
    }
}
