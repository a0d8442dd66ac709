/*
 * Keeps the logged-in user's login response as the single row of a local user table. saveUser puts
 * the response into AppSession, clears the table and inserts the new row, and getUserInfo reads it
 * back. The updateUser overloads either patch columns of the row with a given userid or replace
 * the stored row entirely. One lazily created shared instance serves all callers.
 */
package com.garteno.kefubao.db.datautil;

import android.content.ContentValues;
import android.database.Cursor;

import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.BaseSQLite;
import com.garteno.kefubao.meta.resp.UserLoginResp;

import java.util.ArrayList;
import java.util.List;

public class UserDataUtil extends BaseSQLite {
    static private UserDataUtil userDB;
    public static UserDataUtil getUserDB() {
        if(userDB == null) {
            userDB = new UserDataUtil();
        }
        return userDB;
    }
    private void insertUser(UserLoginResp.Response_Body info) {
        // Sixteen columns and sixteen placeholders. The bindArgs order must match the column list.
        String sql = "insert into user(userid, token,servnum,nickname,headid, headurl, location,locatname,address,longitude,latitude,imacct,impwd,level,merchantid,isadmin) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] bindArgs = { info.getUserid(), info.getToken(), info.getServnum(), info.getNickname(), info.getHeadid(), info.getHeadurl(), info.getLocation(), info.getLocatname(), info.getAddress(), info.getLongitude(), info.getLatitude(), info.getImacct(), info.getImpwd(),info.getLevel(),info.getMerchantid(),info.getIsadmin()};
        getDatabase().execSQL(sql, bindArgs);
    }



    public void deleteUserInfo() {
        // Rows whose userid is -1 or NULL are not removed, because a NULL comparison is never true
        // in SQL.
        String sql = "delete from  user where userid != -1";
        getDatabase().execSQL(sql);
    }

    public UserLoginResp.Response_Body getUserInfo() {
        List<UserLoginResp.Response_Body> users = queryUserList();
        // queryUserList always returns exactly one element, so the null branch is never taken. A
        // missing user comes back as null because the list's only element is null.
        return !users.isEmpty() ? users.get(0) : null;
    }

    /**
     * The loop overwrites userInfo on each row, so only the last row survives. userInfo is added
     * after the loop even when it is null. For example, an empty table gives [null], and three
     * rows give a list holding only the third.
     */
    private List<UserLoginResp.Response_Body> queryUserList() {
        List<UserLoginResp.Response_Body> infoList = new ArrayList<>();
        String sql = "select * from  user" ;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        UserLoginResp.Response_Body userInfo = null;
        while (cursor.moveToNext()) {
            userInfo = new UserLoginResp.Response_Body();
            userInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            userInfo.setToken(cursor.getString(cursor.getColumnIndex("token")));
            userInfo.setServnum(cursor.getString(cursor.getColumnIndex("servnum")));
            userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
            userInfo.setHeadid(cursor.getString(cursor.getColumnIndex("headid")));
            userInfo.setHeadurl(cursor.getString(cursor.getColumnIndex("headurl")));
            userInfo.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            userInfo.setLocatname(cursor.getString(cursor.getColumnIndex("locatname")));
            userInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            userInfo.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            userInfo.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            userInfo.setImacct(cursor.getString(cursor.getColumnIndex("imacct")));
            userInfo.setImpwd(cursor.getString(cursor.getColumnIndex("impwd")));
            userInfo.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            userInfo.setMerchantid(cursor.getString(cursor.getColumnIndex("merchantid")));
            userInfo.setIsadmin(cursor.getString(cursor.getColumnIndex("isadmin")));
        }
        cursor.close();
        infoList.add(userInfo);
        return infoList;
    }

    public void saveUser(UserLoginResp.Response_Body resp) {
        // The session is updated before the table, even when resp is null. In that case the
        // session holds null and the table ends up empty.
        AppSession.setUserLoginResp(resp);
        deleteUserInfo();
        if(resp != null){
            insertUser(resp);
        }
    }
    /**
     * column must name a column of the user table. It is stored as the ContentValues key and used
     * directly in the update.
     */
    public void updateUser(String userId ,String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        updateUser(userId, values);
    }

    public void updateUser(String userId , ContentValues values) {
        // Changes only the row whose userid matches. If nothing matches, nothing changes. A null
        // userId is turned into the text "null" by String.valueOf.
        getDatabase().update("user", values, "userid = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * userId is not used; the stored row is fully replaced by userInfo.
     */
    public void updateUser(String userId,UserLoginResp.Response_Body userInfo){
        // Unlike saveUser, this neither checks userInfo for null nor updates AppSession. A null
        // userInfo throws in insertUser after the table has already been cleared.
        deleteUserInfo();
        insertUser(userInfo);
    }
}
