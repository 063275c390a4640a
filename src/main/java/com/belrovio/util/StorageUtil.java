package com.belrovio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Directories for temp and downloaded files, and the app's cache size. The temp directory lies
 * under java.io.tmpdir, which Android sets to the app's cache directory.
 */
public class StorageUtil {

    public static File getTempDirectory() {
        return mkdirs(new File(System.getProperty("java.io.tmpdir"), "temp"));
    }

    public static File getDownloadsDirectory() {
        return mkdirs(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }

    public static long getAppCacheSize(Context context) {
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    /**
     * e.g. "0.0k", "12.5k", "3.2M".
     */
    public static String getAppCacheSizeText(Context context) {
        long size = getAppCacheSize(context);
        return size < 1024 * 1024 ? String.format(Locale.US, "%.1fk", size / 1024f)
                : String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    public static void clearAppCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += size(child);
        }
        return size;
    }

    /**
     * Deletes what the directory holds, keeping the directory.
     */
    private static void delete(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            delete(child);
            child.delete();
        }
    }
}
