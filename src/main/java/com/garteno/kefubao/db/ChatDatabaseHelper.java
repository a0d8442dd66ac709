/*
 * Defines the local chat store: a chats table of messages, a roster table of contact heads keyed
 * by jid, and an event table keyed by event_id whose columns follow ConsultObject's fields. The
 * caller picks the database file name, so different names give separate stores with the same
 * schema. An upgrade discards all stored rows rather than migrating them.
 */
package com.garteno.kefubao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elterel.base.util.log.LogUtil;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Version bump triggers onUpgrade, which drops and recreates all three tables.
     */
    private final static int DATABASE_VERSION = 1;

    public ChatDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.e("ChatDatabaseHelper", "creating new chat table");
        // AUTOINCREMENT keeps ids of deleted messages from being reused. event_id and ser_event_id
        // are plain TEXT with no foreign key, so nothing ties a message row to an event row.
        db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER,direct TEXT,from_jid TEXT,to_jid TEXT,message TEXT,type TEXT,action_type TEXT,data TEXT,read INTEGER,event_id TEXT,ser_event_id TEXT,consulter TEXT,pid TEXT);");
        db.execSQL("CREATE TABLE roster (roster_jid TEXT PRIMARY KEY ,roster_head TEXT);");
        db.execSQL("CREATE TABLE event (event_id TEXT PRIMARY KEY ,description TEXT ,time TEXT ,type TEXT ," +
                "userid TEXT ,channel TEXT ," +
                "ser_event_id TEXT ,ser_userid TEXT ,status TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.e("ChatDatabaseHelper", "onUpgrade: from " + oldVersion + " to " + newVersion);
        // IF EXISTS lets each drop succeed even when an older file lacks that table.
        db.execSQL("DROP TABLE IF EXISTS chats");
        db.execSQL("DROP TABLE IF EXISTS roster");
        db.execSQL("DROP TABLE IF EXISTS event");
        onCreate(db);
    }
}
