/*
 * Serves game files over HTTP on the loopback address through NanoHTTPD. A shared instance listens
 * on a fixed port. Callers set a main root and a fallback root, start the server and load pages
 * from getUrl. Each request is mapped to a file under the main root, then under the fallback root,
 * and answered with a chunked file stream. When neither root has the file, the answer is a small
 * HTML page echoing the path. POST bodies are parsed and logged but don't change what is served.
 */
package com.melvonia.base.core;

import android.text.TextUtils;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LocalHttpServer extends NanoHTTPD {

    static LocalHttpServer instance;

    int port;

    /**
     * Lazily creates the shared server with double-checked locking. Constructing it doesn't start
     * listening, so start must be called separately.
     */
    public static LocalHttpServer getInstance() {
        if (instance == null) {
            synchronized (LocalHttpServer.class) {
                if (instance == null) {
                    instance = new LocalHttpServer(9527);
                }
            }
        }
        return instance;
    }

    public LocalHttpServer(int port) {
        super(port);
        this.port = port;
    }

    public boolean isStopped() {
        return stopped;
    }

    boolean started;
    boolean stopped;

    /**
     * Startup IOExceptions are printed and swallowed, which leaves both flags as they were, so
     * callers must check state rather than catch.
     */
    @Override
    public void start() {
        try {
            super.start();
            started = true;
            stopped = false;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void stop() {
        super.stop();
        stopped = true;
        started = false;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    String rootPath;
    String fallbackRootPath;

    public void setRootPaths(String mainRootPath, String gameRootPath) {
        this.rootPath = mainRootPath;
        this.fallbackRootPath = gameRootPath;
        Log.i("", "rootPath:" + rootPath);
        Log.i("", "rootPath2:" + this.fallbackRootPath);
    }

    /**
     * A bare slash maps to index.html in the main root only. Any other path has its query string
     * cut off and is tried under the main root, then under the fallback root. A candidate is
     * rejected when it doesn't exist or when its canonical path leaves its root, as with /../x.
     */
    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Log.i("", "uri:" + uri);
        if (NanoHTTPD.Method.POST.equals(session.getMethod())) {
            HashMap<String, String> files = new HashMap<>();
            Map<String, String> header = session.getHeaders();
            try {
                session.parseBody(files);
                String postData = session.getQueryParameterString();
                Log.d("", "header : " + header);
                Log.d("", "body : " + postData);
                String httpClientIp = header.get("http-client-ip");
                Log.d("", "http-client-ip : " + httpClientIp);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResponseException e) {
                e.printStackTrace();
            }
        }

        String filePath;
        File file = null;

        if (uri.length() == 1) {
            //root path
            filePath = rootPath + "/index.html";
            file = new File(filePath);
            if (!file.exists()) {
                Log.e("", "index.html is not exist.");
                return htmlResponse("/index.html");
            }
        } else if (uri.length() > 1) {
            //remove param
            if (uri.contains("?")) {
                uri = uri.substring(0, uri.indexOf("?"));
            }
            filePath = rootPath + uri;
            file = new File(filePath);
            if (!file.exists() || !isWithin(rootPath, file)) {
                //find fallback path
                filePath = fallbackRootPath + uri;
                file = new File(filePath);
                if (!file.exists() || !isWithin(fallbackRootPath, file)) {
                    Log.e("", "file is not exist:" + uri);
                    return htmlResponse(uri);
                }
            }
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The type is chosen from the path with its query removed, lower-cased so the extension
        // checks ignore case.
        String mimeType = getMimeType(uri.toLowerCase());
        return newChunkedResponse(Response.Status.OK, mimeType, fileInputStream);
    }

    /**
     * Compares canonical paths so that .. segments and symlinks are resolved before the prefix
     * test. The trailing separator stops /data/root from matching /data/root2. Example: base
     * /data/root and file /data/root/../x give /data/x, which fails. Any IOException counts as
     * outside.
     */
    private static boolean isWithin(String base, File file) {
        try {
            String basePath = new File(base == null || base.length() > 0
                    ? String.valueOf(base) : File.separator).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * htmlEncode escapes the requested path so it shows as text in the page instead of being
     * parsed as markup.
     */
    private Response htmlResponse(String uri) {
        String content = TextUtils.htmlEncode(uri);
        String html = "<!DOCTYPE html><html><body>" + content + "</body></html>\n";
        return newFixedLengthResponse(html);
    }

    /**
     * Tests the lower-cased path against the branches in order and returns the value of the first
     * one that matches, so earlier branches take precedence over later ones.
     */
    public static String getMimeType(String lowerCaseUri) {
        String mimeType = "";
        if (lowerCaseUri.endsWith("")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".css")) {
            mimeType = "";
        } else if (lowerCaseUri.contains("")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".xml")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".ogg")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".gif")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".jpg") || lowerCaseUri.contains(".jpeg")) {
            mimeType = "";
        } else if (lowerCaseUri.contains("")) {
            mimeType = "";
        } else if (lowerCaseUri.contains(".ico")) {
            mimeType = "";
        } else if (lowerCaseUri.contains("")
                || lowerCaseUri.length() == 1) {//default content type
            mimeType = "";
        } else if (lowerCaseUri.contains(".png")) {
            mimeType = "";
        }
        return mimeType;
    }
}
