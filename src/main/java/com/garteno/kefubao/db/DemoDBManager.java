/*
 * Saves a contact's avatar by updating ChatProvider's roster rows. It builds ContentValues with
 * the username as JID and the avatar as HEAD, then updates the rows whose JID equals the username
 * through the application's ContentResolver.
 */
package com.garteno.kefubao.db;

import android.content.ContentValues;

import com.elterel.base.FinApplication;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 联系人（头像）保存在聊天库的roster表中
 */
public class DemoDBManager {
    private static DemoDBManager dbMgr = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * roster按roster_jid更新，没有该联系人时由ChatProvider插入
     */
    public void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(ChatProvider.RosterConstants.JID, user.getUsername());
        values.put(ChatProvider.RosterConstants.HEAD, user.getAvatar());
        // The ? placeholder binds the username as a selection argument, so quotes or other special
        // characters in it cannot alter the WHERE clause.
        FinApplication.getContext().getContentResolver().update(ChatProvider.ROSTER_URI, values,
                ChatProvider.RosterConstants.JID + "=?", new String[]{user.getUsername()});
    }
}
