/*
 * Writes streams and text to files and deletes folder trees. writeStream creates missing parent
 * folders and always closes the file it writes, even on failure. writeText reports failure as
 * false instead of throwing. deleteDir walks the tree depth-first, so each folder is already empty
 * when its own delete runs.
 */
package com.melvonia.base.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {

    /**
     * Copies the stream into the file at path, creating its folder; closes the stream if asked.
     */
    public static void writeStream(InputStream in, String path, boolean closeInput) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks. read returns -1 only at the end of the stream, and count may
            // be smaller than the buffer.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
            if (closeInput) {
                in.close();
            }
        }
    }

    /**
     * Writes the text as UTF-8, replacing the file. Returns false, and writes nothing, when the
     * file cannot be written (a folder, for instance).
     */
    public static boolean writeText(String text, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes(Charset.forName("UTF-8")));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the folder at path with all it holds.
     */
    public static void deleteDir(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. listFiles returns null
     * for a plain file, so the recursion stops there. Failed deletes are ignored.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
