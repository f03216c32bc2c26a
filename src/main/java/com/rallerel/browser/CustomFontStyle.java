/*
 * Loads the app's bundled fonts from the assets fonts folder. Each getter reads its file again and
 * returns a new Typeface on every call.
 */
package com.rallerel.browser;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

public class CustomFontStyle {
    private Context _context;

    public CustomFontStyle(Context context){
        // The context is used only to reach the application's assets, so it just needs to be valid
        // when a getter runs.
        this._context = context;
    }

    public Typeface getTrajanProFont() {
        return Typeface.createFromAsset(_context.getApplicationContext().getAssets(), String.format(Locale.US, "fonts/%s", "trajan_pro.ttf"));
    }

    public Typeface getNeuropolFont() {
        return Typeface.createFromAsset(_context.getApplicationContext().getAssets(), String.format(Locale.US, "fonts/%s", "neuropol.ttf"));
    }

    public Typeface getComfortaaFont() {
        return Typeface.createFromAsset(_context.getApplicationContext().getAssets(), String.format(Locale.US, "fonts/%s", "comfortaa.ttf"));
    }

    public Typeface getSansationFont() {
        return Typeface.createFromAsset(_context.getApplicationContext().getAssets(), String.format(Locale.US, "fonts/%s", "sansation.ttf"));
    }
}
