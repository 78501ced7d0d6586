/*
 * One filter type usable as both FileFilter and FilenameFilter, since it declares both accept
 * overloads.
 */
package app.filter2;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public interface FileAndNameFilter extends FileFilter, FilenameFilter {
    @Override
    boolean accept(File file);

    @Override
    boolean accept(File file, String string);
}
