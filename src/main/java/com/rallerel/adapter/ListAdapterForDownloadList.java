/*
 * Backs a list with one row per DownloadListData entry, showing its title and URL, with a delete
 * image. getView inflates or reuses a row, caches its subviews in a ViewHolder stored as the
 * view's tag, and binds the text. A tap on the row layout sends the position and the entry's file
 * path to the text listener. A tap on the delete image sends the position and the entry's id to
 * the image listener. The constructor's list is held by reference, so counts, binding and
 * clearData all act on the caller's list.
 */
package com.rallerel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.browser.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterForDownloadList extends BaseAdapter {

    List<DownloadListData> favoriteList = null;
    private Context context;
    Handler handler;
    private ArrayList<DownloadListData> arraylist;
    ViewHolder holder;

    customTextListener customTextListner;
    customImageListener customImageListner;

    public ListAdapterForDownloadList(Context context, List<DownloadListData> favoriteList) {
        this.favoriteList = favoriteList;
        this.context = context;
        this.arraylist = new ArrayList();
        // Copies the entries present now into arraylist; later changes to favoriteList are not
        // reflected in it, and a null list makes addAll throw.
        this.arraylist.addAll(this.favoriteList);
    }

    public void setCustomTextListner(customTextListener customTextListener) {
        this.customTextListner = customTextListener;
    }

    public void setCustomImageListner(customImageListener customImageListener) {
        this.customImageListner = customImageListener;
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so it follows any additions, removals or clearData done
        // through that list.
        return this.favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id equals its position, e.g. the first row has id 0.
        return position;
    }

    public List<DownloadListData> getData() {
        return this.favoriteList;
    }

    public void clearData() {
        // Clears the same list object the caller supplied, not the arraylist copy.
        this.favoriteList.clear();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        DownloadListData data;
        if (view == null) {
            // With a null parent, the layout_* attributes on the row's XML root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.row_for_download_list, null);
            holder = new ViewHolder();
            holder.txt_title = view.findViewById(R.id.row_download_title);
            holder.txt_url = view.findViewById(R.id.row_download_url);
            holder.img_delete = view.findViewById(R.id.row_download_delete);
            holder.relativeLayout = view.findViewById(R.id.row_download_relative);
            // The holder kept as the tag lets a recycled row reuse its looked-up views.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both handlers are replaced on each bind so a recycled row reports its current position
        // rather than the one it showed before.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customTextListner != null) {
                    // The row tap passes the file path, while the delete tap below passes the
                    // numeric id.
                    customTextListner.onTextClickListner(position, favoriteList.get(position).getFilePath());
                }
            }
        });
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customImageListner != null) {
                    customImageListner.onImageClickListner(position, favoriteList.get(position).getId());
                }
            }
        });
        // Text is rebound for reused rows too, replacing what the recycled row showed.
        data = favoriteList.get(position);
        holder.txt_title.setText(data.getTitle());
        holder.txt_url.setText(data.getUrl());
        return view;
    }

    static class ViewHolder {
        ImageView img_delete;
        RelativeLayout relativeLayout;
        TextView txt_title;
        TextView txt_url;
    }

    public interface customImageListener {
        void onImageClickListner(int position, int id);
    }

    public interface customTextListener {
        void onTextClickListner(int position, String filePath);
    }
}
