/*
 * Stores the browser's settings as strings in one private preferences file, with a default
 * returned for any key never written. One editor is opened in the constructor and reused by every
 * setter, and each setter commits synchronously before returning. Getters look the file up again
 * by name on each call.
 */
package com.rallerel.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceSetting {
    SharedPreferences pref;
    /**
     * Shared by all setters; each commit applies whatever has been put since the previous one.
     */
    SharedPreferences.Editor editor;
    Context _context;

    private static String _auto_restore_db_key = "auto_restore_db";
    private static String _search_engine_key = "search_engine";
    private static String _text_size_key = "text_size";
    private static String _show_image_key = "show_image";

    /**
     * The lint check is suppressed because the editor is opened here but committed later, in the
     * setters.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferenceSetting(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * save auto restore backup
     */
    public void setAutoRestoreBackup(String value) {
        editor.putString(_auto_restore_db_key, value);
        // commit writes synchronously on the calling thread, and its result is ignored.
        editor.commit();
    }

    /**
     * Get auto restore backup
     */
    public String getAutoRestoreBackup() {
        SharedPreferences pref = _context.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE);
        // Returns new when nothing has been saved yet.
        return pref.getString(_auto_restore_db_key, "new");
    }

    /**
     * save search engine
     */
    public void setSearchEngine(String value) {
        editor.putString(_search_engine_key, value);
        editor.commit();
    }

    /**
     * save text size
     */
    public void setTextSize(String value) {
        editor.putString(_text_size_key, value);
        editor.commit();
    }

    /**
     * save show image
     */
    public void setShowImage(String value) {
        editor.putString(_show_image_key, value);
        editor.commit();
    }

    /**
     * Get search engine
     */
    public String getSearchEngine() {
        SharedPreferences pref = _context.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE);
        // Defaults to the Google URL, which Setting maps to the Google label.
        return pref.getString(_search_engine_key, "https://www.google.com");
    }

    /**
     * Get text size
     */
    public String getTextSize() {
        SharedPreferences pref = _context.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE);
        // Defaults to Normal, one of the three values Setting recognises.
        return pref.getString(_text_size_key, "Normal");
    }

    /**
     * Get show image
     */
    public String getShowImage() {
        SharedPreferences pref = _context.getSharedPreferences("WorldBrowser", Context.MODE_PRIVATE);
        // Defaults to Show when no choice has been saved.
        return pref.getString(_show_image_key, "Show");
    }
}
