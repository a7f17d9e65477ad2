/*
 * Shows a list of VideoCategory items as rows that display each category's name. The same row
 * layout is used for the closed view and for the drop-down list. Both views reuse a recycled row
 * when one is given. A CategoryHolder stored in the row's tag keeps the title view, so the view
 * lookup happens only when a row is first inflated.
 */
package com.dorreza.urdutimes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.models.VideoCategory;

import java.util.ArrayList;

public class VideoCategoryAdapter extends ArrayAdapter<VideoCategory> {

    Context context;
    int layoutResourceId;
    /**
     * The same list that is handed to the superclass; rows read it by position, so it must stay in
     * step with the adapter's count.
     */
    ArrayList<VideoCategory> data = null;
    Activity activity;
    LayoutInflater inflater;

    public VideoCategoryAdapter(Context context, Activity activity, int layoutResourceId, ArrayList<VideoCategory> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        // The inflater is taken from the activity once, so every row inflation uses the activity's
        // inflater.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryHolder holder = null;

        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // holder is attached through setTag.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new CategoryHolder();

            holder.txtTitle = (TextView) row.findViewById(R.id.cat_title);

            row.setTag(holder);
        } else {
            holder = (CategoryHolder) row.getTag();
        }

        // The position comes from the adapter's count, so it must be a valid index into data.
        VideoCategory category = data.get(position);
        holder.txtTitle.setText(category.getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryHolder holder = null;

        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new CategoryHolder();

            holder.txtTitle = (TextView) row.findViewById(R.id.cat_title);

            row.setTag(holder);
        } else {
            holder = (CategoryHolder) row.getTag();
        }

        VideoCategory category = data.get(position);
        holder.txtTitle.setText(category.getName());
        return row;
    }


    /**
     * Caches the title view of one row so rebinding a recycled row skips findViewById.
     */
    static class CategoryHolder {
        TextView txtTitle;
    }

}
