/*
 * Edits a company profile text and up to nine pictures. Pictures already on the server arrive as
 * comma-separated URLs and IDs in the intent; new local pictures come from the image picker or the
 * preview screen. On submit, the new pictures are uploaded one at a time through doSubmit,
 * getUploadFilePath, uploadFile, UploadPicCallback and uploadNext, and each returned attachment ID
 * is cached under its tagged path. When nothing is left to upload, doSubmit hands over to the
 * parent submit. addInput then joins the server IDs and cached IDs into the request.
 */
package com.garteno.kefubao.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.adapter.ImageSelectAdapter;
import com.elterel.base.entity.ImageSelect;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.dialog.UploadDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.ImageSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传附件的activity,增加一个要传的文件集合，在列表中要有展示
 */
public class ModifyProfileActivity extends CompanyNameActivity {

    /**
     * Request code for the multi-select picker; its result replaces the whole set of new local
     * pictures.
     */
    private static final int REQUEST_SELECT_IMAGE = 1000;
    /**
     * Request code for the preview screen, which returns the possibly shortened combined list of
     * pictures.
     */
    private static final int REQUEST_SHOW_IMAGE = 1100;
    /**
     * Prefix for queue keys, which have the form "TAG_IMAGE_TYPE#/local/path"; the same keys index
     * cacheAttachmentIdMap.
     */
    private static final String TAG_IMAGE_TYPE = "TAG_IMAGE_TYPE";

    //图片
    private ImageSelectAdapter frontCoverAdapter;//封面
    /**
     * The adapter's backing list, always rebuilt as server pictures first and then new pictures,
     * so adapter positions match the combined path lists.
     */
    private ArrayList<ImageSelect> uploadImageSelects = new ArrayList<>();//已经上传成功的和未上传的都添加进去
    private ArrayList<ImageSelect> hasUploadImageSelects = new ArrayList<>();//已经上传成功的添加进去

    private ArrayList<String> hasuploadImagePaths = new ArrayList<>();//接口传回来的url
    private ArrayList<String> uploadImagePaths = new ArrayList<>();//刚刚选取的图片--未上传

    //附件列表
    private ArrayList<String> cacheImagePaths = new ArrayList<>();//加上细标签
    //缓存附件ID
    private Map<String, String> cacheAttachmentIdMap = new HashMap<>();//图片缓存
    /**
     * Size of the queue when doSubmit last ran, used for the "n/total" progress text.
     */
    private int totalAttachmentsCount;//图片总数
    private Map<String, String> hashMapHasUpload = new HashMap<>();//已上传图片url对应的附件ID
    /**
     * While true, uploadNext does nothing, so the upload chain stops after the current file.
     */
    private boolean isPauseUploading = false;

    private UploadDialog mDialog;
    /**
     * True from the first upload until submit or failure; onBackPressed uses it to show the dialog
     * instead of leaving.
     */
    private boolean isUploading = false;//开始上传图片

    private String urls;
    private ImageView mImgAdd;

    @Override
    protected int getResID() {
        return R.layout.activity_modify_profile;
    }

    @Override
    protected void initView() {
        super.initView();

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_detail);


        // Both extras are comma lists paired by position, e.g. URLs "a,b" with IDs "7,8" give a→7
        // and b→8 in hashMapHasUpload.
        urls = getIntent().getStringExtra("company_imgurl");
        String s = getIntent().getStringExtra("company_imgid");

        String[] ids = null;
        if (StringUtil.isNotEmpty(s)) {
            ids = s.split(",");
        }


        if (StringUtil.isNotEmpty(urls)) {
            int i = 0;
            for (String img : urls.split(",")) {
                hasuploadImagePaths.add(img);
                hashMapHasUpload.put(img, ids[i]);
                i++;
            }

            hasUploadImageSelects.addAll(getImageSelects(hasuploadImagePaths));
        }


        uploadImageSelects.addAll(hasUploadImageSelects);

        frontCoverAdapter = new ImageSelectAdapter(uploadImageSelects);
        mRecyclerView.setAdapter(frontCoverAdapter);
        // Three columns, so the nine-picture limit fills three rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mImgAdd = (ImageView) findViewById(R.id.add_img);

        // Only server pictures exist at this point, so the add button is hidden when nine came in
        // with the intent.
        mImgAdd.setVisibility(hasuploadImagePaths.size()>=9?View.GONE:View.VISIBLE);

        mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current new selection is passed so the picker reopens with it preselected;
                // the limit is reduced by the server count inside chooseCoverImg.
                chooseCoverImg(uploadImagePaths, 9);
            }
        });
        frontCoverAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Builds the combined list in the same order as uploadImageSelects, so the clicked
                // position points at the same picture in the preview.
                ArrayList<String> temp = new ArrayList<>();
                temp.addAll(hasuploadImagePaths);
                temp.addAll(uploadImagePaths);
                Intent intent = new Intent(ModifyProfileActivity.this, ImageShowActivity.class);
                intent.putStringArrayListExtra("imagePath", temp);
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_SHOW_IMAGE);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }


    @Override
    public String getToast() {
        return "请输入公司简介";
    }

    @Override
    protected void addInput() {
        // pic lists server IDs first and then uploaded IDs, and its first entry becomes the cover,
        // e.g. server 7,8 plus new 12 gives "7,8,12" and cover "7". With no pictures, pic is ""
        // and split yields [""], so the cover is "".
        req.setProfile(getInputText());

        String pic = getUploadFileId(uploadImagePaths, TAG_IMAGE_TYPE);
        String[] s = pic.split(",");
        LogUtil.w("IIIIIIIII", "id------>" + pic);
        req.setCoverpic(s[0]);
        req.setMerpic(pic);
    }

    @Override
    protected void doSubmit() {
        LogUtil.w("IIIIIIIII", "now start to submit");
        cacheImagePaths.clear();
        // The queue is rebuilt from every new path on each call. Paths whose IDs are already
        // cached are then dropped by getUploadFilePath, so this same method starts the uploads and
        // also finishes the chain once every ID is cached.
        cacheImagePaths.addAll(getCacheImagePaths(uploadImagePaths, TAG_IMAGE_TYPE));

        totalAttachmentsCount = cacheImagePaths.size();

        String currentUploadFilePath = getUploadFilePath();

        // An empty path means every new picture has an ID, or there are none, so the form can be
        // submitted directly.
        if (StringUtil.isEmpty(currentUploadFilePath)) {
            LogUtil.w("IIIIIIIII", "now is to submit");
            isUploading = false;
            super.doSubmit();
        } else {

            // Any earlier dialog is dismissed before a fresh one is created, so only one progress
            // dialog is shown at a time.
            if (mDialog != null) {
                mDialog.dismissDialog();
                mDialog = null;
            }
            mDialog = new UploadDialog(this);
            isUploading = true;
            LogUtil.w("IIIIIIIII", "now is to upload");
            uploadFile(currentUploadFilePath);
        }


    }


    /**
     * Tags each local path, e.g. "/sdcard/a.jpg" becomes "TAG_IMAGE_TYPE#/sdcard/a.jpg".
     */
    private List<String> getCacheImagePaths(List<String> srcPaths, String tag) {
        List<String> temp = new ArrayList<>();

        for (String path : srcPaths) {
            temp.add(tag + "#" + path);
            LogUtil.w("IIIIIIII", "image path---->" + tag + "#" + path);
        }
        return temp;

    }


    /**
     * Opens the picker with Glide loading the thumbnails. The selection cap is maxSelect minus the
     * server pictures, e.g. 9 − 4 = 5 new pictures.
     */
    private void chooseCoverImg(ArrayList<String> paths, int maxSelect) {
        ImageConfig imageConfig = new ImageConfig.Builder(
                new ImageLoader() {

                    @Override
                    public void displayImage(Context context, String path, ImageView imageView) {
                        Glide.with(context).load(path).centerCrop().into(imageView);
                    }
                })
                .steepToolBarColor(getResources().getColor(R.color.status_bar))
                .titleBgColor(getResources().getColor(R.color.primary))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(maxSelect-hasuploadImagePaths.size())
                .pathList(paths)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .requestCode(REQUEST_SELECT_IMAGE)
                .build();

        ImageSelector.open(this, imageConfig); // 开启图片选择器
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns its full selection, including preselected paths, so the new list is
        // replaced rather than appended to.
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("select_result");

            uploadImagePaths.clear();
            uploadImagePaths.addAll(pathList);


            uploadImageSelects.clear();
            uploadImageSelects.addAll(hasUploadImageSelects);

            uploadImageSelects.addAll(getImageSelects(uploadImagePaths));

            frontCoverAdapter.notifyDataSetChanged();
        }
        // The preview returns the combined list after any deletions. Server URLs came first, so
        // counting matches gives the split point. For example, server [a,b] and new [x] returned
        // as [b,x] give index 1, leaving server [b] and new [x].
        if (requestCode == REQUEST_SHOW_IMAGE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("imagePath");
            int i;
            int size = pathList.size();
            int index = 0;

            // 统计返回列表中属于已上传图片的数量，它们排在列表前面
            for (i = 0; i < size; i++) {
                for (String s : hasuploadImagePaths) {
                    if (s.equals(pathList.get(i))) {
                        index++;
                        break;
                    }
                }
            }

            LogUtil.w("iIIIIIIIIII", "index-------->" + index);
            hasuploadImagePaths.clear();
            uploadImagePaths.clear();
            for (i = 0; i < pathList.size(); i++) {
                if (i < index) {
                    hasuploadImagePaths.add(pathList.get(i));
                } else {
                    uploadImagePaths.add(pathList.get(i));
                }
            }

            uploadImageSelects.clear();
            hasUploadImageSelects.clear();
            hasUploadImageSelects.addAll(getImageSelects(hasuploadImagePaths));
            uploadImageSelects.addAll(hasUploadImageSelects);
            uploadImageSelects.addAll(getImageSelects(uploadImagePaths));


            for (ImageSelect imageSelect : uploadImageSelects) {
                LogUtil.w("IIIIIIIII", "修改后的列表-----》" + imageSelect.getImagePath() + "---hasupload-size---->" + hasuploadImagePaths.size() + "---not upload size---->" + uploadImagePaths.size());
            }
            frontCoverAdapter.notifyDataSetChanged();
        }

        // Runs after any result and counts server plus new pictures, so the add button disappears
        // once nine are shown.
        if (uploadImageSelects.size() >= 9) {
            mImgAdd.setVisibility(View.GONE);
        } else {
            mImgAdd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wraps each path in an ImageSelect with upload status 0.
     */
    private List<ImageSelect> getImageSelects(List<String> paths) {
        List<ImageSelect> temp = new ArrayList<>();

        for (String imgePath : paths) {
            ImageSelect imageSelect = new ImageSelect();
            imageSelect.setImagePath(imgePath);
            imageSelect.setUploadStatus(0);
            temp.add(imageSelect);
        }
        return temp;
    }


    private String getUploadFileId(List<String> paths, String tag) {
        String s;
        // Returns "" only when there are no server and no new pictures; otherwise the builder
        // holds at least one "id," pair, so removing the last character drops the trailing comma.
        if (paths.isEmpty() && hasuploadImagePaths.isEmpty()) {
            s = "";
        } else {
            StringBuilder mBuilder = new StringBuilder();
            if (hasuploadImagePaths.size() > 0) {
                for (String url : hasuploadImagePaths) {
                    mBuilder.append(hashMapHasUpload.get(url));
                    mBuilder.append(",");
                }
            }

            for (String path : paths) {
                // New pictures are looked up by their tagged key, the same key UploadPicCallback
                // stores under.
                String id = cacheAttachmentIdMap.get(tag + "#" + path);
                mBuilder.append(id);
                mBuilder.append(",");

            }
            mBuilder.deleteCharAt(mBuilder.length() - 1);
            s = mBuilder.toString();
        }
        return s;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_activity, menu);

        return true;
    }

    /**
     * 取下一个待上传的文件路径，全部已上传时返回空串
     */

    private String getUploadFilePath() {
        // The loop always inspects the head, because removing an entry shifts the rest forward.
        // For example, queue [A(cached), B] removes A, returns B, and leaves [B] as the queue.
        int len = cacheImagePaths.size();

        String s = "";

        for (int i = 0; i < len; i++) {
            s = cacheImagePaths.get(0);
            if (!cacheAttachmentIdMap.containsKey(s)) {
                return s;
            } else {
                cacheImagePaths.remove(0);
            }
        }

        return "";
    }

    private void uploadFile(String queueKey) {
        if (mDialog == null) {
            mDialog = new UploadDialog(this);
        }
        // The current file stays in the queue until the next getUploadFilePath call, so the index
        // is total − remaining + 1, e.g. 3 total with 3 remaining shows "1/3" and then "2/3".
        mDialog.setAndShowDialogIfNot("正在上传..." + (totalAttachmentsCount - cacheImagePaths.size() + 1) + "/"
                + totalAttachmentsCount, true);

        // Strips the tag prefix to get the local file path for the upload.
        String filePath = queueKey.split("#")[1];
        UploadHelper.doUploadImage(this, filePath, "9001", new UploadPicCallback(queueKey), 0.5f);

    }


    /**
     * Continues the chain after each success; once the queue is empty, doSubmit runs again and
     * reaches the parent submit.
     */
    public void uploadNext() {
        if (isPauseUploading == false) {
            String currentUploadFilePath = getUploadFilePath();
            if (StringUtil.isEmpty(currentUploadFilePath)) {
                doSubmit();
            } else {
                uploadFile(currentUploadFilePath);
            }
        }
    }

    /**
     * Setting the flag to false resumes the chain at the next uncached file; setting it to true
     * makes the immediate uploadNext call do nothing.
     */
    public void setPauseFlag(boolean pause) {
        isPauseUploading = pause;

        uploadNext();
    }


    /**
     * Holds the queue key of one upload. On success it caches the returned ID under that key and
     * starts the next upload.
     */
    public class UploadPicCallback extends UploadCallback {
        String uploadPath = "";

        public UploadPicCallback(String uploadPath) {
            this.uploadPath = uploadPath;
        }

        @Override
        public void onResponse(Call call, Response response) {
            ModifyProfileActivity.this.dismissProgressDialog();
            for (int i = 0; i < response.headers().size(); i++) {
                LogUtil.w("IIIIIIIII", response.headers().name(i) + "----->" + response.headers().get(response.headers().name(i)));
            }
            String attachmentid = response.headers().get("attachmentid");
            String attchurl = response.headers().get("attchurl");
            // Caching the ID is what makes getUploadFilePath skip this entry and lets addInput
            // include it.
            cacheAttachmentIdMap.put(uploadPath, attachmentid);

            ModifyProfileActivity.this.uploadNext();

        }

        @Override
        public void onDoRequest(Call call) {
            super.onDoRequest(call);
            if (mDialog != null) {
                // Hands the running Call to the dialog.
                mDialog.setCurrentCall(call);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            super.onFailure(call, t);
            // Clears the uploading flag so back navigation behaves normally again. IDs cached by
            // earlier successes remain, so the next submit uploads only the rest.
            isUploading = false;
            if ((mDialog != null) && (mDialog.isDialogShowing())) {
                mDialog.dismissDialog();
                mDialog = null;

            }
            CustomToast.shortShow("上传附件失败，请重试");
        }
    }


    @Override
    public void onBackPressed() {
        // During uploads, back shows the upload dialog instead of leaving the screen.
        if (isUploading) {
            LogUtil.w("IIIIIIII", "开始选择取消？？？？");
            mDialog.showDialog();
        } else {
            super.onBackPressed();
        }
        LogUtil.w("IIIIIIII", "backpressed？？？？");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity.
        if (mDialog != null) {
            mDialog.dismissDialog();
            mDialog = null;
        }
    }


}
