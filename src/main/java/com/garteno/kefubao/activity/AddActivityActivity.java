/*
 * Lets a merchant create a new activity or edit an existing one through a form with a title, body
 * text, a link, start and end dates, one cover picture and up to nine detail pictures. When the
 * intent carries the activity as JSON, the form is prefilled and edit mode is set, and pictures
 * that already have server file ids are tracked apart from newly picked local ones. Submitting
 * validates the form, then uploads each new picture one at a time from a queue of tag#path keys,
 * keeping the attachment id from each response header. Only when that queue is empty is the insert
 * or modify request sent, built from those ids; on success a dialog blanks the cached activity
 * list and the screen finishes with RESULT_OK.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.activity.OnImageSelectListener;
import com.elterel.base.adapter.ImageSelectAdapter;
import com.elterel.base.dialog.MaterialDialog;
import com.elterel.base.entity.ImageSelect;
import com.elterel.base.json.GsonUtil;
import com.elterel.base.upload.UploadCallback;
import com.elterel.base.upload.UploadHelper;
import com.elterel.base.util.ACache;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.DateUtil;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.CacheKey;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.dialog.UploadDialog;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.OprDiscovery;
import com.garteno.kefubao.meta.resp.OprDiscoveryResp;
import com.garteno.kefubao.meta.resp.QryDiscoveryResp;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加活动，修改活动
 */
public class AddActivityActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Request codes for the image preview screen, so onActivityResult can tell whether the cover
	 * list or the detail list came back edited.
	 */
	public static final int IMAGE_SHOW_REQUEST_CODE_COVER = 1005;
	public static final int IMAGE_SHOW_REQUEST_CODE_DETAIL = 1006;

	/**
	 * These adapters render frontCoverImageSelects and activityDetailImageSelects; whenever the
	 * path lists below change, those lists must be refilled and notifyDataSetChanged called.
	 */
	private ImageSelectAdapter frontCoverAdapter;
	private ImageSelectAdapter activityDetailAdapter;

	private RecyclerView frontCoverRecyclerView;
	private RecyclerView activityDetailRecyclerView;

	//活动时间
	private TextView mTv_start_time,mTv_end_time;
	//活动开始时间和结束时间
	private String mStartTime="",mEndTime = "";
	/**
	 * Flags passed to showDate so its listener knows whether the picked date goes to mStartTime or
	 * mEndTime.
	 */
	private final int START = 0,END = 1;
	private EditText mEt_title, mEt_detail, mEt_url;
	/**
	 * Trimmed form values captured by doSubmit and read later by doOprDiscovery, which may run
	 * only after asynchronous uploads have finished.
	 */
	private String activityDetailTitle, activityDetailString, mUrl;
	private ImageView mIvAddCover, mIvAddDetail;
	private MaterialDialog mMaterialDialogInfo;
	private String mCover;
	
	private UploadDialog mDialog;     //上传文件对话框
	/**
	 * Cleared by initData when the intent carries activity JSON; it chooses the ins or mod action
	 * and whether the done item asks for confirmation first.
	 */
	private boolean isAddActivity =true;  //是否添加活动

	/**
	 * The activity being edited, parsed from the intent; it stays null in add mode, which
	 * doOprDiscovery checks before setting the discovery id.
	 */
	private QryDiscoveryResp.Response_Body.Discovery discovery;

	private ArrayList<ImageSelect> frontCoverImageSelects = new ArrayList<>();
	//活动详情图片对象
	private ArrayList<ImageSelect> activityDetailImageSelects = new ArrayList<>();

	//已上传的封面图片显示路径
	private ArrayList<String> hasUploadFrontCoverPaths = new ArrayList<>();
	//未上传的封面图片的显示路径
	private ArrayList<String> frontCoverPaths = new ArrayList<>();
	//未上传的详情图片的显示路径
	private ArrayList<String> activityDetailPaths = new ArrayList<>();
	//已上传的详情图片的显示路径
	private ArrayList<String> hasUploadActivityDetailPaths = new ArrayList<>();

	/**
	 * Maps each already-uploaded picture URL, cover and detail alike, to the server file id it
	 * came with, so getUploadFileId can list ids for pictures the user kept.
	 */
	private Map<String,String> hashMapFileId = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_activity);
		// In edit mode the done item asks for confirmation before submitting; in add mode, and for
		// any other menu item, doSubmit runs at once.
		getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
		{
			public boolean onMenuItemClick(MenuItem item)
			{
				if(item.getItemId() == R.id.action_done && !isAddActivity)
				{
					showMod();
				}else{
					doSubmit();
				}

				return false;
			}
		});

		initView();
	}

	/**
	 * Looks up the form views, wires the click handlers and sets up both three-column picture
	 * grids, then calls initData, which relies on the adapters already existing.
	 */
	protected void initView(){
		mTv_start_time =  (TextView)findViewById(R.id.tv_start_time);
		mTv_end_time = (TextView)findViewById(R.id.tv_end_time);
		mEt_title = (EditText)findViewById(R.id.et_activity_title);
		mEt_detail = (EditText) findViewById(R.id.et_activity_detail);
		mEt_url = (EditText) findViewById(R.id.et_activity_url);
		mIvAddCover = (ImageView) findViewById(R.id.iv_add_cover);
		mIvAddDetail = (ImageView) findViewById(R.id.iv_add_detail);
		mTv_start_time.setOnClickListener(this);
		mTv_end_time.setOnClickListener(this);
		mIvAddCover.setOnClickListener(this);
		mIvAddDetail.setOnClickListener(this);
		frontCoverRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_cover);
		frontCoverRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		frontCoverAdapter = new ImageSelectAdapter(frontCoverImageSelects);
		frontCoverRecyclerView.setAdapter(frontCoverAdapter);
		frontCoverRecyclerView.setHasFixedSize(true);
		frontCoverRecyclerView.setNestedScrollingEnabled(false);
		frontCoverAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {


			@Override
			public void onItemClick(View view, int position) {
				ArrayList<String> paths;
				// The preview gets the uploaded cover when there is one, otherwise the locally
				// picked cover paths.
				if (hasUploadFrontCoverPaths.size()>0){
					paths = hasUploadFrontCoverPaths;
				}else{
					paths = frontCoverPaths;
				}
				Intent mIntent = new Intent(AddActivityActivity.this,ImageShowActivity.class);
					mIntent.putStringArrayListExtra("imagePath",paths);
					mIntent.putExtra("position",position);
				startActivityForResult(mIntent, IMAGE_SHOW_REQUEST_CODE_COVER);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
		activityDetailRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_detail);
		activityDetailRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		activityDetailAdapter = new ImageSelectAdapter(activityDetailImageSelects);
		activityDetailAdapter.setOnItemClickListener(new ImageSelectAdapter.OnItemClickListener() {


			@Override
			public void onItemClick(View view, int position) {
				Intent mIntent = new Intent(AddActivityActivity.this,ImageShowActivity.class);
				// Uploaded paths come first, the same order the grid is built in, so the clicked
				// position points at the same picture in the preview.
				ArrayList<String> paths = new ArrayList<>();
				paths.addAll(hasUploadActivityDetailPaths);
				paths.addAll(activityDetailPaths);
				mIntent.putStringArrayListExtra("imagePath",paths);
				mIntent.putExtra("position",position);
				startActivityForResult(mIntent, IMAGE_SHOW_REQUEST_CODE_DETAIL);
			}

			@Override
			public void onItemLongClick(View view, int position) {

			}
		});
		activityDetailRecyclerView.setAdapter(activityDetailAdapter);
		activityDetailRecyclerView.setHasFixedSize(true);
		activityDetailRecyclerView.setNestedScrollingEnabled(false);

		initData();
	}

	/**
	 * Switches to edit mode when the intent carries an activity as JSON. Each time value is cut to
	 * its first ten characters, the form showDate later parses. The method fills the text fields
	 * and records the existing cover and the comma-separated detail URLs with their ids in
	 * hashMapFileId. It hides each add button once its limit is reached.
	 */
	private void initData(){
		String discoveryInfo = getIntent().getStringExtra("discovery_info");
		LogUtil.w("IIIIIIIII","discovery info --------->"+discoveryInfo);
		if(StringUtil.isNotEmpty(discoveryInfo))
		{
			this.isAddActivity = false;
			discovery = GsonUtil.fromJson(discoveryInfo,QryDiscoveryResp.Response_Body.Discovery.class);
		
			mStartTime = discovery.getActivestarttime().substring(0,10);
	    	mEndTime = discovery.getActiveendtime().substring(0,10);
	    	if(StringUtil.isNotEmpty(mStartTime) && StringUtil.isNotEmpty(mEndTime))
	    	{
	    		mTv_start_time.setText(mStartTime);
	    		mTv_start_time.setTextColor(getResources().getColor(R.color.primary_text));
	    		mTv_end_time.setText(mEndTime);
	    		mTv_end_time.setTextColor(getResources().getColor(R.color.primary_text));
	    	}
	    	mEt_title.setText(discovery.getTitle());
	    	mEt_detail.setText(discovery.getMaintext());
	    	mEt_url.setText(discovery.getOriginallink());
			mEt_title.setSelection(mEt_title.getText().toString().length());
			mEt_title.setFocusable(true);

			String coverId = discovery.getCoverid();
			if(!StringUtil.isEmpty(discovery.getCover())){
				hasUploadFrontCoverPaths.add(discovery.getCover());
				frontCoverImageSelects.addAll(getImageSelects(hasUploadFrontCoverPaths));
				mIvAddCover.setVisibility(View.GONE);
				hashMapFileId.put(discovery.getCover(),coverId);
			}
			frontCoverAdapter.notifyDataSetChanged();
			String fileUrl = discovery.getFileurl();
			String fileIds = discovery.getFileid();
			if(StringUtil.isNotEmpty(fileUrl) && StringUtil.isNotEmpty(fileIds)){
				// URLs and ids are paired by position: URLs a,b with ids 7,8 map a to 7 and b to
				// 8. The loop indexes ids by the URL count, so both strings must hold the same
				// number of entries.
				String[] urls = fileUrl.split(",");
				String[] ids = fileIds.split(",");
				int i = 0;
				for(String url : urls){
					hasUploadActivityDetailPaths.add(url);
					hashMapFileId.put(url,ids[i]);
					LogUtil.w("IIIIIII","url--->"+url+"     id------>"+ids[i]);
					i++;
				}
				// Nine is the detail picture limit; the add button hides once it is reached.
				mIvAddDetail.setVisibility(hasUploadActivityDetailPaths.size()>=9 ? View.GONE:View.VISIBLE);
				activityDetailImageSelects.addAll(getImageSelects(hasUploadActivityDetailPaths));
				activityDetailAdapter.notifyDataSetChanged();
			}
		} 
		setCenterTitle(isAddActivity ? "添加活动" : "修改活动");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_start_time:
				// The start picker opens on the current start date, or on a default from DateUtil
				// when none is set.
				if(StringUtil.isEmpty(mStartTime))
					showDate(START,DateUtil.getTime(-1, ""));
				else
					showDate(START, mStartTime);
				break;
			case R.id.tv_end_time:
				// The end date can be chosen only after a start date; an empty end date opens the
				// picker on a date DateUtil derives from the start.
				if(StringUtil.isNotEmpty(mStartTime))
				{
					if(StringUtil.isEmpty(mEndTime))
					{
						LogUtil.w("IIIIIIIII","show end time---empty---->"+DateUtil.getTime(0, mStartTime));
						showDate(END, DateUtil.getTime(0,mStartTime));
					}
					else
					{	LogUtil.w("IIIIIIIII","show end time---not empty---->"+mEndTime);
						showDate(END, mEndTime);
					}

				}
				else
				{
					CustomToast.shortShow("请先选择发布时间");
				}

				break;
			case R.id.iv_add_cover:
				// Only one cover may be picked; the picker's result replaces frontCoverPaths and
				// the grid is rebuilt from it.
				imageSelect(1, frontCoverPaths, new OnImageSelectListener() {
					@Override
					public void onResults(List<String> results) {
						frontCoverPaths.clear();
						frontCoverPaths.addAll(results);
						frontCoverImageSelects.clear();
						frontCoverImageSelects.addAll(getImageSelects(frontCoverPaths));
						frontCoverAdapter.notifyDataSetChanged();
						mIvAddCover.setVisibility(frontCoverPaths.size() >= 1 ? View.GONE : View.VISIBLE);
					}
				});
				break;
			case R.id.iv_add_detail:
				// The picker is allowed nine minus the uploaded count, so three uploaded pictures
				// leave room for six new ones; results replace the local list and the grid shows
				// uploaded pictures first.
				imageSelect(9-hasUploadActivityDetailPaths.size(), activityDetailPaths, new OnImageSelectListener() {
					@Override
					public void onResults(List<String> results) {
						activityDetailPaths.clear();
						activityDetailPaths.addAll(results);
						activityDetailImageSelects.clear();
						activityDetailImageSelects.addAll(getImageSelects(hasUploadActivityDetailPaths));
						activityDetailImageSelects.addAll(getImageSelects(activityDetailPaths));
						activityDetailAdapter.notifyDataSetChanged();
						mIvAddDetail.setVisibility(hasUploadActivityDetailPaths.size() + activityDetailPaths.size() >= 9 ? View.GONE : View.VISIBLE);
					}
				});
				break;
		}
	}
	/**
	 * Opens a date picker seeded from date, or from today when date is empty, and writes the
	 * chosen day to the start or end field according to flag.
	 */
	private void showDate(final int flag,String date){
		hideSoftInput();
   		Calendar now = 	Calendar.getInstance();
    	if(StringUtil.isNotEmpty(date))
    		now.setTime(DateUtil.parseString(date,DateUtil.FORMAT_DATE));
    	
    	DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
    			
    			
				
				@Override
				public void onDateSet(DatePickerDialog view, int year,
						int monthOfYear, int dayOfMonth) {
					CustomToast.shortShow("你选择的时间是 "+year+"  "+String.format("%02d", 
							monthOfYear+1)+"  "+String.format("%02d", dayOfMonth));
					// The picker's month is zero-based, hence the +1; month and day are
					// zero-padded, so month index 2 with day 5 ends in -03-05.
					String dateDesc = year + "-"+String.format("%02d", monthOfYear+1)+"-"+String.format("%02d", dayOfMonth);
					if(flag == START)
					{
						mStartTime = dateDesc;
						mTv_start_time.setText(mStartTime);
						// A new start date clears any end date already set, so the end has to be
						// picked again and checked against the new start.
						if(StringUtil.isNotEmpty(mEndTime))
		    			{
							mEndTime = "";
	    					mTv_end_time.setText(R.string.prompt_activity_end_time);
		    			}	
						else
						{
							CustomToast.shortShow("请选择下架时间");
						}
    				}
    				else
					{
        	    			mEndTime = dateDesc;
	        	    		// Both dates get a midnight time so whole days are compared; an end
	        	    		// date that DateUtil.isBefore does not place after the start is
	        	    		// rejected and the field is reset.
	        	    		if(!DateUtil.isBefore(mStartTime+" 00:00:00", mEndTime+" 00:00:00")){
	        	    			CustomToast.shortShow("开始时间不能晚于下架时间");
	        	    			mEndTime = "";
	        	    			mTv_end_time.setText(R.string.prompt_activity_end_time);
	        	    		}else{
                                mTv_end_time.setText(mEndTime);
							}
					}
					
					
				}
    				
    		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		 
		 dpd.show(getFragmentManager(), "Datepickerdialog");
	}
	/**
	 * isUploading makes the back button show the upload dialog instead of leaving; isPauseUpload
	 * stops uploadNext from moving on.
	 */
	private boolean isUploading = false;
	private boolean isPauseUpload = false;
	/**
	 * Validates the form in order: dates, a title of at most 32 characters, a cover, then either
	 * body text or a link. It then queues every locally picked picture for upload. If nothing
	 * still needs uploading, the request is sent at once.
	 */
	private void doSubmit(){
		activityDetailTitle = mEt_title.getText().toString().trim();
		activityDetailString = mEt_detail.getText().toString().trim();
		mUrl = mEt_url.getText().toString().trim();
		if (StringUtil.isEmpty(mStartTime)) {
			CustomToast.shortShow("请选择发布时间");
		} else if (StringUtil.isEmpty(mEndTime)) {
			CustomToast.shortShow("请选择下架时间");
		} else if (StringUtil.isEmpty(activityDetailTitle)) {
			CustomToast.shortShow(R.string.error_incorrect_title);
		} else if (activityDetailTitle.length() > 32) {
			CustomToast.shortShow("活动标题长度要求32为以内");
		} else if(frontCoverImageSelects.size()==0){
			CustomToast.shortShow("请添加活动封面");
		}else if (StringUtil.isEmpty(activityDetailString) && StringUtil.isEmpty(mUrl)) {
			CustomToast.shortShow(R.string.error_incorrect_detail);
		} else {
			for(String path : activityDetailPaths){
				LogUtil.w("IIIIIIIIII", "path=========>"+path);
			}

			// Keys are tag#path, so cover and detail pictures share one queue and one id map
			// without clashing, as in frontCoverPaths#a.jpg.
			cacheImagePaths.clear();
			cacheImagePaths.addAll(getCacheImagePaths(frontCoverPaths, "frontCoverPaths"));
			cacheImagePaths.addAll(getCacheImagePaths(activityDetailPaths, "activityDetailPaths"));
			// Counted before getUploadFilePath drops keys that already have ids, so after a failed
			// attempt the progress total still includes pictures uploaded earlier.
			totalAttachmentsCount = cacheImagePaths.size();
			String currentUploadFilePath = getUploadFilePath();
			//如果所有的图片文件均已经上传成功
			if (StringUtil.isEmpty(currentUploadFilePath)) {
				doOprDiscovery();
				//如果仍有部分图片文件未上传到服务器
			} else {
				if (mDialog != null)
					mDialog = null;
				mDialog = new UploadDialog(this);
				isUploading = true;
				uploadFile(currentUploadFilePath);
			}
		}

	}

	/**
	 * Prefixes each path with tag and #, forming the queue keys that cacheAttachmentIdMap is keyed
	 * by.
	 */
	private List<String> getCacheImagePaths(List<String> srcPaths,String tag){
		List<String> temp = new ArrayList<>();
		for(String path : srcPaths){
			temp.add(tag+"#"+path);
		}
		return temp;
	}
	/**
	 * Wraps each path in an ImageSelect with upload status 0 for the adapters.
	 */
	private List<ImageSelect> getImageSelects(List<String> paths){
		List<ImageSelect> temp = new ArrayList<>();
		for(String imagePath : paths){
			ImageSelect imageSelect = new ImageSelect();
			imageSelect.setImagePath(imagePath);
			imageSelect.setUploadStatus(0);
			temp.add(imageSelect);
		}
		return temp;
	}



	/**
	 * Builds the insert or modify request from the form fields and the collected file ids. When
	 * editing, an empty cover id list falls back to the cover id the activity already had, and an
	 * empty detail id list to the detail ids of an activity that came without picture URLs.
	 */
	private void doOprDiscovery()
	{
		// Each is a comma-joined id list, uploaded pictures first and then new ones in pick order.
		String coverId = getUploadFileId(frontCoverPaths, "frontCoverPaths");
		String fileId = getUploadFileId(activityDetailPaths, "activityDetailPaths");
		OprDiscovery req = new OprDiscovery();
		
		//append specific info
		req.setAction(isAddActivity ? "ins" : "mod");
		req.setMerchantid(AppSession.getMerchantid());
		req.setTitle(activityDetailTitle);
		req.setCover(coverId);
		req.setFileid(fileId);
		req.setMaintext(activityDetailString);
		req.setOriginallink(mUrl);
		//活动开始和结束时间
		req.setPubstarttime(mStartTime);
		req.setPubendtime(mEndTime);
		req.setStatus("0");
		if (!isAddActivity)
		{
			req.setStatus(discovery.getStatus());
			if(StringUtil.isEmpty(fileId) && StringUtil.isEmpty(discovery.getFileurl()))
			{
				req.setFileid(discovery.getFileid());
			}
			if(StringUtil.isEmpty(coverId))
			{
				req.setCover(discovery.getCoverid());
			}
		}
		req.setActivestarttime(mStartTime);
		req.setActiveendtime(mEndTime);

		req.setStatus("0");
		// discovery is null in add mode, so only an edit carries the discovery id of the activity
		// to change.
		if(discovery!=null)
		{
			req.setDiscoveryid(discovery.getDiscoveryid());
		}
		LogUtil.w("IIIIIIII", "getDiscoveryid---->"+req.discoveryid+"--merchantid----->"+req.merchantid+
				"----action---->"+req.action+"---title----->"+req.title+"----link--->"+req.getOriginallink()+
				"---coverId--->"+req.getCover()+"----fileId------>"+req.getFileid());
		this.doRequest(req, new OprDiscoveryCallback(this));
		
	}
	/**
	 * 显示修改活动的确认提交对话框
	 */
	private void showMod(){
		// Submission runs only from the confirm button; cancel or a touch outside just closes the
		// dialog.
		mMaterialDialogInfo = new MaterialDialog(this)
        .setMessage("修改活动，将会重新提交客服宝后台审核，审核通过即可完成发布，确认提交？")
        .setCanceledOnTouchOutside(true)
        .setPositiveButton("确认", new View.OnClickListener() {

			/**
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				mMaterialDialogInfo.dismiss();
				doSubmit();
			}
        })
        .setNegativeButton("取消", new View.OnClickListener() {

			/**
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				mMaterialDialogInfo.dismiss();
			}
        });
    	mMaterialDialogInfo.show();
	}


	/**
	 * 显示保存的返回确认
	 */
	private void showOk(){
		// It cannot be closed by touching outside, so the screen closes only through the button,
		// which blanks the cached activity list and returns RESULT_OK to the caller.
		mMaterialDialogInfo = new MaterialDialog(this)
        .setMessage("活动已提交育多多-商家版后台审核，审核通过即可完成发布，请耐心等待审核！")
        .setCanceledOnTouchOutside(false)
        .setPositiveButton("知道了", new View.OnClickListener() {

			/**
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				mMaterialDialogInfo.dismiss();
				//清空缓存的活动
				ACache.get().put(CacheKey.KEY_ACTIVITY_LIST, "");
				setResult(RESULT_OK);
				finish();
			}
        });
    	mMaterialDialogInfo.show();
	}

	/**
	 * Builds one list's ids as a comma-joined string: uploaded ids found by URL in hashMapFileId,
	 * then new ids found in cacheAttachmentIdMap by tag#path. Uploaded ids 7 and 8 plus a new
	 * picture with id 12 give 7,8,12 once the trailing comma is removed. When both lists are empty
	 * it returns an empty string, which also keeps deleteCharAt from running on an empty builder.
	 */
	private String getUploadFileId(List<String> paths,String tag) {
		if(paths.isEmpty() && ("frontCoverPaths".equals(tag) ? hasUploadFrontCoverPaths : hasUploadActivityDetailPaths).isEmpty()){
			return "";
		} else {

			StringBuilder mBuilder = new StringBuilder();
			if ("frontCoverPaths".equals(tag)){
			for(String path : hasUploadFrontCoverPaths){
				String id = hashMapFileId.get(path);
				mBuilder.append(id);
				mBuilder.append(",");
			}}
			if("activityDetailPaths".equals(tag)){
			for(String path : hasUploadActivityDetailPaths){
				String id = hashMapFileId.get(path);
				mBuilder.append(id);
				mBuilder.append(",");
			}}
			for (String path : paths) {
				String id = cacheAttachmentIdMap.get(tag+"#" + path);
				mBuilder.append(id);
				mBuilder.append(",");
			}
			mBuilder.deleteCharAt(mBuilder.length() - 1);
			return mBuilder.toString();
		}
	}

	/**
	 * Handles the insert or modify response: clears the upload state and dialog, and shows the
	 * success dialog only when reqReturnInfo equals RETURNSUCCESS.
	 */
	public class OprDiscoveryCallback extends ApiCallback<OprDiscoveryResp>{
		
		public OprDiscoveryCallback(Activity activity) {
			super(activity);
		}

		/** 
		 * @see com.garteno.kefubao.meta.ApiCallback#onResponseSuccess(retrofit2.Response)
		 */
		@Override
		public void onResponseSuccess(Response response) {
			super.onResponseSuccess(response);
			LogUtil.w("IIIIIIIII", "upload finished");
			isUploading = false;
			if(mDialog != null)
			{
				mDialog.dismissDialog();
				mDialog = null;
			}
			if(reqReturnInfo==RETURNSUCCESS)
				showOk();
		}
		
		
	}

	/**
	 * Upload bookkeeping. totalAttachmentsCount is the progress denominator and cacheImagePaths
	 * the queue of tag#path keys. cacheAttachmentIdMap keeps ids across retries, so a picture with
	 * a stored id is skipped rather than sent again.
	 */
	private int totalAttachmentsCount = 0;//计算要上传文件的总数
	private ArrayList<String> cacheImagePaths = new ArrayList<>();
	private Map<String,String> cacheAttachmentIdMap=new HashMap<>();//缓存已经上传好的图片

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that come back OK with data are applied; otherwise the lists stay
		// unchanged.
		if(resultCode == RESULT_OK && data!=null) {
			switch (requestCode){
				case IMAGE_SHOW_REQUEST_CODE_COVER:

					frontCoverPaths.clear();
                    ArrayList<String> paths = data.getStringArrayListExtra("imagePath");
                    ArrayList<String> list;
					// An empty list back from the preview means the cover was removed, so the
					// uploaded cover is dropped too and the add button reappears.
					if(paths.size()==0)
					{
						hasUploadFrontCoverPaths.clear();
						list = new ArrayList<>();
					}
					else if(hasUploadFrontCoverPaths.size()==0){
						frontCoverPaths.addAll(paths);
						list = frontCoverPaths;
					}else
						list = hasUploadFrontCoverPaths;
					frontCoverImageSelects.clear();
					frontCoverImageSelects.addAll(getImageSelects(list));
					frontCoverAdapter.notifyDataSetChanged();
					mIvAddCover.setVisibility(list.size() >= 1 ? View.GONE : View.VISIBLE);

					break;
				case IMAGE_SHOW_REQUEST_CODE_DETAIL:

					activityDetailPaths.clear();
					ArrayList<String> pathList = data.getStringArrayListExtra("imagePath");
					// Counts returned paths that match an uploaded URL, and the split below treats
					// that many leading entries as uploaded, so it expects uploaded paths to still
					// come first as they were sent. Uploaded a,b with local c returned as a,c
					// gives index 1, keeping a as uploaded and c as local.
					int index = 0;
					int size = pathList.size();
					for(int i=0;i<size;i++){
						for (String uploadedPath:hasUploadActivityDetailPaths){
							if(uploadedPath.equals(pathList.get(i))){
								index++;
							break;}
						}
					}
					LogUtil.w("iIIIIIIIIII","index-------->"+index);
					hasUploadActivityDetailPaths.clear();
					activityDetailPaths.clear();
					for(int i=0;i<pathList.size();i++){
						if(i<index){
							hasUploadActivityDetailPaths.add(pathList.get(i));
							continue;}
								activityDetailPaths.add(pathList.get(i));
					}

					activityDetailImageSelects.clear();
					activityDetailImageSelects.addAll(getImageSelects(hasUploadActivityDetailPaths));
					activityDetailImageSelects.addAll(getImageSelects(activityDetailPaths));
					for(ImageSelect selected : activityDetailImageSelects){
						LogUtil.w("IIIIIIIII","修改后的列表-----》"+selected.getImagePath()+"---hasupload-size---->"+hasUploadActivityDetailPaths.size()+"---not upload size---->"+activityDetailPaths.size());
					}
					activityDetailAdapter.notifyDataSetChanged();
					mIvAddDetail.setVisibility(hasUploadActivityDetailPaths.size() + activityDetailPaths.size() >= 9 ? View.GONE : View.VISIBLE);

					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_activity, menu);
		return true;
	}

	/**
	 * Per-file upload callback holding the tag#path queue key; the id read from the attachmentid
	 * response header is stored under that key, then uploadNext continues the queue.
	 */
	public class UploadPicCallback extends UploadCallback {

		String uploadPath = "";
		public UploadPicCallback(String uploadPath) {
			this.uploadPath = uploadPath;
		}

		@Override
		public void onDoRequest(Call call) {
			super.onDoRequest(call);
			// Hands the in-flight call to the upload dialog.
			if(mDialog != null)
				mDialog.setCurrentCall(call);

		}
		@Override
		public void onResponse(Call call, Response response) {
			AddActivityActivity.this.dismissProgressDialog();
			// 获取headParam属性的返回值
			String attachmentid = response.headers().get("attachmentid");
			// 保存返回值
			cacheAttachmentIdMap.put(uploadPath, attachmentid);
			uploadNext();
		}

		@Override
		public void onFailure(Call call, Throwable t) {
			// A failure stops the queue; ids already stored stay in cacheAttachmentIdMap, so
			// submitting again uploads only the remaining pictures.
			super.onFailure(call, t);
			CustomToast.shortShow("上传附件失败，请重试");
			if(mDialog != null && mDialog.isDialogShowing())
			{
				mDialog.dismissDialog();
				mDialog = null;
			}
			isUploading = false;
		}


	}
	//获取当前需要上传的图片
	private String getUploadFilePath() {
		// Drops keys at the head of the queue that already have an id and returns the first that
		// does not, or an empty string when all are done. Each pass reads index 0, and there is at
		// most one pass per key.
		int len = cacheImagePaths.size();
		String path = "";
		for (int i = 0; i < len; i++) {
			path = cacheImagePaths.get(0);
			if (!cacheAttachmentIdMap.containsKey(path)) {
				return path;
			} else {
				cacheImagePaths.remove(0);
			}
		}
		return "";
	}

	private void uploadFile(String queueKey){
		// Progress gives the position of the current file: with 5 in total and 3 keys left in the
		// queue it reads 3/5.
		LogUtil.w("IIIIIIIII","················正在上传第"+(totalAttachmentsCount-cacheImagePaths.size()+1)+"张！！！！");
		if(mDialog == null)
			mDialog = new UploadDialog(this);
		mDialog.setAndShowDialogIfNot("正在上传..."+(totalAttachmentsCount-cacheImagePaths.size()+1)+"/"+totalAttachmentsCount, true);
		// The part of the queue key after # is the local file path that gets uploaded.
		String filePath = queueKey.split("#")[1];
		UploadHelper.doUploadImage(this, filePath, "9001",
				new UploadPicCallback(queueKey), 0.5f);
	}

	// 暂停或继续上传
	public void setPauseFlag(boolean isPause) {
		// Resuming calls uploadNext, which takes the next key without a new submit; while paused,
		// uploadNext does nothing.
		this.isPauseUpload = isPause;
		this.uploadNext();
	}

	/**
	 * Runs after each successful upload and on resume: sends the next queued picture or, when the
	 * queue is empty, the final insert or modify request.
	 */
	private void uploadNext() {
		if (!isPauseUpload) {
			String currentUploadFilePath = getUploadFilePath();
			LogUtil.w("IIIIIIIIIII","currentUploadfilepath--->"+currentUploadFilePath);
			if (StringUtil.isEmpty(currentUploadFilePath)) {
				doOprDiscovery();
			} else {
				isUploading = true;
				uploadFile(currentUploadFilePath);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// While uploading, back shows the upload dialog instead of leaving the screen.
		if(isUploading){
			LogUtil.w("IIIIIIII","开始选择取消？？？？");
			mDialog.showDialog();

		}
		else
			super.onBackPressed();
		LogUtil.w("IIIIIIII","backpressed？？？？");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the upload dialog so it does not outlive the screen.
		if(mDialog != null)
		{
			mDialog.dismissDialog();
			mDialog = null;
		}
	}
}
