/*
 * Walks directories recursively. getCacheSize adds up file lengths under a path and formats the
 * total. cleanApplicationData deletes everything inside the internal cache, the external cache and
 * each extra path, but keeps those directories themselves.
 */
package com.utility.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Cache size and clearing. Only caches (and the given paths) are removed; files, databases and
 * preferences stay, so the login survives.
 */
public class DataCleanManager {

    public static String getCacheSize(File file) throws Exception {
        return formatSize(folderSize(file));
    }

    public static void cleanApplicationData(Context context, String... filepath) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        for (String path : filepath) {
            deleteContents(new File(path));
        }
    }

    /**
     * A null or missing path counts as 0 and a plain file as its length. A directory whose listing
     * fails (listFiles gives null) adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    /**
     * Each child is emptied before it is deleted, because File.delete fails on a directory that is
     * not empty; a null dir or a failed listing does nothing.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * 0 gives "0.0KB", 1536 gives "1.5KB", 3 MiB gives "3.0MB".
     */
    private static String formatSize(long bytes) {
        // 3072 bytes give 3.0 KB, shown as "3.0KB". Locale.CHINA keeps a dot as the decimal
        // separator.
        double kb = bytes / 1024d;
        if (kb < 1024) return String.format(Locale.CHINA, "%.1fKB", kb);
        double mb = kb / 1024d;
        if (mb < 1024) return String.format(Locale.CHINA, "%.1fMB", mb);
        return String.format(Locale.CHINA, "%.1fGB", mb / 1024d);
    }
}
