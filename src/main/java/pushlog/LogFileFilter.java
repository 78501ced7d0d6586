/*
 * Accepts only files whose name ends with .log.txt, matched case-sensitively.
 */
package pushlog;

import java.io.File;
import java.io.FileFilter;

public final class LogFileFilter implements FileFilter {

    @Override
    public final boolean accept(File pathName) {
        return pathName.getName().endsWith(".log.txt");
    }
}
