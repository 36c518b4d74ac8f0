/*
 * SQLiteOpenHelper over one table per tag: inserts take caller-built ContentValues, a batch is
 * read in id order, and after an upload everything up to the batch's last id is deleted in one
 * statement. AUTOINCREMENT ids only grow, so id order is insertion order.
 */
package com.ralnerex.plugins.coludladder.dk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of records waiting to be uploaded: the track table.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    public static class QueryData {
        public long _id;
        public JSONObject json;
    }

    public DatabaseUtil(Context context, String tag) {
        // Database file cloudladder_<tag>.db at schema version 1.
        super(context, "cloudladder_" + tag + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // content holds a record's JSON as UTF-8 bytes; the batch query reads only _id and
        // content.
        db.execSQL("CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT, content BLOB, priority INTEGER, timestamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The new row's id, or -1. */
    public long insertToTrack(ContentValues values) {
        return getWritableDatabase().insert("track", null, values);
    }

    /** Up to limit records, oldest first. */
    public List<QueryData> queryDataFromTrackWithLimit(int limit) {
        List<QueryData> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id, content FROM track ORDER BY _id ASC LIMIT ?", new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                QueryData row = new QueryData();
                row._id = cursor.getLong(0);
                try {
                    // A row whose content is not valid JSON still comes back, with an empty
                    // object, so its id is still covered by the next delete.
                    row.json = new JSONObject(new String(cursor.getBlob(1), Charset.forName("UTF-8")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    row.json = new JSONObject();
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Deletes the records up to and including that id. */
    public int deleteMuchDataFromTrackById(String id) {
        // Example: after a batch with ids 3 to 52, passing "52" removes those rows and any lower
        // ones; the return value is the number deleted.
        return getWritableDatabase().delete("track", "_id <= ?", new String[]{id});
    }
}
