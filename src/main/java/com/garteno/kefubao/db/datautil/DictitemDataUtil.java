/*
 * Stores dictionary item rows (dictcode, dictname, itemcode, itemname, ordernum) in a local SQLite
 * table and reads them back through one shared instance. Writes go through insert, one row per
 * item. Every read builds a parameterized select and passes it to queryList, which maps each
 * cursor row to a Dictitem. getItemname narrows a lookup to a single name, with an empty string
 * when nothing matches.
 */
package com.garteno.kefubao.db.datautil;

import android.database.Cursor;

import com.elterel.base.Dictitem;
import com.garteno.kefubao.db.BaseSQLite;

import java.util.ArrayList;
import java.util.List;

public class DictitemDataUtil extends BaseSQLite {
    /**
     * Created on the first getDictitem call; later calls return the same instance.
     */
    private static DictitemDataUtil dictitem;

    public static DictitemDataUtil getDictitem() {
        if(dictitem == null) {
            dictitem = new DictitemDataUtil();
        }
        return dictitem;
    }

    public void insert(Dictitem info) {
        // The bind values in bindArgs are matched to the five placeholders by position, so both
        // lists must keep the same column order.
        String sql = "insert into dictitem(dictcode, dictname,itemcode,itemname,ordernum) values(?,?,?,?,?)";
        Object[] bindArgs = { info.getDictcode(), info.getDictname(), info.getItemcode(), info.getItemname(),info.getOrdernum()};
        getDatabase().execSQL(sql, bindArgs);
    }
    /**
     * Reads each column by name, so the select must return all five columns. An empty result gives
     * an empty list, not null. The cursor is closed once every row has been copied.
     */
    private List<Dictitem> queryList(String select, String[] selectionArgs) {
        List<Dictitem> infoList = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(select, selectionArgs);
        while (cursor.moveToNext()) {
            Dictitem info = new Dictitem();
            info.setDictcode(cursor.getString(cursor.getColumnIndex("dictcode")));
            info.setDictname(cursor.getString(cursor.getColumnIndex("dictname")));
            info.setItemcode(cursor.getString(cursor.getColumnIndex("itemcode")));
            info.setItemname(cursor.getString(cursor.getColumnIndex("itemname")));
            info.setOrdernum(cursor.getString(cursor.getColumnIndex("ordernum")));
            infoList.add(info);
        }
        cursor.close();
        return infoList;
    }

    /**
     * Existing rows are not deleted first, so earlier rows stay next to the newly inserted ones.
     */
    public void saveDictitems(List<Dictitem> dictitems) {
        for (Dictitem item : dictitems) {
            insert(item);
        }
    }


    public void deleteDictiems() {
        // Rows whose dictcode is -1 are kept, and so are rows whose dictcode is NULL, because a
        // comparison with NULL is never true in SQL.
        String sql = "delete from  dictitem where dictcode != -1";
        getDatabase().execSQL(sql);
    }
    public List<Dictitem> getDictiemsByDictcode(String dictcode) {
        String sql = "select * from  dictitem where dictcode = ?";
        // String.valueOf turns a null dictcode into the text "null", so that case matches rows
        // holding that text instead of throwing.
        return queryList(sql, new String[]{String.valueOf(dictcode)});
    }

    public String getItemname(String dictcode,String itemcode){
        List<Dictitem> dictitems =getDictiemItemname(dictcode,itemcode);
        // Only the first matching row is used. For example, two rows with the same dictcode and
        // itemcode return the first one's itemname, and no rows return "".
        return dictitems.isEmpty()?"":dictitems.get(0).getItemname();
    }

    private List<Dictitem> getDictiemItemname(String dictcode,String itemcode) {
        String sql = "select * from  dictitem where dictcode = ? and itemcode = ?";
        return queryList(sql, new String[]{String.valueOf(dictcode), String.valueOf(itemcode)});
    }


    /**
     * Reverse lookup from a display name to its rows. The caller reads the itemcode from the
     * returned list.
     */
    public List<Dictitem> getDictiemItemcode(String dictcode,String itemname) {
        String sql = "select * from  dictitem where dictcode = ? and itemname = ?";
        return queryList(sql, new String[]{String.valueOf(dictcode), String.valueOf(itemname)});
    }

}
