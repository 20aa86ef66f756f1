/*
 * Writes 4 by 4 PNG images to temporary files and returns their file URIs, plus a URI for a file
 * that is never written, for tests that need image links that load or fail to load.
 */
package com.my.target;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes small PNG files for the image loader to read. */
final class TestImages {
    static String write(String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        // Files are removed when the JVM exits, not after each test.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    static String missing() {
        // Always the same name in the temp directory and never created here, so loading it fails
        // as long as nothing else writes that file.
        return new File(System.getProperty("java.io.tmpdir"), "no-such-image.png").toURI().toString();
    }

    private TestImages() {
    }
}
