/*
 * Shows a three-page ViewPager of plain views with a close button that acts only on the last page.
 * From there it logs in automatically with the number and password saved in shared preferences. If
 * either value is empty, it posts gotoLoginAct to run after 150 ms instead.
 */
package com.garteno.kefubao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.callbak.UserLoginCallback;
import com.garteno.kefubao.meta.req.UserLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * 
 */
public class GuideActivity extends BaseActivity {
	private ViewPager vfGuide;
	private Handler mHandler;
	public List<View> mListViews = new ArrayList<View>();
	private String userLoginSerial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		mHandler = new Handler();
		vfGuide = (ViewPager) findViewById(R.id.vp_guide);
		View ivGuideOne = new View(this);
		mListViews.add(ivGuideOne);

		View ivGuideTwo = new View(this);
		mListViews.add(ivGuideTwo);

		View ivGuideThr = new View(this);
		mListViews.add(ivGuideThr);
		vfGuide.setAdapter(new GuideAdapter());
		View close = findViewById(R.id.btn_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 2 is the third and last page added in onCreate; on earlier pages the close
				// button does nothing.
				if (vfGuide.getCurrentItem() == 2) {
					nextStep();
				}
			}
		});
	}

	protected void nextStep() {
		String serAccount = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SERVNUM, "");
		String serPassword = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SER_PASSWORD, "");
		// Both values must be non-empty. Clearing the saved password, as the password-reset screen
		// does, sends the user to login instead.
		if (!StringUtil.isEmpty(serAccount) && !StringUtil.isEmpty(serPassword)) {
			doUserLoginReq(serAccount, serPassword);

		} else {
			mHandler.postDelayed(gotoLoginAct, 150L);
		}
	}

	private void doUserLoginReq(String account, String password) {
		UserLogin userLoginReq = new UserLogin();
		userLoginReq.setLogintype("10");
		userLoginReq.setServnum(account);
		// The stored password is passed through EncryptInterface.desUnEncryptData before it goes
		// into the request.
		userLoginReq.setPassword(EncryptInterface.desUnEncryptData(password));
		userLoginReq.setAutologinuser("1");
		userLoginReq.setUsertype("0");
		doRequest(userLoginReq, new UserLoginCallback(this));
	}

	public class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages come from mListViews by position. The view itself is returned as the page key,
			// so isViewFromObject matches it by identity.
			vfGuide.addView(mListViews.get(position));
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			vfGuide.removeView(mListViews.get(position));
		}
	}

}
