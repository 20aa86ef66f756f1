/*
 * Marks a cached game as ready: when enabled, a background task checks that the game's folder
 * exists and holds an index.html somewhere beneath it, then writes an empty marker file into that
 * folder. The folder path comes from baseDir plus the game id, so setGameId must be called before
 * writeCheckFile or getGameDir.
 */
package com.melvonia.base.core;

import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.file.FileUtils;

import java.io.File;

public class CachedGame {

    private String gameId;
    private boolean enabled;
    private String baseDir;

    public CachedGame(String baseDir, boolean enabled) {
        this.baseDir = baseDir;
        this.enabled = enabled;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Write errors are printed and dropped, so callers get no result.
     */
    public void writeCheckFile() {
        if (enabled) {
            HandlerUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(getGameDir());
                    if (dir.exists()) {
                        File indexFile = findIndexFile(getGameDir());
                        if (indexFile != null) {
                            try {
                                File checkFile = new File(dir, "h5_check_after_callout_0_1__2___3____4__5.txt");
                                FileUtils.writeText("", checkFile);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Depth-first search that returns the first index.html found, either the path itself or
     * anything below it. Folders are walked in listFiles order, and that order decides which match
     * wins when there are several.
     */
    private File findIndexFile(String dir) {
        if (!enabled) {
            return null;
        }
        File file = new File(dir);
        if (file.isDirectory()) {
            File[] tmpFiles = file.listFiles();
            if (tmpFiles != null) {
                for (File f : tmpFiles) {
                    if (f.isDirectory()) {
                        File resultFile = findIndexFile(f.getAbsolutePath());
                        if (resultFile != null && resultFile.getName().equals("index.html")) {
                            return resultFile;
                        }
                    } else {
                        if (f.getName().equals("index.html")) {
                            return f;
                        }
                    }
                }
            }
        } else {

            if (file.getName().equals("index.html")) {
                return file;
            }
        }
        return null;
    }

    /**
     * Appends /CachedGame/ to baseDir only once and keeps the result. Example: baseDir /sdcard/app
     * and id 42 give /sdcard/app/CachedGame/42/.
     */
    public String getGameDir() {
        if (!baseDir.endsWith("/CachedGame/")) {
            baseDir += "/CachedGame/";
        }
        return baseDir + getGameId() + "/";
    }
}
