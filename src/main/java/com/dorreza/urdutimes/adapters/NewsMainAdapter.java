/*
 * Turns a list of News into a feed with four kinds of rows: a header at position 0, a video banner
 * for entries whose nid is "video_banner", a normal news row for other non-null entries, and a
 * banner ad row for null entries. getItemViewType picks the kind from the position,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it from the same list.
 * The adapter keeps the caller's list itself, not a copy, so the caller must notify the adapter
 * after changing it. Clicks on the header, news and banner rows pass the bound News to the shared
 * listener.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnNewsClickListener;
import com.dorreza.urdutimes.models.News;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Negative so the header type cannot collide with the other types.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_AD_VIEW = 1;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_VIDEO_BANNER = 2;
    /**
     * Index 0 feeds the header, and null entries mark ad slots.
     */
    private ArrayList<News> allData;
    Context context;
    OnNewsClickListener listener;

    public NewsMainAdapter(Context context, ArrayList<News> data, OnNewsClickListener listener) {
        this.context = context;
        allData = data;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type not matched below, but getItemViewType yields only the
        // four handled types.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_HEADER:
                View vHeader = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_header_main_news, parent, false);
                viewHolder = new HeaderViewHolder(vHeader);
                break;
            case TYPE_NORMAL:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_main_news, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
            case TYPE_AD_VIEW:
                // The ad row is built in code rather than inflated, and its ad is requested once
                // here. Binding does nothing for this type, so a recycled ad row keeps the ad it
                // already loaded.
                AdView adview = new AdView(context);
                adview.setAdSize(AdSize.BANNER);
                adview.setAdUnitId(context.getString(R.string.addId));
                float scale = context.getResources().getDisplayMetrics().density;
                // Converts the banner height from dp to pixels, e.g. 50 dp at density 2.0 gives
                // 100 px.
                int dpAsPixels = Math.round(AdSize.BANNER.getHeight() * scale);
                // Fixes the row at full width and at the banner height in pixels computed above.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dpAsPixels);

                adview.setLayoutParams(layoutParams);

                AdRequest request = new AdRequest.Builder().build();
                adview.loadAd(request);
                viewHolder = new AdViewHolder(adview);

                break;
            case TYPE_VIDEO_BANNER:
                View vBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_banner, parent, false);

                viewHolder = new VideoBannerHolder(vBanner);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's own type, so the cast in each case matches the holder built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_NORMAL:
                // The position indexes the list directly. Slot 0 is always the header, so normal
                // rows start at index 1.
                News news = allData.get(position);
                ItemViewHolder vh1 = (ItemViewHolder) holder;
                vh1.itemObject = news;
                vh1.title.setText(news.getTitle());
                vh1.time.setText(news.getPosted());
                String url = news.getImagePath();
                // A load starts only for a non-null, non-empty path that matches Patterns.WEB_URL.
                // Otherwise any pending Picasso request for this recycled view is cancelled, so an
                // image from an earlier binding cannot later replace the placeholder.
                if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
                    Picasso.with(context).load(url).error(R.drawable.no_image).into(vh1.thumb);
                } else {
                    Picasso.with(context).cancelRequest(vh1.thumb);
                    vh1.thumb.setImageResource(R.drawable.no_image);
                }
                break;
            case TYPE_HEADER:
                // The header always shows the first list entry whatever position is passed.
                News newsHeader = allData.get(0);
                HeaderViewHolder vh2 = (HeaderViewHolder) holder;
                vh2.itemObject = newsHeader;
                vh2.text1_header_main_news.setText(newsHeader.getTitle());
                vh2.text2_header_main_news.setText(newsHeader.getPosted());
                String headerUrl = newsHeader.getImagePath();
                if (headerUrl != null && !headerUrl.equals("") && Patterns.WEB_URL.matcher(headerUrl).matches()) {
                    Picasso.with(context).load(headerUrl).error(R.drawable.no_image).into(vh2.img_header_main_news);
                } else {
                    Picasso.with(context).cancelRequest(vh2.img_header_main_news);
                    vh2.img_header_main_news.setImageResource(R.drawable.no_image);
                }
                // The header's ad view comes from the inflated layout and gets a fresh request on
                // every bind.
                AdRequest adRequest = new AdRequest.Builder().build();
                vh2.adView_header_main_news.loadAd(adRequest);
                break;
            // Nothing to bind, because the ad was loaded when the holder was created.
            case TYPE_AD_VIEW:
                break;
            case TYPE_VIDEO_BANNER:
                VideoBannerHolder vhVideo = (VideoBannerHolder) holder;
                // Only the News is stored, for the click, and the banner image comes from the
                // layout itself.
                vhVideo.itemObject = allData.get(position);


                break;
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Rules are checked in order. Position 0 is always the header, even for a null or banner
        // entry. Past 0, a non-null entry with nid "video_banner" is a banner, any other non-null
        // entry is normal, and null is an ad. For example, the list [a, null, b] gives header, ad,
        // normal. getNid() is called on every non-null entry past 0, so those entries need a
        // non-null nid.
        return position == 0 ? TYPE_HEADER : (position > 0 && allData.get(position) != null && allData.get(position).getNid().equals("video_banner") ? TYPE_VIDEO_BANNER : (position > 0 && allData.get(position) != null ? TYPE_NORMAL : TYPE_AD_VIEW));
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView time;
        final ImageView thumb;
        /**
         * Set on each bind and read by onClick. It is null before the first bind, and onClick then
         * does nothing.
         */
        News itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_item_main_news);
            time = (TextView) itemView.findViewById(R.id.time_item_main_news);
            thumb = (ImageView) itemView.findViewById(R.id.news_thumb_item_main_news);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onNewsClick(itemObject);
            }
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView text1_header_main_news;
        final TextView text2_header_main_news;
        final ImageView img_header_main_news;
        final AdView adView_header_main_news;
        /**
         * Always the entry at index 0, whatever row the header holder is bound to.
         */
        News itemObject;

        HeaderViewHolder(View view) {
            super(view);
            text1_header_main_news = (TextView) view.findViewById(R.id.text1_header_main_news);
            text2_header_main_news = (TextView) view.findViewById(R.id.text2_header_main_news);
            img_header_main_news = (ImageView) view.findViewById(R.id.img_header_main_news);
            adView_header_main_news = (AdView) view.findViewById(R.id.adView_header_main_news);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onNewsClick(itemObject);
            }
        }
    }

    private class VideoBannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        News itemObject;

        VideoBannerHolder(View itemView) {
            super(itemView);
            // The inflated root view must itself be an ImageView, because it is cast directly.
            image = (ImageView) itemView;
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onNewsClick(itemObject);
            }
        }
    }
}
