/*
 * Stores chat messages and consultation events in an SQLite database chosen per stored user id,
 * and exposes them through a content provider addressed by URI. A URI matcher maps each incoming
 * URI to one of six codes, and query, insert, update, delete and getType switch on that code to
 * pick the table and any extra row filter. Static helpers convert EMMessage objects into chats
 * rows and back, build ConsultObject values from event rows, and change event or message status.
 * The helpers go through a ContentResolver, so the provider's checks and change notifications run
 * for them too. Every database call uses the static open helper, which only onCreate sets.
 */
package com.garteno.kefubao.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.elterel.base.util.StringUtil;
import com.elterel.base.util.SysSharePresCode;
import com.elterel.base.util.log.LogUtil;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.bean.BeanType;
import com.garteno.kefubao.bean.ConsultObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatProvider extends ContentProvider {
    /**
     * Shared prefix of every URI below; the matcher registers all patterns under this authority,
     * so a URI with any other authority falls to the throwing default branches.
     */
    public static final String AUTHORITY = "com.garteno.kefubao.provider.Chats"; //$NON-NLS-1$

    public static final String TABLE_CHATS_NAME = "chats"; // $NON-NLS-1$
    public static final String TABLE_ROSTER_NAME = "roster"; // $NON-NLS-1$
    public static final String TABLE_EVENT_NAME = "event"; // $NON-NLS-1$
    public static final Uri CONTENT_URI = Uri
            .parse("content://" + AUTHORITY + "/" + TABLE_CHATS_NAME); //$NON-NLS-1$ //$NON-NLS-2$
    public static final Uri ROSTER_URI = Uri
            .parse("content://" + AUTHORITY + "/" + TABLE_ROSTER_NAME); //$NON-NLS-1$ //$NON-NLS-2$
    public static final Uri EVENT_URI = Uri
            .parse("content://" + AUTHORITY + "/" + TABLE_EVENT_NAME); //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Names no table: query turns this URI into a join of the event and chats tables, and
     * getNewEvent reads from it.
     */
    public static final Uri NEW_CHATS_EVENT_URI = Uri
            .parse("content://" + AUTHORITY + "/" + "newchatsevent"); //$NON-NLS-1$ //$NON-NLS-2$
    private static final String TAG = "ChatProvider"; //$NON-NLS-1$

    /**
     * Column names of the event table, plus the MIME types that getType returns for event URIs.
     */
    public static final class EventConstants implements BaseColumns {
        // This class cannot be instantiated
        private EventConstants() {
        }

        public static final String EVENT_TYPE = "vnd.android.cursor.enent/vnd.finhelpers.chat"; //$NON-NLS-1$
        public static final String EVENT_ITEM_TYPE = "vnd.android.cursor.enent.item/vnd.finhelpers.chat"; //$NON-NLS-1$
        public static final String NEW_CHAT_EVENT_TYPE = "vnd.android.cursor.newchatsevent/vnd.finhelpers.chat"; //$NON-NLS-1$

        public static final String EVENT_ID = "event_id";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String USERID = "userid"; //服务者

        public static final String TIME = "time";
        public static final String CHANNEL = "channel";
        public static final String STATUS = "status";
        public static final String SER_EVENT_ID = "ser_event_id";
        public static final String SERUSERID = "ser_userid"; //服务者id

        /**
         * insert on the event URI throws IllegalArgumentException when the values lack event_id; a
         * fresh list is built on each call.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<String>();
            tmpList.add(EVENT_ID);
            return tmpList;
        }

    }//end inner class  EventConstants


    /**
     * Column names of the roster table; roster rows are written through update, which inserts when
     * nothing matches.
     */
    public static final class RosterConstants implements BaseColumns {
        // This class cannot be instantiated
        private RosterConstants() {
        }

        public static final String ROSTER_TYPE = "vnd.android.cursor.roster/vnd.finhelpers.chat"; //$NON-NLS-1$

        public static final String JID = "roster_jid"; //$NON-NLS-1$
        public static final String HEAD = "roster_head"; //$NON-NLS-1$

        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<String>();
            tmpList.add(JID);
            return tmpList;
        }
    }

    public static final String JOIN_ROSTER = ""; 

    // android sqlite不识别BOOLEAN
    // 0 false 1 true
    public static final class ChatConstants implements BaseColumns {
        // This class cannot be instantiated
        private ChatConstants() {
        }

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of chat
         * messages.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.finhelpers.chat"; //$NON-NLS-1$

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single chat
         * message.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.finhelpers.chat"; //$NON-NLS-1$

        /**
         * Holds the message time in milliseconds from getMsgTime; insert also passes it as the
         * null-column hack, which never takes effect because the column is required.
         */
        public static final String DATE = "date"; // $NON-NLS-1$

        /**
         * Holds the EMMessage.Direct enum name as text: addChatMessageToDB writes
         * direct().toString(), getEMMessageObject reads it back with valueOf, and the
         * newchatsevent join compares it to RECEIVE.
         */
        public static final String DIRECT = "direct"; // $NON-NLS-1$

        public static final String FROM = "from_jid"; // $NON-NLS-1$

        public static final String TO = "to_jid"; // $NON-NLS-1$

        public static final String MESSAGE = "message"; // $NON-NLS-1$

        public static final String DATA = "data";

        public static final String ACTION_TYPE = "action_type";

        public static final String CONSULTER = "consulter";

        /**
         * The column is named "read"; addChatMessageToDB writes DS_NEW or DS_SENT_OR_READ into it,
         * and markAllMsgAsRead moves DS_NEW rows to DS_SENT_OR_READ.
         */
        public static final String DELIVERY_STATUS = "read"; // $NON-NLS-1$

        public static final int INCOMING = 0;

        public static final int OUTGOING = 1;

        public static final int DS_NEW = 0;

        public static final int DS_SENT_OR_READ = 1;// 已读

        public static final int DS_ACKED = 2;//已发送

        /**
         * Message unique id String matching
         */
        public static final String PACKET_ID = "pid"; // $NON-NLS-1$

        /**
         * 事件id
         */
        public static final String EVENT_ID = "event_id"; // $NON-NLS-1$

        /**
         * Filled from the message's "SerEventId" attribute; getNewEvent reads it under the alias
         * s_event_id when the event row has no service event id.
         */
        public static final String SER_EVENT_ID = "ser_event_id"; // $NON-NLS-1$

        /**
         * TYPE
         */
        public static final String TYPE = "type"; // $NON-NLS-1$
        

        /**
         * insert on the chats URI throws IllegalArgumentException unless date, message and data
         * are all present; addChatMessageToDB always supplies all three.
         */
        public static ArrayList<String> getRequiredColumns() {
            ArrayList<String> tmpList = new ArrayList<String>();
            tmpList.add(DATE);
            tmpList.add(MESSAGE);
            tmpList.add(DATA);
            return tmpList;
        }
    }

    /**
     * Codes that URI_MATCHER returns. getType accepts all six, query all but ROSTER, insert only
     * MESSAGES and EVENT, update and delete only MESSAGES, MESSAGE_ID, ROSTER and EVENT; any other
     * code throws.
     */
    private static final int MESSAGES = 1;//chats表

    private static final int MESSAGE_ID = 2;//chats表

    private static final int ROSTER = 3;//roster表

    private static final int EVENT = 4;//event表

    private static final int EVENT_ID  = 5;//event表

    private static final int NEW_CHATS_EVENT  = 6;//最新的事件

    private static final UriMatcher URI_MATCHER;

    static {
        // Unregistered URIs yield NO_MATCH and hit a throwing default; "#" matches only a numeric
        // segment, so chats/abc matches nothing.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, TABLE_CHATS_NAME, MESSAGES);
        URI_MATCHER.addURI(AUTHORITY, TABLE_CHATS_NAME + "/#", MESSAGE_ID);
        URI_MATCHER.addURI(AUTHORITY, TABLE_ROSTER_NAME, ROSTER);
        URI_MATCHER.addURI(AUTHORITY, TABLE_EVENT_NAME, EVENT);
        URI_MATCHER.addURI(AUTHORITY, TABLE_EVENT_NAME + "/#", EVENT_ID);
        URI_MATCHER.addURI(AUTHORITY, "newchatsevent"  , NEW_CHATS_EVENT);
    }

    /**
     * Static and replaced on each onCreate; every CRUD method below reads it without a null check,
     * so it must be set before any call.
     */
    public static SQLiteOpenHelper mOpenHelper;

    /**
     * Deletes from the table chosen by the URI and returns SQLiteDatabase.delete's row count, then
     * notifies observers of the URI as passed in; EVENT_ID and NEW_CHATS_EVENT throw before
     * anything is deleted.
     */
    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        int count;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch (URI_MATCHER.match(url)) {
            case MESSAGES:
                count = db.delete(TABLE_CHATS_NAME, where, whereArgs);
                break;
            case MESSAGE_ID:
                // Segment 1 is the numeric id after "chats", e.g. "12" for chats/12. Here it is
                // matched against _ID, whereas query and update match the same segment against
                // pid.
                String segment = url.getPathSegments().get(1);
                // Combines the id with the caller's clause, e.g. chats/12 with "read=0" gives
                // "_id=12 AND (read=0)"; the parentheses keep an OR inside the caller's clause
                // from widening the id filter.
                if (TextUtils.isEmpty(where)) {
                    where = ChatConstants._ID + "=" + segment; //$NON-NLS-1$
                } else {
                    where = ChatConstants._ID + "=" + segment + " AND (" + where + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                count = db.delete(TABLE_CHATS_NAME, where, whereArgs);
                break;
            case ROSTER:
                count = db.delete(TABLE_ROSTER_NAME, where, whereArgs);
                break;
            case EVENT:
                count = db.delete(TABLE_EVENT_NAME, where, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + url); //$NON-NLS-1$
        }

        // Observers registered on the chats or event directory with notifyForDescendants also
        // receive item-level notifications such as chats/12.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    /**
     * Maps each of the six codes to its MIME type; an unknown URI throws rather than returning
     * null.
     */
    @Override
    public String getType(Uri url) {
        String matchType = null;
        switch (URI_MATCHER.match(url)) {
            case MESSAGES:
                matchType = ChatConstants.CONTENT_TYPE;
                break;//chats表

            case MESSAGE_ID:
                matchType = ChatConstants.CONTENT_ITEM_TYPE;
                break;//chats表

            case EVENT:
                matchType = EventConstants.EVENT_TYPE;
                break;//event表

            case EVENT_ID:
                matchType = EventConstants.EVENT_ITEM_TYPE;
                break;//event表

            case ROSTER:
                matchType = RosterConstants.ROSTER_TYPE;
                break;//roster表
            case NEW_CHATS_EVENT:
                matchType = EventConstants.NEW_CHAT_EVENT_TYPE;
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }

        return matchType;
    }

    /**
     * Accepts only the chats and event directory URIs and returns the new row's URI. The caller's
     * values are copied first, and a null argument becomes an empty set that then fails the
     * required-column check.
     */
    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        if (URI_MATCHER.match(url) == MESSAGES) {
            ContentValues values;

            if (initialValues != null) {
                values = new ContentValues(initialValues);
            } else {
                values = new ContentValues();
            }

            for (String colName : ChatConstants.getRequiredColumns()) {
                if (values.containsKey(colName) == false) {
                    throw new IllegalArgumentException("Missing column: " + colName);
                }
            }

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, such as a constraint violation, and
            // that is turned into an SQLException below.
            long rowId   = db.insert(TABLE_CHATS_NAME,
                    ChatConstants.DATE, values);
            if (rowId < 0) {
                throw new SQLException("Failed to insert row into " + url); //$NON-NLS-1$
            }

            // The returned URI carries the new row id, and the notification targets that item URI
            // rather than the directory.
            url = ContentUris.withAppendedId(CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(url, null);
        } else {
            if (URI_MATCHER.match(url) != EVENT) {
                throw new IllegalArgumentException("Cannot insert into URL: " + url); //$NON-NLS-1$
            } else {
            	  ContentValues values;

                  if (initialValues != null) {
                      values = new ContentValues(initialValues);
                  } else {
                      values = new ContentValues();
                  }

                  for (String colName : EventConstants.getRequiredColumns()) {
                      if (values.containsKey(colName) == false) {
                          throw new IllegalArgumentException("Missing column: " + colName);
                      }
                  }

                  SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                  // event_id is required just above, so the null-column hack never applies here.
                  long rowId   = db.insert(TABLE_EVENT_NAME,
                              EventConstants.EVENT_ID, values);
                  if (rowId < 0) {
                      throw new SQLException("Failed to insert row into " + url); //$NON-NLS-1$
                  }

                  // The appended number is the SQLite row id, e.g. event/5. A query on event/5,
                  // however, matches event_id = 5, not the row id.
                  url = ContentUris.withAppendedId(EVENT_URI, rowId);
                  getContext().getContentResolver().notifyChange(url, null);
               
            }
        }

        return url;
    }

    /**
     * Picks the database file from the user id stored in preferences: no id gives chat.db, id u1
     * gives chat_u1.db. The file is fixed when onCreate runs, so a later change to the stored id
     * does not switch files by itself.
     */
    @Override
    public boolean onCreate() {
    	SharedPreferences sp = getContext().getSharedPreferences("system_share", Context.MODE_PRIVATE);
		String dbname = sp.getString(SysSharePresCode.SP_CODE_USERID, "");
		// getString returns the "" default when the key is missing, and the null test covers a key
		// stored as null.
		if(dbname == null || "".equals(dbname)){
			dbname = "chat.db";
		} else {
			dbname = "chat_"+dbname+".db";
		}
        // SQLiteOpenHelper opens the file lazily, on the first getReadableDatabase or
        // getWritableDatabase call.
        mOpenHelper = new ChatDatabaseHelper(getContext(), dbname);
        return true;
    }

    /**
     * Builds the FROM and WHERE for the matched code and runs the query with the caller's
     * projection. group stays empty except for newchatsevent, and SQLiteQueryBuilder leaves out an
     * empty GROUP BY.
     */
    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();
        String group = ""; 
        switch (URI_MATCHER.match(url)) {
            case MESSAGES:
                qBuilder.setTables(TABLE_CHATS_NAME + " "); //$NON-NLS-1$
                break;
            case MESSAGE_ID:
                qBuilder.setTables(TABLE_CHATS_NAME);
                // use the segment (current message's ID).. append
                qBuilder.appendWhere("pid="); //$NON-NLS-1$
                qBuilder.appendWhere(url.getPathSegments().get(1));
                break;
            case EVENT:
                qBuilder.setTables(TABLE_EVENT_NAME);
                break;
            case EVENT_ID:
            	qBuilder.setTables(TABLE_EVENT_NAME);
            	 // For event/# the segment filters event_id, so event/7 returns rows whose
            	 // event_id is 7.
            	 qBuilder.appendWhere("event_id="); //$NON-NLS-1$
            	 qBuilder.appendWhere(url.getPathSegments().get(1));

            	 break;
            case NEW_CHATS_EVENT :
            	// Joins each event row with the received chats rows for the same event_id whose
            	// action_type is the string '-1'. The outer join keeps events that have no such
            	// message, with their c columns null.
            	qBuilder.setTables(TABLE_EVENT_NAME + " as e" + " left outer join " + TABLE_CHATS_NAME + " as c "
                        + " on e.event_id = c.event_id and c.direct = '"+EMMessage.Direct.RECEIVE+"' and c."+ChatConstants.ACTION_TYPE +" = '-1'");
               // Replaces the caller's sort and selection; selectionArgs still pass through, which
               // is why getNewEvent passes null. Sorting by length first puts longer ids first,
               // e.g. "100" before "99", then larger ids, then newer messages.
               sortOrder = 	" length(e.event_id) DESC, e.event_id DESC, c.date DESC ";
               // Limits rows to events of the user id held by AppSession whose status is not '30'.
               selection = " e."+EventConstants.USERID+" = '"+AppSession.getUserid()+"' and e."+EventConstants.STATUS+" != '30' ";
               // Collapses the joined message rows of each event into one result row per event_id.
               group = " e."+EventConstants.EVENT_ID+" " ;
               break ;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor ret = qBuilder.query(db, projectionIn, selection, selectionArgs,
        		group, null, sortOrder);

        if (ret == null) {
            infoLog("ChatProvider.query: failed"); //$NON-NLS-1$
        } else {
            // Makes the cursor's observers fire when notifyChange is called on this URI or on one
            // of its descendants.
            ret.setNotificationUri(getContext().getContentResolver(), url);
        }

        return ret;
    }

    /**
     * Updates the matched table and returns the updated row count. For ROSTER and EVENT a zero
     * count leads to inserting the values as a new row, yet 0 is still returned. Unmatched codes
     * throw UnsupportedOperationException, unlike the IllegalArgumentException used by the other
     * operations.
     */
    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        int count;
        long rowId = 0;
        int match = URI_MATCHER.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch (match) {
            case MESSAGES:
                count = db.update(TABLE_CHATS_NAME, values, where, whereArgs);
                break;
            case MESSAGE_ID:
                String segment = url.getPathSegments().get(1);
                // "#" guarantees digits, but a value past the long range makes parseLong throw
                // NumberFormatException.
                rowId = Long.parseLong(segment);
                // Only pid is matched for an item URI; the caller's where and whereArgs are
                // ignored.
                count = db.update(TABLE_CHATS_NAME, values, "pid=" + rowId, null); //$NON-NLS-1$
                break;
            case ROSTER:
                count = db.update(TABLE_ROSTER_NAME, values, where, whereArgs);
                // The insert's row id is not checked, so a failed insert passes silently.
                if (count == 0) {
                    // if the update failed, the record isn't in the DB
                    db.insert(TABLE_ROSTER_NAME, null, values);
                }
                break;
            case EVENT:
                Log.e("XXXXXXXXXXXXXXXXXXXXXXXXX", where+" :"+values.toString());
            	count = db.update(TABLE_EVENT_NAME, values, where, whereArgs);
                if (count == 0) {
                    // if the update failed, the record isn't in the DB
                    db.insert(TABLE_EVENT_NAME, null, values);
                }
                break;
            default:
                throw new UnsupportedOperationException("Cannot update URL: "
                        + url);
        }

        // rowId stays 0 except for an item URI, where it holds the parsed pid.
        infoLog("*** notifyChange() rowId: " + rowId + " url " + url); //$NON-NLS-1$ //$NON-NLS-2$

        // Observers are notified even when nothing changed and count is 0.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    private static void infoLog(String data) {
        LogUtil.i(TAG, data);
    }

	/**
     * 最后保存的消息id
     */
    public static String lastSavedMsgId = "" ;

	/**
	 * Converts an EMMessage into a chats row and inserts it through the resolver, so insert's
	 * checks and notification apply. Only the most recently saved id is remembered: a message
	 * equal to the previous call's is skipped, while one seen earlier but not last is stored
	 * again.
	 */
	public static void addChatMessageToDB(ContentResolver cr,EMMessage message) {
		
        ContentValues values = new ContentValues();
        if(lastSavedMsgId.equals(message.getMsgId())){
        	return ;
        }
        // The id is recorded before the insert, so if insert throws, a retry with the same message
        // returns early here.
        lastSavedMsgId=message.getMsgId() ;
        // Stays "" for every type but text; the message column then holds an empty string, which
        // still passes the required-column check.
        String txt = "";
        JSONObject jsonData = new JSONObject();
        
        try {
			// Writes the body's fields into JSON under keys that getEMMessageObject reads back;
			// other message types get no body fields.
			switch (message.getType()) {
				case TXT :{
					EMTextMessageBody textMsg = (EMTextMessageBody)message.getBody();
					jsonData.putOpt("txt", textMsg.getMessage());
					jsonData.putOpt("type", message.getType());
					txt = textMsg.getMessage();
					break ;
				}
				case LOCATION :{
					EMLocationMessageBody locateMsg = (EMLocationMessageBody)message.getBody();
					jsonData.putOpt("address", locateMsg.getAddress());
					jsonData.putOpt("lat", locateMsg.getLatitude());
					jsonData.putOpt("lng", locateMsg.getLongitude());
					jsonData.putOpt("type", message.getType());
					break ;
				}
				case FILE :{
					EMNormalFileMessageBody fileMsg = (EMNormalFileMessageBody)message.getBody();
					jsonData.putOpt("filename", fileMsg.getFileName());
					jsonData.putOpt("filesize", fileMsg.getFileSize());
					jsonData.putOpt("localurl", fileMsg.getLocalUrl());
					jsonData.putOpt("remoteurl", fileMsg.getRemoteUrl());
					jsonData.putOpt("secret", fileMsg.getSecret());
					jsonData.putOpt("type", message.getType());
					break ;
				}
				case IMAGE :{
					EMImageMessageBody imageMsg = (EMImageMessageBody)message.getBody();
					jsonData.putOpt("filename", imageMsg.getFileName());
					jsonData.putOpt("localurl", imageMsg.getLocalUrl());
					jsonData.putOpt("remoteurl", imageMsg.getRemoteUrl());
					jsonData.putOpt("secret", imageMsg.getSecret());
					jsonData.putOpt("height", imageMsg.getHeight());
					jsonData.putOpt("width", imageMsg.getWidth());
					jsonData.putOpt("thumbnailsecret", imageMsg.getThumbnailSecret());
					jsonData.putOpt("thumbnailurl", imageMsg.getThumbnailUrl());
					jsonData.putOpt("type", message.getType());
					break ;
				}
				case VOICE :{
					EMVoiceMessageBody voiceMsg = (EMVoiceMessageBody)message.getBody();
					jsonData.putOpt("filename", voiceMsg.getFileName());
					jsonData.putOpt("localurl", voiceMsg.getLocalUrl());
					jsonData.putOpt("remoteurl", voiceMsg.getRemoteUrl());
					jsonData.putOpt("secret", voiceMsg.getSecret());
					jsonData.putOpt("length", voiceMsg.getLength());
					jsonData.putOpt("type", message.getType());
					break ;
				}
				case VIDEO :{
					EMVideoMessageBody videoMsg = (EMVideoMessageBody)message.getBody();
					jsonData.putOpt("filename", videoMsg.getFileName());
					jsonData.putOpt("localurl", videoMsg.getLocalUrl());
					jsonData.putOpt("remoteurl", videoMsg.getRemoteUrl());
					jsonData.putOpt("secret", videoMsg.getSecret());
					jsonData.putOpt("localthumb", videoMsg.getLocalThumb());
					jsonData.putOpt("localurl", videoMsg.getLocalUrl());
					jsonData.putOpt("thumbnailsecret", videoMsg.getThumbnailSecret());
					jsonData.putOpt("thumbnailurl", videoMsg.getThumbnailUrl());
					jsonData.putOpt("videofilelength", videoMsg.getVideoFileLength());
					jsonData.putOpt("type", message.getType());
					break ;
				}default :
					break;
			}
			// Added for every message type, with "" when the attribute is missing; getNewEvent
			// later reads servicerImAc from this JSON.
			jsonData.putOpt("consulter", message.getStringAttribute("consulter", ""));
			jsonData.putOpt("headpic", message.getStringAttribute("HEADPIC", ""));
			jsonData.putOpt("servicerImAc", message.getStringAttribute("servicerImAc", ""));
		} catch (JSONException e) {
			LogUtil.e("ChatProvider - addChatMessageToDB", e.getMessage());
		}
        // 类型
        values.put(ChatConstants.DIRECT, message.direct().toString());
        values.put(ChatConstants.FROM, message.getFrom());

        values.put(ChatConstants.TO, message.getTo());

        values.put(ChatConstants.MESSAGE, txt);//文本消息
        values.put(ChatConstants.TYPE, message.getType().toString());
        // The consulter attribute is stored both as a column and inside the data JSON.
        values.put(ChatConstants.CONSULTER, message.getStringAttribute("consulter", ""));
        values.put(ChatConstants.DATA, jsonData.toString());

       
        // The raw attribute is stored as is, with "-1" when absent. The parsed value only chooses
        // the delivery status, e.g. "abc" is stored as "abc" but treated as -1 below.
        String msgtype = message.getStringAttribute("type", "-1");
        values.put(ChatConstants.ACTION_TYPE, msgtype);
		int actionType;
		try {
			actionType = Integer.parseInt(msgtype);
		} catch (NumberFormatException e) {
			actionType = -1;
		}
		// Only MSG_TYPE_WAITING_SERVICE rows start as read; every other row starts as DS_NEW and
		// stays so until markAllMsgAsRead.
		switch (actionType) {
			case BeanType.MSG_TYPE_WAITING_SERVICE:{
				values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
				break;
			}
			default:
				values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_NEW);
				break;
		}

        values.put(ChatConstants.DATE, message.getMsgTime());
        values.put(ChatConstants.PACKET_ID, message.getMsgId());
        // biz_serv_id becomes the row's event_id, which is the key that the newchatsevent join and
        // getNoSendMsg use to tie messages to events.
        values.put(ChatConstants.EVENT_ID, message.getStringAttribute("biz_serv_id", ""));
        values.put(ChatConstants.SER_EVENT_ID, message.getStringAttribute("SerEventId", ""));

        // Goes to insert's chats branch, which throws on a failed write.
        cr.insert(CONTENT_URI, values);
    }
    
	/**
     * 返回null  如果为null则  没有新消息
     */
    public static ConsultObject getNewEvent(ContentResolver cr ) {
        // Returns null when the cursor is null or the join yields no row; otherwise it maps only
        // the first row, which under the provider's fixed sort is the event with the longest, then
        // largest, event_id.
        ConsultObject event = null ;
        // getColumnIndex below looks up bare names, relying on SQLite naming a plain e.x or c.x
        // result column just x. c.ser_event_id is aliased to s_event_id so it is not confused with
        // e.ser_event_id.
        String[] FROM = { "e."+EventConstants.EVENT_ID, "e."+EventConstants.EVENT_ID,"e."+EventConstants.DESCRIPTION,"e."+EventConstants.TYPE, "e."+EventConstants.USERID,"e."+ EventConstants.TIME,"e."+EventConstants.CHANNEL, "e."+EventConstants.STATUS, "e."+EventConstants.SER_EVENT_ID, "e."+EventConstants.SERUSERID, "c."+ ChatConstants.MESSAGE ,"c."+ ChatConstants.ACTION_TYPE,"c."+ ChatConstants.SER_EVENT_ID+" as s_event_id", "c."+ChatConstants.DATA, "c."+ChatConstants.FROM } ;
        // Selection and sort are null because the provider substitutes its own for this URI.
        Cursor cursor = cr.query(NEW_CHATS_EVENT_URI , FROM, null, null, null) ;
       
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				event = new ConsultObject() ;
				event.setConsulteventid(cursor.getString(cursor.getColumnIndex(EventConstants.EVENT_ID))) ;
				event.setConsultcontent(cursor.getString(cursor.getColumnIndex(EventConstants.DESCRIPTION))) ;
				event.setConsulttime(cursor.getString(cursor.getColumnIndex(EventConstants.TIME))) ;
				event.setConsulttype(cursor.getString(cursor.getColumnIndex(EventConstants.TYPE))) ;
				event.setConsultuserid(cursor.getString(cursor.getColumnIndex(EventConstants.USERID))) ;
				event.setChanneltype(cursor.getString(cursor.getColumnIndex(EventConstants.CHANNEL))) ;
				event.setAnswercontent(cursor.getString(cursor.getColumnIndex(ChatConstants.MESSAGE))) ;
				event.setStatus(cursor.getString(cursor.getColumnIndex(EventConstants.STATUS))) ;
				// Falls back to the joined message's service event id when the event row has none.
				String servEventid = cursor.getString(cursor.getColumnIndex(EventConstants.SER_EVENT_ID));
				if(StringUtil.isEmpty(servEventid)){
					servEventid = cursor.getString(cursor.getColumnIndex("s_event_id"));
				}
				event.setServiceeventid(servEventid) ;
				// Falls back to the message sender when the event has no service user id. When the
				// result equals BeanType.ADMIN_IM, servicerImAc from the message's data JSON is
				// used instead, leaving "" if that JSON fails to parse or lacks the key.
				String servuserid = cursor.getString(cursor.getColumnIndex(EventConstants.SERUSERID));
			    if(StringUtil.isEmpty(servuserid)){
			    	servuserid= cursor.getString(cursor.getColumnIndex(ChatConstants.FROM));
			    }
			    // "admin" 发出的消息从消息数据中取服务者账号
			    if(StringUtil.isNotEmpty(servuserid)&&servuserid.equals(BeanType.ADMIN_IM)){
					servuserid ="";
					try {
						servuserid = new JSONObject(cursor.getString(cursor.getColumnIndex(ChatConstants.DATA))).getString("servicerImAc");
						} catch (JSONException e) {} 
				}
			    event.setServuserid(servuserid) ;
			}
			cursor.close() ;
		}
       return event ;
    }
    
    /**
     * 查找最新event_id
     */
    public static ConsultObject getDirectionEvent(ContentResolver cr,String userid ){
    	  // max() with no GROUP BY yields exactly one row, and SQLite fills the bare columns from
    	  // the row holding the maximum. When no event matches, that single row is all nulls, so a
    	  // ConsultObject with null fields comes back instead of null.
    	  String[] FROM = {"max("+EventConstants.EVENT_ID+")", EventConstants.EVENT_ID ,EventConstants.DESCRIPTION,EventConstants.TYPE, EventConstants.USERID, EventConstants.TIME, EventConstants.CHANNEL, EventConstants.STATUS, EventConstants.SER_EVENT_ID, EventConstants.SERUSERID } ;
    	  // Only type '04' events are considered; the user id is bound through the ? argument.
    	  String selection = EventConstants.TYPE+" = '04' AND "+EventConstants.SERUSERID+" = ?" ;
          return getConsultObject(cr, FROM, null, selection, new String[]{String.valueOf(userid)});
    }
    
    /**
     * 获取指定id的事件 	区别于最新
     */
    public static ConsultObject getEventById(ContentResolver cr,String eventid){
    	// Also restricted to type '04', so an event with this id but another type yields null.
    	String[] FROM = {EventConstants.EVENT_ID ,EventConstants.DESCRIPTION,EventConstants.TYPE, EventConstants.USERID, EventConstants.TIME, EventConstants.CHANNEL, EventConstants.STATUS, EventConstants.SER_EVENT_ID, EventConstants.SERUSERID } ;
    	String selection = EventConstants.TYPE+" = '04' AND "+EventConstants.EVENT_ID+" = ?" ;
        return getConsultObject(cr, FROM, null, selection, new String[]{String.valueOf(eventid)});
    }
    
    
	/**
	 * Maps the first row of an event query onto a ConsultObject; the event argument, null from
	 * both callers, is returned unchanged when there is no row or the cursor is null.
	 */
	private static ConsultObject getConsultObject(ContentResolver cr,
			String[] FROM, ConsultObject event, String selection, String[] selectionArgs) {
		Cursor cursor = cr.query(EVENT_URI , FROM, selection, selectionArgs, null) ;
		if (cursor !=null) {
			if (cursor.getCount()>0&&cursor.moveToFirst()) {
				event = new ConsultObject() ;
				event.setConsulteventid(cursor.getString(cursor.getColumnIndex(EventConstants.EVENT_ID))) ;
				event.setConsultcontent(cursor.getString(cursor.getColumnIndex(EventConstants.DESCRIPTION))) ;
				event.setConsulttime(cursor.getString(cursor.getColumnIndex(EventConstants.TIME))) ;
				event.setConsulttype(cursor.getString(cursor.getColumnIndex(EventConstants.TYPE))) ;
				event.setConsultuserid(cursor.getString(cursor.getColumnIndex(EventConstants.USERID))) ;
				event.setChanneltype(cursor.getString(cursor.getColumnIndex(EventConstants.CHANNEL))) ;
				event.setStatus(cursor.getString(cursor.getColumnIndex(EventConstants.STATUS))) ;
				event.setServiceeventid(cursor.getString(cursor.getColumnIndex(EventConstants.SER_EVENT_ID))) ;
				event.setServuserid(cursor.getString(cursor.getColumnIndex(EventConstants.SERUSERID))) ;
			}
			cursor.close() ;
		} 
		return event ;
	}
    
    /**
     * 获取未发送的消息列表
     */
    public static List<EMMessage> getNoSendMsg(ContentResolver cr,String evendid){
    	 // Rows are chats messages of one event whose to_jid is the string '-1'. No sort order is
    	 // given, so the list order is whatever SQLite returns, and the list is empty rather than
    	 // null when nothing matches.
    	 String[] PROJECTION_FROM = {ChatConstants._ID, ChatConstants.DATE, ChatConstants.DIRECT, ChatConstants.DATA, ChatConstants.TYPE, ChatConstants.TYPE, ChatConstants.PACKET_ID, ChatConstants.FROM, ChatConstants.ACTION_TYPE, ChatConstants.TO, ChatConstants.MESSAGE, ChatConstants.DELIVERY_STATUS, ChatConstants.EVENT_ID, ChatConstants.SER_EVENT_ID };
         String   selection = ChatConstants.TO+" = '-1' and "+ChatConstants.EVENT_ID+" = ?" ;
         Cursor cursor = cr.query(CONTENT_URI, PROJECTION_FROM, selection, new String[]{String.valueOf(evendid)}, null);
         List<EMMessage> messageList = new ArrayList<EMMessage>();
         if (cursor!=null) {
        	 if (cursor.moveToFirst()) {
        		 do {
        			 messageList.add(getEMMessageObject(cursor));
        		 }while (cursor.moveToNext());
        	 }
        	 cursor.close();
         }
		return messageList; 
    }
    
	@NonNull
	public static EMMessage getEMMessageObject(Cursor cursor) {
		long dateMilliseconds = cursor.getLong(cursor.getColumnIndex(ChatConstants.DATE));
		cursor.getInt(cursor.getColumnIndex(ChatConstants._ID));
		cursor.getString(cursor.getColumnIndex(ChatConstants.MESSAGE));
		String type = cursor.getString(cursor.getColumnIndex(ChatConstants.TYPE));
		String from = cursor.getString(cursor.getColumnIndex(ChatConstants.FROM));
		String to = cursor.getString(cursor.getColumnIndex(ChatConstants.TO));
		String packetID = cursor.getString(cursor.getColumnIndex(ChatConstants.PACKET_ID));
		String data = cursor.getString(cursor.getColumnIndex(ChatConstants.DATA));
		cursor.getString(cursor.getColumnIndex(ChatConstants.EVENT_ID));
		String direct = cursor.getString(cursor.getColumnIndex(ChatConstants.DIRECT));
		String action_type = cursor.getString(cursor.getColumnIndex(ChatConstants.ACTION_TYPE));
		
		// EMMessage.Type.valueOf throws IllegalArgumentException unless the stored type text is an
		// enum name, which holds for rows written by addChatMessageToDB. The direction set below
		// replaces the send direction from createSendMessage.
		EMMessage messageObj = EMMessage.createSendMessage(EMMessage.Type.valueOf(type));
		messageObj.setMsgId(packetID);
		messageObj.setMsgTime(dateMilliseconds);
		messageObj.setFrom(from);
		messageObj.setTo(to);
		messageObj.setDirection(EMMessage.Direct.valueOf(direct));
		messageObj.setAttribute("type", action_type);
		// Status is always SUCCESS, whatever the row's delivery status says.
		messageObj.setStatus(EMMessage.Status.SUCCESS);
		
		JSONObject dataJson ;
		try {
			// A parse failure is logged and the message is returned without a body.
			dataJson = new JSONObject(data);
			switch (EMMessage.Type.valueOf(type)) {
				case TXT:{
					EMTextMessageBody textMsg = new EMTextMessageBody(dataJson.optString("txt"));
					messageObj.addBody(textMsg);
					break ;
				}
				case LOCATION :{
					
					EMLocationMessageBody locateMsg = new EMLocationMessageBody(dataJson.optString("address"), dataJson.optDouble("lat"),dataJson.optDouble("lng"));
					messageObj.addBody(locateMsg);
					break ;
				}
				case FILE :{
					EMNormalFileMessageBody fileMsg = new EMNormalFileMessageBody();
					fileMsg.setFileName(dataJson.optString("filename"));
					fileMsg.setLocalUrl(dataJson.optString("localurl"));
					fileMsg.setRemoteUrl(dataJson.optString("remoteurl"));
					fileMsg.setSecret(dataJson.optString("secret"));
					messageObj.addBody(fileMsg);
					break ;
				}
				case IMAGE :{
					EMImageMessageBody imageMsg = new EMImageMessageBody(new File(dataJson.optString("localurl")));
					imageMsg.setFileName(dataJson.optString("filename"));
					imageMsg.setLocalUrl(dataJson.optString("localurl"));
					imageMsg.setRemoteUrl(dataJson.optString("remoteurl"));
					imageMsg.setSecret(dataJson.optString("secret"));
					
					imageMsg.setThumbnailSecret(dataJson.optString("thumbnailsecret"));
					imageMsg.setThumbnailUrl(dataJson.optString("thumbnailurl"));
					messageObj.addBody(imageMsg);
					break ;
				}
				case VOICE :{
					// Only the keys set below are read back; filesize, width, height and the voice
					// length stored by addChatMessageToDB are not restored, and the voice length
					// is passed as 0.
					EMVoiceMessageBody voiceMsg = new EMVoiceMessageBody(new File(dataJson.optString("localurl")),0);
					voiceMsg.setFileName(dataJson.optString("filename"));
					voiceMsg.setLocalUrl(dataJson.optString("localurl"));
					voiceMsg.setRemoteUrl(dataJson.optString("remoteurl"));
					voiceMsg.setSecret(dataJson.optString("secret"));
					messageObj.addBody(voiceMsg);
					break ;
				}
				case VIDEO :{
					EMVideoMessageBody videoMsg = new EMVideoMessageBody();
					videoMsg.setFileName(dataJson.optString("filename"));
					videoMsg.setLocalUrl(dataJson.optString("localurl"));
					videoMsg.setRemoteUrl(dataJson.optString("remoteurl"));
					videoMsg.setSecret(dataJson.optString("secret"));
					
					videoMsg.setLocalThumb(dataJson.optString("localthumb"));
					videoMsg.setLocalUrl(dataJson.optString("localurl"));
					videoMsg.setThumbnailSecret(dataJson.optString("thumbnailsecret"));
					videoMsg.setThumbnailUrl(dataJson.optString("thumbnailurl"));
					videoMsg.setVideoFileLength(dataJson.optLong("videofilelength"));
					messageObj.addBody(videoMsg);
					break ;
				}default :
					break;
			}
			
		} catch (JSONException e) {
			LogUtil.e("ChatAdapter - getItem", e.getMessage());
		}
		return messageObj;
	}
	
    /**
     * Goes through update's event branch, so when no row has this event_id, a new event row
     * holding just these three columns is inserted.
     */
    public static void updateEventStatus(ContentResolver cr,String eventId,String status,String userid){
    	 ContentValues values = new ContentValues();
    	 values.put(EventConstants.EVENT_ID, eventId);
    	 values.put(EventConstants.USERID, userid);
    	 values.put(EventConstants.STATUS, status);
    	 cr.update(EVENT_URI, values, EventConstants.EVENT_ID+"=?", new String[]{String.valueOf(eventId)});
    }
    
    /**
     * Writes only the non-empty values, while event_id is always included. If no row matches, the
     * insert creates an event row holding event_id plus whichever values were given.
     */
    public static void updateEventSerInfo(ContentResolver cr,String eventId,String serEventid,String userid){
    	 ContentValues values = new ContentValues();
    	 values.put(EventConstants.EVENT_ID, eventId);
    	 if(StringUtil.isNotEmpty(userid)){
    		 values.put(EventConstants.SERUSERID, userid);
    	 }
    	 if(StringUtil.isNotEmpty(serEventid)){
    		 values.put(EventConstants.SER_EVENT_ID, serEventid);
    	 }
    	 cr.update(EVENT_URI, values, EventConstants.EVENT_ID+"=?", new String[]{String.valueOf(eventId)});
    }
    
    /**
     * 将所有消息标记为已读
     */
    public static void markAllMsgAsRead(ContentResolver cr){
    	 // Moves every DS_NEW message in the chats table, across all events, to DS_SENT_OR_READ,
    	 // and notifies observers of the chats directory.
    	 ContentValues values = new ContentValues();
    	 values.put(ChatConstants.DELIVERY_STATUS, ChatConstants.DS_SENT_OR_READ);
    	 cr.update(CONTENT_URI, values, ChatConstants.DELIVERY_STATUS+" = '"+ChatConstants.DS_NEW+"'", null);
    }
    
}//end class ChatProvider
