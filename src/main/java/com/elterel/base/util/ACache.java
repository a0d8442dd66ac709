/*
 * Stores strings on disk, one file per key, in the ACache folder of the app's cache directory. get
 * builds a new instance on each call, so instances share nothing but that folder. put writes the
 * value and getAsString reads it back as UTF-8. I/O errors are logged: a failed write is dropped
 * and a failed read gives null. clear deletes the files in the folder.
 */
package com.elterel.base.util;

import com.elterel.base.FinApplication;
import com.elterel.base.util.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 字符串缓存：每个键一个文件，放在应用缓存目录的 ACache 目录下
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get() {
        return new ACache(new File(FinApplication.getContext().getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // The folder may not exist yet, so it is created before each write.
        cacheDir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(newFile(key));
            try {
                out.write(StringUtil.toBytes(value));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e("ACache", "put " + key + ": " + e.getMessage());
        }
    }

    /**
     * 没有缓存时返回 null
     */
    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length. The loop keeps reading because one
                // read may return fewer bytes, stops early if the stream ends, and only the bytes
                // actually read are decoded.
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e("ACache", "get " + key + ": " + e.getMessage());
            return null;
        }
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File newFile(String key) {
        // The file name is the key's hashCode in decimal, so key "a" maps to file 97. Negative
        // hashes give names that start with a minus sign.
        return new File(cacheDir, key.hashCode() + "");
    }
}
