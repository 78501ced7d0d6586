/*
 * Appends the string form of content plus a newline to APM_ONLINE, in a folder named after the app
 * package on external storage, and creates the folder and file when they are absent.
 */
package app.apm.page;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import core.ServiceRegistry;

public final class LogWriter implements Runnable {
    
    public final Object content;
    public LogWriter(Object content) {
        this.content = content;
    }

    @Override public final void run() {
		RandomAccessFile raf = null;
		
		String packageName = ServiceRegistry.Holder.INSTANCE.context.getPackageName();

		try {
			File path = Environment.getExternalStorageDirectory();
			File packagePath = new File(path, packageName);
			if (!packagePath.exists()) {
				packagePath.mkdir();
			}

			File file = new File(packagePath, "/APM_ONLINE");
			if (!file.exists()) {
				file.createNewFile();
			}

			raf = new RandomAccessFile(file, "rw");
			// Seeking to the end makes each run append instead of overwriting earlier lines.
			raf.seek(raf.length());
			String contentString = content.toString() + '\n';
			raf.write(contentString.getBytes());
		} catch (IOException e) {
			// I/O failures are printed and the line is dropped; the finally block still closes any
			// opened file.
			e.printStackTrace();
		} finally {
			try {
				if (raf != null)
					raf.close();
			} catch (Exception e2) {
			}
		}

    }
}
