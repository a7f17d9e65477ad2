/*
 * Shows a list of News as single-layout rows with a title and a thumbnail. onBindViewHolder copies
 * an entry's title into the row, loads its image with Picasso and stores the News in the holder. A
 * tap then passes that News to the listener. The list is the caller's own instance, so the
 * caller's changes appear only after the adapter is notified.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnNewsClickListener;
import com.dorreza.urdutimes.models.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PictureNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<News> allData;
    Context context;
    OnNewsClickListener listener;

    public PictureNewsAdapter(Context context, ArrayList<News> data, OnNewsClickListener listener) {
        this.context = context;
        allData = data;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is an ItemViewHolder, which is what the
        // cast in onBindViewHolder relies on.
        RecyclerView.ViewHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_picture_news, parent, false);
        viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        News news = allData.get(position);
        ItemViewHolder vh1 = (ItemViewHolder) holder;
        vh1.itemObject = news;
        vh1.title.setText(news.getTitle());
        String url = news.getImagePath();
        // The image loads only for a non-null, non-empty path that matches WEB_URL. Otherwise the
        // pending request for this reused ImageView is cancelled, so a late load from its previous
        // item cannot overwrite the placeholder.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).error(R.drawable.no_image).into(vh1.thumb);
        } else {
            Picasso.with(context).cancelRequest(vh1.thumb);
            vh1.thumb.setImageResource(R.drawable.no_image);
        }



    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        ImageView thumb;
        /**
         * Null until the first bind, and onClick ignores taps while it is null or the listener is
         * null.
         */
        private News itemObject;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_picture_title);
            thumb = (ImageView) itemView.findViewById(R.id.image_picture_thumb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onNewsClick(itemObject);
            }
        }
    }

}
