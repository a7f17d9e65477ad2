/*
 * Shows each Section as a row with its name and a swipeable pager of that section's News, with a
 * CirclePageIndicator tracking the pager. Every bind builds a new SectionPagerAdapter from the
 * section's news and attaches the indicator to the pager. There are two click paths: the "all
 * news" text sends the Section to listener, and news items inside the pager go to
 * newsClickListener through the pager adapter. Both listeners come from the constructor and are
 * shared by all rows.
 */
package com.dorreza.urdutimes.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorreza.urdutimes.R;
import com.dorreza.urdutimes.helper.OnNewsClickListener;
import com.dorreza.urdutimes.helper.OnSectionClickListener;
import com.dorreza.urdutimes.models.News;
import com.dorreza.urdutimes.models.Section;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<Section> allData;
    Context context;
    OnSectionClickListener listener;
    OnNewsClickListener newsClickListener;

    public SectionsAdapter(Context context, ArrayList<Section> data, OnSectionClickListener listener, OnNewsClickListener newsClickListener) {
        this.context = context;
        allData = data;
        this.listener = listener;
        this.newsClickListener = newsClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sections, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Section section = allData.get(position);
        ItemViewHolder vh1 = (ItemViewHolder) holder;
        vh1.itemObject = section;
        vh1.title.setText(section.getName());
        // The cast needs getNews() to return an ArrayList at run time, otherwise it throws
        // ClassCastException. A recycled row gets a fresh pager adapter, so it never shows the
        // previous section's news.
        vh1.setPagerAdapter(vh1.viewPager, (ArrayList<News>) section.getNews());

    }

    @Override
    public int getItemCount() {
        return allData.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView allNews;
        final ViewPager viewPager;
        final CirclePageIndicator indicator;
        Section itemObject;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_news_name);
            allNews = (TextView) itemView.findViewById(R.id.text_all_news);
            viewPager = (ViewPager) itemView.findViewById(R.id.pager_section);
            indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);

            // Only the "all news" text is clickable, not the whole row, and it reports the bound
            // Section.
            allNews.setOnClickListener(this);
        }

        /**
         * The adapter is set before the indicator is attached, because the indicator reads the
         * pager's adapter when it is linked. The pager is passed in, but the indicator is this
         * holder's own.
         */
        public void setPagerAdapter(ViewPager viewPager, ArrayList<News> news) {
            viewPager.setAdapter(new SectionPagerAdapter(context, news, newsClickListener));
            indicator.setViewPager(viewPager);
        }

        @Override
        public void onClick(View view) {
            if (itemObject != null && listener != null) {
                listener.onSectionClick(itemObject);
            }
        }
    }

}
