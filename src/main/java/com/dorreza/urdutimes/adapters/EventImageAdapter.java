/*
 * Shows event gallery images as image-only grid cells. A tap passes the Gallery item and its
 * current position to an OnEventImageClickListener. Each holder keeps the item last bound to it.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnEventImageClickListener;
import com.dorreza.urdutimes.models.Gallery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<Gallery> allData;
    OnEventImageClickListener listener;

    public EventImageAdapter(Context context, ArrayList<Gallery> data, OnEventImageClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_events_image, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is kept by reference, so the owner must call notify methods after changing it.
        Gallery gallery = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = gallery;

        String url = gallery.getImageUrl();
        // Only a non-null, non-empty URL matching Patterns.WEB_URL is loaded, and errors fall back
        // to no_image. Any other value shows the placeholder directly.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).error(R.drawable.no_image).into(itemHolder.thumb);
        } else {
            itemHolder.thumb.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumb;

        /**
         * Set on every bind, so a reused cell reports the image it shows now.
         */
        private Gallery itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            thumb = (ImageView) itemView.findViewById(R.id.img_grid);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                // getAdapterPosition is read at tap time, so it reflects inserts or removals since
                // the bind. RecyclerView returns NO_POSITION (-1) while the position cannot be
                // worked out.
                listener.onEventImageClick(itemObject, getAdapterPosition());
            }
        }
    }

}
