/*
 * Lists classified-ad categories, each as one text row showing the name and its ad count, and
 * passes a tapped category to an OnClassifiedClickListener. Each holder keeps the category last
 * bound to it, and the row's click handler reports it.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnClassifiedClickListener;
import com.dorreza.urdutimes.models.ClassifiedCategory;

import java.util.ArrayList;

public class ClassifiedCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<ClassifiedCategory> allData;
    OnClassifiedClickListener listener;

    public ClassifiedCategoryAdapter(Context context, ArrayList<ClassifiedCategory> data, OnClassifiedClickListener listener) {
        this.context = context;
        this.allData = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_classified_category, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifiedCategory classifiedCategory = allData.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemObject = classifiedCategory;
        // The label joins the name and the count in brackets. Example: a category named Jobs with
        // a total of 12 shows as "Jobs (12)".
        itemHolder.title.setText(classifiedCategory.getName() + " (" +
                classifiedCategory.getTotalAds() + ")");
    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;

        /**
         * Set on each bind, so a reused row reports the category it shows now rather than one it
         * showed before.
         */
        private ClassifiedCategory itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that come before any bind, or when no listener was given, are dropped.
            if (itemObject != null && listener != null) {
                listener.onClassifiedClick(itemObject);
            }
        }
    }

}
