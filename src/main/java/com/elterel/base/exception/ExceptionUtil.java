package com.elterel.base.exception;

import android.content.Context;

import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.FileUtil;
import com.elterel.base.util.log.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 异常日志：未捕获的异常写入 FILE_ROOT/crash/ 下的日志文件，下次启动时上传
 */
public class ExceptionUtil {

    private static boolean installed;

    /**
     * 开始记录未捕获的异常，并把以前记下的日志按业务类型 bizType 上传，上传成功的删除
     */
    public static void checkException(Context context, String bizType) {
        File dir = new File(FileUtil.FILE_ROOT, "crash");
        if (!installed) {
            installed = true;
            install(dir);
        }
        File[] logs = dir.listFiles();
        if (logs == null) {
            return;
        }
        for (final File log : logs) {
            UploadHelper.doUploadFile(log, bizType, new UploadCallback() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        log.delete();
                    }
                }
            });
        }
    }

    private static void install(final File dir) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                dir.mkdirs();
                File log = new File(dir, DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS) + ".log");
                try {
                    PrintWriter writer = new PrintWriter(new FileWriter(log));
                    writer.println("thread: " + thread.getName());
                    ex.printStackTrace(writer);
                    writer.close();
                } catch (IOException e) {
                    LogUtil.e("ExceptionUtil", "write log: " + e.getMessage());
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
