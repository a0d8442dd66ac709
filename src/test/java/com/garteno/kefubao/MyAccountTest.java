/*
 * Covers the agent's own account pages, reached from the My tab. A new avatar is uploaded, stored
 * on the agent record and shown on both the account page and the My page. A nickname is saved to
 * the server and shown on both pages, while a password change replaces the stored password and
 * clears the one saved for auto-login. Bad new passwords are rejected, and three wrong old
 * passwords bring up an image code. The tab, menu, picker and return steps come from MyPageTest's
 * helpers.
 */
package com.garteno.kefubao;

import static com.garteno.kefubao.MyPageTest.awaitPicture;
import static com.garteno.kefubao.MyPageTest.myTab;
import static com.garteno.kefubao.MyPageTest.pickImages;
import static com.garteno.kefubao.MyPageTest.returnTo;
import static com.garteno.kefubao.MyPageTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elterel.base.BaseConfig;
import com.elterel.base.encrypt.EncryptInterface;
import com.elterel.base.util.SysSharePres;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.activity.my.AccountDetailActivity;
import com.garteno.kefubao.activity.my.ChangePasswordActivity;
import com.garteno.kefubao.activity.my.NickNameActivity;
import com.garteno.kefubao.app.AppSession;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The agent's own account: avatar, nickname and password change. */
public class MyAccountTest extends Harness {

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        MainActivity main = login("13800000001", "admin123");
        myTab(main).findViewById(R.id.my_layout).performClick();
        AccountDetailActivity account = follow(AccountDetailActivity.class);
        // The upload goes to a path the stub does not serve, so it fails, and the seed head id
        // 30003 must stay on the agent.
        BaseConfig.UPLOAD_URL = server.baseUrl() + "nothing"; // an HTTP error gives no file id
        click(account, R.id.img_avatar);
        pickImages(account, started(ImageSelectorActivity.class), 1);
        await(() -> "头像修改失败，请重试".equals(toast()));
        assertEquals("30003", server.agents.get(0).headid);

        // With the upload path restored, the second try starts from the my_layout row, which also
        // opens the image picker.
        BaseConfig.UPLOAD_URL = server.baseUrl() + "upload";
        click(account, R.id.my_layout);
        pickImages(account, started(ImageSelectorActivity.class), 1);
        await(() -> "修改成功".equals(toast()));

        String headid = server.agents.get(0).headid;
        assertNotEquals("30003", headid);
        assertTrue(server.attachments.containsKey(headid));
        // The session's head URL is the server's attach endpoint with the new file id, for example
        // base + "attach?fileId=" + headid.
        assertEquals(server.baseUrl() + "attach?fileId=" + headid, AppSession.getHeadurl());
        awaitPicture(account.findViewById(R.id.img_avatar), AppSession.getHeadurl());
        // Finishing the account page and resuming the main screen lets the My tab show the new
        // avatar.
        account.finish();
        returnTo(main, account);
        awaitPicture(myTab(main).findViewById(R.id.img_avatar), AppSession.getHeadurl());
    }

    @Test
    public void nicknameIsSavedAndShownOnMyPage() {
        MainActivity main = login("13800000001", "admin123");
        View page = myTab(main);
        page.findViewById(R.id.my_layout).performClick();
        AccountDetailActivity account = follow(AccountDetailActivity.class);
        click(account, R.id.nickname);
        NickNameActivity nick = follow(NickNameActivity.class);
        // The nickname screen opens prefilled with the seed nickname.
        assertEquals("店长陈静", text(nick, R.id.edit));

        // A nickname made only of blanks gets the same toast as an empty one, and the screen stays
        // open.
        type(nick, R.id.edit, "  ");
        tapMenu(nick, "保存");
        assertEquals("请输入昵称", toast());
        assertFalse(nick.isFinishing());

        type(nick, R.id.edit, "陈店长");
        tapMenu(nick, "保存");
        // Saving finishes the nickname screen; the account page is resumed and must already show
        // the new name.
        returnTo(account, nick);
        assertEquals("陈店长", server.agents.get(0).nickname);
        assertEquals("陈店长", text(account, R.id.nickname));
        account.finish();
        returnTo(main, account);
        assertEquals("陈店长", text(page, R.id.tv_name));
    }

    @Test
    public void passwordChangeTurnsAutoLoginOff() {
        MainActivity main = login("13800000001", "admin123");
        // A non-empty saved password right after login shows that auto-login was on before the
        // change.
        assertNotEquals("", SysSharePres.getInstance().getString("ser_password", ""));
        myTab(main).findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "admin123");
        type(change, R.id.et_new_password, "admin456");
        change.attemptChangePassword(null);
        await(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // The stub keeps passwords in the form EncryptInterface.desEncryptData gives, so the
        // expected value is built with the same call.
        assertEquals(EncryptInterface.desEncryptData("admin456"), server.agents.get(0).password);
        assertEquals("", SysSharePres.getInstance().getString("ser_password", ""));
    }

    @Test
    public void badPasswordsAreRefusedAndThreeWrongOnesBringTheImageCode() {
        login("13800000001", "admin123");
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "admin123");
        type(change, R.id.et_new_password, "abc");
        change.attemptChangePassword(null);
        // Messages about the new password are prefixed with 新 ahead of the shared login error
        // text.
        assertEquals("新" + change.getString(R.string.error_invalid_password), toast());
        type(change, R.id.et_new_password, "abc 1234");
        change.attemptChangePassword(null);
        assertEquals("新" + change.getString(R.string.error_invalid_password_cause_blank), toast());

        // The new password is now acceptable, so the wrong old password makes it past the local
        // checks and is refused by the server.
        type(change, R.id.et_new_password, "admin456");
        type(change, R.id.et_old_password, "wrong123");
        for (int i = 0; i < 3; i++) {
            // The code card stays hidden before each of the three attempts.
            assertEquals(View.GONE, change.findViewById(R.id.code_card_view).getVisibility());
            // Clearing toasts first makes each wait see this round's refusal rather than the
            // identical text from the round before.
            ShadowToast.reset();
            change.attemptChangePassword(null);
            await(() -> "原密码错误".equals(toast()));
        }
        assertEquals(View.VISIBLE, change.findViewById(R.id.code_card_view).getVisibility());
        await(() -> change.findViewById(R.id.img_code).getBackground() != null);
        // The refused attempts left the stored password unchanged.
        assertEquals(EncryptInterface.desEncryptData("admin123"), server.agents.get(0).password);

        type(change, R.id.et_old_password, "admin123");
        // The code typed here is the one the stub server issued with the image.
        type(change, R.id.code, server.imageCode());
        change.attemptChangePassword(null);
        await(change::isFinishing);
        assertEquals(EncryptInterface.desEncryptData("admin456"), server.agents.get(0).password);
    }
}
