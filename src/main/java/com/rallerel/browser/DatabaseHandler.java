/*
 * Stores bookmarks, visited pages and download records in one SQLite database with a table for
 * each, every table keyed by an integer id that SQLite assigns on insert. Each public method opens
 * the database, runs one insert, update, delete or query, and closes it again, so no connection is
 * held between calls. Readers turn rows into HomeCategoriesData, HistoryPageData or
 * DownloadListData objects. Bookmark images are stored as PNG bytes and decoded back into Bitmaps
 * on read.
 */
package com.rallerel.browser;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rallerel.adapter.DownloadListData;
import com.rallerel.adapter.HistoryPageData;
import com.rallerel.adapter.HomeCategoriesData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database creation sql statement
    String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK +
            "(id INTEGER PRIMARY KEY, title TEXT, url TEXT, image BLOB);";
    /**
     * Column order in these statements matters: the list readers use SELECT * and fetch columns by
     * index. The id column must stay first, then title, then url, then image or file_path.
     */
    String CREATE_TABLE_HISTORY = "CREATE TABLE " + TABLE_HISTORY +
            "(id INTEGER PRIMARY KEY, title TEXT, url TEXT );";
    String CREATE_TABLE_DOWNLOAD = "CREATE TABLE " + TABLE_DOWNLOAD +
            "(id INTEGER PRIMARY KEY, title TEXT, url TEXT, file_path TEXT );";

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops all three tables
     * along with their data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "WorldBrowser.db";
    private static final String TABLE_BOOKMARK = "Bookmark";
    private static final String TABLE_HISTORY = "History";
    private static final String TABLE_DOWNLOAD = "Download";

    /**
     * All three tables share the same column names. The numeric suffix only marks which table a
     * method targets: 1 Bookmark, 2 History, 3 Download.
     */
    private static final String KEY_ID1 = "id";
    private static final String KEY_ID2 = "id";
    private static final String KEY_ID3 = "id";

    private static final String KEY_TITLE1 = "title";
    private static final String KEY_TITLE2 = "title";
    private static final String KEY_TITLE3 = "title";

    private static final String KEY_URL1 = "url";
    private static final String KEY_URL2 = "url";
    private static final String KEY_URL3 = "url";

    private static final String KEY_IMAGE1 = "image";
    private static final String KEY_FILE_PATH3 = "file_path";

    @SuppressLint("SdCardPath")
    public DatabaseHandler(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file does not exist yet. Later schema changes reach existing
        // installs only through onUpgrade.
        db.execSQL(CREATE_TABLE_BOOKMARK);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_DOWNLOAD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drop older table if existed

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);

        // Create tables again
        onCreate(db);
    }

    /**
     * Adds a bookmark row. The id is left out so SQLite assigns the next rowid, and the bitmap is
     * stored as PNG bytes. The bitmap must not be null, because it is compressed right away.
     */
    public void insertAddStartPageData(String title,String url,Bitmap bitmap){
        byte[] bbitmap = getBitmapAsByteArray(bitmap);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(KEY_TITLE1, title);
        cValues.put(KEY_URL1, url);
        cValues.put(KEY_IMAGE1,bbitmap);
        // Inserting Row
        db.insert(TABLE_BOOKMARK, null, cValues);
        db.close(); // Closing database connection
    }
    // convert from bitmap to byte array
    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 0 has no effect on the stored image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Changes only the title and url of the bookmark whose id matches, and its stored image is
     * kept. An id with no matching row updates nothing.
     */
    public void updateAddStartPageData(int id, String title, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE1, title);
        values.put(KEY_URL1, url);
        db.update(TABLE_BOOKMARK, values, KEY_ID1 + "=?",
                new String[] { String.valueOf(id) });
        db.close(); // Closing database connection
    }

    public void deleteBookmarkPageData(int id) {

        // For example, id 7 gives DELETE FROM Bookmark WHERE id=7. An id with no row deletes
        // nothing.
        String deleteQuery = "DELETE FROM " + TABLE_BOOKMARK + " WHERE " + KEY_ID1 + "=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Returns at most eleven bookmarks for the start page. There is no ORDER BY, so the rows come
     * in SQLite's scan order.
     */
    public List<HomeCategoriesData> getStartPageList() {
        // select query
        String query = "SELECT  * FROM " + TABLE_BOOKMARK +" LIMIT 11";
        // Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // Cursor point to a location in your results
        Cursor cursor = db.rawQuery(query, null);
        List<HomeCategoriesData> arrayList = new ArrayList<HomeCategoriesData>();
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                HomeCategoriesData data = new HomeCategoriesData();
                // The INTEGER id comes back as text through getString and is parsed back to an
                // int.
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setTitle(cursor.getString(1));
                data.setUrl(cursor.getString(2));
                // Index 3 is the image column. Rows written by insertAddStartPageData hold PNG
                // bytes, which decodeByteArray turns back into a Bitmap.
                byte[] outImage = cursor.getBlob(3);
                Bitmap theImage = BitmapFactory.decodeByteArray(outImage,0,outImage.length);
                data.setImage(theImage);
                arrayList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Uses the same row mapping as getStartPageList but with no row limit, so it returns the whole
     * bookmark list.
     */
    public List<HomeCategoriesData> getBookmarkPageList() {
        // select query
        String query = "SELECT  * FROM " + TABLE_BOOKMARK;
        // Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // Cursor point to a location in your results
        Cursor cursor = db.rawQuery(query, null);
        List<HomeCategoriesData> arrayList = new ArrayList<HomeCategoriesData>();
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                HomeCategoriesData data = new HomeCategoriesData();
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setTitle(cursor.getString(1));
                data.setUrl(cursor.getString(2));
                byte[] outImage = cursor.getBlob(3);
                Bitmap theImage = BitmapFactory.decodeByteArray(outImage,0,outImage.length);
                data.setImage(theImage);
                arrayList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Appends one visit. Visiting the same url twice gives two rows, because nothing checks for
     * duplicates.
     */
    public void insertHistoryPageData(String title,String url){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(KEY_TITLE2, title);
        cValues.put(KEY_URL2, url);

        // Inserting Row
        db.insert(TABLE_HISTORY, null, cValues);
        db.close(); // Closing database connection
    }

    /**
     * Lists newest entries first. Ids are SQLite rowids, normally one above the current largest,
     * so ordering by id descending puts the latest inserts at the top.
     */
    public List<HistoryPageData> getHistoryPageList() {
        // select query
        String query = "SELECT  * FROM " + TABLE_HISTORY + " ORDER BY id DESC" ;
        // Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // Cursor point to a location in your results
        Cursor cursor = db.rawQuery(query, null);
        List<HistoryPageData> arrayList = new ArrayList<>();
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                HistoryPageData data = new HistoryPageData();
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setTitle(cursor.getString(1));

                data.setUrl(cursor.getString(2));

                arrayList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Removes one visit by its row id, not by its list position.
     */
    public void deleteHistoryPageData(int id) {
        String deleteQuery = "DELETE FROM " + TABLE_HISTORY + " WHERE " + KEY_ID2 + "=" + id;
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Empties the History table, while the table and its schema remain.
     */
    public void clearHistoryPageData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM " + TABLE_HISTORY);
        db.close();
    }

    /**
     * Records one download. The file_path is stored as given and is not checked against the file
     * system.
     */
    public void insertDownloadListData(String title,String url,String file_path){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(KEY_TITLE3, title);
        cValues.put(KEY_URL3, url);
        cValues.put(KEY_FILE_PATH3, file_path);

        // Inserting Row
        db.insert(TABLE_DOWNLOAD, null, cValues);
        db.close(); // Closing database connection
    }

    /**
     * Uses the same newest-first order as the history list. Index 3 here is file_path, not an
     * image.
     */
    public List<DownloadListData> getDownloadList() {
        // select query
        String query = "SELECT  * FROM " + TABLE_DOWNLOAD + " ORDER BY id DESC";
        // Open connection to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // Cursor point to a location in your results
        Cursor cursor = db.rawQuery(query, null);
        List<DownloadListData> arrayList = new ArrayList<DownloadListData>();
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                DownloadListData data = new DownloadListData();
                data.setId(Integer.parseInt(cursor.getString(0)));
                data.setTitle(cursor.getString(1));
                data.setUrl(cursor.getString(2));
                data.setFilePath(cursor.getString(3));
                arrayList.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Deletes only the record, and the file named in file_path stays on disk.
     */
    public void deleteDownloadeData(int id) {

        String deleteQuery = "DELETE FROM " + TABLE_DOWNLOAD + " WHERE " + KEY_ID3 + "=" + id;

        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(deleteQuery);
        db.close();
    }

    public void clearDownloadData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DOWNLOAD);
        db.close();
    }
}
