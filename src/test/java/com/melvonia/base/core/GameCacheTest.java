/*
 * Tests GameCache installing games from zip streams into per-game directories, and CachedGame
 * writing its check file once an index page exists. Both work in the app's files area under
 * Robolectric.
 */
package com.melvonia.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCacheTest {

    /**
     * Builds an in-memory zip with one entry holding text as UTF-8.
     */
    private static byte[] zipOf(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory; without it the bytes would not be
        // a readable archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    @Test
    public void installsAZipAndRemovesOneThatFailsToUnzip() throws IOException {
        // init comes before any other GameCache call.
        GameCache.init(RuntimeEnvironment.getApplication());
        assertFalse(GameCache.isCached("7"));

        assertTrue(GameCache.installGame("7", new ByteArrayInputStream(zipOf("game/index.html", "<p>7</p>"))));

        assertTrue(GameCache.isCached("7"));
        File index = new File(GameCache.getGameDir("7"), "game/index.html");
        assertEquals("<p>7</p>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // Only the unzipped "game" folder sits in the game's directory, so no extra files are left
        // beside it.
        assertEquals(1, new File(GameCache.getGameDir("7")).list().length);

        byte[] notAZip = "not a zip".getBytes(StandardCharsets.UTF_8);
        // A stream that is not a zip makes installGame return false and leaves no directory
        // behind.
        assertFalse(GameCache.installGame("8", new ByteArrayInputStream(notAZip)));
        assertFalse(GameCache.isCached("8"));
        assertFalse(new File(GameCache.getGameDir("8")).exists());
    }

    @Test
    public void cachedGameWritesItsCheckFileBesideAnIndex() throws Exception {
        File base = RuntimeEnvironment.getApplication().getFilesDir();
        CachedGame game = new CachedGame(base.getPath(), true);
        game.setGameId("5");
        File dir = new File(game.getGameDir());
        new File(dir, "sub").mkdirs();
        // An empty index.html placed one level down, in "sub".
        Files.write(new File(dir, "sub/index.html").toPath(), new byte[0]);

        game.writeCheckFile();

        File check = new File(dir, "h5_check_after_callout_0_1__2___3____4__5.txt");
        // Polls for up to 100 × 20 ms = 2 s, because the file may appear after writeCheckFile
        // returns.
        for (int i = 0; i < 100 && !check.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(check.exists());
    }
}
