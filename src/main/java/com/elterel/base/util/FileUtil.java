package com.elterel.base.util;

/**
 * 文件位置
 */
public class FileUtil {

    /**
     * 本应用的文件目录(下载的安装包、异常日志)，可整个清除；
     * 由 FinApplication.onCreate 设为应用缓存目录下的 files/
     */
    public static String FILE_ROOT;
}
