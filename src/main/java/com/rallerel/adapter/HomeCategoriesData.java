package com.rallerel.adapter;

import android.graphics.Bitmap;

/**
 * One start page or bookmark row of the Bookmark table, or the "Add New" tile, which has no id.
 */
public class HomeCategoriesData {
    private int id;
    private String title;
    private String url;
    private Bitmap image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
