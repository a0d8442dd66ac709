/*
 * Robolectric tests of the ways a login session ends: a confirmed logout, a server session whose
 * expiry has passed, and a login tried while the device is offline. Each test drives real
 * activities through helpers inherited from Harness. It then checks both the app's local state
 * (AppSession, the user database, the EMClient user, the ACache entry) and the stub server's
 * session map. The shared myTab helper turns the main pager to its third page, where the logout
 * and work-time controls are tapped.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.elterel.base.util.ACache;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.my.WorkTimeActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.datautil.UserDataUtil;
import com.garteno.kefubao.stubserver.Records;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SessionTest extends Harness {

    @Test
    public void loggingOutEndsTheServerSessionAndOpensLogin() {
        MainActivity main = login("13800000001", "admin123");
        // The logout control is on the pager's third page, so the pager is turned there before the
        // click.
        myTab(main);
        click(main, R.id.logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出？", text(confirm.getWindow().getDecorView(), com.elterel.base.R.id.base_dialog_message));
        confirm.findViewById(com.elterel.base.R.id.base_dialog_positive).performClick();
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout must clear both sides: the server's session map and every local trace, with the
        // saved password emptied to "" rather than removed.
        assertTrue(server.sessions.isEmpty());
        assertFalse(AppSession.isLogining());
        assertNull(UserDataUtil.getUserDB().getUserInfo());
        assertEquals("", AppSession.getSerPassword());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(ACache.get().getAsString("merchant_info"));
    }

    @Test
    public void anExpiredSessionClearsTheUserAndClosesTheOpenScreens() {
        MainActivity main = login("13800000001", "admin123");
        // Setting expires to 0 on every stored session makes the token from the login just made
        // count as expired on its next use.
        for (Records.Session s : server.sessions.values()) {
            s.expires = 0;
        }
        myTab(main);
        click(main, R.id.work_time);
        // The expiry is handled after the work-time screen has opened, so the test waits until
        // both that screen and the main screen finish instead of asserting at once.
        WorkTimeActivity workTime = follow(WorkTimeActivity.class);
        await(() -> workTime.isFinishing() && main.isFinishing());
        assertEquals("登录已失效，请重新登录", toast());
        assertFalse(AppSession.isLogining());
        assertNull(UserDataUtil.getUserDB().getUserInfo());
        assertNull(EMClient.getInstance().getCurrentUser());
        // The expired session is also gone from the server, not just from the app.
        assertTrue(server.sessions.isEmpty());
    }

    @Test
    public void offlineARequestOffersTheNetworkSettingsAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back for the second login attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network as the active one makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.account, "13800000001");
        type(activity, R.id.password, "admin123");
        // The login handler is called directly with a null view, as its click argument is not
        // needed.
        activity.attemptLogin(null);

        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals("当前网络不可用，请检查网络设置", text(offline.getWindow().getDecorView(), com.elterel.base.R.id.base_dialog_message));
        assertEquals("取消", text(offline.getWindow().getDecorView(), com.elterel.base.R.id.base_dialog_negative));
        assertEquals("设置", text(offline.getWindow().getDecorView(), com.elterel.base.R.id.base_dialog_positive));
        // The positive "设置" button starts an activity with the Wi-Fi settings action, read back as
        // the next started activity.
        offline.findViewById(com.elterel.base.R.id.base_dialog_positive).performClick();
        assertEquals("android.settings.WIFI_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        offline.findViewById(com.elterel.base.R.id.base_dialog_negative).performClick();
        assertFalse(offline.isShowing());

        // With the network restored, the retry must succeed and leave exactly one session, which
        // shows the offline attempt sent nothing to the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.attemptLogin(null);
        follow(MainActivity.class);
        assertEquals(1, server.sessions.size());
    }

    /** Swipes the main screen to its "我的" tab. */
    private static void myTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Idling the main looper runs the work queued by the page change, so the page's views are
        // ready before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
