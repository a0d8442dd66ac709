/*
 * Opens and caches one shared writable SQLite database for the app, and builds or migrates its
 * schema from SQL scripts in the assets folder. getDatabase lazily creates a DatabaseHelper with
 * the DBConfigs name and version. SQLiteOpenHelper then calls onCreate, which runs
 * schema/schema.sql, or onUpgrade, which runs one update script per version step. freeDatabases
 * closes the shared handle, and the next getDatabase call opens a fresh one. getCount is an
 * instance method but reads through the same static handle.
 */
package com.garteno.kefubao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elterel.base.FinApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BaseSQLite {
    private static SQLiteDatabase mDatabase = null;

    public static SQLiteDatabase getDatabase() {
        synchronized (BaseSQLite.class) {
            // Reuses the cached handle only while it is still open, so a handle closed by
            // freeDatabases is replaced rather than returned.
            if (mDatabase != null && mDatabase.isOpen()) {
                return mDatabase;
            }

            DatabaseHelper dbHelper = new DatabaseHelper(FinApplication.getContext(),
                    DBConfigs.DBNAME, null, DBConfigs.DATABASE_VERSION);
            // getWritableDatabase is where onCreate or onUpgrade runs, so the first caller after
            // install or a version bump waits for the schema scripts while holding this lock.
            mDatabase = dbHelper.getWritableDatabase();
        }

        return mDatabase;
    }

    public static void freeDatabases() {

        // Runs outside the class lock and leaves mDatabase pointing at the closed handle;
        // getDatabase treats that handle as absent through its isOpen check.
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    /**
     * 功能：返回sql执行得到的记录总数
     *
     * @param sql 执行的Select sql
     * @return >=0 success int , -1:错误；
     */
    public int getCount(String sql) {
        Cursor cursor = null;

        try {
            // Counts by running the full query: for SELECT * FROM t on a table of 12 rows,
            // cursor.getCount returns 12.
            cursor = getDatabase().rawQuery(sql, null);
            return cursor.getCount();
        } catch (Exception e) {
            // Every failure, including a bad SQL string, maps to -1, so the result cannot tell a
            // syntax error apart from other errors.
            return -1;
        } finally {
            // The finally block closes the cursor on both the return path and the error path.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    // ---------------------------------------------------------------------------------------------------------------------------
    //
    // internal class
    //
    // ---------------------------------------------------------------------------------------------------------------------------

    protected static class DatabaseHelper extends SQLiteOpenHelper {
        private Context mContext;

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            executeSchema(db, "schema.sql");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (newVersion > oldVersion) {
                // Example: going from version 1 to 3 runs update1_2.sql and then update2_3.sql, so
                // every intermediate script must exist under schema/.
                int changeCnt = newVersion - oldVersion;
                for (int i = 0; i < changeCnt; i++) {
                    String schemaName = "update" + (oldVersion + i) + "_"
                            + (oldVersion + i + 1) + ".sql";
                    executeSchema(db, schemaName);
                }
            }
        }

        /**
         * This empty override replaces SQLiteOpenHelper's default, which throws on a downgrade;
         * here a lower version opens with the schema left as it is.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        // Runs the ';'-terminated statements of an asset script under schema/
        private void executeSchema(SQLiteDatabase db, String schemaName) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(mContext
                        .getAssets().open(DBConfigs.DB_PATH + "/" + schemaName),
                        "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String lineString = null;

                while ((lineString = reader.readLine()) != null) {
                    builder.append(lineString);
                    // Lines are appended with no separator, so a statement split over lines must
                    // break where joining keeps tokens apart; any text after the last ';' never
                    // runs.
                    if (lineString.trim().endsWith(";")) {
                        // replace removes every ';' in the buffered text, not only the final one,
                        // before the single statement is executed.
                        db.execSQL(builder.toString().replace(";", ""));
                        builder.setLength(0);
                    }
                }

            } catch (IOException e) {
                // A missing or unreadable script is only logged, so onCreate or onUpgrade returns
                // normally with the schema incomplete; errors thrown by execSQL are not caught
                // here and propagate.
                Log.e("db-error", e.toString());
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    Log.e("db-error", e.toString());
                }
            }
        }
    }
}
