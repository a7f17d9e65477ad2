/*
 * Shows events as rows with title, date range, location and a round thumbnail, and passes a tapped
 * event to an OnEventClickListener. Start and end strings are parsed with one shared
 * SimpleDateFormat and shown as dd/MM/yyyy. Dates that cannot be parsed leave both date fields
 * blank instead of stopping the bind.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnEventClickListener;
import com.dorreza.urdutimes.models.Event;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<Event> allData;
    OnEventClickListener listener;
    /**
     * Built once per adapter and reused on every bind. It parses values shaped like yyyy-MM-dd
     * hh:mm:ss, where hh is the 12-hour field.
     */
    private final SimpleDateFormat fmt;


    public EventsAdapter(Context context, ArrayList<Event> data, OnEventClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
        // A fixed locale keeps parsing of digits and separators the same whatever the device's
        // default locale is.
        this.fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.UK);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_events, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = event;
        itemHolder.title.setText(event.getTitle());
        // Both dates are parsed before either view is set. If either date fails to parse, both
        // date views are cleared, so a recycled row keeps no other event's dates.
        try {
            Date start = fmt.parse(event.getStartDate());
            String startDate = DateFormat.format("dd/MM/yyyy", start).toString();
            Date end = fmt.parse(event.getEndDate());
            String endDate = DateFormat.format("dd/MM/yyyy", end).toString();
            itemHolder.startTime.setText(startDate);
            // The end date is shown with a "   to   " prefix, so the two views read as one range
            // next to each other.
            itemHolder.endTime.setText(String.format("   to   %s", endDate));
        } catch (Exception e) {
            itemHolder.startTime.setText("");
            itemHolder.endTime.setText("");
            e.printStackTrace();
        }
        // Any exception while setting the location is printed, and the row keeps whatever location
        // text it already had.
        try {
            itemHolder.location.setText(event.getLocationName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = event.getImagePath();
        // Only a non-null, non-empty path matching Patterns.WEB_URL is handed to Picasso. Any
        // other value shows no_image.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).into(itemHolder.thumb);
        } else {
            itemHolder.thumb.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout item_List_event;
        TextView title, endTime, location, startTime;
        CircleImageView thumb;

        /**
         * Updated in every bind and read in onClick, so taps report the event currently shown.
         */
        private Event itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_event);
            endTime = (TextView) itemView.findViewById(R.id.tv_enddate);
            location = (TextView) itemView.findViewById(R.id.tv_event_location);
            startTime = (TextView) itemView.findViewById(R.id.tv_startdate);
            thumb = (CircleImageView) itemView.findViewById(R.id.image_event);
            item_List_event = (RelativeLayout) itemView.findViewById(R.id.item_List_event);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps before binding or when no listener was given.
            if (itemObject != null && listener != null) {
                listener.onEventClick(itemObject);
            }
        }
    }

}
