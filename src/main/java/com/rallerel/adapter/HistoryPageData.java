/*
 * Plain holder for one History table row: an id, a page title and the page address, each read and
 * written through its own getter and setter pair.
 */
package com.rallerel.adapter;

/**
 * One row of the History table.
 */
public class HistoryPageData {
    private int id;
    private String title;
    private String url;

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
}
