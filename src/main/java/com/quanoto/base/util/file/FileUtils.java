package com.quanoto.base.util.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads text files line by line through a ReaderCallback.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The lines of the file joined by newlines, or null when the file is missing or unreadable.
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        ReaderCallback callback = reader -> {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first) {
                    builder.append("\n");
                }
                first = false;
                builder.append(line);
            }
        };
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            callback.handleReader(reader);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives a reader and may throw any exception back to its caller.
     */
    public interface ReaderCallback {
        void handleReader(BufferedReader bufferedReader) throws Exception;
    }
}
