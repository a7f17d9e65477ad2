/*
 * Lists related Video entries in one row layout with a title and a thumbnail. Each bind stores the
 * Video in its holder and fills the title. The thumbnail is loaded through Picasso, with a
 * placeholder used when the path is empty or not a web URL. A tap on a row hands the bound Video
 * to the OnVideoClickListener given at construction. The adapter reads the caller's list directly,
 * so any change to it needs a notify call.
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
import com.dorreza.urdutimes.helper.OnVideoClickListener;
import com.dorreza.urdutimes.models.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Video> allData;
    Context context;
    OnVideoClickListener listener;


    public RelatedVideosAdapter(Context context, ArrayList<Video> data, OnVideoClickListener listener) {
        this.context = context;
        allData = data;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video_detail, parent, false);
        // Every row uses the same layout and holder type, so the cast in onBindViewHolder always
        // holds.
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Video video = allData.get(position);
        ItemViewHolder vh1 = (ItemViewHolder) holder;
        vh1.itemObject = video;
        vh1.title.setText(video.getTitle());
        String url = video.getImagePath();
        // Invalid or empty paths skip loading. The cancel stops an earlier request for this
        // recycled view from replacing the no_image placeholder.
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
         * Replaced on every bind. Until the first bind it is null, and a tap is ignored.
         */
        private Video itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_video_title);
            thumb = (ImageView) itemView.findViewById(R.id.image_video_thumb);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onVideoClick(itemObject);
            }
        }
    }

}
