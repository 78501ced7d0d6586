/*
 * Unpacks a zip archive into a directory, returns the paths of extracted .js files, and deletes
 * the archive once every entry is written. Each entry name passes checkEntryName before anything
 * is created for it. Directory entries are made directly, and file entries get their parent
 * directories made level by level before their bytes are copied.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip包解压工具类
 */
public final class ZipExtractor {

    /**
     * Paths are joined by string concatenation, so extractPath needs a trailing separator.
     * Returned paths follow the archive's entry order. Any IOException stops extraction and leaves
     * the archive file in place.
     */
    public static List<String> extractZip(File zip, String extractPath) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        List<String> js = new ArrayList<>();
        try {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        int BUFFER = 1024;
        // One buffer is reused for every entry.
        byte[] buffer = new byte[BUFFER];
        while (entries.hasMoreElements()) {
            ZipEntry ze = entries.nextElement();
            checkEntryName(extractPath, ze.getName());
            if (ze.isDirectory()) {
                DebugLog.traceEvent("ze.getName() = " + ze.getName());
                String name = extractPath + ze.getName();
                // 目录名按 GB2312 重新解码
                name = new String(name.getBytes("8859_1"), "GB2312");
                File folder = new File(name);
                // mkdir creates one level only and its result is not checked; file entries make
                // their own parent directories below.
                folder.mkdir();
                continue;
            }
            if (ze.getName().endsWith(".js")) {
                js.add(extractPath + ze.getName());
            }

            String entryName = ze.getName();
            String fileName;
            String extractDir = "";
            File file;
            // Example: entry a/b/c.js with extractPath /x/ creates /x/a/ and /x/a/b/, writes
            // /x/a/b/c.js and records that path in the returned list.
            String[] ns = entryName.split("/");
            if (ns.length > 1) {
                String s = extractPath;
                for (int i = 0; i < ns.length - 1; i++) {
                    s = s + ns[i] + "/";
                    extractDir = s;
                    File dir = new File(extractDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
                fileName = ns[ns.length - 1];
                file = new File(extractDir, fileName);
            } else {
                fileName = entryName;
                file = new File(extractPath, fileName);
            }
            OutputStream os = null;
            InputStream is = null;
            try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            is = new BufferedInputStream(zipFile.getInputStream(ze));
            int readLen;
            while ((readLen = is.read(buffer, 0, BUFFER)) != -1) {
                os.write(buffer, 0, readLen);
            }
            } finally {
                // Nested finally blocks close the output stream even if closing the input throws.
                try {
                    if (is != null) {
                        is.close();
                    }
                } finally {
                    if (os != null) {
                        os.close();
                    }
                }
            }
        }
        } finally {
            zipFile.close();
        }
        // Reached only when every entry was extracted without an exception.
        if (zip.isFile()) {
            zip.delete();
        }
        return js;
    }

    /**
     * Both paths are made canonical, resolving .. and symbolic links, and the target must start
     * with the base plus a separator. With base /data/out, entry ../out2/x resolves to
     * /data/out2/x, which starts with /data/out but not /data/out/, so it is rejected.
     */
    private static void checkEntryName(String extractPath, String entryName) throws IOException {
        File base = new File(extractPath).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        String target = new File(base, entryName).getCanonicalPath();
        if (!target.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
    }
}
