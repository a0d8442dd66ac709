/*
 * Base callback for uploads. Subclasses supply onResponse, while onDoRequest and onFailure only
 * log by default. UploadHelper calls onDoRequest before queuing the request, and then passes the
 * outcome to onResponse or onFailure.
 */
package com.elterel.base.upload;

import com.elterel.base.util.log.LogUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * 上传结果回调。成功时服务器在响应头 attachmentid(附件编号)、attchurl(附件地址)中返回结果；
 * 出错或没有附件编号的应答由 UploadHelper 交给 onFailure
 */
public abstract class UploadCallback implements Callback<ResponseBody> {

    /**
     * 发出请求前交出 Call，调用方可用它取消上传
     */
    public void onDoRequest(Call<ResponseBody> call) {
        LogUtil.i("UploadCallback", "upload " + call.request().url());
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.e("UploadCallback", "upload failed: " + t.getMessage());
    }
}
