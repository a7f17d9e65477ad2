/*
 * Shows classified ads as rows with a title and a round thumbnail, and passes a tapped row's ad to
 * an OnClassifiedAdClickListener. Each holder keeps the ad last bound to it, and a tap on that row
 * reports that ad.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnClassifiedAdClickListener;
import com.dorreza.urdutimes.models.ClassifiedAds;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClassifiedAdsCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<ClassifiedAds> allData;
    OnClassifiedAdClickListener listener;

    public ClassifiedAdsCategoryAdapter(Context context, ArrayList<ClassifiedAds> data, OnClassifiedAdClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classified_ads, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is kept by reference from the constructor, so changes to it show only after the
        // owner calls a notify method.
        ClassifiedAds classifiedAds = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = classifiedAds;
        itemHolder.title.setText(classifiedAds.getTitle());

        String url = classifiedAds.getImagePath();
        // Only a non-null, non-empty path matching Patterns.WEB_URL is loaded. If loading fails,
        // Picasso shows no_image instead.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).error(R.drawable.no_image).into(itemHolder.thumb);
        } else {
            // A missing or malformed path shows the placeholder at once.
            itemHolder.thumb.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        CircleImageView thumb;

        /**
         * Replaced on every bind, so it always matches the ad whose title the row shows.
         */
        private ClassifiedAds itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.text_ads_title);
            thumb = (CircleImageView) itemView.findViewById(R.id.imageView_ad_thumb);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before any bind, or with a null listener, does nothing.
            if (itemObject != null && listener != null) {
                listener.onClassifiedAdClick(itemObject);
            }
        }
    }

}
