package com.quanoto.base.util.file;

import java.io.BufferedReader;

/**
 * Receives a reader and may throw any exception back to its caller.
 */
public interface FileUtils$ReaderCallback {
    void handleReader(BufferedReader bufferedReader) throws Exception;
}
