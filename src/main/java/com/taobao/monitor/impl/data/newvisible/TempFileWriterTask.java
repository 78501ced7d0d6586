/*
 * Appends one line, the toString of the given object, to an APM_ONLINE file in a directory named
 * after the app's package on external storage. It is a Runnable, so the write can be handed to a
 * background thread.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.os.Environment;

import com.taobao.monitor.impl.common.Global;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class TempFileWriterTask implements Runnable {

    private final Object o;

    TempFileWriterTask(Object o) {
        this.o = o;
    }

    @Override
    public void run() {
        RandomAccessFile randomFile = null;
        String packageName=Global.Holder.INSTANCE.context.getPackageName();
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();
            File dir = new File(sdCardDir, packageName);
            if (!dir.exists()) {
                // mkdir creates only this one level, under the external storage root.
                dir.mkdir();
            }


            File file = new File(dir, ("/APM_ONLINE"));
            if (!file.exists()) {
                file.createNewFile();
            }


            randomFile = new RandomAccessFile(file, "rw");

            long fileLength = randomFile.length();
            // Seeking to the current length makes each run append a line instead of overwriting
            // earlier ones.
            randomFile.seek(fileLength);
            // getBytes uses the platform default charset.
            randomFile.write((o.toString() + "\n").getBytes());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null)
                try {
                    randomFile.close();
                } catch (Exception ignored) {
                }
        }
    }

}
