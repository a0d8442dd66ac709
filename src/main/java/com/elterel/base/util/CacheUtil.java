/*
 * Measures and deletes files on disk by walking directories recursively. getCacheSize formats the
 * total size of FILE_ROOT.
 */
package com.elterel.base.util;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class CacheUtil {

    /**
     * FileUtil.FILE_ROOT 的大小，如 0B、12.30KB、1.05MB
     */
    public static String getCacheSize() {
        long size = getDirSize(new File(FileUtil.FILE_ROOT));
        // Sizes under 1024 print as whole bytes; larger ones get two decimals, so 1536 becomes
        // 1.50KB and 1572864 becomes 1.50MB.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * 文件或目录(含子目录)的字节数，不存在时为 0
     */
    public static long getDirSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing path, so a file that does not exist counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        // Children are deleted first because a directory can only be deleted when empty. For a
        // plain file, listFiles is null and the file is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
