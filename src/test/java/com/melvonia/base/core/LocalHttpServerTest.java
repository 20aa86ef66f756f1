/*
 * Starts LocalHttpServer on a free port with two roots, game/play first and its parent game as a
 * fallback, then fetches paths over HTTP. The test expects files from the first root, then the
 * fallback, and query strings to be ignored. A path that climbs out of both roots must answer with
 * a page that echoes the requested path, HTML-escaped, instead of the file. setRootPaths must run
 * before start, and stop runs in finally so the port is released even when an assertion fails.
 */
package com.melvonia.base.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalHttpServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Reads the whole body: the \A delimiter matches only at the start of input, so next() returns
     * everything as one token, and an empty body leaves hasNext false and yields "".
     * getInputStream already throws for error statuses, so every path in the test, including
     * unknown ones, must answer 200.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            assertEquals(200, connection.getResponseCode());
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Creates the parent directories first because the nested paths do not exist yet in the fresh
     * temporary folder, which the rule deletes after each test.
     */
    private void write(String path, String text) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void servesRootThenFallbackAndNothingOutside() throws IOException {
        write("game/play/index.html", "index page");
        write("game/play/js/main.js", "root file");
        write("game/shared.css", "fallback file");
        write("secret.txt", "outside file");
        int port;
        // Binding port 0 lets the OS pick a free port; the socket is closed at once so the server
        // can bind that same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LocalHttpServer server = new LocalHttpServer(port);
        // The roots are searched in order, so /shared.css, absent under game/play, is found in
        // game.
        server.setRootPaths(folder.getRoot() + "/game/play", folder.getRoot() + "/game");
        server.start();
        try {
            assertFalse(server.isStopped());
            String url = server.getUrl();
            assertEquals("index page", get(url + "/"));
            // The ?v=2 query must be stripped before the lookup, or js/main.js would not be found.
            assertEquals("root file", get(url + "/js/main.js?v=2"));
            assertEquals("fallback file", get(url + "/shared.css"));
            // The ../ segment would reach secret.txt at the temporary root; the file's content
            // must stay hidden while the response names the path that was asked for.
            String outside = get(url + "/../secret.txt");
            assertFalse(outside.contains("outside file"));
            assertTrue(outside.contains("/../secret.txt"));
            // The echoed path is HTML-escaped, so & appears as &amp; in the body.
            assertTrue(get(url + "/tom&jerry.html").contains("/tom&amp;jerry.html"));
        } finally {
            server.stop();
        }
        assertTrue(server.isStopped());
    }
}
