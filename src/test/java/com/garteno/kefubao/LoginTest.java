/*
 * Drives the login screen end to end against the stub server. A good account fills the app
 * session, the stored user record, the cached merchant info and the chat login. Bad account or
 * password input is turned away with a toast before any request goes out, while a wrong password
 * reaches the server and is refused there. After three refusals the screen shows an image code
 * that must be entered, and the next good login sends it to the server.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.elterel.base.util.ACache;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.datautil.UserDataUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends Harness {

    @Test
    public void goodAccountOpensTheMainScreen() {
        // The seed agent 10001 logs in with these credentials; login already waits for the
        // merchant info to be cached, so the checks below read settled state.
        MainActivity main = login("13800000001", "admin123");
        assertEquals("10001", AppSession.getUserid());
        assertEquals("服务", main.getCenterTitle());
        assertEquals("13800000001", UserDataUtil.getUserDB().getUserInfo().getServnum());
        // The token the app keeps must be a session the stub server actually holds.
        assertTrue(server.sessions.containsKey(AppSession.getToken()));
        assertTrue(ACache.get().getAsString("merchant_info").contains("20001"));
        assertEquals("kf10001", AppSession.getImaccount());
        assertEquals("kf10001", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void badInputIsNamedAndSendsNothingWhileAWrongPasswordIsRefusedByTheServer() {
        LoginActivity activity = open(LoginActivity.class);
        // Each row gives an account, a password and the toast expected for it. The toast is
        // checked straight after attemptLogin, with no waiting, because these checks run before
        // anything is sent.
        String[][] cases = {
                {"", "admin123", activity.getString(R.string.error_incorrect_account)},
                {"1380000", "admin123", activity.getString(R.string.error_invalid_account)},
                {"13800000001", "", activity.getString(R.string.error_incorrect_password)},
                {"13800000001", "adm12", activity.getString(R.string.error_invalid_password)},
                {"13800000001", "admin 123", activity.getString(R.string.error_invalid_password_cause_blank)},
        };
        for (String[] c : cases) {
            type(activity, R.id.account, c[0]);
            type(activity, R.id.password, c[1]);
            activity.attemptLogin(null);
            assertEquals(c[2], toast());
        }

        // The account typed by the last case is still in place, so only the password changes, to
        // one that passes the local checks but is wrong on the server.
        type(activity, R.id.password, "admin124");
        activity.attemptLogin(null);
        await(() -> "账号或密码错误".equals(toast()));
        // One POST in the HTTP log shows that none of the five bad inputs above sent a request.
        assertEquals(1, posts());
        assertTrue(server.sessions.isEmpty());
        assertFalse(AppSession.isLogining());
        // A single refusal is not enough to bring up the image code card.
        assertEquals(View.GONE, activity.findViewById(R.id.code_card_view).getVisibility());
    }

    @Test
    public void threeWrongPasswordsAskForTheImageCodeAndTheNextLoginSendsIt() {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.account, "13800000001");
        type(activity, R.id.password, "admin124");
        for (int i = 1; i <= 3; i++) {
            activity.attemptLogin(null);
            final int failures = i;
            // Every refusal shows the same text, so the test waits on the toast count reaching i,
            // which tells each round from the one before.
            await(() -> ShadowToast.shownToastCount() == failures);
            assertEquals("账号或密码错误", toast());
        }
        // The image code picture is fetched after the third refusal and arrives later, set as the
        // view's background bitmap.
        await(() -> activity.findViewById(R.id.img_code).getBackground() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_card_view).getVisibility());
        String code = server.imageCode();
        assertEquals(4, code.length());

        type(activity, R.id.password, "admin123");
        activity.attemptLogin(null);
        // With the card shown, a login that has no code is refused on the device, which is why no
        // await is needed.
        assertEquals(activity.getString(R.string.error_incorrect_code), toast());

        type(activity, R.id.code, code);
        activity.attemptLogin(null);
        follow(MainActivity.class);
        // After the successful login the server no longer holds an image code.
        assertEquals("", server.imageCode());
        assertEquals("10001", AppSession.getUserid());
    }

    /** Requests that went out, as the app's HTTP log lists them. */
    private static int posts() {
        int n = 0;
        // This counts only requests that the app's HTTP logging writes under the tag MyTAG with a
        // "--> POST" line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyTAG")) {
            if (item.msg.contains("--> POST")) {
                n++;
            }
        }
        return n;
    }
}
