/*
 * Keeps unpacked games under a localCache folder in app storage, one subfolder per game id. init
 * must run first to set the shared cacheDir. installGame writes a zip stream to a temp file,
 * unpacks it into the game's folder and drops a marker file, and isCached checks for that marker.
 * getGameDir reports the folder path, or null before a successful init.
 */
package com.melvonia.base.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvonia.base.utils.file.FileUtils;
import com.melvonia.base.utils.file.StorageUtils;
import com.melvonia.base.utils.file.ZipUtils;

import java.io.File;
import java.io.InputStream;

public class GameCache {
    private static File cacheDir;
    private static String indexName = "";

    /**
     * cacheDir stays null when no storage path is found, which makes isCached return false and
     * getGameDir return null.
     */
    public static void init(Context context) {
        String cachePath = StorageUtils.getStoragePath(context);

        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, "localCache");
            if (!file.exists()) {
                file.mkdirs();
            }
            GameCache.cacheDir = file;
        }
    }

    public static boolean isCached(String gameId) {
        if (cacheDir == null) {
            return false;
        }

        File dir = new File(cacheDir, gameId);
        if (dir.exists()) {
            if (new File(dir, indexName).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when unzipping reports SUCCESS. The temp zip is removed whether unzipping
     * succeeds, fails or throws. A failed unzip removes the whole game folder, while an exception
     * removes only the temp zip.
     */
    public static boolean installGame(String gameId, InputStream inZipFile) {
        boolean valid = true;
        File dir = new File(cacheDir, gameId);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File destFile = new File(dir, "___0123_game_temp_z___i___p___.zip");
        if (destFile.exists()) {
            destFile.delete();
        }

        try {
            FileUtils.writeStream(inZipFile, destFile.getAbsolutePath(), true);
            int code = ZipUtils.unzip(destFile.getPath(), dir.getAbsolutePath());
            destFile.delete();
            valid = code == ZipUtils.SUCCESS;
            // The marker is written only after a successful unzip, and isCached looks for it.
            if (valid) {
                FileUtils.writeText("", new File(dir, indexName));
            } else {
                FileUtils.deleteDir(dir.getAbsolutePath());
            }
        } catch (Exception ex) {
            Log.i("xxxx", "destFile :" + destFile.getAbsolutePath() + ", size: " + destFile.length());
            ex.printStackTrace();
            if (destFile.exists()) {
                destFile.delete();
            }
            valid = false;
        }
        return valid;
    }

    public static String getGameDir(String gameId) {
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, gameId);
        return dir.getAbsolutePath();
    }
}
