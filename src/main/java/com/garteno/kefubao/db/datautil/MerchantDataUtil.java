/*
 * Mirrors a list of merchants from a query response into a local merchant table and reads them
 * back. saveMerchant(List) clears the table first and then inserts each non-null merchant, so
 * after it runs the table holds only that list. queryMerchantList returns every stored row as a
 * Merchant, with each column read as a string. One shared instance, created lazily by getIntance,
 * serves all callers.
 */
package com.garteno.kefubao.db.datautil;

import android.database.Cursor;

import com.elterel.base.util.log.LogUtil;
import com.garteno.kefubao.db.BaseSQLite;
import com.garteno.kefubao.meta.resp.QryMerchantResp.Response_Body.Merchant;

import java.util.ArrayList;
import java.util.List;

public class MerchantDataUtil extends BaseSQLite {

    /**
     * Created on the first getIntance call and reused after that.
     */
    static private MerchantDataUtil merchantDB;

    public static MerchantDataUtil getIntance() {
        if(merchantDB == null) {
            merchantDB = new MerchantDataUtil();
        }
        return merchantDB;
    }

    /**
     * Logs several fields at warning level, then inserts one row. The fifteen bind values must
     * stay in the same order as the fifteen listed columns.
     */
    private void insertMerchant(Merchant info) {
        LogUtil.w("IIIIIIIII insert","Address---->>" + info.getAddress());
        LogUtil.w("IIIIIIIII insert","getParentmerchantid---->>" + info.getParentmerchantid());
        LogUtil.w("IIIIIIIII insert","getAdminid---->>" + info.getAdminid());
        LogUtil.w("IIIIIIIII insert","getTel---->>" + info.getTel());
        LogUtil.w("IIIIIIIII insert","getMername---->>" + info.getMername());
        String sql = "insert into merchant(merchantid, mername,level,phone,tel, busihours,profile,location,locatname,address,longitude,latitude,distance,merpic,parentmerchantid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] bindArgs = { info.getMerchantid(), info.getMername(), info.getLevel(), info.getPhone(),info.getTel(),info.getBusihours(),info.getProfile(), info.getLocation(), info.getLocatname(), info.getAddress(), info.getLongitude(), info.getLatitude(), info.getDistance(), info.getMerpic(),info.getParentmerchantid()};
        getDatabase().execSQL(sql, bindArgs);
    }



    public void deleteMerchantInfo() {
        // Rows whose merchantid is -1 or NULL survive this delete, because NULL != -1 is not true
        // in SQL.
        String sql = "delete from  merchant where merchantid != -1";
        getDatabase().execSQL(sql);
    }

    /**
     * With no WHERE or ORDER BY, every row is returned in the order SQLite yields them. An empty
     * table gives an empty list.
     */
    public List<Merchant> queryMerchantList() {
        List<Merchant> infoList = new ArrayList<>();
        String sql = "select * from  merchant" ;
        Cursor cursor = getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Merchant merchant = new Merchant();
            merchant.setMerchantid(cursor.getString(cursor.getColumnIndex("merchantid")));
            merchant.setMername(cursor.getString(cursor.getColumnIndex("mername")));
            merchant.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            merchant.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            merchant.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            merchant.setBusihours(cursor.getString(cursor.getColumnIndex("busihours")));
            merchant.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
            merchant.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            merchant.setLocatname(cursor.getString(cursor.getColumnIndex("locatname")));
            merchant.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            merchant.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            merchant.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            merchant.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            merchant.setMerpic(cursor.getString(cursor.getColumnIndex("merpic")));
            merchant.setParentmerchantid(cursor.getString(cursor.getColumnIndex("parentmerchantid")));
            infoList.add(merchant);
        }
        cursor.close();
        return infoList;
    }

    /**
     * The table is cleared before any insert, so an empty list leaves it empty. A null list throws
     * NullPointerException in the loop, after the delete has already run.
     */
    public void saveMerchant(List<Merchant> merchants) {
        deleteMerchantInfo();
        for (Merchant merchant : merchants) {
            // Resolves to the single-Merchant overload, which skips null entries.
            saveMerchant(merchant);
        }
    }

    public void saveMerchant(Merchant merchant) {
        // A null merchant is ignored instead of reaching insertMerchant, which would dereference
        // it.
        if(merchant != null){
            insertMerchant(merchant);
        }
    }

}
