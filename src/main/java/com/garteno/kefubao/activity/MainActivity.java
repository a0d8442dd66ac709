/*
 * Hosts the main screen: three tabs on a CommonTabLayout, kept in step with a ViewPager of
 * service, activity and "my" fragments. The toolbar's add action opens AddActivityActivity, and an
 * OK result refreshes the activity fragment. onCreate registers a download receiver and a chat
 * message listener, and onDestroy removes both. Each onStart checks for upgrades, redraws the
 * unread-message dot, and logs back into the chat server with stored credentials, clearing the
 * session if it cannot. onCheckResult may start a dictionary refresh, whose callback records the
 * new dictionary version and redraws the activity list.
 */
package com.garteno.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elterel.base.adapter.BaseFragmentPagerAdapter;
import com.elterel.base.download.DownloadReceiver;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.entity.TabEntity;
import com.elterel.base.exception.ExceptionUtil;
import com.elterel.base.upgrade.IUpgradeCallback;
import com.elterel.base.upgrade.OpenUpgradeDialog;
import com.elterel.base.upgrade.UpgradeHelper;
import com.elterel.base.util.CustomToast;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SystemManage;
import com.elterel.base.util.log.LogUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.garteno.kefubao.R;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.DemoHelper;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.db.datautil.DictitemDataUtil;
import com.garteno.kefubao.event.LoginEvent;
import com.garteno.kefubao.fragment.ActivityFragment;
import com.garteno.kefubao.fragment.MyFragment;
import com.garteno.kefubao.fragment.ServiceFragment;
import com.garteno.kefubao.meta.ApiCallback;
import com.garteno.kefubao.meta.req.QueryDictionaryData;
import com.garteno.kefubao.meta.resp.QueryDictionaryDataResp;
import com.garteno.kefubao.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 主页面
 *
 */
public class MainActivity extends BaseActivity implements IUpgradeCallback {

  private String[] mTitles;
  private String[] mToolbarTitles;
  /**
   * Indexed by tab position together with mIconSelectIds and mTitles. Both icon arrays need at
   * least as many entries as the title array.
   */
  private int[] mIconUnselectIds = {
    R.drawable.ic_service, R.drawable.ic_activity,
    R.drawable.ic_my
  };
  private int[] mIconSelectIds = {
    R.drawable.ic_service_selected, R.drawable.ic_activity_selected,
    R.drawable.ic_my_selected
  };
  /**
   * Entry 0 is replaced by showMsgDotIfNeed to switch between the plain and dotted service icons.
   */
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  private CommonTabLayout mCTabLayout;
  private ViewPager mViewPager;
  private BaseFragmentPagerAdapter fragmentAdapter;
  private List<Fragment> listFragment;

  private static final int REQ_ADDACTIVITY = 123;

  private DownloadReceiver mDownloadReceiver;
  private IntentFilter mIntentFilter;

  private OpenUpgradeDialog upgradeDialog;
  /**
   * Holds the dictionary data code from the latest upgrade check until the dictionary query
   * succeeds and copies it into AppSession.
   */
  private int mDictitemVersion;

  /**
   * A Handler built with no arguments binds to the looper of the thread that runs this static
   * initializer. Posts from the message listener run there.
   */
  public static Handler mHandler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    LogUtil.w("qIIIIIIIIII", "this thread ---->" + Thread.currentThread() + "   id ---->" + Thread.currentThread().getId());
    mToolbarTitles = getResources().getStringArray(R.array.title_activity_main);
    setCenterTitle(mToolbarTitles[0]);
    getToolbar().setNavigationIcon(null);
    getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
          Intent intent = new Intent(MainActivity.this, AddActivityActivity.class);
          startActivityForResult(intent, REQ_ADDACTIVITY);
        }
        // Returning false reports the click as unhandled, even after the add activity has been
        // launched.
        return false;
      }
    });

    // Runs after onCreate returns, so the add action starts hidden on the first tab.
    // onPageSelected later shows it only on position 1.
    getToolbar().post(new Runnable() {
      @Override
      public void run() {
        hiddenEditMenu();
      }
    });

    initTabLayout();

    mDownloadReceiver = new DownloadReceiver();
    mIntentFilter = new IntentFilter(DownloadReceiver.ACTION);
    // Paired with unregisterReceiver in onDestroy; leaving out either half leaks or
    // double-unregisters the receiver.
    registerReceiver(mDownloadReceiver, mIntentFilter);

    ExceptionUtil.checkException(this, "9002");

    // Removed again in onDestroy, so the listener is live only for this activity's lifetime.
    EMClient.getInstance().chatManager().addMessageListener(messageListener);
    
		EaseDefaultEmojiconDatas.setEmojiconType(1);

  }

  public void initTabLayout() {
    mTitles = getResources().getStringArray(R.array.title_activity_main);
    // The loop is bounded by the title count, but the icon arrays hold three entries each. A
    // fourth title would throw ArrayIndexOutOfBoundsException.
    for (int i = 0, size = mTitles.length; i < size; i++) {
      mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
    }
    mCTabLayout = (CommonTabLayout) findViewById(R.id.c_tab_layout);
    mViewPager = (ViewPager) findViewById(R.id.view_pager);
    listFragment = new ArrayList<>();
    listFragment.add(new ServiceFragment());
    listFragment.add(new ActivityFragment());
    listFragment.add(new MyFragment());
    // The fragment order fixes the positions used elsewhere: index 1 must stay ActivityFragment,
    // because onActivityResult and the dictionary callback cast getItem(1) to it.
    fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), listFragment, mTitles);
    mViewPager.setAdapter(fragmentAdapter);

    mCTabLayout.setTabData(mTabEntities);
    mCTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Moving the pager here also fires onPageSelected. That sets the same tab and title again
        // and toggles the add action.
        setCenterTitle(mToolbarTitles[position]);
        mViewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });

    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        mCTabLayout.setCurrentTab(position);
        setCenterTitle(mToolbarTitles[position]);
        // The add action is shown only on the activity tab, position 1.
        if (position == 1) {
          showEditMenu();
        } else {
          hiddenEditMenu();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Checking repeatCount 0 ignores auto-repeat from a held key. The activity sends the user to
    // the home screen instead of finishing, and returning true stops the default back handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Intent i = new Intent(Intent.ACTION_MAIN);
      i.addCategory(Intent.CATEGORY_HOME);
      startActivity(i);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (REQ_ADDACTIVITY == requestCode && RESULT_OK == resultCode) {
      // Reaches the fragment through the adapter, which relies on position 1 being
      // ActivityFragment.
      ActivityFragment activityFragment = (ActivityFragment) fragmentAdapter.getItem(1);
      activityFragment.refreshActivity();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent loginEvent) {
    super.onLoginEvent(loginEvent);
    // Only the default case exists, so nothing beyond the superclass handling runs.
    switch (loginEvent.getEventCode()) {
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mDownloadReceiver);
    EMClient.getInstance().chatManager().removeMessageListener(messageListener);
  }

  /**
   * Unread messages are counted only while AppSession reports a login; otherwise the count stays 0
   * and the plain icons return. setTabData is called in both branches so the tab bar redraws with
   * the replaced entry 0.
   */
  public void showMsgDotIfNeed() {

    int notReadMsgNum = 0;
    if (AppSession.isLogining()) {
      notReadMsgNum = ChatUtil.getNotReadMsgNum(getContentResolver(), ChatProvider.ChatConstants.DS_NEW);
    }
    if (notReadMsgNum > 0) {
      mTabEntities.set(0, new TabEntity(mTitles[0], R.drawable.ic_service_selected_dot,
          R.drawable.ic_service_dot));
      mCTabLayout.setTabData(mTabEntities);
    } else {
      mTabEntities.set(0, new TabEntity(mTitles[0], R.drawable.ic_service_selected,
          R.drawable.ic_service));
      mCTabLayout.setTabData(mTabEntities);
    }
    LogUtil.w("qIIIIIIIIII", "MianActivity  this thread ---->" + Thread.currentThread() + "   id ---->" + Thread.currentThread().getId());
  }

  EMMessageListener messageListener = new EMMessageListener() {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
      for (EMMessage message : messages) {

        Log.e("XXXXXXXXXXXXXXXXXXXX", "MainActvity onEvent");

        LogUtil.e("XXXXXXXXXXXXXXXXXXXXXXXXX --- MainActvity", message.toString());

        String biz_serv_id = message.getStringAttribute("biz_serv_id", "");
        String SerEventId = message.getStringAttribute("SerEventId", "");
        String consulter = message.getStringAttribute("consulter", "");
        String type = message.getStringAttribute("type", "-1");
        String servicerImAc = message.getStringAttribute("servicerImAc", "");
        Message msg = new Message();
        Bundle data = new Bundle();

        // Posts one dot refresh per message. A batch of three messages triggers three refreshes,
        // each recounting unread messages from the content provider.
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            showMsgDotIfNeed();
          }
        });
      }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }
  };

  // 查询字典数据请求
  private void doQueryDictionaryDataReq() {
    QueryDictionaryData req = new QueryDictionaryData();
    req.setQueryflag("1");
    doRequest(req, new QueryDictionaryDataCallback(MainActivity.this));
  }

  public class QueryDictionaryDataCallback extends ApiCallback<QueryDictionaryDataResp> {

    public QueryDictionaryDataCallback(Activity activity) {
      super(activity);
    }

    @Override
    public void onResponseSuccess(Response response) {
      super.onResponseSuccess(response);
      QueryDictionaryDataResp tmpRsp = (QueryDictionaryDataResp) response.body();
      // Deleting first makes the saved list a full replacement of the stored dictionary rather
      // than a merge.
      DictitemDataUtil.getDictitem().deleteDictiems();
      DictitemDataUtil.getDictitem().saveDictitems(tmpRsp.getResponsebody().getDictionarylist());
      // The version is recorded only on success. If the query fails, the stored version still
      // differs from the data code, and the next upgrade check requests the dictionary again.
      AppSession.setDictitemVersion(mDictitemVersion);
      // 活动列表可能先于字典显示，按新字典重绘状态
      ((ActivityFragment) fragmentAdapter.getItem(1)).getRecyclerView().getAdapter().notifyDataSetChanged();
    }
  }

  @Override
  public void onCheckResult(boolean success, UpgradeHelper.UpgradeResp upgradeInfo) {
    if (null != upgradeInfo) {
      // The data code tracks the dictionary, while the version code is compared with the installed
      // app version.
      int datacode = upgradeInfo.getUpgradeInfo().getVersiondatacode();
      int versioncode = upgradeInfo.getUpgradeInfo().getVersioncode();

      // For example, with 5 installed and 6 offered, the guide state is reset here and the upgrade
      // dialog opens below.
      if (SystemManage.getVersionCode(this) < versioncode) {
        // 当进行了更新后,将新手指导页面的状态改为未进入状态
        AppSession.setGuideVersion(0);
      }

      if (AppSession.getDictitemVersion() != datacode) {
        // 发送查询字典数据请求，成功后才记下版本
        mDictitemVersion = datacode;
        doQueryDictionaryDataReq();
      }
      if (SystemManage.getVersionCode(this) < versioncode) {
        // onStart runs this check on every return to the activity, so a new dialog is created only
        // when none is showing.
        if (null == upgradeDialog || !upgradeDialog.isShowing()) {
          upgradeDialog = new OpenUpgradeDialog(this, upgradeInfo);
          upgradeDialog.execute();
        }
      }
    }
  }

  @Override
  public void onUpgradeComplete(boolean success, String filepath) {
    if (success) {
      // Hands the downloaded file at filepath to the system installer.
      SystemManage.installPackageViaIntent(this, filepath);
    } else {
      CustomToast.shortShow("更新失败，请稍后重试");
    }
  }

  @Override
  public void onUpgradeBack(boolean isBackgroundDownloading) {

  }

  @Override
  protected void onStart() {
    super.onStart();
    // The callback is set before checking, so results reach onCheckResult and onUpgradeComplete on
    // this activity.
    UpgradeHelper.getInstance().setUpgradeCallback(this);
    UpgradeHelper.getInstance().checkUpdate(this);
    showMsgDotIfNeed();
    checkImLoginStatus();
  }

  private void checkImLoginStatus() {

    // Nothing is done while DemoHelper reports an active chat login.
    if (!DemoHelper.getInstance().isLoggedIn()) {
      String usr = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMACCT, "");
      String password = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_IMPWD, "");
      // The stored password was saved DES-encrypted, so it is decrypted before use.
      password = EncryptInterface.desUnEncryptData(password);
      if (StringUtil.isNotEmpty(usr) && StringUtil.isNotEmpty(password)) {
        EMClient.getInstance().login(usr, password, new EMCallBack() {

          @Override
          public void onSuccess() {
            // The success callback switches to the UI thread before loading groups and
            // conversations.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {

                Log.e("LoginActivity", "登录聊天服务器成功！");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

              }
            });
          }

          @Override
          public void onProgress(int progress, String status) {

          }

          @Override
          public void onError(int code, String messsage) {
            // On login failure, the session is cleared and messages are marked read only if a user
            // id is still present.
            if (StringUtil.isNotEmpty(AppSession.getUserid())) {
              ChatProvider.markAllMsgAsRead(MainActivity.this.getContentResolver());
              AppSession.clearUserInfo();
            }
          }
        });
      } else {
        // Missing stored chat credentials lead to the same clean-up as a failed login.
        ChatProvider.markAllMsgAsRead(MainActivity.this.getContentResolver());
        AppSession.clearUserInfo();
      }
    }

  }
}
