/*
 * Adapts a list of EventCategory items for an AdapterView, showing each category's name in one
 * layout. That layout is used both for the closed view and for the drop-down rows. Rows are reused
 * through convertView, and each row's TextView is cached in a CategoryHolder stored as the view's
 * tag. The activity passed to the constructor supplies the inflater.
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
import com.dorreza.urdutimes.models.EventCategory;

import java.util.ArrayList;

public class EventCategoryAdapter extends ArrayAdapter<EventCategory> {
    int layoutResourceId;
    Context context;
    LayoutInflater inflater;
    Activity activity;

    ArrayList<EventCategory> data = null;

    public EventCategoryAdapter(Context context, Activity activity, int layoutResourceId, ArrayList<EventCategory> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        // The inflater comes from the activity rather than the context, so rows are inflated with
        // the activity's theme.
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryHolder holder;

        // A new row is inflated and tagged with its holder. A reused row gets its holder back from
        // the tag, which skips the findViewById lookup.
        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new CategoryHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.cat_title);

            row.setTag(holder);
        } else {
            holder = (CategoryHolder) row.getTag();
        }

        // Reads the adapter's own list. It is the same list passed to super, so both stay in step
        // while it is changed only through one of them.
        EventCategory category = data.get(position);
        holder.txtTitle.setText(category.getName());

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryHolder holder;

        if (row == null) {
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new CategoryHolder();
            holder.txtTitle = (TextView) row.findViewById(R.id.cat_title);

            row.setTag(holder);
        } else {
            holder = (CategoryHolder) row.getTag();
        }

        EventCategory category = data.get(position);
        holder.txtTitle.setText(category.getName());

        return row;
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the title view found at
     * inflation.
     */
    static class CategoryHolder {
        TextView txtTitle;
    }
}
