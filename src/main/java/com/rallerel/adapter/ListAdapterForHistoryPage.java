/*
 * Backs a list with one row per HistoryPageData entry, showing its title and URL, with a delete
 * image. getView inflates or reuses a row, keeps its subviews in a ViewHolder attached as the
 * view's tag, and sets the two texts. A tap on the row layout sends the position and the entry's
 * URL to the text listener. A tap on the delete image sends the position and the entry's id to the
 * image listener. The list passed in is held by reference, so getCount, getView, the handlers and
 * clearData all use the caller's live list.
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

public class ListAdapterForHistoryPage extends BaseAdapter {

    List<HistoryPageData> favoriteList = null;
    private Context context;
    Handler handler;
    private ArrayList<HistoryPageData> arraylist;
    ViewHolder holder;

    customTextListener customTextListner;
    customImageListener customImageListner;

    public ListAdapterForHistoryPage(Context context, List<HistoryPageData> favoriteList) {
        this.favoriteList = favoriteList;
        this.context = context;
        this.arraylist = new ArrayList();
        // arraylist receives a copy of the entries present now; it does not follow later changes
        // to favoriteList, and a null list makes addAll throw.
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
        // Reads the shared list on every call, so it changes as the caller's list changes.
        return this.favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the fifth row has id 4.
        return position;
    }

    public List<HistoryPageData> getData() {
        return this.favoriteList;
    }

    public void clearData() {
        // Empties the caller's list itself, because favoriteList is that same object.
        this.favoriteList.clear();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HistoryPageData data;
        if (view == null) {
            // Inflating without a parent leaves the layout_* attributes on the XML root unapplied.
            view = LayoutInflater.from(context).inflate(R.layout.row_for_history_page, null);
            holder = new ViewHolder();
            holder.img_icon = view.findViewById(R.id.row_history_icon);
            holder.txt_title = view.findViewById(R.id.row_history_title);
            holder.txt_url = view.findViewById(R.id.row_history_url);
            holder.img_delete = view.findViewById(R.id.row_history_delete);
            holder.relativeLayout = view.findViewById(R.id.row_history_relative);
            // The tag carries the holder so a recycled row skips the five findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Handlers are rebuilt on each bind so a recycled row reports the position it now shows.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customTextListner != null) {
                    // The row tap reports the entry's URL, while the delete tap reports its id.
                    customTextListner.onTextClickListner(position, favoriteList.get(position).getUrl());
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
        // Runs for both new and reused rows, overwriting text a recycled row last displayed.
        data = favoriteList.get(position);
        holder.txt_title.setText(data.getTitle());
        holder.txt_url.setText(data.getUrl());
        return view;
    }

    static class ViewHolder {
        ImageView img_delete;
        ImageView img_icon;
        RelativeLayout relativeLayout;
        TextView txt_title;
        TextView txt_url;
    }

    public interface customImageListener {
        void onImageClickListner(int position, int id);
    }

    public interface customTextListener {
        void onTextClickListner(int position, String url);
    }
}
