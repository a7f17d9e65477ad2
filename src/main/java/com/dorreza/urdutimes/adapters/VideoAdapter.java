/*
 * Shows a list of Video entries, each row with a title, a posting time and a thumbnail loaded
 * through Picasso. getItemViewType always returns the same type, so one layout and one holder
 * class serve every row. A tap on a row passes its bound Video to the OnVideoClickListener. The
 * adapter also holds a VideoFragment and a private helper that sets a typeface on tab labels, but
 * neither is used by the list binding. The list is the caller's instance, not a copy.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.fragments.VideoFragment;
import com.dorreza.urdutimes.helper.OnVideoClickListener;
import com.dorreza.urdutimes.models.Video;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int TYPE_NORMAL = 0;
    private ArrayList<Video> allData;
    Context context;
    OnVideoClickListener listener;
    private VideoFragment videoFragment;


    public VideoAdapter(Context context, ArrayList<Video> data, OnVideoClickListener listener, VideoFragment videoFragment) {
        this.context = context;
        allData = data;
        this.listener = listener;
        this.videoFragment = videoFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video, parent, false);
        viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    /**
     * Each position gets TYPE_NORMAL, so the cast in onBindViewHolder always matches the holder
     * built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Video video = allData.get(position);
        ItemViewHolder vh1 = (ItemViewHolder) holder;
        vh1.itemObject = video;
        vh1.title.setText(video.getTitle());
        vh1.time.setText(video.getPosted());
        String url = video.getImagePath();
        // A load starts only when the path is non-null, non-empty and matches WEB_URL. In any
        // other case, the reused view's pending request is cancelled so it cannot overwrite the
        // no_image placeholder.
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

    /**
     * Loads the typeface from the asset path on every call and walks exactly two levels down. The
     * first child of viewGroup holds the tabs, and each tab's direct TextView children get the
     * typeface. That first child and each of its children must be ViewGroups, or the casts throw
     * ClassCastException. TextViews nested deeper inside a tab are left unchanged.
     */
    private void changeFontInViewGroup(ViewGroup viewGroup, String fontPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        ViewGroup vg = (ViewGroup) viewGroup.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView time;
        ImageView thumb;
        /**
         * Set on bind and read by onClick, which does nothing while it or the listener is null.
         */
        private Video itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_video_title);
            time = (TextView) itemView.findViewById(R.id.text_video_time);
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
