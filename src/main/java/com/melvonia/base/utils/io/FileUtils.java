/*
 * Reads a whole InputStream into memory before decoding it as UTF-8 in one step, so a character
 * whose bytes span two chunks is never split during decoding.
 */
package com.melvonia.base.utils.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads the whole stream as UTF-8; closes it if asked.
     */
    public static String readString(InputStream in, boolean closeInput) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            if (closeInput) {
                in.close();
            }
        }
    }
}
