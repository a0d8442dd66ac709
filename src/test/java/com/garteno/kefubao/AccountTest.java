/*
 * Tests the account flows against the server the harness runs: activating a new account, resetting
 * a forgotten password, and the ways a reset is refused. Each test types into fields and clicks
 * buttons, then waits for toasts that mark the app's answers. It then checks the server's agent
 * records directly. The SMS code is read back from the server, so no code is fixed in the tests.
 */
package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elterel.base.encrypt.EncryptInterface;
import com.garteno.kefubao.activity.ActivateActivity;
import com.garteno.kefubao.activity.GetBackPasswordActivity;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;

import org.junit.Test;

public class AccountTest extends Harness {

    @Test
    public void activatingAnAccountFillsInTheLoginScreenAndLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        // The activation screen is reached through this handler, which is called directly with a
        // null view.
        login.activateAccount(null);
        ActivateActivity activate = follow(ActivateActivity.class);
        type(activate, R.id.et_phone, "13800000003");
        click(activate, R.id.bt_getIdentify);
        // Waits for the code-sent toast before reading the code, so that the request that issues
        // it has been answered.
        await(() -> activate.getString(R.string.code_has_sent).equals(toast()));
        type(activate, R.id.et_identifying, server.smsCode("13800000003"));
        type(activate, R.id.et_password, "li123456");
        type(activate, R.id.et_password_again, "li123456");
        click(activate, R.id.bt_activate);
        await(activate::isFinishing);
        assertEquals("激活成功", toast());
        // The server's record stores activation as the string "1".
        assertEquals("1", agent("10003").active);

        // Delivers the activation screen's result to the login screen as a RESULT_OK result. That
        // result is what fills the phone and password fields checked next.
        shadowOf(login).receiveResult(new Intent(login, ActivateActivity.class), Activity.RESULT_OK, shadowOf(activate).getResultIntent());
        assertEquals("13800000003", text(login, R.id.account));
        assertEquals("li123456", text(login, R.id.password));
        follow(MainActivity.class);
        // The session now holds the new agent's id.
        assertEquals("10003", AppSession.getUserid());
    }

    @Test
    public void resettingAForgottenPasswordChangesItOnTheServer() {
        GetBackPasswordActivity reset = open(GetBackPasswordActivity.class);
        type(reset, R.id.et_phone, "13800000002");
        reset.getCode(null);
        await(() -> reset.getString(R.string.code_has_sent).equals(toast()));
        type(reset, R.id.et_code, server.smsCode("13800000002"));
        type(reset, R.id.et_new_password, "wang6789");
        type(reset, R.id.et_new_password_again, "wang6789");
        reset.attemptGetBackPassword(null);
        await(reset::isFinishing);
        assertEquals("密码重置成功，请重新登录", toast());
        // The stored password is compared in the form that EncryptInterface.desEncryptData
        // produces.
        assertEquals(EncryptInterface.desEncryptData("wang6789"), agent("10002").password);
    }

    @Test
    public void aWrongOrMissingCodeOrMismatchedPasswordsLeaveThePasswordAsItWas() {
        String before = agent("10002").password;
        GetBackPasswordActivity reset = open(GetBackPasswordActivity.class);
        type(reset, R.id.et_phone, "13800000002");
        type(reset, R.id.et_new_password, "wang6789");
        type(reset, R.id.et_new_password_again, "wang6789");
        reset.attemptGetBackPassword(null);
        // This is asserted without waiting, so the missing code is refused before any request is
        // made.
        assertEquals(reset.getString(R.string.error_incorrect_code), toast());

        type(reset, R.id.et_code, "000000");
        type(reset, R.id.et_new_password_again, "wang6780");
        reset.attemptGetBackPassword(null);
        // A mismatched second password is refused the same way, also before any request.
        assertEquals("两个密码要求一致", toast());

        type(reset, R.id.et_new_password_again, "wang6789");
        reset.attemptGetBackPassword(null);
        // With every field valid, the request reaches the server, which rejects the code. The
        // screen stays open and the stored password is unchanged.
        await(() -> "短信验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        assertEquals(before, agent("10002").password);
        assertTrue(server.sessions.isEmpty());
    }

}
