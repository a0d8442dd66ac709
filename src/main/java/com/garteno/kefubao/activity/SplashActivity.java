/*
 * Decides where the app goes at launch. When the app's versionCode differs from the stored guide
 * version, as on first run or after an upgrade, it stores the new version and opens GuideActivity,
 * so the guide shows once per version. Otherwise, when both a saved account and a saved password
 * exist, it sends an automatic UserLogin request handled by UserLoginCallback. Without them it
 * opens LoginActivity. No layout is set.
 */
package com.garteno.kefubao.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePres;
import com.elterel.base.util.SystemManage;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.SharePresCode;
import com.garteno.kefubao.base.activity.BaseActivity;
import com.garteno.kefubao.meta.callbak.UserLoginCallback;
import com.garteno.kefubao.meta.req.UserLogin;

/**
 * 启动页：新版本首次运行显示引导页；有保存的账号密码时自动登录，否则进入登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int versionCode = SystemManage.getVersionCode(this);
        if (AppSession.getGuideVersion() != versionCode) {
            // The version is stored before leaving, so the next launch of the same version skips
            // the guide.
            AppSession.setGuideVersion(versionCode);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // The return skips the login logic, and finish removes the splash from the back stack.
            return;
        }
        // The "" defaults let one isEmpty check cover both a missing key and an empty value.
        String serAccount = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SERVNUM, "");
        String serPassword = SysSharePres.getInstance().getString(SharePresCode.SP_CODE_SER_PASSWORD, "");
        if (!StringUtil.isEmpty(serAccount) && !StringUtil.isEmpty(serPassword)) {
            UserLogin userLoginReq = new UserLogin();
            userLoginReq.setLogintype("10");
            userLoginReq.setServnum(serAccount);
            // The password is stored encrypted and is decrypted with desUnEncryptData just before
            // it is sent.
            userLoginReq.setPassword(EncryptInterface.desUnEncryptData(serPassword));
            userLoginReq.setAutologinuser("1");
            userLoginReq.setUsertype("0");
            // This branch does not finish the activity itself. What happens after login is left to
            // UserLoginCallback.
            doRequest(userLoginReq, new UserLoginCallback(this));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
