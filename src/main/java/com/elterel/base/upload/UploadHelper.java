/*
 * Uploads a file as a multipart POST with a file part and a biztype text part, and reports through
 * UploadCallback. doUploadImage first re-encodes the image as JPEG in memory, while doUploadFile
 * sends the file's bytes as they are. Both go through upload, which builds the call, hands it to
 * onDoRequest, and passes a reply on as success only when it is 2xx and has an attachmentid
 * header.
 */
package com.elterel.base.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 附件上传：multipart/form-data POST 到 BaseConfig.UPLOAD_URL，部分 file(文件)与 biztype(业务类型)
 */
public class UploadHelper {

    interface UploadApi {
        @Multipart
        @POST
        Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file, @Part("biztype") RequestBody bizType);
    }

    /**
     * 把图片按 compress(0-1 的 JPEG 质量)压缩后上传
     */
    public static void doUploadImage(Activity activity, String filePath, String bizType, UploadCallback callback,
            float compress) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is compress times 100, truncated: 0.8 gives 80, and 0.756 gives 75.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (compress * 100), out);
        // The JPEG bytes are already in out, so the decoded bitmap's memory can be released before
        // the upload.
        bitmap.recycle();
        // The part keeps the original file's name even though its content is now JPEG data.
        upload(new File(filePath).getName(), RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()),
                bizType, callback);
    }

    /**
     * 原样上传一个文件
     */
    public static void doUploadFile(File file, String bizType, UploadCallback callback) {
        upload(file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file), bizType,
                callback);
    }

    private static void upload(String fileName, RequestBody fileBody, String bizType, final UploadCallback callback) {
        // No converter is added, because Retrofit's built-in one handles the ResponseBody return
        // type. @Url sends the request to UPLOAD_URL instead of the base path.
        UploadApi api = new Retrofit.Builder().baseUrl(BaseConfig.URL).build().create(UploadApi.class);
        Call<ResponseBody> call = api.upload(BaseConfig.UPLOAD_URL,
                MultipartBody.Part.createFormData("file", fileName, fileBody),
                RequestBody.create(MediaType.parse("text/plain"), bizType));
        // Called before enqueue, so the caller already holds the Call and can cancel it.
        callback.onDoRequest(call);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 出错的应答没有附件编号，按上传失败交给 onFailure
                if (!response.isSuccessful() || StringUtil.isEmpty(response.headers().get("attachmentid"))) {
                    callback.onFailure(call, new HttpException(response));
                } else {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }
}
