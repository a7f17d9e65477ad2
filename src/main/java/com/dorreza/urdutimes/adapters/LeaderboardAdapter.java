/*
 * Shows leaderboard entries with a rank as an English ordinal, total score, name and photo. Rows
 * have no click handling. The static ordinal helper turns each numeric rank into its text before
 * binding.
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
import com.dorreza.urdutimes.models.LeaderboardDatum;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<LeaderboardDatum> mItems;

    public LeaderboardAdapter(Context context, List<LeaderboardDatum> items) {
        mContext = context;
        // The cast needs the caller's List to really be an ArrayList, or the constructor throws
        // ClassCastException. The list is kept by reference.
        mItems = (ArrayList<LeaderboardDatum>) items;
    }

    /**
     * Picks the suffix from the last digit, except that values ending in 11, 12 or 13 always get
     * "th". Examples: 1 gives "1st", 22 gives "22nd", 13 gives "13th", 111 gives "111th". It
     * expects i to be zero or more, since the remainder indexes the suffix array.
     */
    public static String ordinal(int i) {
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, so rows take that
        // context's theme.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_leaderboard, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;

        // Each bind reads the same entry from the list once per field, in the same position order.
        itemHolder.parPosition.setText(ordinal(mItems.get(position).getRank()));
        itemHolder.parPoints.setText(mItems.get(position).getTotalScores());
        itemHolder.parName.setText(mItems.get(position).getName());

        String url = mItems.get(position).getUserPicture();
        // The photo loads only for a non-null, non-empty path matching Patterns.WEB_URL, with
        // no_image as the error image. Otherwise the placeholder is set directly.
        if (url != null && !url.equals("") && Patterns.WEB_URL.matcher(url).matches()) {
            Picasso.with(mContext).load(url).error(R.drawable.no_image).into(itemHolder.parPhoto);
        } else {
            itemHolder.parPhoto.setImageResource(R.drawable.no_image);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Static and without click wiring. It only caches the four views looked up once when the row
     * is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView parName, parPoints, parPosition;
        private final ImageView parPhoto;

        public ViewHolder(View view) {
            super(view);

            parPosition = (TextView) view.findViewById(R.id.textView_participantsPosition);
            parPoints = (TextView) view.findViewById(R.id.textView_participantsPoints);
            parName = (TextView) view.findViewById(R.id.textView_participantsName);
            parPhoto = (ImageView) view.findViewById(R.id.imageView_participantsPic);
        }
    }
}
