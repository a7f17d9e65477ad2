/*
 * Shows bookmarked news as rows with a title and a round thumbnail, and passes a tapped row's News
 * to an OnNewsClickListener. The list passed to the constructor is kept by reference, so remove()
 * changes the caller's list too. remove() takes the row out at once, shows a long snackbar with an
 * undo action, and adds the item to bookmarksToDelete. Undo puts the item back at the index it had
 * and takes it out of bookmarksToDelete, so that list only holds removals that were not undone.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnNewsClickListener;
import com.dorreza.urdutimes.models.News;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists bookmarked news. Swiping a row out goes through remove(), which keeps the item in
 * bookmarksToDelete until its undo is used.
 */
public class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<News> allData;
    OnNewsClickListener listener;
    RecyclerView mRecyclerView;

    /**
     * Starts empty and is public. After any series of removes and undos it holds the items still
     * removed.
     */
    public ArrayList<News> bookmarksToDelete;

    public BookmarksAdapter(Context context, ArrayList<News> data, OnNewsClickListener listener, RecyclerView mRecyclerView) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
        this.mRecyclerView = mRecyclerView;
        bookmarksToDelete = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bookmark_news, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News news = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = news;
        itemHolder.title.setText(news.getTitle());
        String url = news.getImagePath();
        // Picasso loads the image only when the path is non-null, non-empty and matches
        // Patterns.WEB_URL. A failed load falls back to no_image.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(url).error(R.drawable.no_image).into(itemHolder.thumb);
        } else {
            // Cancelling matters because row views are reused: a load started for an earlier
            // binding could finish later and cover the placeholder with another item's picture.
            Picasso.with(context).cancelRequest(itemHolder.thumb);
            itemHolder.thumb.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public void remove(RecyclerView.ViewHolder viewHolder) {
        // The index and item are captured before the list changes, because the undo closure needs
        // both after the row is gone. Example: removing index 2 of five rows and then tapping undo
        // puts the item back at index 2.
        final int adapterPosition = viewHolder.getAdapterPosition();
        final News news = allData.get(adapterPosition);
        String message = "BOOKMARK REMOVED";

        Snackbar snackbar = Snackbar.make(mRecyclerView, message, Snackbar.LENGTH_LONG)
                .setAction("UNDO", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is reinserted and the adapter is notified of that one position,
                        // so RecyclerView animates the row back without a full rebind.
                        allData.add(adapterPosition, news);
                        // notify item added by position
                        notifyItemInserted(adapterPosition);
                        mRecyclerView.scrollToPosition(adapterPosition);

                        // Removal relies on News.equals, which for a class without its own equals
                        // means the same object captured above.
                        bookmarksToDelete.remove(news);
                    }
                });


        View snackbarView = snackbar.getView();
        // The snackbar's own message view is looked up by the design library's snackbar_text id so
        // its text can be set to white.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();

        //remove item
        allData.remove(adapterPosition);
        // The item is removed only after the snackbar is built. notifyItemRemoved must follow the
        // list change so the adapter count and the view agree.
        notifyItemRemoved(adapterPosition);

        bookmarksToDelete.add(news);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final CircleImageView thumb;

        /**
         * Set on each bind and read on click, so a tap always reports the item currently shown in
         * this reused view.
         */
        News itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title_bookmark_news);
            thumb = (CircleImageView) itemView.findViewById(R.id.imageView_bookmark_thumb);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before the first bind, or with no listener, is ignored.
            if (itemObject != null && listener != null) {
                listener.onNewsClick(itemObject);
            }
        }
    }

}
