/*
 * Backs a grid with one cell per HomeCategoriesData entry, showing the entry's title and bitmap.
 * getView inflates a new cell or reuses a recycled one, caches its subviews in a ViewHolder kept
 * as the view's tag, and binds the entry's data. It then attaches tap and long-press handlers that
 * pass the position and the entry's URL or id to listeners the caller registers through the two
 * setters. The list given to the constructor is held by reference, so getCount, getView and the
 * handlers all read the caller's live list, and clearData empties that same list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.browser.R;

import java.util.ArrayList;
import java.util.List;

public class GrideAdapterForHomeCategories extends BaseAdapter {

    List<HomeCategoriesData> favoriteList = null;
    private Context context;
    Handler handler;
    private ArrayList<HomeCategoriesData> arraylist;
    ViewHolder holder;

    customLinearListener customLinearListner;
    customLongClickListener customLongClickListner;

    public GrideAdapterForHomeCategories(Context context, List<HomeCategoriesData> favoriteList) {
        this.favoriteList = favoriteList;
        this.context = context;
        // arraylist is a separate copy of the entries present at construction, so later additions
        // to or clearing of favoriteList do not change it; addAll throws if the list passed in is
        // null.
        this.arraylist = new ArrayList();
        this.arraylist.addAll(this.favoriteList);
    }

    public void setCustomLinearListner(customLinearListener customLinearListener) {
        this.customLinearListner = customLinearListener;
    }

    public void setCustomLongClickListner(customLongClickListener customLongClickListener) {
        this.customLongClickListner = customLongClickListener;
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so entries the caller adds or removes, or a
        // clearData call, change the count directly.
        return this.favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the third cell has id 2.
        return position;
    }

    public List<HomeCategoriesData> getData() {
        return favoriteList;
    }

    public void clearData() {
        // Empties the caller's own list, since favoriteList is the same object passed to the
        // constructor; the arraylist copy keeps its entries.
        this.favoriteList.clear();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HomeCategoriesData data;
        if (view == null) {
            // Inflating with a null parent means the layout_* attributes on the XML root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.layout_gride_home_categories, null);
            holder = new ViewHolder();
            holder.img_photo = view.findViewById(R.id.layout_grid_categories_img);
            holder.lbl_title = view.findViewById(R.id.layout_grid_categories_txt_name);
            holder.linear_row = view.findViewById(R.id.layout_grid_categories_linear);
            // Storing the holder as the tag lets a recycled cell skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Handlers are reattached on every bind because a recycled cell may last have shown
        // another position; each new handler captures this call's position.
        holder.linear_row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (customLinearListner != null) {
                    // The entry is looked up when the tap happens, not when the cell was bound.
                    customLinearListner.onLinearClickListner(position, favoriteList.get(position).getUrl());
                }
            }
        });
        holder.linear_row.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (customLongClickListner != null) {
                    customLongClickListner.onLongClickListner(position, favoriteList.get(position).getId());
                }
                // Returning true consumes the long press, so the release does not also click.
                return true;
            }
        });
        // Binding runs for new and reused cells alike, overwriting whatever a recycled cell last
        // displayed.
        data = favoriteList.get(position);
        holder.lbl_title.setText(data.getTitle());
        holder.img_photo.setImageBitmap(data.getImage());
        return view;
    }

    static class ViewHolder {
        ImageView img_photo;
        LinearLayout linear_row;
        TextView lbl_title;
    }

    public interface customLinearListener {
        void onLinearClickListner(int position, String url);
    }

    public interface customLongClickListener {
        void onLongClickListner(int position, int id);
    }
}
