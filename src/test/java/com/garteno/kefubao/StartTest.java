/*
 * Robolectric tests of the start-up path from SplashActivity. A fresh install shows the guide, and
 * a guide already seen leads to login. A saved account logs in by itself, either from the splash
 * or from the guide's close button. endProcess stands for closing and restarting the app, so the
 * next start sees only what was persisted. Each successful login adds a session on the stub
 * server, which is why the counts of server sessions tell explicit and automatic logins apart.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.SysSharePres;
import com.garteno.kefubao.activity.GuideActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.SplashActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.app.XXApp;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends Harness {

    @Test
    public void freshInstallShowsTheGuideThenLaterStartsOpenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XXApp);
        open(SplashActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        click(guide, R.id.btn_close);
        // Closing on an earlier guide page starts nothing; 200 ms of idling gives any delayed
        // start time to happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide, R.id.btn_close);
        follow(LoginActivity.class);

        // A second start, with the guide already seen and no saved account, goes straight to
        // login.
        open(SplashActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void aSavedAccountLogsInByItselfAtTheNextStart() throws Exception {
        open(SplashActivity.class);
        follow(GuideActivity.class);
        login("13800000001", "admin123");
        // The password is persisted encrypted with desEncryptData under "ser_password", which is
        // what the automatic login at the next start reads.
        assertEquals(EncryptInterface.desEncryptData("admin123"), SysSharePres.getInstance().getString("ser_password", ""));
        endProcess(); // the app is closed and started again

        open(SplashActivity.class);
        follow(MainActivity.class);
        assertEquals("登录成功", toast());
        assertEquals("kf10001", EMClient.getInstance().getCurrentUser());
        assertEquals("10001", AppSession.getUserid());
        // Two sessions: one from the explicit login, one from the automatic login at restart, and
        // the app's current token is among them.
        assertEquals(2, server.sessions.size());
        assertTrue(server.sessions.containsKey(AppSession.getToken()));
    }

    @Test
    public void theGuideShownAgainWithASavedAccountLogsItIn() throws Exception {
        // Logging in without passing the splash leaves the guide unseen, so it appears again at
        // the next start.
        login("13800000002", "kefu123");
        endProcess(); // the app is closed and started again

        open(SplashActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        click(guide, R.id.btn_close);
        follow(MainActivity.class);
        assertEquals("登录成功", toast());
        assertEquals("kf10002", EMClient.getInstance().getCurrentUser());
        assertEquals(2, server.sessions.size());
    }

    @Test
    public void aSavedPasswordTheServerNoLongerTakesLeadsToTheLoginScreen() throws Exception {
        open(SplashActivity.class);
        follow(GuideActivity.class);
        login("13800000002", "kefu123");
        endProcess(); // the app is closed and started again
        // The server-side password is changed after the restart, so the saved password fails at
        // the next automatic login.
        server.agents.get(1).password = EncryptInterface.desEncryptData("kefu456"); // reset elsewhere

        open(SplashActivity.class);
        follow(LoginActivity.class);
        assertEquals("账号或密码错误", toast());
        // Only the session from the first login remains; the failed automatic login adds none.
        assertEquals(1, server.sessions.size());
    }
}
