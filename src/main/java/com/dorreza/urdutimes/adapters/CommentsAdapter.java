/*
 * Shows comments with author name, text, time, like count and avatar, and sends like and reply
 * taps to an OnCommentClickListener as a code. One flag given at construction applies to every
 * row. It picks the reply or the comment layout, fills or blanks the reply label, and decides
 * whether that label listens for taps. Each holder keeps the comment last bound to it so taps
 * report that comment.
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
import com.dorreza.urdutimes.helper.OnCommentClickListener;
import com.dorreza.urdutimes.models.Comment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<Comment> allData;
    OnCommentClickListener listener;
    /**
     * Fixed for the adapter's life, so every row uses the same layout and reply behaviour.
     */
    boolean shouldReply = false;

    public CommentsAdapter(Context context, ArrayList<Comment> data, boolean shouldReply, OnCommentClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
        this.shouldReply = shouldReply;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Both layouts must contain every view id the holder looks up, or the holder ends up with
        // null views.
        if (shouldReply) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reply, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comment, parent, false);
        }
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = comment;
        itemHolder.name.setText(comment.getUserName());
        itemHolder.commentText.setText(comment.getComment());
        itemHolder.time.setText(comment.getPosted());
        // The count is followed by " likes". Example: a count of 5 shows "5 likes".
        itemHolder.like.setText(comment.getLikesCount() + " likes");
        // When replies are off, the label is set to an empty string rather than hidden, so it
        // keeps its place in the layout.
        if (shouldReply) {
            itemHolder.reply.setText("reply");
        } else {
            itemHolder.reply.setText("");
        }

        String url = comment.getUserPicture();
        // The avatar loads only for a non-null, non-empty path matching Patterns.WEB_URL. A failed
        // load shows no_image.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(context).load(comment.getUserPicture()).error(R.drawable.no_image).into(itemHolder.image_comment_pic);
        } else {
            itemHolder.image_comment_pic.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name, commentText, time, like, reply;
        ImageView image_comment_pic;

        private Comment itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.text_comment_name);
            commentText = (TextView) itemView.findViewById(R.id.text_comment_text);
            time = (TextView) itemView.findViewById(R.id.text_comment_time);
            like = (TextView) itemView.findViewById(R.id.text_comment_likes);
            reply = (TextView) itemView.findViewById(R.id.text_comment_reply);
            image_comment_pic = (ImageView) itemView.findViewById(R.id.image_comment_pic);

            // The like label always listens for taps, whichever layout is used.
            like.setOnClickListener(this);

            // Reply taps are only wired when replies are enabled. Otherwise the listener is
            // cleared, so onClick never gets the reply id.
            if (shouldReply) {
                reply.setOnClickListener(this);
            } else {
                reply.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                // Code 0 means the like label was tapped and 1 means the reply label. A tap on any
                // other view, or before a bind, or with no listener, sends nothing.
                if (view.getId() == R.id.text_comment_likes) {
                    listener.onCommentClick(itemObject, 0);
                } else if (view.getId() == R.id.text_comment_reply) {
                    listener.onCommentClick(itemObject, 1);
                }
            }
        }
    }

}
