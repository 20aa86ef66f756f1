/*
 * Extracts a zip archive entry by entry into a folder and reports the outcome as one of three int
 * codes instead of throwing.
 */
package com.melvonia.base.utils.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final int ERROR_NO_FILE = 1;
    public static final int ERROR_UNZIP = 2;
    public static final int SUCCESS = 3;

    /**
     * Extracts the zip at zipPath into destDir. Returns SUCCESS, ERROR_NO_FILE when there is no
     * zip, or ERROR_UNZIP when it cannot be read or holds no entry.
     */
    public static int unzip(String zipPath, String destDir) {
        File zipFile = new File(zipPath);
        if (!zipFile.isFile()) {
            return ERROR_NO_FILE;
        }
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipFile));
            int entries = 0;
            ZipEntry entry;
            // Each getNextEntry leaves the stream at that entry's data, so writeStream reads
            // exactly one entry. closeInput is false because the same stream must go on to the
            // next entry.
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    FileUtils.writeStream(in, file.getPath(), false);
                }
                entries++;
            }
            // An empty archive, or a file that yields no entries because it is not a zip, counts
            // as an error.
            return entries > 0 ? SUCCESS : ERROR_UNZIP;
        } catch (IOException e) {
            e.printStackTrace();
            return ERROR_UNZIP;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
